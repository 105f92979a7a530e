// Stand-in for the client library that hosts the plugin, not the real one: only what the project calls.
package net.unethicalite.api.widgets;

import net.unethicalite.client.World;

public class Dialog
{
	public static boolean isOpen()
	{
		return World.current.dialogOpen;
	}
}
