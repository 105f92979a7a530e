// Stand-in for the client library that hosts the plugin, not the real one: only what the project calls.
package net.unethicalite.api;

import net.runelite.api.Locatable;

public interface SceneEntity extends Locatable
{
	int getId();

	String getName();

	boolean hasAction(String... actions);

	void interact(String action);

	int distanceTo(Locatable other);
}
