package gg.normetro.client.plugins.fw;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class TaskManagerTest
{
	private static final List<String> RAN = new ArrayList<>();

	private final TaskManager manager = new TaskManager();
	private final High high = new High();
	private final Tie1 tie1 = new Tie1();
	private final Tie2 tie2 = new Tie2();
	private final Low low = new Low();

	TaskManagerTest()
	{
		RAN.clear();
		manager.add(low);
		manager.add(tie1);
		manager.add(high);
		manager.add(tie2);
	}

	@Test
	void runsInFallingPriorityTiesInTheOrderAddedUntilABlockingTaskActs()
	{
		tie2.acts = false;
		manager.run();
		assertEquals(List.of("high", "tie1", "tie2", "low"), RAN);
		assertEquals("low", manager.getCurrentTask());

		RAN.clear();
		tie2.acts = true;
		manager.run();
		assertEquals(List.of("high", "tie1", "tie2"), RAN);
		assertEquals("tie2", manager.getCurrentTask());
	}

	@Test
	void aTaskThatThrowsDoesNotStopThePass()
	{
		tie1.action = () -> { throw new IllegalStateException(); };
		manager.run();
		assertEquals(List.of("high", "tie1", "tie2"), RAN);
		assertEquals("tie2", manager.getCurrentTask());
	}

	@Test
	void sleepSkipsTicksAndSleepWhileSkipsThemWhileItsConditionHolds()
	{
		high.action = () -> high.sleep(2);
		manager.run();
		high.action = () -> { };
		RAN.clear();
		manager.run();
		manager.run();
		assertEquals(List.of(), RAN);
		manager.run();
		assertEquals(List.of("high", "tie1", "tie2"), RAN);

		boolean[] waiting = {true};
		high.action = () -> high.sleepWhile(5, () -> waiting[0]);
		manager.run();
		high.action = () -> { };
		RAN.clear();
		manager.run();
		assertEquals(List.of(), RAN);
		waiting[0] = false;
		manager.run();
		assertEquals(List.of("high", "tie1", "tie2"), RAN);
	}

	abstract static class Probe extends Task
	{
		boolean acts = true;
		Runnable action = () -> { };

		@Override
		public boolean run()
		{
			RAN.add(getClass().getAnnotation(TaskDesc.class).name());
			action.run();
			return acts;
		}
	}

	@TaskDesc(name = "high", priority = 3)
	static class High extends Probe
	{
	}

	@TaskDesc(name = "tie1", priority = 2)
	static class Tie1 extends Probe
	{
	}

	@TaskDesc(name = "tie2", priority = 2, blocking = true)
	static class Tie2 extends Probe
	{
	}

	@TaskDesc(name = "low", priority = 1)
	static class Low extends Probe
	{
	}
}
