// Stand-in for the client library that hosts the plugin, not the real one: only what the project calls.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public interface Locatable
{
	WorldPoint getWorldLocation();
}
