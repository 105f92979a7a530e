// Stand-in for the client library that hosts the plugin, not the real one: only what the project calls.
package net.runelite.api;

import net.unethicalite.client.World;

public class Item
{
	private final int id;
	private final String name;
	private final String[] actions;

	public Item(int id, String name, String... actions)
	{
		this.id = id;
		this.name = name;
		this.actions = actions;
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public boolean hasAction(String... wanted)
	{
		return World.hasAny(actions, wanted);
	}

	public void interact(String action)
	{
		// The action is only logged here, and nothing reaches the game.
		World.current.log.add("interact " + name + ": " + action);
	}
}
