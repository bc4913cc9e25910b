// Stand-in for the Bukkit server API here.
package org.bukkit.entity;

public class ArmorStand extends Entity {
	/**
	 * Write-only here; Bukkit also offers isMarker, isVisible and hasGravity.
	 */
	private boolean marker, visible = true, gravity = true, customNameVisible;
	private String customName;

	public void setMarker(boolean marker) {
		this.marker = marker;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setGravity(boolean gravity) {
		this.gravity = gravity;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	public void setCustomNameVisible(boolean customNameVisible) {
		this.customNameVisible = customNameVisible;
	}
}
