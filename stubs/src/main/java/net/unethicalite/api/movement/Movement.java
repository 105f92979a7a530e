// Stand-in for the client library that hosts the plugin, not the real one: only what the project calls.
package net.unethicalite.api.movement;

import net.runelite.api.Locatable;
import net.unethicalite.client.World;

public class Movement
{
	// The player arrives at once: the stand-in has no pathing.
	public static void walkTo(Locatable destination)
	{
		World world = World.current;
		world.local.location = destination.getWorldLocation();
		world.log.add("walk to " + world.local.location);
	}

	public static boolean shouldWalk()
	{
		return !World.current.local.isMoving();
	}

	public static boolean isRunEnabled()
	{
		return World.current.runEnabled;
	}

	public static int getRunEnergy()
	{
		return World.current.runEnergy;
	}

	public static void toggleRun()
	{
		World.current.runEnabled = !World.current.runEnabled;
		World.current.log.add("toggle run");
	}
}
