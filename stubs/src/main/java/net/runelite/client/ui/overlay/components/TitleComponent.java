// Stand-in for the client library that hosts the plugin, not the real one: only what the project calls.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

public class TitleComponent implements LayoutableRenderableEntity
{
	private String text;
	private Color color = Color.WHITE;

	public static TitleComponent builder()
	{
		return new TitleComponent();
	}

	public TitleComponent text(String text)
	{
		this.text = text;
		return this;
	}

	public TitleComponent color(Color color)
	{
		this.color = color;
		return this;
	}

	public TitleComponent build()
	{
		return this;
	}

	@Override
	public Dimension render(Graphics2D graphics)
	{
		// The title is drawn from the left edge here, while the client centers it across the
		// panel's width.
		graphics.setColor(color);
		Dimension size = draw(graphics, toString());
		graphics.setColor(Color.WHITE);
		return size;
	}

	@Override
	public String toString()
	{
		return String.valueOf(text);
	}

	// One line of text, its top at the current origin
	static Dimension draw(Graphics2D graphics, String line)
	{
		FontMetrics metrics = graphics.getFontMetrics();
		graphics.drawString(line, 0, metrics.getAscent());
		return new Dimension(metrics.stringWidth(line), metrics.getHeight());
	}
}
