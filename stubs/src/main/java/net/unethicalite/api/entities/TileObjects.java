// Stand-in for the client library that hosts the plugin, not the real one: only what the project calls.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.Comparator;
import java.util.function.Predicate;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.World;

public class TileObjects
{
	public static TileObject getNearest(Predicate<TileObject> filter)
	{
		return World.current.objects.stream().map(TileObject.class::cast).filter(filter)
			.min(Comparator.comparingInt(o -> o.distanceTo(Players.getLocal()))).orElse(null);
	}

	public static TileObject getNearest(int... ids)
	{
		return getNearest(o -> Arrays.stream(ids).anyMatch(id -> id == o.getId()));
	}

	public static TileObject getFirstAt(WorldPoint at, Predicate<TileObject> filter)
	{
		return World.current.objects.stream().map(TileObject.class::cast)
			.filter(o -> o.getWorldLocation().equals(at) && filter.test(o)).findFirst().orElse(null);
	}

	public static TileObject getFirstAt(int x, int y, int plane, int... ids)
	{
		return getFirstAt(new WorldPoint(x, y, plane), o -> Arrays.stream(ids).anyMatch(id -> id == o.getId()));
	}
}
