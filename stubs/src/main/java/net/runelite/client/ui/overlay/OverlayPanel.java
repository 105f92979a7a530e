// Stand-in for the client library that hosts the plugin, not the real one: only what the project calls.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.List;
import java.util.stream.Collectors;
import net.runelite.client.ui.overlay.components.PanelComponent;

public abstract class OverlayPanel
{
	protected final PanelComponent panelComponent = new PanelComponent();
	private List<String> lines = List.of();

	// The stand-in draws every overlay at the image's top left
	public void setPosition(OverlayPosition position)
	{
	}

	// Draws the panel's children, keeps their lines for the host, and clears them for the next frame
	public Dimension render(Graphics2D graphics)
	{
		Dimension size = panelComponent.render(graphics);
		lines = panelComponent.getChildren().stream().map(Object::toString).collect(Collectors.toList());
		panelComponent.getChildren().clear();
		return size;
	}

	public List<String> getLines()
	{
		return lines;
	}
}
