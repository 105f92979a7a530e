// Stand-in for the client library that hosts the plugin, not the real one: only what the project calls.
package net.unethicalite.client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.Locatable;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.SceneEntity;

// The game as the client sees it: what the API stand-ins read, and the log of what the player did.
// Nothing here reacts to the player but the player itself: the game's server is not rebuilt.
public class World implements Client
{
	public static World current = new World();

	public final List<NpcEntity> npcs = new ArrayList<>();
	public final List<ObjectEntity> objects = new ArrayList<>();
	public final List<Item> inventory = new ArrayList<>();
	public final List<Item> equipment = new ArrayList<>();
	public final Map<Integer, Integer> varbits = new HashMap<>();
	public final Map<Skill, Integer> experience = new HashMap<>();
	public final List<String> log = new ArrayList<>();
	public PlayerEntity local;
	public boolean instanced;
	public boolean dialogOpen;
	public boolean runEnabled;
	public int runEnergy = 100;
	public int specEnergy = 100;

	public PlayerEntity player(WorldPoint at)
	{
		local = new PlayerEntity("Player", at);
		return local;
	}

	public NpcEntity npc(int id, String name, WorldPoint at, String... actions)
	{
		NpcEntity npc = new NpcEntity(id, name, at, actions);
		npcs.add(npc);
		return npc;
	}

	public ObjectEntity object(int id, String name, WorldPoint at, String... actions)
	{
		ObjectEntity object = new ObjectEntity(id, name, at, actions);
		objects.add(object);
		return object;
	}

	// True when any wanted action is one of the entity's; a slot may be null, and a null matches it
	public static boolean hasAny(String[] actions, String... wanted)
	{
		return Arrays.stream(wanted).anyMatch(a -> Arrays.asList(actions).contains(a));
	}

	@Override
	public boolean isInInstancedRegion()
	{
		return instanced;
	}

	@Override
	public int getVarbitValue(int varbit)
	{
		return varbits.getOrDefault(varbit, 0);
	}

	@Override
	public int getSkillExperience(Skill skill)
	{
		return experience.getOrDefault(skill, 0);
	}

	public class Entity implements SceneEntity
	{
		private final int id;
		private final String name;
		private final String[] actions;
		public WorldPoint location;
		public int size = 1;
		public int animation = -1;
		public boolean moving;
		public Actor interacting;

		Entity(int id, String name, WorldPoint location, String... actions)
		{
			this.id = id;
			this.name = name;
			this.location = location;
			this.actions = actions;
		}

		@Override
		public int getId()
		{
			return id;
		}

		@Override
		public String getName()
		{
			return name;
		}

		@Override
		public WorldPoint getWorldLocation()
		{
			return location;
		}

		@Override
		public boolean hasAction(String... wanted)
		{
			return hasAny(actions, wanted);
		}

		@Override
		public void interact(String action)
		{
			// Nothing reaches a server here: the action is only logged, and an NPC becomes the
			// player's target at once.
			log.add("interact " + name + ": " + action);
			if (this instanceof NPC && local != null)
			{
				local.interacting = (NPC) this;
			}
		}

		@Override
		public int distanceTo(Locatable other)
		{
			return location.distanceTo(other);
		}

		public WorldArea getWorldArea()
		{
			return new WorldArea(location, size, size);
		}

		public Actor getInteracting()
		{
			return interacting;
		}

		public int getAnimation()
		{
			return animation;
		}

		public boolean isAnimating()
		{
			return animation != -1;
		}

		public boolean isMoving()
		{
			return moving;
		}
	}

	public class NpcEntity extends Entity implements NPC
	{
		NpcEntity(int id, String name, WorldPoint location, String... actions)
		{
			super(id, name, location, actions);
		}
	}

	public class PlayerEntity extends Entity implements Player
	{
		PlayerEntity(String name, WorldPoint location)
		{
			super(-1, name, location);
		}
	}

	public class ObjectEntity extends Entity implements GameObject
	{
		ObjectEntity(int id, String name, WorldPoint location, String... actions)
		{
			super(id, name, location, actions);
		}
	}
}
