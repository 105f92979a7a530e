package gg.normetro.client.plugins.fw;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TaskManager
{
	private final List<Task> tasks = new ArrayList<>();
	private Task sleeping;
	private String currentTask;

	public void add(Task task)
	{
		tasks.add(task);
		// A stable sort: tasks of one priority keep the order they were added in
		tasks.sort(Comparator.comparingInt((Task t) -> describe(t).priority()).reversed());
	}

	// One pass a game tick, unless a task has asked to sleep
	public void run()
	{
		if (sleeping != null)
		{
			if (sleeping.sleepTicks-- > 0 && sleeping.sleepCondition.getAsBoolean())
			{
				return;
			}
			sleeping.sleepTicks = 0;
			sleeping = null;
		}

		for (Task task : tasks)
		{
			TaskDesc desc = describe(task);
			boolean acted;
			try
			{
				acted = task.run();
			}
			catch (RuntimeException e)
			{
				System.out.println(desc.name() + " failed: " + e);
				continue;
			}
			if (task.sleepTicks > 0)
			{
				sleeping = task;
			}
			if (acted)
			{
				currentTask = desc.name();
				if (desc.blocking())
				{
					return;
				}
			}
		}
	}

	public String getCurrentTask()
	{
		return currentTask;
	}

	private static TaskDesc describe(Task task)
	{
		return task.getClass().getAnnotation(TaskDesc.class);
	}
}
