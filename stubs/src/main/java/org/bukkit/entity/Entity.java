// Stand-in for the Bukkit server API here.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.spigotmc.event.entity.EntityMountEvent;

public class Entity {
	private static int lastId;
	private final int id = ++lastId;
	private final UUID uuid = UUID.randomUUID();
	private Location location;

	public int getEntityId() {
		return id;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public Location getLocation() {
		return location.clone();
	}

	public void teleport(Location location) {
		this.location = location.clone();
	}

	public void remove() {
		location.getWorld().getEntities().remove(this);
	}

	/** This entity tries to ride the vehicle; false when a plugin refused it. */
	public boolean mount(Entity vehicle) {
		return !Bukkit.getPluginManager().callEvent(new EntityMountEvent(this, vehicle)).isCancelled();
	}
}
