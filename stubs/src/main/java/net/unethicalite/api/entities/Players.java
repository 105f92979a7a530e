// Stand-in for the client library that hosts the plugin, not the real one: only what the project calls.
package net.unethicalite.api.entities;

import net.runelite.api.Player;
import net.unethicalite.client.World;

public class Players
{
	public static Player getLocal()
	{
		return World.current.local;
	}
}
