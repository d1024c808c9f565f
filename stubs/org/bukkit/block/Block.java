// Stands in for the Bukkit API (Minecraft 1.7 era) so that CallingBlock builds and runs here; not part of the plugin.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;
	Material type = Material.AIR;
	BlockFace attachedFace; //For a wall sign: the side the block it hangs on is.
	String[] lines = { "", "", "", "" };

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return type;
	}

	/** Sets the block, with nothing hung on it and no text; when it goes, the wall signs hung on it drop. */
	public void setType(Material type) {
		this.type = type;
		this.attachedFace = null;
		this.lines = new String[] { "", "", "", "" };
		// Drops only hung wall signs; the game drops posts on top too.
		for (BlockFace face : BlockFace.values()) {
			Block side = getRelative(face);
			if (type == Material.AIR && side.attachedFace != null && side.getRelative(side.attachedFace) == this) {
				side.setType(Material.AIR);
			}
		}
	}

	/** Makes this block a blank wall sign hanging on the block on its attachedFace side. */
	public void setWallSign(BlockFace attachedFace) {
		setType(Material.WALL_SIGN);
		this.attachedFace = attachedFace;
	}

	public Block getRelative(BlockFace face) {
		return world.getBlockAt(x + face.modX, y + face.modY, z + face.modZ);
	}

	/** A copy of the block's state; update() writes it back. */
	public Sign getState() {
		return new Sign(this);
	}
}
