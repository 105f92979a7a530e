// Stand-in for the client that hosts the plugin, not the real one: it loads a plugin as the client
// does, ticks it in a stand-in World, and renders its overlays.
package net.runelite.client.plugins;

import com.google.inject.Guice;
import com.google.inject.Injector;
import gg.normetro.rennora.SquireRennora;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.unethicalite.client.World;
import rennora.tasks.ObstacleLayout;
import rennora.tasks.RennoraContext;

public class Host
{
	public final World world;
	public final ConfigManager configManager = new ConfigManager();
	public final OverlayManager overlayManager = new OverlayManager();
	private final EventBus eventBus = new EventBus();
	public Injector injector;
	private Plugin plugin;

	public Host(World world)
	{
		this.world = world;
		World.current = world;
	}

	// As the client loads a plugin: installed as a module of its own injector, injected, started
	public <T extends Plugin> T start(Class<T> type) throws Exception
	{
		T loaded = type.getDeclaredConstructor().newInstance();
		// A fresh injector is built here, while the client creates each plugin's injector as a
		// child of its own.
		injector = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(world);
			binder.bind(ConfigManager.class).toInstance(configManager);
			binder.bind(OverlayManager.class).toInstance(overlayManager);
			binder.bind(type).toInstance(loaded);
		}, loaded);
		injector.injectMembers(loaded);
		loaded.startUp();
		eventBus.register(loaded);
		plugin = loaded;
		return loaded;
	}

	public void stop() throws Exception
	{
		// The plugin stays registered on the bus here, so a later tick still reaches it, while the
		// client unregisters a plugin when it stops it.
		plugin.shutDown();
	}

	// One game tick; returns what the player did in it
	public List<String> tick()
	{
		int from = world.log.size();
		eventBus.post(new GameTick());
		return new ArrayList<>(world.log.subList(from, world.log.size()));
	}

	// Renders the overlays into one image, kept as target/overlay.png; returns the lines they drew.
	// An overlay that throws is reported, and the others still render.
	public List<String> render() throws Exception
	{
		BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = image.createGraphics();
		List<String> lines = new ArrayList<>();
		for (OverlayPanel overlay : overlayManager.overlays)
		{
			try
			{
				if (overlay.render(graphics) != null)
				{
					lines.addAll(overlay.getLines());
				}
			}
			catch (RuntimeException e)
			{
				System.out.println(overlay.getClass().getSimpleName() + " failed: " + e);
			}
		}
		graphics.dispose();
		new File("target").mkdirs();
		ImageIO.write(image, "png", new File("target/overlay.png"));
		return lines;
	}

	// A string that a class computes for itself: a static String field, or an entry of a String[] one
	public static String hidden(Class<?> type, String name, int... index) throws ReflectiveOperationException
	{
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		Object value = field.get(null);
		return index.length == 0 ? (String) value : ((String[]) value)[index[0]];
	}

	// The dock east of the ladder, then the ship: the boss, the gear, two fishing spots and a mast
	public static void main(String[] args) throws Exception
	{
		World world = new World();
		world.player(new WorldPoint(3137, 2840, 0));
		world.object(41305, "Ladder", new WorldPoint(3135, 2840, 0));
		Host host = new Host(world);
		SquireRennora plugin = host.start(SquireRennora.class);
		host.print(1, plugin);

		WorldPoint origin = new WorldPoint(3040, 2960, 0);
		ObstacleLayout layout = new ObstacleLayout(origin, origin, false);
		world.instanced = true;
		world.local.location = origin;
		world.varbits.put(SquireRennora.BOSS_ENERGY_VARBIT, 100);
		world.varbits.put(SquireRennora.BOSS_ESSENCE_VARBIT, 100);
		world.npc(RennoraContext.BOSS, "Boss", origin.dx(-10).dy(-20));
		world.object(40996, "Mast", layout.getSideCenter(), hidden(ObstacleLayout.class, "strings", 3));
		world.npc(10565, "Fishing spot", layout.getRightBack().dx(3));
		world.npc(10569, "Fishing spot", layout.getRightBack().dx(6));
		world.inventory.addAll(List.of(new Item(954, "Rope"), new Item(311, "Harpoon"), new Item(2347, "Hammer")));
		for (int i = 0; i < 5; i++)
		{
			world.inventory.add(new Item(1925, "Bucket"));
		}
		host.print(2, plugin);
		world.varbits.put(RennoraContext.WAVE_VARBIT, 1);
		host.print(3, plugin);
		host.print(4, plugin);
		System.out.println("overlay: " + host.render());
		host.stop();
	}

	private void print(int number, SquireRennora plugin)
	{
		List<String> did = tick();
		System.out.println("tick " + number + ": " + plugin.getManager().getCurrentTask() + " | " + did);
	}
}
