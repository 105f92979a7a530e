// Stand-in for the client library that hosts the plugin, not the real one: only what the project calls.
package net.unethicalite.client;

import net.runelite.api.Client;

public class Static
{
	public static Client getClient()
	{
		return World.current;
	}
}
