package gg.normetro.rennora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.rennora.overlay.RennoraInfoBox;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import net.runelite.api.coords.WorldPoint;
import org.junit.jupiter.api.Test;
import rennora.tasks.RennoraContext;
import rennora.tasks.Scene;

class SquireRennoraTest
{
	private final Scene scene = new Scene();

	@Test
	void startRegistersTheSixteenTasksAndATickRunsTheFirstThatActs() throws Exception
	{
		scene.world.varbits.put(RennoraContext.WAVE_VARBIT, 1);
		WorldPoint mast = Scene.UNFLIPPED.getSideCenter();
		scene.world.object(40996, "Mast", mast, Scene.layoutAction(3));
		scene.take(1925);
		scene.start();

		Field tasks = scene.plugin.getManager().getClass().getDeclaredField("tasks");
		tasks.setAccessible(true);
		Set<Class<?>> registered = ((List<?>) tasks.get(scene.plugin.getManager())).stream().map(Object::getClass).collect(Collectors.toSet());
		assertEquals(16, registered.size());
		assertTrue(registered.stream().allMatch(type -> Task.class.isAssignableFrom(type) && type.getPackageName().equals("rennora.tasks")));

		// Repairing the mast declines, tethering acts and blocks: the missing buckets wait
		assertEquals(List.of(Scene.walk(mast)), scene.tick());
		assertEquals("Tethering to mast", scene.task());
	}

	@Test
	void overlayDrawsNothingWithPaintDisabledAndRatesPerHour() throws Exception
	{
		scene.set("disablePaint", true);
		scene.start();
		RennoraInfoBox box = (RennoraInfoBox) scene.host.overlayManager.overlays.get(0);
		assertNull(box.render(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics()));

		Thread.sleep(20);
		long before = Duration.between(scene.plugin.getStarted(), Instant.now()).toMillis();
		double rate = box.perHourRate(60);
		long after = Duration.between(scene.plugin.getStarted(), Instant.now()).toMillis();
		assertTrue(rate >= 60 * 3_600_000.0 / (after + 1) && rate <= 60 * 3_600_000.0 / before, String.valueOf(rate));
	}
}
