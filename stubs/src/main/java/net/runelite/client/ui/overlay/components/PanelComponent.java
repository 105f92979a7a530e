// Stand-in for the client library that hosts the plugin, not the real one: only what the project calls.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class PanelComponent implements LayoutableRenderableEntity
{
	private final List<LayoutableRenderableEntity> children = new ArrayList<>();
	private Rectangle border = new Rectangle();
	private Dimension preferredSize = new Dimension();

	public List<LayoutableRenderableEntity> getChildren()
	{
		return children;
	}

	// x and y are the left and top insets, width and height the right and bottom ones
	public void setBorder(Rectangle border)
	{
		this.border = border;
	}

	public void setPreferredSize(Dimension preferredSize)
	{
		this.preferredSize = preferredSize;
	}

	// The children one below the other, inside the border
	@Override
	public Dimension render(Graphics2D graphics)
	{
		// Nothing is drawn behind the children here, while the client fills the panel with its
		// background color first.
		int y = border.y;
		int width = preferredSize.width;
		for (LayoutableRenderableEntity child : children)
		{
			graphics.translate(border.x, y);
			Dimension size = child.render(graphics);
			graphics.translate(-border.x, -y);
			y += size.height;
			width = Math.max(width, border.x + size.width + border.width);
		}
		return new Dimension(width, y + border.height);
	}
}
