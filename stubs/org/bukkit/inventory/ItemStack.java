// Stands in for the Bukkit API (Minecraft 1.7 era) so that CallingBlock builds and runs here; not part of the plugin.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {
	private final Material type;

	/**
	 * Bukkit's also holds amount and durability.
	 */
	public ItemStack(Material type) {
		this.type = type;
	}

	public Material getType() {
		return type;
	}
}
