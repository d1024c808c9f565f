// Stands in for the Bukkit API (Minecraft 1.7 era) so that CallingBlock builds and runs here; not part of the plugin.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class BlockPlaceEvent extends BlockEvent {
	private final Block against;

	/**
	 * Bukkit's constructor also takes replaced state, item and canBuild.
	 */
	public BlockPlaceEvent(Block placed, Block against, Player player) {
		super(placed, player);
		this.against = against;
	}

	public Block getBlockPlaced() {
		return getBlock();
	}

	public Block getBlockAgainst() {
		return against;
	}
}
