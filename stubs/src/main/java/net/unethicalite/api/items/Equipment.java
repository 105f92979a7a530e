// Stand-in for the client library that hosts the plugin, not the real one: only what the project calls.
package net.unethicalite.api.items;

import net.unethicalite.client.World;

public class Equipment
{
	public static boolean contains(int... ids)
	{
		return World.current.equipment.stream().anyMatch(Inventory.ofIds(ids));
	}
}
