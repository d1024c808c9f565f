/*
 * Drives the plugin through the example server's action lines and checks sign text, block types
 * and what each player was told. Before each test, startWithACallingBlock starts the server and
 * puts a LAPIS_BLOCK at 0 64 0. Each test then has players join with op or with named permissions,
 * and define, register, open, close, toggle teleport, break or call. told drains a player's
 * messages, so each assertion sees only what arrived since the last told for that player.
 */
package com.gallavan.callingblock;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.bukkit.Material;
import org.junit.Before;
import org.junit.Test;

/**
 * A calling block (LAPIS_BLOCK) at 0 64 0; alice's sign hangs at 1 64 0 on its east side.
 */
public class CallTest extends ServerTestCase {
	
	/**
	 * WEST has modX -1, so the sign at 1 64 0 hangs on 0 64 0, the calling block. No text follows
	 * the face, so all four lines start blank.
	 */
	private static final String DEFINE = "place alice 1 64 0 WEST";
	
	/**
	 * start must come first, because play uses the example server that start creates.
	 */
	@Before
	public void startWithACallingBlock() throws Exception {
		start();
		play("block 0 64 0 LAPIS_BLOCK");
	}
	
	/**
	 * Lets a test see whether a break went through (AIR) or was cancelled (the block is
	 * unchanged).
	 */
	private Material type(int x, int y, int z) {
		return server.getWorld("world").getBlockAt(x, y, z).getType();
	}
	
	@Test
	public void aSignHungOnTheCallingBlockIsDefinedAndItsTextDiscarded() {
		// The second sign hangs on stone at 0 64 9, so it stays an ordinary sign and keeps its
		// typed text. The first sign's text is replaced by the prefix line.
		play("join alice callingblock.create", "place alice 1 64 0 WEST Hello|there", "block 0 64 9 STONE",
				"place alice 1 64 9 WEST Hello|there");
		assertTrue(told("alice").contains("[CallingBlock] Successfully defined a calling block! Right click the sign to register it."));
		assertEquals(asList("[Call]", "", "", ""), lines(1, 64, 0));
		assertEquals(asList("Hello", "there", "", ""), lines(1, 64, 9));
	}
	
	@Test
	public void theOwnerRegistersAndUnregisters() {
		play("join alice op", DEFINE, "right alice 1 64 0");
		assertEquals(asList("[Call]", "alice", "- Open -", ""), lines(1, 64, 0));
		play("left alice 1 64 0");
		assertEquals(asList("[Call]", "", "- Closed -", ""), lines(1, 64, 0));
		assertTrue(told("alice").contains("[CallingBlock] Successfully unregistered your calling block!"));
	}
	
	@Test
	public void registeringIsRefusedTwiceToOthersAndOffTheCallingBlock() {
		// Alice's left click comes before she registers, so she gets "hasn't been registered". Her
		// second right click repeats the registration and gets "already registered to you". Bob's
		// right and left clicks meet alice's ownership.
		play("join alice op", "join bob callingblock.register callingblock.unregister", DEFINE, "left alice 1 64 0",
				"right alice 1 64 0", "right alice 1 64 0", "right bob 1 64 0", "left bob 1 64 0");
		assertTrue(told("alice").containsAll(asList("[CallingBlock] This sign hasn't been registered!",
				"[CallingBlock] This sign is already registered to you!")));
		assertTrue(told("bob").containsAll(asList("[CallingBlock] This sign is registered to alice!",
				"[CallingBlock] This calling block isn't yours!")));
		// A sign typed "[Call]" on stone is refused on registration and left exactly as typed.
		play("block 0 64 9 STONE", "place bob 1 64 9 WEST [Call]", "right bob 1 64 9");
		assertEquals(asList("[Call]", "", "", ""), lines(1, 64, 9));
		assertTrue(told("bob").contains("[CallingBlock] The sign must be against a LAPIS_BLOCK!"));
	}
	
	@Test
	public void withoutItsPermissionNodeAPlayerChangesNothing() {
		// Dave holds no permission node, so his sign gets no prefix, and his click on a defined
		// sign tells him nothing. Only a click on the calling block itself answers him.
		play("join alice op", "join dave", "place dave 1 64 0 WEST", "right dave 1 64 0");
		assertEquals(asList("", "", "", ""), lines(1, 64, 0));
		play(DEFINE, "right dave 1 64 0");
		assertEquals(asList("[Call]", "", "", ""), lines(1, 64, 0));
		assertEquals(asList(), told("dave"));
		play("right dave 0 64 0");
		assertEquals(asList("[CallingBlock] You don't have permission to do this!"), told("dave"));
	}
	
	@Test
	public void holdingTheEnableItemTheOwnerOpensAndCloses() {
		// With a STICK in hand, a left click closes the block and a right click opens it. A repeat
		// click in the same state is refused.
		play("join alice callingblock.create callingblock.register callingblock.enable callingblock.disable", DEFINE,
				"right alice 1 64 0", "hold alice STICK", "left alice 1 64 0");
		assertEquals(asList("[Call]", "alice", "- Closed -", ""), lines(1, 64, 0));
		play("left alice 1 64 0", "right alice 1 64 0");
		assertEquals(asList("[Call]", "alice", "- Open -", ""), lines(1, 64, 0));
		play("right alice 1 64 0", "block 0 64 9 STONE", "place alice 1 64 9 WEST [Call]|alice|Maybe", "left alice 1 64 9");
		assertEquals("- Open -", lines(1, 64, 9).get(2));
		assertTrue(told("alice").containsAll(asList("[CallingBlock] This calling block is already disabled!",
				"[CallingBlock] This calling block is already enabled!", "[CallingBlock] No data was registered. Set to open.")));
	}
	
	@Test
	public void holdingTheTeleportEnableItemTheOwnerTurnsTeleportingOnAndOff() {
		play("join alice op", DEFINE, "right alice 1 64 0", "hold alice BLAZE_ROD", "right alice 1 64 0");
		assertEquals(asList("[Call]", "alice", "- Open -", "Teleport Off"), lines(1, 64, 0));
		play("right alice 1 64 0", "right alice 1 64 0");
		assertEquals("Teleport On", lines(1, 64, 0).get(3));
		// The first left click turns teleporting off. The second is refused because the block is
		// no longer a teleport block.
		play("left alice 1 64 0", "left alice 1 64 0");
		assertEquals(asList("[Call]", "alice", "- Open -", "Teleport Off"), lines(1, 64, 0));
		assertTrue(told("alice").containsAll(asList("[CallingBlock] No data was registered. Set to teleport off.",
				"[CallingBlock] Teleportation is already enabled!", "[CallingBlock] This calling block isn't a teleport block!")));
	}
	
	@Test
	public void theOwnerBreaksTheirSignAndAnUnusedOne() {
		// Breaking the calling block also drops the unused sign hung on it, because the stub's
		// Block.setType clears wall signs attached to a block set to AIR. That is why both
		// positions end as AIR.
		play("join alice op", DEFINE, "right alice 1 64 0", "break alice 1 64 0", "place alice 1 64 0 WEST", "break alice 0 64 0");
		assertEquals(Material.AIR, type(1, 64, 0));
		assertEquals(Material.AIR, type(0, 64, 0));
		assertTrue(told("alice").containsAll(asList("[CallingBlock] You've just destroyed your calling block!",
				"[CallingBlock] You've just destroyed an usused calling block!")));
	}
	
	@Test
	public void breakingAnotherPlayersSignOrBlockIsCancelledUnlessOpOrBypass() {
		// Bob's sign at -1 64 0 faces EAST, so it also hangs on 0 64 0. Bob breaking alice's sign
		// is cancelled, and so is bob breaking the block that carries her sign. Carol holds only
		// the bypass node.
		play("join alice op", "join bob callingblock.register", "join carol callingblock.bypass", DEFINE, "right alice 1 64 0",
				"place alice -1 64 0 EAST", "right bob -1 64 0", "break bob 1 64 0", "break bob 0 64 0");
		assertEquals(Material.WALL_SIGN, type(1, 64, 0));
		assertEquals(Material.LAPIS_BLOCK, type(0, 64, 0));
		assertTrue(told("bob").contains("[CallingBlock] You can't destroy other players calling blocks!"));
		play("break carol 1 64 0");
		assertEquals(Material.AIR, type(1, 64, 0));
		play("break carol 0 64 0");
		assertEquals(Material.AIR, type(0, 64, 0));
		// Carol is told twice. After her first break, the block still carries bob's sign at -1 64
		// 0, so breaking the block counts as destroying someone's calling block again.
		assertEquals(asList("[CallingBlock] You've just destroyed someones calling block!",
				"[CallingBlock] You've just destroyed someones calling block!"), told("carol"));
	}
	
	@Test
	public void standingOnTheBlockACallerCallsTheOwnerAndTeleportsThem() {
		// Alice is 30 blocks away, beyond the 10-block limit. Bob still stands at the join point 0
		// 65 0, directly above the block. The subList skips the messages alice got before the
		// call.
		play("join alice op", "join bob callingblock.call", DEFINE, "right alice 1 64 0", "move alice 30 65 0", "right bob 0 64 0");
		assertEquals(asList("[CallingBlock] bob is calling you from world!"), told("alice").subList(2, 3));
		assertEquals(asList("[CallingBlock] Successfully called alice."), told("bob"));
		// The two BLAZE_ROD right clicks first write "Teleport Off" and then turn teleporting on.
		// Alice is in world_nether when called, yet she ends at bob's location. The distance check
		// would throw if the two were in different worlds, so it also proves she changed world.
		play("hold alice BLAZE_ROD", "right alice 1 64 0", "right alice 1 64 0", "hold alice AIR", "move bob 0 65 0",
				"move alice 30 65 0 world_nether", "right bob 0 64 0");
		assertEquals(0, server.getPlayer("alice").getLocation().distance(server.getPlayer("bob").getLocation()), 0);
		assertTrue(told("alice").contains("[CallingBlock] Teleported to bob!"));
	}
	
	@Test
	public void aCallIsRefusedForOwnBlockNearOwnerClosedBlockQuitOwnerAndOffTheBlock() {
		// Standing at 5 65 0, alice is 5 blocks from bob at 0 65 0, which is within the limit of
		// 10.
		play("join alice op", "join bob callingblock.call", "join carol", DEFINE, "right alice 1 64 0", "move alice 0 65 0",
				"right alice 0 64 0", "move alice 5 65 0", "right bob 0 64 0");
		assertTrue(told("alice").contains("[CallingBlock] You cannot use your own calling block!"));
		assertEquals(asList("[CallingBlock] alice is within 10 blocks of you!"), told("bob"));
		play("move alice 30 65 0", "hold alice STICK", "left alice 1 64 0", "right bob 0 64 0");
		assertEquals(asList("[CallingBlock] This calling block is closed!"), told("bob"));
		// At 3 65 3 bob is not above 0 64 0, so his click is answered with where to stand.
		play("move bob 3 65 3", "right bob 0 64 0");
		assertEquals(asList("[CallingBlock] Stand above the block and right click it to call!"), told("bob"));
		play("quit alice", "move bob 0 65 0", "right bob 0 64 0");
		assertEquals(asList("[CallingBlock] alice is no longer online!"), told("bob"));
	}
}
