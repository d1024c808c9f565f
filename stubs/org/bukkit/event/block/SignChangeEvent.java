// Stands in for the Bukkit API (Minecraft 1.7 era) so that CallingBlock builds and runs here; not part of the plugin.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class SignChangeEvent extends BlockEvent {
	/**
	 * Bukkit's also carries the sign's lines.
	 */
	public SignChangeEvent(Block block, Player player) {
		super(block, player);
	}
}
