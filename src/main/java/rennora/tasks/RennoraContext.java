package rennora.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import java.time.Duration;
import java.time.Instant;
import java.util.Set;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

// What the tasks share about the game in progress, and the run's totals
@Singleton
public class RennoraContext
{
	public static final int BOSS = 10572;
	public static final int WAVE_VARBIT = 11938;
	public static final int TETHERED_VARBIT = 11939;
	private static final int PERMITS_VARBIT = 11940;
	public static final int FIRE = 8643;
	private static final Set<Integer> DAMAGED_MASTS = Set.of(40997, 40999, 41011);

	private final Client client;
	private final SquireRennoraConfig config;
	private final SquireRennora plugin;
	private final int startExperience;
	private final int startPermits;

	private ObstacleLayout layout;
	private boolean poolActive;
	private boolean handlingFires = true;
	private int total;

	@Inject
	public RennoraContext(Client client, SquireRennoraConfig config, SquireRennora plugin)
	{
		this.client = client;
		this.config = config;
		this.plugin = plugin;
		startExperience = client.getSkillExperience(Skill.FISHING);
		startPermits = client.getVarbitValue(PERMITS_VARBIT);
	}

	public boolean isInGame()
	{
		return client.isInInstancedRegion();
	}

	public RennoraActor getActor()
	{
		NPC boss = NPCs.getNearest(BOSS);
		return boss == null ? null : new RennoraActor(boss);
	}

	// Built from where the player stands on the first call of a game; flipped when the ship
	// lies the other way, that is when the unflipped side centre holds nothing. The anchor is the
	// tile beside the rope, hammer and harpoon crates, where the gathering tasks walk to reach them
	public ObstacleLayout getLayout()
	{
		if (layout == null && isInGame())
		{
			WorldPoint origin = Players.getLocal().getWorldLocation();
			layout = new ObstacleLayout(origin, origin.dx(2).dy(6), false);
			if (layout.findObjectAtSideCenter() == null)
			{
				layout = new ObstacleLayout(origin, origin.dx(-2).dy(-6), true);
			}
		}
		return layout;
	}

	public TileObject getMast()
	{
		return getLayout().findNearestObject();
	}

	public boolean isMastIntact()
	{
		TileObject mast = getMast();
		return mast == null || !DAMAGED_MASTS.contains(mast.getId());
	}

	public boolean canRepair()
	{
		return isHammerReady();
	}

	public boolean isRopeReady()
	{
		return Inventory.contains(954);
	}

	public boolean isHammerReady()
	{
		return Inventory.contains(2347);
	}

	public boolean isHarpoonReady()
	{
		return Inventory.contains(311) || Equipment.contains(21028);
	}

	public int getBucketCount()
	{
		return Inventory.getCount(1925, 1929, 3727);
	}

	public boolean shouldTether()
	{
		return client.getVarbitValue(WAVE_VARBIT) != 0;
	}

	public boolean isBusy()
	{
		return client.getVarbitValue(TETHERED_VARBIT) != 0;
	}

	public void setPoolActive(boolean poolActive)
	{
		this.poolActive = poolActive;
	}

	public boolean isVulnerable()
	{
		return poolActive || plugin.getEnergy() == 0;
	}

	public boolean isInterrupted()
	{
		return shouldTether() || isVulnerable();
	}

	public boolean isFinished()
	{
		return isInGame() && plugin.getEssence() == 0;
	}

	public boolean isReady()
	{
		return plugin.getCookedFishCount() >= config.numberOfFish();
	}

	public int getStage()
	{
		return plugin.getEssence() > 50 ? 1 : 2;
	}

	public int getFirstStageLimit()
	{
		return 4;
	}

	public int getSecondStageLimit()
	{
		return 2;
	}

	public WorldArea getArea()
	{
		return new WorldArea(getLayout().getOrigin().dx(-12).dy(-12), 25, 25);
	}

	public int getFireCount()
	{
		WorldArea area = getArea();
		return NPCs.getAll(npc -> npc.getId() == FIRE && area.contains(npc.getWorldLocation())).size();
	}

	public boolean shouldHandleFires()
	{
		return handlingFires;
	}

	public void setHandlingFires(boolean handlingFires)
	{
		this.handlingFires = handlingFires;
	}

	public void resetTask()
	{
		handlingFires = true;
	}

	public boolean interact(NPC npc, String action)
	{
		npc.interact(action);
		return true;
	}

	// Outside the instance: a layout still held is that of a game just played
	public void update()
	{
		if (layout != null)
		{
			total++;
		}
	}

	// Outside the instance: the next game starts afresh
	public void refresh()
	{
		layout = null;
		poolActive = false;
		handlingFires = true;
	}

	public Timer getTimer()
	{
		return new Timer(plugin.getStarted());
	}

	public int getAmountGained()
	{
		return client.getSkillExperience(Skill.FISHING) - startExperience;
	}

	public int getAmountEarned()
	{
		return client.getVarbitValue(PERMITS_VARBIT) - startPermits;
	}

	public int getTotal()
	{
		return total;
	}

	public static class Timer
	{
		private final Instant start;

		Timer(Instant start)
		{
			this.start = start;
		}

		public String toElapsedString()
		{
			long seconds = Duration.between(start, Instant.now()).getSeconds();
			return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
		}
	}
}
