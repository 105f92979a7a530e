package gg.normetro.rennora;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("squirerennora")
public interface SquireRennoraConfig extends Config
{
	@ConfigItem(keyName = "solo", name = "Solo", description = "Play the round alone")
	default boolean solo()
	{
		return false;
	}

	@ConfigItem(keyName = "cookFish", name = "Cook fish", description = "Cook the raw fish before the boss is vulnerable")
	default boolean cookFish()
	{
		return true;
	}

	@ConfigItem(keyName = "numberOfFish", name = "Number of fish", description = "Fish to catch before cooking")
	default int numberOfFish()
	{
		return 19;
	}

	@ConfigItem(keyName = "numberOfBuckets", name = "Number of buckets", description = "Buckets to carry")
	default int numberOfBuckets()
	{
		return 5;
	}

	@ConfigItem(keyName = "disablePaint", name = "Disable paint", description = "Hide the overlay")
	default boolean disablePaint()
	{
		return false;
	}
}
