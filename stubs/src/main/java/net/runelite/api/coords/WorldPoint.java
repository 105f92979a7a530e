// Stand-in for the client library that hosts the plugin, not the real one: only what the project calls.
package net.runelite.api.coords;

import net.runelite.api.Locatable;

public final class WorldPoint implements Locatable
{
	private final int x;
	private final int y;
	private final int plane;

	public WorldPoint(int x, int y, int plane)
	{
		this.x = x;
		this.y = y;
		this.plane = plane;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int getPlane()
	{
		return plane;
	}

	public WorldPoint dx(int dx)
	{
		return new WorldPoint(x + dx, y, plane);
	}

	public WorldPoint dy(int dy)
	{
		return new WorldPoint(x, y + dy, plane);
	}

	// Tiles between the two points, counting a diagonal step as one
	public int distanceTo(Locatable other)
	{
		// Planes are ignored here, while the client returns Integer.MAX_VALUE for points on
		// different planes.
		WorldPoint p = other.getWorldLocation();
		return Math.max(Math.abs(x - p.x), Math.abs(y - p.y));
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return this;
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof WorldPoint && ((WorldPoint) o).x == x && ((WorldPoint) o).y == y && ((WorldPoint) o).plane == plane;
	}

	@Override
	public int hashCode()
	{
		return (x * 31 + y) * 31 + plane;
	}

	@Override
	public String toString()
	{
		return "(" + x + ", " + y + ", " + plane + ")";
	}
}
