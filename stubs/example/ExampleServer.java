// The example server: stands in for a Minecraft server and its players' game clients, on the Bukkit stand-in.
// It loads CallingBlock from plugin.yml, plays one action of a player or the world a line from standard input,
// and prints what players are told, what the plugin logs, effects, sounds and teleports. Not part of the plugin.
package example;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class ExampleServer {
	static final String USAGE = "usage: join NAME [op|PERMISSION ...] | quit NAME | block X Y Z MATERIAL | move NAME X Y Z [WORLD]"
			+ " | hold NAME MATERIAL | place NAME X Y Z FACE [TEXT|...] | right|left|break NAME X Y Z | look X Y Z";

	private final Server server;
	private final World world;

	public ExampleServer(Server server) {
		this.server = server;
		this.world = server.getWorld("world");
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.enablePlugin(new File("plugins"));
		ExampleServer example = new ExampleServer(server);
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		for (String line = input.readLine(); line != null; line = input.readLine()) {
			example.play(line);
		}
		server.disablePlugins();
	}

	/** Plays one action line; a line it can't read is answered with the usage line. */
	public void play(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			act(words, line);
		} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
			System.out.println(USAGE);
		}
	}

	private void act(String[] words, String line) {
		switch (words[0]) {
		case "join":
			Player joining = new Player(words[1], new Location(world, 0, 65, 0));
			for (int i = 2; i < words.length; i++) {
				if (words[i].equals("op")) {
					joining.setOp(true);
				} else {
					joining.addPermission(words[i]);
				}
			}
			server.join(joining);
			break;
		case "quit":
			server.quit(player(words[1]));
			break;
		case "block":
			block(words, 1).setType(material(words[4]));
			break;
		case "move":
			World to = server.getWorld(words.length > 5 ? words[5] : world.getName());
			if (to == null) {
				throw new IllegalArgumentException(words[5]);
			}
			player(words[1]).setLocation(new Location(to, Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4])));
			break;
		case "hold":
			player(words[1]).getInventory().setItemInHand(new ItemStack(material(words[2])));
			break;
		case "place":
			Player placing = player(words[1]);
			Block placed = block(words, 2);
			BlockFace face = BlockFace.valueOf(words[5].toUpperCase());
			String[] text = words.length > 6 ? line.trim().split("\\s+", 7)[6].split("\\|") : new String[0];
			placed.setWallSign(face);
			server.getPluginManager().callEvent(new BlockPlaceEvent(placed, placed.getRelative(face), placing));
			SignChangeEvent change = new SignChangeEvent(placed, placing);
			server.getPluginManager().callEvent(change);
			if (!change.isCancelled()) {
				Sign sign = placed.getState();
				for (int i = 0; i < 4; i++) {
					sign.setLine(i, i < text.length ? text[i] : "");
				}
				sign.update();
			}
			break;
		case "right":
		case "left":
			Action action = words[0].equals("right") ? Action.RIGHT_CLICK_BLOCK : Action.LEFT_CLICK_BLOCK;
			server.getPluginManager().callEvent(new PlayerInteractEvent(player(words[1]), action, block(words, 2)));
			break;
		case "break":
			Block broken = block(words, 2);
			BlockBreakEvent breaking = new BlockBreakEvent(broken, player(words[1]));
			server.getPluginManager().callEvent(breaking);
			if (!breaking.isCancelled()) {
				broken.setType(Material.AIR);
			}
			break;
		case "look":
			Block looked = block(words, 1);
			Sign sign = looked.getState();
			boolean isSign = looked.getType() == Material.WALL_SIGN || looked.getType() == Material.SIGN_POST;
			System.out.println("look: " + looked.getType() + (isSign ? ": " + sign.getLine(0) + " | " + sign.getLine(1)
					+ " | " + sign.getLine(2) + " | " + sign.getLine(3) : ""));
			break;
		default:
			throw new IllegalArgumentException(words[0]);
		}
	}

	private Player player(String name) {
		Player player = server.getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	private Material material(String name) {
		Material material = Material.matchMaterial(name);
		if (material == null) {
			throw new IllegalArgumentException(name);
		}
		return material;
	}

	private Block block(String[] words, int first) {
		return world.getBlockAt(Integer.parseInt(words[first]), Integer.parseInt(words[first + 1]), Integer.parseInt(words[first + 2]));
	}
}
