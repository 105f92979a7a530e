// Stand-in for the client library that hosts the plugin, not the real one: only what the project calls.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import net.runelite.api.Item;
import net.unethicalite.client.World;

public class Inventory
{
	public static List<Item> getAll(Predicate<Item> filter)
	{
		return World.current.inventory.stream().filter(filter).collect(Collectors.toList());
	}

	public static Item getFirst(Predicate<Item> filter)
	{
		return getAll(filter).stream().findFirst().orElse(null);
	}

	public static Item getFirst(int... ids)
	{
		return getFirst(ofIds(ids));
	}

	public static int getCount(Predicate<Item> filter)
	{
		return getAll(filter).size();
	}

	public static int getCount(int... ids)
	{
		return getCount(ofIds(ids));
	}

	public static boolean contains(Predicate<Item> filter)
	{
		return getCount(filter) > 0;
	}

	public static boolean contains(int... ids)
	{
		return contains(ofIds(ids));
	}

	public static boolean contains(String... names)
	{
		return contains(item -> Arrays.asList(names).contains(item.getName()));
	}

	static Predicate<Item> ofIds(int... ids)
	{
		return item -> Arrays.stream(ids).anyMatch(id -> id == item.getId());
	}
}
