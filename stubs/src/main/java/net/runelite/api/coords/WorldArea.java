// Stand-in for the client library that hosts the plugin, not the real one: only what the project calls.
package net.runelite.api.coords;

public class WorldArea
{
	private final WorldPoint southWest;
	private final int width;
	private final int height;

	public WorldArea(WorldPoint southWest, int width, int height)
	{
		this.southWest = southWest;
		this.width = width;
		this.height = height;
	}

	public boolean contains(WorldPoint p)
	{
		return p.getPlane() == southWest.getPlane()
			&& p.getX() >= southWest.getX() && p.getX() < southWest.getX() + width
			&& p.getY() >= southWest.getY() && p.getY() < southWest.getY() + height;
	}

	public WorldPoint getCenter()
	{
		return southWest.dx(width / 2).dy(height / 2);
	}
}
