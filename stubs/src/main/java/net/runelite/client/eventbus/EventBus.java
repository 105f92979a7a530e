// Stand-in for the client library that hosts the plugin, not the real one: only what the project calls.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus
{
	private final List<Object> subscribers = new ArrayList<>();

	public void register(Object subscriber)
	{
		subscribers.add(subscriber);
	}

	// Hands the event to each @Subscribe method that takes it; one that throws is reported, and the rest still run
	public void post(Object event)
	{
		for (Object subscriber : subscribers)
		{
			// Only public methods are found here, while the client's bus also calls private
			// @Subscribe methods.
			for (Method method : subscriber.getClass().getMethods())
			{
				if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes()[0].isInstance(event))
				{
					try
					{
						method.invoke(subscriber, event);
					}
					catch (IllegalAccessException | InvocationTargetException e)
					{
						System.out.println(method.getName() + " failed: " + (e.getCause() != null ? e.getCause() : e));
					}
				}
			}
		}
	}
}
