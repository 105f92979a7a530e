package gg.normetro.rennora;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Provides;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.rennora.overlay.RennoraInfoBox;

import java.time.Instant;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.Locatable;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.SceneEntity;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

import rennora.tasks.BoardShipTask;
import rennora.tasks.BoardingShipTask;
import rennora.tasks.CookFishTask;
import rennora.tasks.FillEmptyBuckets;
import rennora.tasks.FishingTask;
import rennora.tasks.FishingTask2;
import rennora.tasks.GatherBucketsTask;
import rennora.tasks.GatheringHammerTask;
import rennora.tasks.GatheringHarpoonTask;
import rennora.tasks.GatheringRopeTask;
import rennora.tasks.HandleFires;
import rennora.tasks.HarpoonPoolsTask;
import rennora.tasks.RepairMastTask;
import rennora.tasks.RidExtrasTask;
import rennora.tasks.SpecialAttackTask;
import rennora.tasks.TetherMastTask;

@PluginDescriptor(name = "Squire Rennora")
public class SquireRennora extends Plugin
{
	public static final int RAW_FISH = 25564;
	public static final int COOKED_FISH = 25565;
	public static final int BOSS_ENERGY_VARBIT = 11936;
	public static final int BOSS_ESSENCE_VARBIT = 11937;
	private static final int FISHING_SPOT_GROUND = 41006;
	private static final List<Integer> FISHING_SPOTS = List.of(10565, 10568, 10569);

	private static final List<Class<? extends Task>> TASKS = List.of(
		BoardShipTask.class, BoardingShipTask.class, FillEmptyBuckets.class, GatherBucketsTask.class,
		GatheringHarpoonTask.class, GatheringRopeTask.class, GatheringHammerTask.class, FishingTask2.class,
		CookFishTask.class, TetherMastTask.class, RepairMastTask.class, HandleFires.class,
		HarpoonPoolsTask.class, SpecialAttackTask.class, RidExtrasTask.class, FishingTask.class);

	@Inject
	private Client client;

	@Inject
	private SquireRennoraConfig config;

	@Inject
	private Injector injector;

	@Inject
	private OverlayManager overlayManager;

	private TaskManager manager;
	private Instant started;
	private RennoraInfoBox infoBox;

	@Provides
	SquireRennoraConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(SquireRennoraConfig.class);
	}

	@Override
	protected void startUp()
	{
		started = Instant.now();
		manager = new TaskManager();
		for (Class<? extends Task> task : TASKS)
		{
			manager.add(injector.getInstance(task));
		}
		infoBox = injector.getInstance(RennoraInfoBox.class);
		overlayManager.add(infoBox);
	}

	@Override
	protected void shutDown()
	{
		overlayManager.remove(infoBox);
	}

	@Subscribe
	public void onGameTick(GameTick tick)
	{
		manager.run();
	}

	public TaskManager getManager()
	{
		return manager;
	}

	public Instant getStarted()
	{
		return started;
	}

	public boolean isPaintDisabled()
	{
		return config.disablePaint();
	}

	public boolean isNextTo(Locatable target)
	{
		return Players.getLocal().distanceTo(target) <= 1;
	}

	public boolean isOutOfReach(Locatable target)
	{
		return !isNextTo(target);
	}

	public boolean isAt(WorldPoint point)
	{
		return Players.getLocal().getWorldLocation().equals(point);
	}

	// Nothing to do but wait there: the tick is held
	public boolean waitAt(WorldPoint point)
	{
		return true;
	}

	public boolean walkTo(WorldPoint point)
	{
		Movement.walkTo(point);
		return true;
	}

	public boolean walkToward(SceneEntity entity)
	{
		Movement.walkTo(entity);
		return true;
	}

	public int getRawFishCount()
	{
		return Inventory.getCount(RAW_FISH);
	}

	public int getCookedFishCount()
	{
		return Inventory.getCount(COOKED_FISH);
	}

	public int getFishCount()
	{
		return getRawFishCount() + getCookedFishCount();
	}

	public int getActivePatchCount()
	{
		return NPCs.getAll(npc -> FISHING_SPOTS.contains(npc.getId())).size();
	}

	// A tile that no fishing-spot ground covers
	public boolean isValidTile(WorldPoint tile)
	{
		return TileObjects.getNearest(o -> o.getId() == FISHING_SPOT_GROUND
			&& o instanceof GameObject && ((GameObject) o).getWorldArea().contains(tile)) == null;
	}

	// The tile beside the NPC on the player's side
	public WorldPoint getStandingTile(NPC npc)
	{
		WorldPoint at = npc.getWorldLocation();
		WorldPoint player = Players.getLocal().getWorldLocation();
		return at.dx(Integer.signum(player.getX() - at.getX())).dy(Integer.signum(player.getY() - at.getY()));
	}

	public int getEnergy()
	{
		return client.getVarbitValue(BOSS_ENERGY_VARBIT);
	}

	public int getEssence()
	{
		return client.getVarbitValue(BOSS_ESSENCE_VARBIT);
	}
}
