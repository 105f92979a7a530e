package rennora.tasks;

import gg.normetro.rennora.SquireRennora;
import java.util.List;
import net.runelite.api.Item;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.Host;
import net.unethicalite.client.World;

// A game in the stand-in world: the player on board at O with all the gear, the boss's energy and
// essence up, nothing else about; the plugin loaded by the stand-in host once start() is called
public class Scene
{
	public static final WorldPoint O = new WorldPoint(3040, 2960, 0);
	// The layouts the context builds at O: flipped unless something stands at the side centre
	public static final ObstacleLayout FLIPPED = new ObstacleLayout(O, O.dx(-2).dy(-6), true);
	public static final ObstacleLayout UNFLIPPED = new ObstacleLayout(O, O.dx(2).dy(6), false);

	public final World world = new World();
	public final Host host = new Host(world);
	public SquireRennora plugin;

	public Scene()
	{
		world.instanced = true;
		world.player(O);
		world.npc(RennoraContext.BOSS, "Boss", O.dx(-10).dy(-20));
		world.varbits.put(SquireRennora.BOSS_ENERGY_VARBIT, 100);
		world.varbits.put(SquireRennora.BOSS_ESSENCE_VARBIT, 100);
		give(1925, "Bucket", 5);
		give(954, "Rope", 1);
		give(311, "Harpoon", 1);
		give(2347, "Hammer", 1);
	}

	public Scene start() throws Exception
	{
		plugin = host.start(SquireRennora.class);
		return this;
	}

	public void give(int id, String name, int count)
	{
		for (int i = 0; i < count; i++)
		{
			world.inventory.add(new Item(id, name));
		}
	}

	public void take(int id)
	{
		world.inventory.removeIf(item -> item.getId() == id);
	}

	public void set(String key, Object value)
	{
		host.configManager.setConfiguration("squirerennora", key, value);
	}

	public List<String> tick()
	{
		return host.tick();
	}

	public String task()
	{
		return plugin.getManager().getCurrentTask();
	}

	public RennoraContext context()
	{
		return host.injector.getInstance(RennoraContext.class);
	}

	public static String hidden(Class<?> type, String field, int... index) throws ReflectiveOperationException
	{
		return Host.hidden(type, field, index);
	}

	// The action that ObstacleLayout's finder looks for, as the layout computes it
	public static String layoutAction(int index) throws ReflectiveOperationException
	{
		return hidden(ObstacleLayout.class, "strings", index);
	}

	public static String did(String name, String action)
	{
		return "interact " + name + ": " + action;
	}

	public static String walk(WorldPoint to)
	{
		return "walk to " + to;
	}
}
