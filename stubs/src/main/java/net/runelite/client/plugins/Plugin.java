// Stand-in for the client library that hosts the plugin, not the real one: only what the project calls.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Module;

// Installed as a Guice module when it is loaded, so that its @Provides methods serve its injector
public abstract class Plugin implements Module
{
	@Override
	public void configure(Binder binder)
	{
	}

	protected void startUp() throws Exception
	{
	}

	protected void shutDown() throws Exception
	{
	}
}
