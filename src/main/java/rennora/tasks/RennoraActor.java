package rennora.tasks;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;

// The boss of the round
public class RennoraActor
{
	private final NPC npc;

	public RennoraActor(NPC npc)
	{
		this.npc = npc;
	}

	public WorldPoint getLocation()
	{
		return npc.getWorldLocation();
	}
}
