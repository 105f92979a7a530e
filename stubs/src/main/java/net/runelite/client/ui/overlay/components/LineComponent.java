// Stand-in for the client library that hosts the plugin, not the real one: only what the project calls.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Graphics2D;

public class LineComponent implements LayoutableRenderableEntity
{
	private String left;
	private String right;

	public static LineComponent builder()
	{
		return new LineComponent();
	}

	public LineComponent left(String left)
	{
		this.left = left;
		return this;
	}

	public LineComponent right(String right)
	{
		this.right = right;
		return this;
	}

	public LineComponent build()
	{
		return this;
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		// Left and right are drawn here as one string, while the client aligns each one at its own
		// edge.
		return TitleComponent.draw(graphics, toString());
	}

	@Override
	public String toString()
	{
		return left + ": " + right;
	}
}
