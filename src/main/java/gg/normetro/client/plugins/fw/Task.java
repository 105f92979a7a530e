package gg.normetro.client.plugins.fw;

import java.util.function.BooleanSupplier;

public abstract class Task
{
	int sleepTicks;
	BooleanSupplier sleepCondition;

	// Acts on this game tick, if the task's conditions hold; true when it did
	public abstract boolean run();

	// The TaskManager skips the next ticks, without blocking the client thread
	protected void sleep(int ticks)
	{
		sleepWhile(ticks, () -> true);
	}

	// The TaskManager skips up to that many of the next ticks, while the condition holds
	protected void sleepWhile(int ticks, BooleanSupplier condition)
	{
		sleepTicks = ticks;
		sleepCondition = condition;
	}
}
