package rennora.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static rennora.tasks.Scene.O;

import gg.normetro.rennora.SquireRennora;
import net.unethicalite.client.World;
import org.junit.jupiter.api.Test;

class RennoraContextTest
{
	private final Scene scene = new Scene();
	private final World world = scene.world;

	@Test
	void layoutIsTakenAtTheFirstTileOfAGameAndCountedOnceWhenItEnds() throws Exception
	{
		World.ObjectEntity mast = world.object(40996, "Mast", Scene.UNFLIPPED.getSideCenter(), Scene.layoutAction(3));
		RennoraContext context = scene.start().context();
		scene.tick();
		world.local.location = O.dx(4);
		scene.tick();
		assertEquals(O, context.getLayout().getOrigin());
		assertFalse(context.getLayout().isFlipped());
		assertEquals(Scene.UNFLIPPED.getAnchor(), context.getLayout().getAnchor());

		world.instanced = false;
		scene.tick();
		scene.tick();
		assertNull(context.getLayout());
		assertEquals(1, context.getTotal());

		world.objects.remove(mast);
		world.instanced = true;
		scene.tick();
		assertEquals(O.dx(4), context.getLayout().getOrigin());
		assertTrue(context.getLayout().isFlipped());
	}

	@Test
	void vulnerableWithThePoolActiveOrNoEnergyAndInterruptedByAWaveToo() throws Exception
	{
		RennoraContext context = scene.start().context();
		assertFalse(context.isInterrupted());
		context.setPoolActive(true);
		assertTrue(context.isVulnerable() && context.isInterrupted());
		context.setPoolActive(false);
		world.varbits.put(SquireRennora.BOSS_ENERGY_VARBIT, 0);
		assertTrue(context.isVulnerable());
		world.varbits.put(SquireRennora.BOSS_ENERGY_VARBIT, 1);
		world.varbits.put(RennoraContext.WAVE_VARBIT, 1);
		assertFalse(context.isVulnerable());
		assertTrue(context.isInterrupted());
	}
}
