package rennora.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static rennora.tasks.Scene.FLIPPED;
import static rennora.tasks.Scene.O;
import static rennora.tasks.Scene.UNFLIPPED;
import static rennora.tasks.Scene.did;
import static rennora.tasks.Scene.hidden;
import static rennora.tasks.Scene.layoutAction;
import static rennora.tasks.Scene.walk;

import gg.normetro.rennora.SquireRennora;
import java.util.List;
import net.runelite.api.Item;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.World;
import org.junit.jupiter.api.Test;

class TasksTest
{
	private final Scene scene = new Scene();
	private final World world = scene.world;

	@Test
	void boardShipClimbsTheLadderFromEastOfItOnly() throws Exception
	{
		world.instanced = false;
		world.local.location = new WorldPoint(3136, 2840, 0);
		world.object(41305, "Ladder", new WorldPoint(3135, 2840, 0));
		scene.start();
		assertEquals(List.of(did("Ladder", hidden(BoardShipTask.class, "GROUP_ACTION"))), scene.tick());
		assertEquals("Boarding ship", scene.task());

		scene.set("solo", true);
		assertEquals(List.of(did("Ladder", hidden(BoardShipTask.class, "SOLO_ACTION"))), scene.tick());

		world.local.location = new WorldPoint(3134, 2840, 0);
		assertEquals(List.of(), scene.tick());
		world.local.location = new WorldPoint(3136, 2840, 0);
		world.instanced = true;
		assertEquals(List.of(), scene.tick());
	}

	@Test
	void gatherBucketsTakesFromTheLeftFrontCrateAndDropsOneOverTheNumber() throws Exception
	{
		scene.take(1925);
		world.object(1, "Crate", FLIPPED.getLeftFront(), layoutAction(9));
		scene.start();
		assertEquals(List.of(walk(FLIPPED.getLeftFront())), scene.tick());
		assertEquals(List.of(did("Crate", hidden(GatherBucketsTask.class, "stringConstants", 1))), scene.tick());
		assertEquals("Gathering buckets", scene.task());

		world.inventory.clear();
		scene.give(1925, "Bucket", 6);
		scene.give(954, "Rope", 1);
		scene.give(311, "Harpoon", 1);
		scene.give(2347, "Hammer", 1);
		assertEquals(List.of(did("Bucket", hidden(GatherBucketsTask.class, "stringConstants", 0))), scene.tick());
	}

	@Test
	void gatheringRopeWalksToTheAnchorThenTakesFromTheLeftMiddleCrate() throws Exception
	{
		scene.take(954);
		world.object(1, "Crate", FLIPPED.getLeftMid(), layoutAction(7));
		scene.start();
		assertEquals(List.of(walk(FLIPPED.getAnchor())), scene.tick());
		assertEquals(List.of(did("Crate", hidden(GatheringRopeTask.class, "stringConstants", 0))), scene.tick());
		assertEquals("Gathering rope", scene.task());
	}

	@Test
	void gatheringHarpoonWalksToTheAnchorThenTakesFromTheFrontSideCrate() throws Exception
	{
		world.inventory.clear();
		scene.set("numberOfBuckets", 0);
		world.object(1, "Crate", FLIPPED.getFrontSide(), layoutAction(5));
		scene.start();
		assertEquals(List.of(walk(FLIPPED.getAnchor())), scene.tick());
		assertEquals(List.of(did("Crate", hidden(GatheringHarpoonTask.class, "stringConstants", 1))), scene.tick());
		assertEquals("Gathering harpoon", scene.task());
	}

	@Test
	void gatheringHammerWalksToTheAnchorThenTakesFromTheLeftFarCrateAndDropsASpareOne() throws Exception
	{
		scene.take(2347);
		world.object(1, "Crate", FLIPPED.getLeftFar(), layoutAction(6));
		scene.start();
		assertEquals(List.of(walk(FLIPPED.getAnchor())), scene.tick());
		assertEquals(List.of(did("Crate", hidden(GatheringHammerTask.class, "stringConstants", 1))), scene.tick());
		assertEquals("Gathering hammer", scene.task());

		// The manager never runs it with a hammer carried: this branch is reached by a direct call only
		scene.give(2347, "Hammer", 2);
		assertTrue(scene.host.injector.getInstance(GatheringHammerTask.class).execute());
		assertEquals(did("Hammer", hidden(GatheringHammerTask.class, "stringConstants", 0)), world.log.get(world.log.size() - 1));
	}

	@Test
	void fishingHarpoonsTheNearestShoalOnAValidTileOrWaitsAtTheRightFront() throws Exception
	{
		world.npc(10565, "Near spot", FLIPPED.getRightBack().dx(2));
		world.npc(10569, "Shoal", FLIPPED.getRightBack().dx(5));
		scene.start();
		assertEquals(List.of(did("Shoal", hidden(FishingTask2.class, "STRINGS", 1))), scene.tick());
		assertEquals("Fishing", scene.task());

		// Ground 41006 covers the tiles beside both spots
		world.object(41006, "Ground", FLIPPED.getRightBack().dy(-2), "").size = 6;
		assertEquals(List.of(walk(FLIPPED.getRightFront())), scene.tick());
	}

	@Test
	void cookFishWalksOffTheGroundThenCooksAtTheRightBackShrine() throws Exception
	{
		scene.give(25564, "Raw fish", 19);
		world.object(41006, "Ground", O);
		scene.start();
		// No shrine found yet: from the ground the player walks to where it stands
		assertEquals(List.of(walk(FLIPPED.getRightBack())), scene.tick());

		world.local.location = O;
		world.object(2, "Shrine", FLIPPED.getRightBack(), layoutAction(0));
		assertEquals(List.of(walk(FLIPPED.getRightBack())), scene.tick());
		assertEquals(List.of(did("Shrine", hidden(CookFishTask.class, "STRINGS", 3))), scene.tick());
		assertEquals("Cooking fish", scene.task());
	}

	@Test
	void tetherMastTethersTheNearerOfMastAndTotemUntilTethered() throws Exception
	{
		world.varbits.put(RennoraContext.WAVE_VARBIT, 1);
		world.object(40996, "Mast", UNFLIPPED.getSideCenter(), layoutAction(3));
		world.object(41352, "Totem", UNFLIPPED.getRightFront(), layoutAction(2));
		scene.start();
		assertEquals(List.of(walk(UNFLIPPED.getSideCenter())), scene.tick());

		world.local.location = UNFLIPPED.getRightFront().dx(1);
		assertEquals(List.of(did("Totem", hidden(TetherMastTask.class, "stringConstants", 0))), scene.tick());
		assertEquals("Tethering to mast", scene.task());

		world.varbits.put(RennoraContext.TETHERED_VARBIT, 1);
		assertEquals(List.of(), scene.tick());
	}

	@Test
	void repairMastRepairsADamagedMastNearbyWithAHammer() throws Exception
	{
		world.object(40997, "Mast", UNFLIPPED.getSideCenter(), layoutAction(3), hidden(RepairMastTask.class, "stringConstants", 1));
		scene.start();
		assertEquals(List.of(walk(UNFLIPPED.getSideCenter())), scene.tick());
		assertEquals(List.of(did("Mast", hidden(RepairMastTask.class, "stringConstants", 0))), scene.tick());
		assertEquals("Repairing mast", scene.task());
	}

	@Test
	void handleFiresDousesTheNearestFireNearTheCentreAndStopsWhenItIsFar() throws Exception
	{
		String douse = hidden(HandleFires.class, "STRINGS", 1);
		World.NpcEntity near = world.npc(8643, "Fire", O.dx(1), douse);
		World.NpcEntity other = world.npc(8643, "Other fire", O.dx(2).dy(2), douse);
		scene.start();
		assertEquals(List.of(did("Fire", douse)), scene.tick());
		assertEquals("Handling fires", scene.task());

		near.location = O.dx(5);
		other.location = O.dx(6);
		assertEquals(List.of(), scene.tick());
		near.location = O.dx(1);
		assertEquals(List.of(), scene.tick());
	}

	@Test
	void harpoonPoolsHarpoonsTheActivePoolOrWalksTowardTheBoss() throws Exception
	{
		world.varbits.put(SquireRennora.BOSS_ENERGY_VARBIT, 0);
		World.NpcEntity pool = world.npc(10571, "Pool", O.dx(2));
		world.local.moving = true;
		scene.start();
		assertEquals(List.of("toggle run", did("Pool", hidden(HarpoonPoolsTask.class, "POOL_ACTION"))), scene.tick());
		assertEquals("Harpooning pools", scene.task());

		// Harpooning it; then the pool is gone: walk to the boss, and beside it the task is reset
		world.local.animation = 1;
		scene.tick();
		world.npcs.remove(pool);
		assertEquals(List.of(walk(O.dx(-10).dy(-20))), scene.tick());
		scene.context().setHandlingFires(false);
		scene.tick();
		assertTrue(scene.context().shouldHandleFires());
	}

	@Test
	void harpoonPoolsAloneKeepsTheBucketsThatTheStageNeeds() throws Exception
	{
		scene.set("solo", true);
		world.varbits.put(SquireRennora.BOSS_ENERGY_VARBIT, 0);
		world.npc(10571, "Pool", O.dx(2));
		scene.start();
		assertFalse(harpoonsAlone(60, 3));
		assertTrue(harpoonsAlone(60, 4));
		assertFalse(harpoonsAlone(40, 1));
		assertTrue(harpoonsAlone(40, 2));
	}

	private boolean harpoonsAlone(int essence, int buckets) throws Exception
	{
		world.varbits.put(SquireRennora.BOSS_ESSENCE_VARBIT, essence);
		scene.take(1925);
		scene.give(1925, "Bucket", buckets);
		scene.set("numberOfBuckets", buckets);
		world.local.interacting = null;
		return scene.tick().contains(did("Pool", hidden(HarpoonPoolsTask.class, "POOL_ACTION")));
	}

	@Test
	void specialAttackAtFullEnergyWhenReadyAndTheBossIsAbove90() throws Exception
	{
		world.equipment.add(new Item(21028, "Harpoon"));
		scene.give(25565, "Cooked fish", 19);
		world.varbits.put(SquireRennora.BOSS_ENERGY_VARBIT, 91);
		scene.start();
		assertEquals(List.of("toggle special attack"), scene.tick());
		assertEquals("Using special attack", scene.task());

		world.specEnergy = 99;
		assertEquals(List.of(), scene.tick());
		world.specEnergy = 100;
		world.varbits.put(SquireRennora.BOSS_ENERGY_VARBIT, 90);
		assertEquals(List.of(), scene.tick());
	}

	@Test
	void ridExtrasDropsARopeAndTheNextTaskStillActs() throws Exception
	{
		scene.give(954, "Rope", 1);
		world.equipment.add(new Item(21028, "Harpoon"));
		scene.give(25565, "Cooked fish", 19);
		scene.start();
		assertEquals(List.of(did("Rope", hidden(RidExtrasTask.class, "DUPLICATE_ACTION")), "toggle special attack"), scene.tick());
		assertEquals("Using special attack", scene.task());
	}

	@Test
	void fishingTaskLeavesThroughTheNpcOnceTheRoundIsFinished() throws Exception
	{
		world.varbits.put(SquireRennora.BOSS_ESSENCE_VARBIT, 0);
		world.npc(3, hidden(FishingTask.class, "STRINGS", 1), O.dx(4), hidden(FishingTask.class, "STRINGS", 2));
		scene.start();
		assertEquals(List.of(did(hidden(FishingTask.class, "STRINGS", 1), hidden(FishingTask.class, "STRINGS", 0))), scene.tick());
		assertEquals("Fishing", scene.task());
	}
}
