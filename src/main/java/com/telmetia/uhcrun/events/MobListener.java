package com.telmetia.uhcrun.events;

import org.bukkit.event.Listener;

/**
 * Registered with the other listeners. It has no handlers yet.
 */
public class MobListener implements Listener {
}
