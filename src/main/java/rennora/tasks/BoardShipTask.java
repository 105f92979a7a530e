package rennora.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.client.Static;

@TaskDesc(name = "Boarding ship", priority = 10, blocking = true)
public class BoardShipTask extends RennoraTask
{
	private static final String SOLO_ACTION = decodeXor("", "");

	private static final String GROUP_ACTION = decodeXor("", "");

	@Inject
	protected BoardShipTask(RennoraContext context, SquireRennoraConfig config, Client client, SquireRennora plugin)
	{
		super(context, config, client, plugin);
	}

	// Base64 text XORed with a repeating key
	private static String decodeXor(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int index = 0;

		while(index < length) {
			char c = chars[index];
			builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
			++index;
		}

		return String.valueOf(builder);
	}

	@Override
	public boolean boardShip()
	{
		Player localPlayer = Players.getLocal();
		if (null == localPlayer)
		{
			return false;
		}

		if (Static.getClient().isInInstancedRegion())
		{
			return false;
		}

		TileObject ladder = TileObjects.getFirstAt(3135, 2840, 0, 41305);
		if (ladder == null)
		{
			return false;
		}

		// Board only while standing east of the ladder and not already walking
		if (localPlayer.getWorldLocation().getX() > ladder.getWorldLocation().getX() && !localPlayer.isMoving())
		{
			if (config.solo())
			{
				ladder.interact(SOLO_ACTION);
				return true;
			}

			ladder.interact(GROUP_ACTION);
			return true;
		}

		return false;
	}
}
