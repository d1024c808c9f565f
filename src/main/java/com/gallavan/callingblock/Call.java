package com.gallavan.callingblock;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.material.Attachable;

public class Call implements Listener {
	
	private CallingBlock plugin;
	
	public Call(CallingBlock plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Sets the prefix on wall signs placed against a calling block.
	 */
	@EventHandler
	public void onSignPlace(BlockPlaceEvent event) {
		Block block = event.getBlockPlaced();
		// "Sign Prefix" marks signs; "Prefix" only tags chat messages.
		String signPrefix = plugin.getConfig().getString("Sign Prefix");
		Player player = event.getPlayer();
		String prefix = plugin.getConfig().getString("Prefix");
		
		// matchMaterial returns null for an unknown name. No block type then equals it, and no
		// sign is ever treated as placed against a calling block.
		Material callingBlock = Material.matchMaterial(plugin.getConfig().getString("Calling Block"));
		
		if (player.isOp() || player.hasPermission("callingblock.create")) { //If the player can create a calling block.
			if (block.getType() == Material.WALL_SIGN) //If we are placing a wall sign.
			{
                // getState returns a snapshot, and setLine changes reach the world only after
                // update().
                Sign sign = (Sign) event.getBlock().getState();
                if (event.getBlockAgainst().getType() == callingBlock) //If the sign is against a Calling Block.
                {
	                player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.GREEN
	                		+ "Successfully defined a calling block! Right click the sign to register it.");
                    sign.setLine(0, ("[" + signPrefix + "]"));
                    sign.update();
                }
			}
		}
	}
		
	/**
	 * Cancels text changes on signs attached to a calling block.
	 */
	@EventHandler
	public void onSignChange(SignChangeEvent event) { //When this event is called...
		Sign sign = (Sign) event.getBlock().getState(); //...get the Sign state
		String signPrefix = plugin.getConfig().getString("Sign Prefix");
        Attachable attached = (Attachable) sign.getData();
        Material callingBlock = Material.matchMaterial(plugin.getConfig().getString("Calling Block"));
        // getAttachedFace points from the sign toward the block it hangs on, so attachedBlock is
        // the block behind the sign.
        Block attachedBlock = event.getBlock().getRelative(attached.getAttachedFace()); //Get the block the sign is attached on.
        
        if (sign.getLine(0) != "[" + signPrefix + "]"
                && attachedBlock.getType() == callingBlock) { //If we place the sign on the calling block...
            // Cancelling keeps the player's typed lines off a sign mounted on a calling block.
            event.setCancelled(true);
        }
	}
		
	/**
	 * Register, enable, or disable an calling block with a sign.
	 */
	@EventHandler
	public void onSignClick(PlayerInteractEvent event)
	{
		// The six permission blocks below all run on the same click and do not exclude each other.
		// A right-click holding neither configured item registers; with the enable item it opens;
		// with the teleport item it turns teleporting on. A left-click with the same hands
		// unregisters, closes, or turns teleporting off. The hand checks keep register and
		// unregister from firing together with a toggle. If both config entries name the same
		// material, the enable and teleport sections both act on one click.
		String teleportEnableItemName = plugin.getConfig().getString("Teleport Enable Item");
		Material teleportEnableItem = Material.matchMaterial(teleportEnableItemName);
		String enableItemName = plugin.getConfig().getString("Enable Item");
		Material enableItem = Material.matchMaterial(enableItemName);
		Block block = event.getClickedBlock(); //The clicked block
		String signPrefix = plugin.getConfig().getString("Sign Prefix");
		Player player = event.getPlayer(); //The player.
		String playerName= player.getName();
		String prefix = plugin.getConfig().getString("Prefix");
		Material callingBlock = Material.matchMaterial(plugin.getConfig().getString("Calling Block"));
		// The raw config name is kept for messages, so players see it as written rather than as
		// the enum name.
		String callingBlockName = plugin.getConfig().getString("Calling Block");
		
		if (player.isOp() || player.hasPermission("callingblock.register")) 
		{
		// The action is tested before getClickedBlock(), which is null for clicks on air, so
		// getType is never called on null. Every section below and onBlockClick keep the same
		// order.
		if (event.getAction() == Action.RIGHT_CLICK_BLOCK //If a player right-clicks...
				&& event.getClickedBlock().getType() == Material.WALL_SIGN) //...a sign.
			{
				Sign sign = (Sign) block.getState(); //...get the Sign state and store it in a variable.
				Attachable attached = (Attachable) sign.getData();
				Block attachedBlock = block.getRelative(attached.getAttachedFace()); //Get the block the sign is attached on.
				
				//Make sure the player is not holding a teleport enabling or enabling item
				if (sign.getLine(0).equalsIgnoreCase("[" + signPrefix + "]")
						&& player.getInventory().getItemInHand().getType() != teleportEnableItem
						&& player.getInventory().getItemInHand().getType() != enableItem) {
					/*
					 * If the second line is nothing...
					 */
					if (sign.getLine(1).equalsIgnoreCase("")) {
						if (attachedBlock.getType().equals(callingBlock)) //And it is against a calling block.
						{
							sign.setLine(1, playerName); //Set line 1 to the players name.
							sign.setLine(2, "- Open -"); //Set line 2 to open by default.
							sign.update();
							player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.GREEN
								+ "Successfully registered a calling block!");
						} else {
							player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.RED
								+ "The sign must be against a " + callingBlockName + "!");
						}
					/*
					 * If the sign is already registered to the player...
					 */
					} else if (sign.getLine(1).equalsIgnoreCase(playerName)) {
						player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.RED
							+ "This sign is already registered to you!");
					} else {
						player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.RED
								+ "This sign is registered to " + sign.getLine(1) + "!");
					}
				}
			}
		}
		
		if (player.isOp() || player.hasPermission("callingblock.unregister")) 
		{
		if (event.getAction() == Action.LEFT_CLICK_BLOCK //If a player left-clicks... 
				&& event.getClickedBlock().getType() == Material.WALL_SIGN) //...a sign.
			{
				Sign sign = (Sign) block.getState(); //...get the Sign state and store it in a variable.
				Attachable attached = (Attachable) sign.getData();
				Block attachedBlock = block.getRelative(attached.getAttachedFace()); //Get the block the sign is attached on.
				
				//Make sure the player is not holding a teleport enabling and enabling item
				if (player.getInventory().getItemInHand().getType() != teleportEnableItem
						&& player.getInventory().getItemInHand().getType() != enableItem
						&& sign.getLine(0).equalsIgnoreCase("[" + signPrefix + "]")) {
					if (sign.getLine(1).equalsIgnoreCase(playerName)) {
						if (attachedBlock.getType().equals(callingBlock)) //And it is against a calling block.
						{
							sign.setLine(1, ""); //Reset line 1.
							sign.setLine(2, "- Closed -"); //Sign should not be active.
							sign.setLine(3, ""); //Reset line 3.
							sign.update();
							player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.GREEN
								+ "Successfully unregistered your calling block!");
						} else {
							player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.RED
								+ "The sign must be against a " + callingBlockName + "!");
						}
					} else if (sign.getLine(1).equalsIgnoreCase("")) {
						player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.RED
							+ "This sign hasn't been registered!");
					} else {
						player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.RED
							+ "This calling block isn't yours!");
					}
				}
			}
		}
		
		if (player.isOp() || player.hasPermission("callingblock.disable")) 
		{
		if (event.getAction() == Action.LEFT_CLICK_BLOCK //If a player left-clicks... 
				&& event.getClickedBlock().getType() == Material.WALL_SIGN) //...a sign.
			{
				Sign sign = (Sign) block.getState(); //...get the Sign state and store it in a variable.
				Attachable attached = (Attachable) sign.getData();
				Block attachedBlock = block.getRelative(attached.getAttachedFace()); //Get the block the sign is attached on.
				
				//Make sure the player is holding the enabling item.
				if (player.getInventory().getItemInHand().getType() == enableItem
						&& sign.getLine(0).equalsIgnoreCase("[" + signPrefix + "]")) {
					if (sign.getLine(1).equalsIgnoreCase(playerName)) {
						if (sign.getLine(2).equalsIgnoreCase("- Open -")) { //If the sign is active.
							if (attachedBlock.getType().equals(callingBlock)) //And it is against a calling block.
							{
								sign.setLine(2, "- Closed -"); //Sign should not be active.
								sign.update();
								player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.GREEN
									+ "Successfully disabled calling with this block!");
							} else {
								player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.RED
									+ "The sign must be against a " + callingBlockName + "!");
							}
						}
						/*
						 * If the sign is already off...
						 */
						else if (sign.getLine(2).equalsIgnoreCase("- Closed -")) {
							player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.RED
									+ "This calling block is already disabled!");
						}
						/*
						 * If for some reason nothing was saved...
						 */
						else {
							player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.RED
								+ "No data was registered. Set to open.");
							sign.setLine(2, "- Open -"); //Set to open by default.
							sign.update();
						}
					} else if (sign.getLine(1).equalsIgnoreCase("")) { //If this sign hasn't been registered.
						player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.RED
							+ "This sign hasn't been registered!");
					} else {
						player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.RED
							+ "This calling block isn't yours!");
					}
				}
			}
		}
		
		if (player.isOp() || player.hasPermission("callingblock.enable")) 
		{
		if (event.getAction() == Action.RIGHT_CLICK_BLOCK //If a player right-clicks... 
				&& event.getClickedBlock().getType() == Material.WALL_SIGN) //...a sign.
			{
				Sign sign = (Sign) block.getState(); //...get the Sign state and store it in a variable.
				Attachable attached = (Attachable) sign.getData();
				Block attachedBlock = block.getRelative(attached.getAttachedFace()); //Get the block the sign is attached on.
				
				//Make sure the player is holding the enabling item.
				if (player.getInventory().getItemInHand().getType() == enableItem
						&& sign.getLine(0).equalsIgnoreCase("[" + signPrefix + "]")) {
					if (sign.getLine(1).equalsIgnoreCase(playerName)) {
						if (sign.getLine(2).equalsIgnoreCase("- Closed -")) { //If the sign is not active.
							if (attachedBlock.getType().equals(callingBlock)) //And it is against a calling block.
							{
								sign.setLine(2, "- Open -"); //Sign should be active.
								sign.update();
								player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.GREEN
										+ "Successfully enabled calling with this block!");
							} else {
								player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.RED
									+ "The sign must be against a " + callingBlock + "!");
							}
						}
						/*
						 * If the sign is already on...
						 */
						else if (sign.getLine(2).equalsIgnoreCase("- Open -")) {
							player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.RED
								+ "This calling block is already enabled!");
						}
						/*
						 * If for some reason nothing was saved...
						 */
						else {
							player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.RED
								+ "No data was registered. Set to closed.");
							sign.setLine(2, "- Closed -"); //Set to closed by default.
							sign.update();
						}
					} else if (sign.getLine(1).equalsIgnoreCase("")) { //If this sign hasn't been registered.
						player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.RED
							+ "This sign hasn't been registered!");
					} else {
						player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.RED
							+ "This calling block isn't yours!");
					}
				}
			}
		}
		
		if (player.isOp() || player.hasPermission("callingblock.teleport.disable")) 
		{
		if (event.getAction() == Action.LEFT_CLICK_BLOCK //If a player left-clicks... 
				&& event.getClickedBlock().getType() == Material.WALL_SIGN) //...a sign.
			{
				Sign sign = (Sign) block.getState(); //...get the Sign state and store it in a variable.
				Attachable attached = (Attachable) sign.getData();
				Block attachedBlock = block.getRelative(attached.getAttachedFace()); //Get the block the sign is attached on.
				
				//Make sure the player is holding the teleportation disabling item.
				if (player.getInventory().getItemInHand().getType() == teleportEnableItem
						&& sign.getLine(0).equalsIgnoreCase("[" + signPrefix + "]")) {
					if (sign.getLine(1).equalsIgnoreCase(playerName)) {
						if (sign.getLine(3).equalsIgnoreCase("Teleport On")) { //If teleporting is on.
							if (attachedBlock.getType().equals(callingBlock)) //And it is against a calling block.
							{
								sign.setLine(3, "Teleport Off"); //Turn teleporting off.
								sign.update();
								player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.GREEN
									+ "Successfully disabled teleporting for this block!");
							} else {
								player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.RED
									+ "The sign must be against a " + callingBlock + "!");
							}
						}
						/*
						 * If teleporting is already off...
						 */
						else if (sign.getLine(3).equalsIgnoreCase("Teleport Off")) {
							player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.RED
								+ "This calling block isn't a teleport block!");
						}
						/*
						 * If for some reason nothing was saved...
						 */
						else {
							player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.RED
								+ "No data was registered. Set to teleport on.");
							sign.setLine(3, "Teleport On"); //Set to teleport on by default.
							sign.update();
						}
					} else if (sign.getLine(1).equalsIgnoreCase("")) { //If this sign hasn't been registered.
						player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.RED
							+ "This sign hasn't been registered!");
					} else {
						player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.RED
							+ "This calling block isn't yours!");
					}
				}
			}
		}
		
		if (player.isOp() || player.hasPermission("callingblock.teleport.enable")) 
		{
		if (event.getAction() == Action.RIGHT_CLICK_BLOCK //If a player right-clicks... 
				&& event.getClickedBlock().getType() == Material.WALL_SIGN) //...a sign.
			{
				Sign sign = (Sign) block.getState(); //...get the Sign state and store it in a variable.
				Attachable attached = (Attachable) sign.getData();
				Block attachedBlock = block.getRelative(attached.getAttachedFace()); //Get the block the sign is attached on.
				
				//Make sure the player is holding the teleport enabling item.
				if (player.getInventory().getItemInHand().getType() == teleportEnableItem
						&& sign.getLine(0).equalsIgnoreCase("[" + signPrefix + "]")) {
					if (sign.getLine(1).equalsIgnoreCase(playerName)) {
						if (sign.getLine(3).equalsIgnoreCase("Teleport Off")) { //If teleporting is off.
							if (attachedBlock.getType().equals(callingBlock)) //And it is against a calling block.
							{
								sign.setLine(3, "Teleport On"); //Turn teleporting on.
								sign.update();
								player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.GREEN
										+ "Successfully enabled teleporting for this block!");
							} else {
								player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.RED
									+ "The sign must be against a " + callingBlock + "!");
							}
						}
						/*
						 * If teleporting is already on...
						 */
						else if (sign.getLine(3).equalsIgnoreCase("Teleport On")) {
							player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.RED
								+ "Teleportation is already enabled!");
						}
						/*
						 * If for some reason nothing was saved...
						 */
						else {
							player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.RED
								+ "No data was registered. Set to teleport off.");
							sign.setLine(3, "Teleport Off"); //Set to teleport off by default.
							sign.update();
						}
					} else if (sign.getLine(1).equalsIgnoreCase("")) { //If this sign hasn't been registered.
						player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.RED
							+ "This sign hasn't been registered!");
					} else {
						player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.RED
							+ "This calling block isn't yours!");
					}
				}
			}
		}
	}
		
	/**
	 * Checks to see if a calling block sign is destroyed. Signs registered to
	 * another player can only be destroyed with the bypass permission.
	 */
	@EventHandler
	public void onSignBreak(BlockBreakEvent event) {
		Block block = event.getBlock(); //The broken block
		String signPrefix = plugin.getConfig().getString("Sign Prefix");
		Player player = event.getPlayer(); //The player
		String playerName = player.getName();
		String prefix = plugin.getConfig().getString("Prefix");
		Material callingBlock = Material.matchMaterial(plugin.getConfig().getString("Calling Block"));

		// Only wall signs are checked here; breaking the calling block itself is handled by
		// onBlockBreak.
		if (block.getType().equals(Material.WALL_SIGN))
		{
			Sign sign = (Sign) block.getState(); //Store the sign in a variable.
			Attachable attached = (Attachable) sign.getData();
	        Block attachedBlock = block.getRelative(attached.getAttachedFace()); //Get the block the sign is attached on.

	        if (sign.getLine(0).equalsIgnoreCase("[" + signPrefix + "]")
	        		&& attachedBlock.getType() == callingBlock) //If the sign relates to a calling block
			{
	            if (sign.getLine(1).equalsIgnoreCase(playerName)) { //If it is their sign.
	                player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.GREEN
	                    + "You've just destroyed your calling block!");
	            } else if (sign.getLine(1).equalsIgnoreCase("")) { //If this sign was unused.
	                player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.YELLOW
	                    + "You've just destroyed an usused calling block!");
	            } else {
	                // Ops and holders of callingblock.bypass may break signs registered to others.
	                // Everyone else is refused, and the cancelled event leaves the sign in place.
	                if (!player.isOp() && !player.hasPermission("callingblock.bypass")) { //If not admin.
	                    player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.RED
	                        + "You can't destroy other players calling blocks!");
	                    event.setCancelled(true);
	                } else {
	                    player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.YELLOW
	                        + "You've just destroyed someones calling block!");
	                }
	            }
	        }
		}
	}
	
	/**
	 * Only the player who owns the calling block can destroy it, unless they are admin.
	 */
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event)
	{
		Block block = event.getBlock(); //The broken block
		String signPrefix = plugin.getConfig().getString("Sign Prefix");
		Player player = event.getPlayer(); //The player.
		String playerName = player.getName();
		String prefix = plugin.getConfig().getString("Prefix");
		Material callingBlock = Material.matchMaterial(plugin.getConfig().getString("Calling Block"));

		if (block.getType() == callingBlock)
		{
			// getAttachedSigns returns every sign in the four horizontal neighbours, whether or
			// not it hangs on this block. A marked sign beside the block on another support also
			// protects it. One message is sent per marked sign, and a single sign registered to
			// someone else is enough to cancel the break.
			Iterator<Sign> it = getAttachedSigns(block).iterator(); //For each attached sign...
	        while (it.hasNext()) { //As long as there is another sign...
	            Sign sign = it.next(); //Store the sign in a variable.
	            if (sign.getLine(0).equalsIgnoreCase("[" + signPrefix + "]")) //If the sign relates to a calling block
				{
		            if (sign.getLine(1).equalsIgnoreCase(playerName)) { //If it is their sign.
		                player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.GREEN
		                    + "You've just destroyed your calling block!");
		            } else if (sign.getLine(1).equalsIgnoreCase("")) { //If this sign was unused.
		                player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.YELLOW
		                    + "You've just destroyed an usused calling block!");
		            } else {
		                if (!player.isOp() && !player.hasPermission("callingblock.bypass")) { //If not admin.
		                    player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.RED
		                        + "You can't destroy other players calling blocks!");
		                    event.setCancelled(true);
		                } else {
		                    player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.YELLOW
		                        + "You've just destroyed someones calling block!");
		                }
		            }
	            }
			}
		}
	}
	
	/**
	 * Determines if a player should teleport/how to send the message.
	 */
	@EventHandler
	public void onBlockClick(PlayerInteractEvent event) //When a block is clicked.
	{
		Player player = event.getPlayer(); //The player
		String prefix = plugin.getConfig().getString("Prefix");
		// The caller must stand on a calling block. The signs read are those around the block
		// under their feet, not around the clicked block, which only has to be of the same type.
		Block blockBelow = player.getLocation().getBlock().getRelative(BlockFace.DOWN); //The block they are standing on
		Material callingBlock = Material.matchMaterial(plugin.getConfig().getString("Calling Block"));
		String signPrefix = plugin.getConfig().getString("Sign Prefix");
		String playerName = player.getName();
		double radius = plugin.getConfig().getDouble("Call Radius");
		// The radius is also read as text, so the message shows it as written in the config.
		String radiusString = plugin.getConfig().getString("Call Radius");

		if( player.isOp() || player.hasPermission("callingblock.call")) {
			for (Player aPlayer : Bukkit.getOnlinePlayers()) { //For each player online.
				String aPlayerName = aPlayer.getName(); //Get the players name
				if (aPlayer.isOnline()) { //If a player is online
					
					if (event.getAction() == Action.RIGHT_CLICK_BLOCK //If a player right-clicks...
							&& event.getClickedBlock().getType() == callingBlock) //...and it is a calling block.
					{
						if (blockBelow.getType() == callingBlock) {
							Iterator<Sign> it = getAttachedSigns(blockBelow).iterator(); //For each attached sign...
					        while (it.hasNext()) { //As long as there is another sign...
					            Sign sign = it.next(); //Store the sign in a variable.
					            // Only wall signs count. A sign post beside the block reaches the
					            // "unwanted sign" message.
					            if (sign.getType() == Material.WALL_SIGN) {
						            if (Bukkit.getOfflinePlayer(sign.getLine(1)).isOnline()) { //If the registered player is online
						                if (sign.getLine(0).equalsIgnoreCase("[" + signPrefix + "]")) //If the sign relates to a calling block
						                {
						                    if (!sign.getLine(1).equalsIgnoreCase("")) { //If there is someone who is allowed to use this calling block
						                        if (sign.getLine(1).equalsIgnoreCase(aPlayerName) //If the second line is equal to the player
						                            && player.getInventory().getItemInHand().getType() != Material.SIGN) { //Make sure that they aren't holding a sign
						                            
						                            if (sign.getLine(1).equalsIgnoreCase(playerName)) { //If this is the player's sign...
						                                player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.RED
						                                    + "You cannot use your own calling block!");
						                                // continue moves on to the next sign for this
						                                // aPlayer, skipping the remaining checks for this
						                                // sign.
						                                continue;
						                            }
						                            
						                            // The world check has to come first, because
						                            // Location.distance throws IllegalArgumentException
						                            // for locations in different worlds. A callee in
						                            // another world skips the radius test and can always
						                            // be called. With a radius of 50, a callee 30 blocks
						                            // away is refused and the loop moves to the next
						                            // sign.
						                            if (aPlayer.getWorld().equals(player.getWorld()) && aPlayer.getLocation().distance(player.getLocation()) <= radius) { //If the player is within the call radius
							                                player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.RED
							                                    + aPlayerName + " is within " + radiusString
							                                    + " blocks of you!"); //Tell the player that they are too close.
							                                continue;
							                            }
						                            
						                            if (sign.getLine(2).equalsIgnoreCase("- Open -")) { //If the sign is enabled
						                                aPlayer.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.YELLOW
						                                    + playerName + " is calling you from " + player.getWorld().getName() + "!"); //Send message
						                                aPlayer.getWorld().playEffect(aPlayer.getLocation(), Effect.MOBSPAWNER_FLAMES, 4);
						                                aPlayer.getWorld().playSound(aPlayer.getLocation(), Sound.GHAST_MOAN, 1, 0);
						                                
						                                /*
						                                 * Origin player message.
						                                 */
						                                player.sendMessage(ChatColor.BLUE+ "["+ prefix + "] " + ChatColor.GREEN
						                                    + "Successfully called " + aPlayerName + ".");
						                                
						                                if (sign.getLine(3).equalsIgnoreCase("Teleport On")) { //If the sign teleports
						                                    if (!aPlayer.getLocation().equals(player)) { //If the player is not already here
						                                        // The callee lands on the caller's exact location,
						                                        // including facing. The effect and sound play both
						                                        // at the old position and at the new one.
						                                        Location playerLocation = player.getLocation(); //Get the caller's tp destination
						                                        aPlayer.teleport(playerLocation); //Teleport them
						                                        aPlayer.getWorld().playEffect(aPlayer.getLocation(), Effect.MOBSPAWNER_FLAMES, 4);
						                                        aPlayer.getWorld().playSound(aPlayer.getLocation(), Sound.GHAST_MOAN, 1, 0);
						                                        
						                                        /*
						                                         * Destination player message
						                                         */
						                                        aPlayer.sendMessage(ChatColor.BLUE + "[" + prefix + "] "
						                                            + ChatColor.YELLOW + "Teleported to " + playerName + "!");
						                                    /*
						                                     * If the player is already here...
						                                     */
						                                    } else {
						                                        player.sendMessage(ChatColor.BLUE + "[" + prefix + "] "
						                                            + ChatColor.GREEN + aPlayerName + " is already here!");
						                                    }
						                                }
						                            } else if (sign.getLine(2).equalsIgnoreCase("- Closed -")) {
						                                player.sendMessage(ChatColor.BLUE + "[" + prefix + "] "
						                                    + ChatColor.RED + "This calling block is closed!");
						                            /*
						                             * If for some reason nothing was saved...
						                             */
						                            } else {
						                                player.sendMessage(ChatColor.BLUE + "[" + prefix + "] "
						                                    + ChatColor.RED + "No data was registered. Set to closed.");
						                                sign.setLine(2, "- Closed -");
						                                sign.update();
						                            }
						                        }
						                    } else if (aPlayer == player) { //Tell the caller once, not for each player online.
						                        player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.RED
						                            + "This calling block hasn't been registered!");
						                    }
						                } else if (aPlayer == player) { //Tell the caller once, not for each player online.
						                    player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.RED
						                        + "This block is not a calling block!");
						                }
						            } else if (aPlayer == player) { //Tell the caller once, not for each player online.
						                player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.RED
						                    + sign.getLine(1) + " is no longer online!");
						            }
					            } else if (aPlayer == player) { //Tell the caller once, not for each player online.
					                player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.RED
					                    + "An unwanted sign is connected to this block!");
					            }
					        }
						} else if (aPlayer == player) { //Tell the caller once, not for each player online.
							player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.RED
								+ "Stand above the block and right click it to call!");
						}
					}
				} else {
					player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.YELLOW
								+ aPlayerName + " is no longer online!");
				}
			}
		} else if (event.getAction() == Action.RIGHT_CLICK_BLOCK && event.getClickedBlock().getType() == callingBlock) { //If they try to call.
			player.sendMessage(ChatColor.BLUE + "[" + prefix + "] " + ChatColor.RED
					+ "You don't have permission to do this!");
		}
	}
	
	/**
	 * Covers both wall signs and sign posts; null counts as not a sign.
	 */
	private boolean isSign(Block block) {
		if (block == null) 
		{
			return (false);
		}
		Material type = block.getType();
		if (type != Material.WALL_SIGN && type != Material.SIGN_POST)
		{
			return (false);
		}
		return (true);
	}
	
	/**
	 * Only the four horizontal neighbours are scanned, so signs above or below the block are never
	 * found.
	 */
	private final BlockFace[] faces = {
	    BlockFace.SOUTH,
	    BlockFace.WEST,
	    BlockFace.NORTH,
	    BlockFace.EAST,
	};
	
	/**
	 * Returns an empty set for a null center. The set holds block-state snapshots, so their lines
	 * reflect the moment of the call.
	 */
	private Set<Sign> getAttachedSigns(Block center) {
	    Set<Sign> signs = new HashSet<Sign>();
	    if (center != null)
	    {
		    for (BlockFace face : faces) //For each direction...
		    {
		        Block block = center.getRelative(face); //Get a block at that direction.
		        if (isSign(block)) //If it is a sign
		        {
		            signs.add((Sign) block.getState()); //Store the sign in the set.
		        }
		    }
		    return (signs);
	    } else {
	    	return (signs);
	    }
	 }

}
