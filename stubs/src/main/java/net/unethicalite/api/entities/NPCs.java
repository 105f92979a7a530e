// Stand-in for the client library that hosts the plugin, not the real one: only what the project calls.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.World;

public class NPCs
{
	public static List<NPC> getAll(Predicate<NPC> filter)
	{
		return World.current.npcs.stream().filter(filter).collect(Collectors.toList());
	}

	public static NPC getNearest(WorldPoint to, Predicate<NPC> filter)
	{
		return getAll(filter).stream().min(Comparator.comparingInt(npc -> npc.distanceTo(to))).orElse(null);
	}

	public static NPC getNearest(WorldPoint to, int... ids)
	{
		return getNearest(to, npc -> Arrays.stream(ids).anyMatch(id -> id == npc.getId()));
	}

	public static NPC getNearest(Predicate<NPC> filter)
	{
		return getNearest(Players.getLocal().getWorldLocation(), filter);
	}

	public static NPC getNearest(int... ids)
	{
		return getNearest(Players.getLocal().getWorldLocation(), ids);
	}
}
