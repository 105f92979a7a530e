// Stand-in for the client library that hosts the plugin, not the real one: only what the project calls.
package net.unethicalite.api.game;

import net.unethicalite.client.World;

public class Combat
{
	public static int getSpecEnergy()
	{
		return World.current.specEnergy;
	}

	public static void toggleSpec()
	{
		// The toggle is only logged here, and spec energy stays unchanged.
		World.current.log.add("toggle special attack");
	}
}
