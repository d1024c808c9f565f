// Stands in for the Bukkit API (Minecraft 1.7 era) so that CallingBlock builds and runs here; not part of the plugin.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.material.Attachable;

public class Sign {
	private final Block block;
	private final Material type;
	private final BlockFace attachedFace;
	private final String[] lines;

	Sign(Block block) {
		this.block = block;
		this.type = block.type;
		this.attachedFace = block.attachedFace;
		this.lines = block.lines.clone();
	}

	public Material getType() {
		return type;
	}

	public Attachable getData() {
		return () -> attachedFace;
	}

	public String getLine(int index) {
		return lines[index];
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	/**
	 * Writes even if the block changed, unlike Bukkit.
	 */
	public boolean update() {
		block.lines = lines.clone();
		return true;
	}
}
