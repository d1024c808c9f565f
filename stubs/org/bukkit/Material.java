// Stands in for the Bukkit API (Minecraft 1.7 era) so that CallingBlock builds and runs here; not part of the plugin.
package org.bukkit;

public enum Material {
	AIR, STONE, LAPIS_BLOCK, SIGN_POST, WALL_SIGN, SIGN, STICK, BLAZE_ROD;

	/** The material of that name, whatever its case, or null. */
	public static Material matchMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equalsIgnoreCase(name.trim().replace(' ', '_'))) {
				return material;
			}
		}
		return null;
	}
}
