// Stand-in for the client library that hosts the plugin, not the real one: only what the project calls.
package net.runelite.api;

import net.unethicalite.api.SceneEntity;

public interface Actor extends SceneEntity
{
	Actor getInteracting();

	int getAnimation();

	boolean isAnimating();

	boolean isMoving();
}
