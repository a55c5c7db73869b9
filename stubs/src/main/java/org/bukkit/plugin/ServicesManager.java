// Stand-in for the Minecraft server API, which no reachable registry serves.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

/** One provider per service type. */
public class ServicesManager {
	private final Map<Class<?>, Object> providers = new HashMap<Class<?>, Object>();

	public <T> void register(Class<T> service, T provider, Plugin plugin) {
		providers.put(service, provider);
	}

	/** The registration of the service, or null. */
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		Object provider = providers.get(service);
		return provider == null ? null : new RegisteredServiceProvider<T>(service.cast(provider));
	}
}
