/*
 * Turns a player's click into the effect of a custom item, chosen by which key sits in the
 * main-hand item's persistent data container. init stores the server and plugin and registers the
 * object as a Bukkit listener. interact drops off-hand and physical events, then checks the item's
 * keys in two separate if/else-if chains; the first branch in each chain whose key and click type
 * both match cancels the event and applies that item's effect. Per-player modes and selections
 * live in DataManager collections keyed by UUID, so toggles and cycles carry over from one click
 * to the next. Items that use ammo take one unit from the first matching stack in the inventory.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.events

import com.lordetra.stickmansitemsrebuilt.utilities.complexitems.AirStrike
import com.lordetra.stickmansitemsrebuilt.utilities.complexitems.Defuser
import com.lordetra.stickmansitemsrebuilt.utilities.complexitems.Detonator
import com.lordetra.stickmansitemsrebuilt.utilities.complexitems.Explosions
import com.lordetra.stickmansitemsrebuilt.utilities.complexitems.LaserBuilder
import com.lordetra.stickmansitemsrebuilt.utilities.complexitems.XRay
import com.lordetra.stickmansitemsrebuilt.utilities.data.DataManager
import com.lordetra.stickmansitemsrebuilt.utilities.data.KeyManager
import com.lordetra.stickmansitemsrebuilt.utilities.enums.StrikeType
import com.lordetra.stickmansitemsrebuilt.utilities.helpers.FontManager
import java.util.UUID
import org.bukkit.Color
import org.bukkit.Effect
import org.bukkit.GameMode
import org.bukkit.NamespacedKey
import org.bukkit.Particle
import org.bukkit.Server
import org.bukkit.Sound
import org.bukkit.attribute.Attribute
import org.bukkit.block.Block
import org.bukkit.block.BlockFace
import org.bukkit.entity.Arrow
import org.bukkit.entity.EntityType
import org.bukkit.entity.Player
import org.bukkit.entity.Snowball
import org.bukkit.entity.WitherSkull
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.block.Action
import org.bukkit.event.player.PlayerInteractEvent
import org.bukkit.inventory.EquipmentSlot
import org.bukkit.inventory.ItemStack
import org.bukkit.plugin.java.JavaPlugin

/**
 * A single object serves every player, so no per-player state is kept in fields here; it all goes
 * into DataManager under the player's UUID.
 */
object PlayerInteractHandler : Listener {

    /**
     * Set only by init. It is read only in the levitator branch, to check the server-wide flight
     * setting.
     */
    private lateinit var server: Server
    private lateinit var plugin: JavaPlugin

    /**
     * Must run once before any event is handled. Both fields are assigned before registration, so
     * interact never sees an uninitialized lateinit field.
     */
    fun init(server: Server, plugin: JavaPlugin) {
        this.server = server
        this.plugin = plugin
        // Registration comes last, because Bukkit may dispatch events to this listener as soon as
        // it is registered.
        server.pluginManager.registerEvents(this, plugin)
    }

    /**
     * HIGHEST priority runs after the LOWEST to HIGH listeners, so a cancellation set here
     * overrides theirs; only MONITOR listeners run later.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    fun interact(event: PlayerInteractEvent) {
        val player: Player = event.player
        // The UUID is the key for every per-player entry in DataManager, such as the smoke, radio,
        // defuser and strike-selection state.
        val id: UUID = player.uniqueId
        // Bukkit fires this event once per hand, so off-hand calls are dropped and each click is
        // handled once, always against the main-hand item. Physical actions, such as stepping on
        // a pressure plate, are no click and are dropped too.
        if ((event.hand != null && event.hand == EquipmentSlot.OFF_HAND) || event.action == Action.PHYSICAL) return
        // An empty hand yields an AIR stack with no item meta, so the check below skips it and
        // nothing happens.
        val item: ItemStack = player.inventory.itemInMainHand
        if (item.hasItemMeta()) {
            // Only the key set is read. Branches are chosen by whether a key is present, never by
            // the value stored under it.
            val keys: Set<NamespacedKey> = item.itemMeta.persistentDataContainer.keys
            // Items that have meta but no persistent keys are plain items, so the handler leaves
            // the event alone and does not cancel it.
            if (keys.isEmpty()) {
                return
            }
            // Branches in this chain are tested in order, and only the first whose key and click
            // type both match runs. An item with several keys gets only the earliest matching
            // branch here.
            if (keys.contains(KeyManager.witherSkullGunKey) &&
                (event.action == Action.RIGHT_CLICK_BLOCK ||
                        event.action == Action.RIGHT_CLICK_AIR ||
                        event.action == Action.LEFT_CLICK_BLOCK ||
                        event.action == Action.LEFT_CLICK_AIR)) {
                // Cancelling a PlayerInteractEvent stops the vanilla use of the item and of the
                // clicked block, so for example a block item is not placed. Each branch does this
                // before its own effect.
                event.isCancelled = true
                player.world.playEffect(player.location, Effect.MOBSPAWNER_FLAMES, 100000)
                player.world.playSound(player.location, Sound.ENTITY_WITHER_SHOOT, 1F, 100F)
                // The look direction is a unit vector, so multiplying by 1/2.0 launches the skull
                // at half a block per tick along the line of sight.
                player.launchProjectile(WitherSkull::class.java).velocity = player.location.direction.multiply(1 / 2.0)
            }
            else if (keys.contains(KeyManager.spammyBowKey) &&
                (event.action == Action.RIGHT_CLICK_BLOCK ||
                        event.action == Action.RIGHT_CLICK_AIR)) {
                event.isCancelled = true
                // A right click fires at once, without the vanilla draw-and-release, at three
                // times the unit look vector.
                val arrow: Arrow = player.launchProjectile(Arrow::class.java)
                arrow.velocity = player.location.direction.multiply(3.0)
                // The arrow is recorded in the shared DataManager.vanishingArrows collection; the
                // gun below adds its bullets to the same collection.
                DataManager.vanishingArrows.add(arrow)
            }
            else if (keys.contains(KeyManager.smokeWandKey) &&
                event.action == Action.RIGHT_CLICK_BLOCK) {
                event.isCancelled = true
                // A toggle: membership in DataManager.smoking is the on state. It reacts only to
                // right-clicking a block, not the air.
                if (DataManager.smoking.contains(id)) {
                    DataManager.smoking.remove(id)
                    event.player.sendMessage(FontManager.format("<red>You no longer smoke.</red>"))
                } else {
                    DataManager.smoking.add(id)
                    event.player.sendMessage(FontManager.format("<green>You now smoke.</green>"))
                }
            }
            else if (keys.contains(KeyManager.airSlicerKey) &&
                event.action == Action.RIGHT_CLICK_BLOCK) {
                    // This branch only plays a sound and sends a message. It changes no state.
                    event.isCancelled = true
                    player.world.playSound(player.location, Sound.BLOCK_ANVIL_USE, 1F, 1F)
                    player.sendMessage(FontManager.format("<yellow>Clang Clang Clang!</yellow>"))
            }
            else if (keys.contains(KeyManager.healingWandKey) &&
                (event.action == Action.RIGHT_CLICK_BLOCK ||
                        event.action == Action.RIGHT_CLICK_AIR)) {
                event.isCancelled = true
                // The max-health attribute can be missing, so the health is set to its current
                // value, or to 20.0 when it is null. With the attribute at 40.0, health becomes
                // 40.0.
                val attribute = player.getAttribute(Attribute.GENERIC_MAX_HEALTH)
                player.health = attribute?.value ?: 20.0

                player.sendMessage(FontManager.format("<gold>You have been healed.</gold>"))
            }
            else if (keys.contains(KeyManager.gunKey) &&
                (event.action == Action.LEFT_CLICK_AIR ||
                        event.action == Action.LEFT_CLICK_BLOCK ||
                        event.action == Action.RIGHT_CLICK_AIR ||
                        event.action == Action.RIGHT_CLICK_BLOCK)) {
                    // Any left or right click fires, and each shot costs one bullet unless the
                    // player is in creative mode.
                    event.isCancelled = true
                    //Allow Creative mode players to do it without ammo
                    var canShoot = player.gameMode == GameMode.CREATIVE
                    if (!canShoot) {
                        //Find ammo
                        for (inventoryItem in player.inventory.contents) {
                            // Slots are scanned in inventory order and empty slots come back as
                            // null, so the first stack carrying bulletKey is the one drawn from.
                            if (inventoryItem != null && inventoryItem.hasItemMeta() &&
                                inventoryItem.itemMeta.persistentDataContainer.keys.contains(KeyManager.bulletKey)) {
                                canShoot = true
                                // A last unit empties its own slot only. A larger stack just
                                // loses one unit in place.
                                if (inventoryItem.amount == 1) {
                                    inventoryItem.amount = 0
                                } else {
                                    inventoryItem.amount -= 1
                                }
                                break
                            }
                        }
                    }
                    // The bullet flies along the look vector times 20 and goes into
                    // DataManager.vanishingArrows, like the spammy bow's arrows.
                    if (canShoot) {
                        val bullet: Arrow = player.launchProjectile(Arrow::class.java)
                        bullet.velocity = player.location.direction.multiply(20)
                        DataManager.vanishingArrows.add(bullet)
                        player.world.playSound(player.location, Sound.ENTITY_GENERIC_EXPLODE, 4F, 100F)
                    } else {
                        player.sendMessage(FontManager.format("<red>No Ammo!</red>"))
                        player.world.playSound(player.location, Sound.UI_BUTTON_CLICK, 1F, 1.4F)
                    }
            }
            else if (keys.contains(KeyManager.mooshroomBudderKey) &&
                (event.action == Action.RIGHT_CLICK_AIR ||
                        event.action == Action.RIGHT_CLICK_BLOCK)) {
                    event.isCancelled = true
                    //noinspection deprecation
                    val aboveTarget: Block = player.getTargetBlock(null, 50).getRelative(BlockFace.UP)
                    // getTargetBlock with a null set treats only air as see-through and looks up
                    // to 50 blocks. The mooshroom spawns in the block just above the block it
                    // finds.
                    player.world.spawnEntity(aboveTarget.location, EntityType.MUSHROOM_COW)
            }
            else if (keys.contains(KeyManager.signalFlareKey) &&
                (event.action == Action.LEFT_CLICK_AIR ||
                        event.action == Action.LEFT_CLICK_BLOCK)) {
                event.isCancelled = true
                // A player with no entry starts at AIR, and the cycle below moves it on at once,
                // so the first left click selects CREEPER.
                if (!DataManager.strikeTypeSelections.containsKey(id)) {
                    DataManager.strikeTypeSelections[id] = StrikeType.AIR
                }
                // The cycle runs AIR to CREEPER to CARPET and back to AIR. Any other StrikeType
                // value falls through to the empty else and is left unchanged. The !! is safe
                // because an entry was ensured just above.
                when (DataManager.strikeTypeSelections[id]!!) {
                    StrikeType.AIR -> {
                        DataManager.strikeTypeSelections[id] = StrikeType.CREEPER
                        player.sendMessage(FontManager.format("<green>Creepers will rain!<green>"))
                    }
                    StrikeType.CARPET -> {
                        DataManager.strikeTypeSelections[id] = StrikeType.AIR
                        player.sendMessage(FontManager.format("<green>Can't go wrong with a classic airstrike!</green>"))
                    }
                    StrikeType.CREEPER -> {
                        DataManager.strikeTypeSelections[id] = StrikeType.CARPET
                        player.sendMessage(FontManager.format("<green>Carpet bombing selected. Fine choice sir.</green>"))
                    }
                    else -> {}
                }
            }
            else if (keys.contains(KeyManager.radioKey)) {
                // The radio cancels every interaction, whatever the click type. Left clicks change
                // the strike power and right clicks arm or fire the strike.
                event.isCancelled = true
                when {
                    event.action == Action.LEFT_CLICK_AIR ||
                            event.action == Action.LEFT_CLICK_BLOCK -> {
                                // Changing the power drops any pending confirmation, which is how
                                // "Change the yield to abort" works. The next right click asks for
                                // confirmation again.
                                if (DataManager.confirmedStates.contains(id)) {
                                    DataManager.confirmedStates.remove(id)
                                }
                                // Power defaults to 1. The cycle below runs 1, 2, 3, 4, 5 and back
                                // to 1. A player with no entry goes straight to 2 on the first
                                // left click, and a player at 5 resets to 1.
                                if (!DataManager.strikePowerSelections.containsKey(id)) {
                                    DataManager.strikePowerSelections[id] = 1
                                }
                                when (DataManager.strikePowerSelections[id]!!) {
                                    1 -> {
                                        DataManager.strikePowerSelections[id] = 2
                                        player.sendMessage(FontManager.format("<red>Strike power doubled!</red>"))
                                    }
                                    2 -> {
                                        DataManager.strikePowerSelections[id] = 3
                                        player.sendMessage(FontManager.format("<red>Strike power tripled! That's going to hurt!</red>"))
                                    }
                                    3 -> {
                                        DataManager.strikePowerSelections[id] = 4
                                        player.sendMessage(FontManager.format("<red>Strike power quadrupled! Are you sure about this sir?</red>"))
                                    }
                                    4 -> {
                                        DataManager.strikePowerSelections[id] = 5
                                        player.sendMessage(FontManager.format("<red>Strike power quintupled! FIRE WILL RAIN!</red>"))
                                    }
                                    5->{
                                        DataManager.strikePowerSelections[id] = 1
                                        player.sendMessage(FontManager.format("<red>Strike power reset. Thank goodness.</red>"))
                                    }
                                }
                    }
                    // Two right clicks are needed. The first adds the player to confirmedStates
                    // and warns them; the second, with no power change in between, calls in the
                    // strike.
                    event.action == Action.RIGHT_CLICK_AIR
                            || event.action == Action.RIGHT_CLICK_BLOCK -> {
                        if (DataManager.confirmedStates.contains(id)) {
                            // The confirmation is removed after the strike, so the next right
                            // click must confirm again.
                            AirStrike.callAirStrikes(player)
                            DataManager.confirmedStates.remove(id)
                        } else {
                            // Power is defaulted here as well, so the warning can show a number
                            // even if the player never left-clicked. With power 3 the message says
                            // "3 times its default power".
                            DataManager.confirmedStates.add(id)
                            if (!DataManager.strikePowerSelections.containsKey(id)) {
                                DataManager.strikePowerSelections[id] = 1
                            }
                            if (DataManager.strikePowerSelections[id] == 1) {
                                player.sendMessage(FontManager.format("<red>You're about to call in an airstrike at default power! Please confirm sir. Change the yield to abort!</red>"))
                                player.playSound(player.location, Sound.BLOCK_NOTE_BLOCK_PLING, 1F, 1F)
                            } else {
                                player.sendMessage(FontManager.format("<red>You're about to call in an airstrike at ${DataManager.strikePowerSelections[id]} times its default power! Please confirm sir. Change the yield to abort!</red>"))
                                player.playSound(player.location, Sound.BLOCK_NOTE_BLOCK_PLING, 1F, 1F)
                            }
                        }
                    }

                }
            }
            else if (keys.contains(KeyManager.bombDefuserKey)) {
                // Membership in defuserStates means block mode. Without it the player is in
                // defuse-all mode, which is also the state for a player never seen before.
                event.isCancelled = true
                when {
                    event.action == Action.LEFT_CLICK_AIR ||
                            event.action == Action.LEFT_CLICK_BLOCK -> {
                                // Each left click flips between the two modes and says which mode
                                // is now active.
                                if (!DataManager.defuserStates.contains(id)) {
                                    DataManager.defuserStates.add(id)
                                    player.sendMessage(FontManager.format("<green>You are now in defuse by block mode.</green>"))
                                } else {
                                    DataManager.defuserStates.remove(id)
                                    player.sendMessage(FontManager.format("<green>You are now in defuse-all mode.</green>"))
                                }
                    }
                    event.action == Action.RIGHT_CLICK_AIR ||
                            event.action == Action.RIGHT_CLICK_BLOCK -> {
                                // In block mode only a right click on a block defuses. A right
                                // click on air just prints a reminder.
                                if (DataManager.defuserStates.contains(id)) {
                                    if (event.action == Action.RIGHT_CLICK_AIR) {
                                        player.sendMessage(FontManager.format("<red>You are in defuse by block mode! Please change modes by left clicking or click a block!</red>"))
                                    } else {
                                        // clickedBlock is null when no block was clicked; in that
                                        // case the handler returns without defusing.
                                        Defuser.defuseBlock(event.clickedBlock ?: return, player)
                                    }
                                } else {
                                    // In defuse-all mode a right click on either a block or air
                                    // calls defuseAll.
                                    Defuser.defuseAll(player)
                                }
                    }
                }
            }
            else if (keys.contains(KeyManager.detonatorKey)) {
                // The detonator cancels every interaction, but only right clicks detonate. Left
                // clicks do nothing else.
                event.isCancelled = true
                if (event.action == Action.RIGHT_CLICK_AIR ||
                    event.action == Action.RIGHT_CLICK_BLOCK) {
                        Detonator.detonateAll(player)
                }
            }
            else if (keys.contains(KeyManager.ultimateEmeraldKey) &&
                    (event.action == Action.LEFT_CLICK_AIR ||
                            event.action == Action.LEFT_CLICK_BLOCK ||
                            event.action == Action.RIGHT_CLICK_AIR ||
                            event.action == Action.RIGHT_CLICK_BLOCK)) {
                // Any click toggles the player's membership in DataManager.onePunchers. A left
                // click used to punch therefore also flips the mode.
                event.isCancelled = true
                if (DataManager.onePunchers.contains(player.uniqueId)) {
                    DataManager.onePunchers.remove(player.uniqueId)
                    player.sendMessage(FontManager.format("<red>You no longer ultimate punch.</red>"))
                }
                else {
                    DataManager.onePunchers.add(player.uniqueId)
                    player.sendMessage(FontManager.format("<green>You now ultimate punch.</green>"))
                }
            }
            else if (keys.contains(KeyManager.ultimateMelonSliceKey) &&
                (event.action == Action.RIGHT_CLICK_AIR ||
                        event.action == Action.RIGHT_CLICK_BLOCK)) {
                    event.isCancelled = true
                    //noinspection deprecation
                    val aboveTarget: Block = player.getTargetBlock(null, 50).getRelative(BlockFace.UP)
                    // Uses the same 50-block target lookup as the mooshroom branch, but spawns a
                    // villager.
                    player.world.spawnEntity(aboveTarget.location, EntityType.VILLAGER)
            }

            // A new if, not an else-if, starts the second chain. This check runs even when a
            // branch above has already handled the click, and the branches below are reached only
            // when this one does not match.
            if (keys.contains(KeyManager.grenadeLauncherKey) &&
                (event.action == Action.LEFT_CLICK_AIR ||
                        event.action == Action.LEFT_CLICK_BLOCK ||
                        event.action == Action.RIGHT_CLICK_AIR ||
                        event.action == Action.RIGHT_CLICK_BLOCK)) {
                event.isCancelled = true
                //allow Creative mode players to do it without ammo
                var canShoot = player.gameMode == GameMode.CREATIVE
                // Same ammo search as the gun, but it consumes stacks carrying
                // grenadeLauncherAmmoKey.
                if (!canShoot) {
                    //find ammo
                    for (inventoryItem in player.inventory.contents) {
                        if (inventoryItem != null && inventoryItem.hasItemMeta() &&
                            inventoryItem.itemMeta.persistentDataContainer.keys.contains(KeyManager.grenadeLauncherAmmoKey)) {
                            canShoot = true
                            if (inventoryItem.amount == 1) {
                                inventoryItem.amount = 0
                            } else {
                                inventoryItem.amount -= 1
                            }
                            break
                        }
                    }
                }
                if (canShoot) {
                    // The grenade is a plain snowball launched at default speed. Unlike the holy
                    // hand grenade, it is not recorded in DataManager.
                    player.launchProjectile(Snowball::class.java)
                } else {
                    player.sendMessage(FontManager.format("<red>No Ammo!</red>"))
                    player.world.playSound(player.location, Sound.UI_BUTTON_CLICK, 1F, .75F)
                }
            }
            else if (keys.contains(KeyManager.xRayKey)) {
                // Any click toggles X-ray. The xRayers set and the XRay calls are updated
                // together, so membership in the set matches whether xRayOn or xRayOff ran last.
                event.isCancelled = true
                if (DataManager.xRayers.contains(player.uniqueId)) {
                    player.sendMessage(FontManager.format("<red>XRay off!</red>"))
                    DataManager.xRayers.remove(player.uniqueId)
                    XRay.xRayOff(player)
                } else {
                    player.sendMessage(FontManager.format("<green>XRay on!</green>"))
                    DataManager.xRayers.add(player.uniqueId)
                    // Turning X-ray on passes 25 as the first argument of XRay.xRayOn.
                    XRay.xRayOn(25, player)
                }
            }
            else if (keys.contains(KeyManager.laserRifleKey)) {
                // Reacts to every click type and costs one battery per shot outside creative mode.
                event.isCancelled = true
                //Allow Creative mode players to do it without ammo
                var canShoot = (player.gameMode == GameMode.CREATIVE)
                if (!canShoot) {
                    //find ammo
                    for (inventoryItem in player.inventory.contents){
                        if (inventoryItem != null && inventoryItem.hasItemMeta() &&
                            inventoryItem.itemMeta.persistentDataContainer.keys.contains(KeyManager.batteryKey)) {
                            canShoot = true
                            if (inventoryItem.amount == 1){
                                inventoryItem.amount = 0
                            } else {
                                inventoryItem.amount -= 1
                            }
                            break
                        }
                    }
                }
                if (canShoot) {
                    // Every beam property, including particle, colour, sound, volume, pitch and
                    // the numeric settings, is passed explicitly to LaserBuilder.shootLaser.
                    LaserBuilder.shootLaser(player, false, true,
                        Particle.REDSTONE, Particle.DustOptions(Color.RED, 1F),
                        Sound.ENTITY_LIGHTNING_BOLT_THUNDER, 4F,
                        .46F, 75, 0F, 5)
                } else {
                    player.sendMessage(FontManager.format("<red>No Ammo!</red>"))
                    player.world.playSound(player.location, Sound.UI_BUTTON_CLICK, 1F, 1F)
                }
            }
            else if (keys.contains(KeyManager.miningLaserKey)) {
                // The mining laser needs no ammo and fires on any click. Its two boolean flags are
                // the reverse of the laser rifle's.
                event.isCancelled = true
                LaserBuilder.shootLaser(player, true, false,
                    Particle.CRIT, null, Sound.ENTITY_ZOMBIE_BREAK_WOODEN_DOOR,
                    .8F, .5F, 10, 0F, 5)
            }
            else if (keys.contains(KeyManager.endKeyKey)){
                // Any click opens the player's own ender chest inventory.
                event.isCancelled = true
                player.openInventory(player.enderChest)
            }
            else if (keys.contains(KeyManager.levitatorKey) &&
                (event.action == Action.RIGHT_CLICK_BLOCK ||
                        event.action == Action.RIGHT_CLICK_AIR)) {
                event.isCancelled = true
                // This flips isFlying, which needs the player's own allowFlight. Whether flight is
                // possible depends on the server-wide allowFlight setting checked here.
                if(server.allowFlight) { player.allowFlight = true; player.isFlying = !player.isFlying }
                else player.sendMessage(FontManager.format("<red>Flying is not enabled on this server!</red>"))
            }
            else if (keys.contains(KeyManager.recipeBookKey) &&
                (event.action == Action.RIGHT_CLICK_BLOCK ||
                        event.action == Action.RIGHT_CLICK_AIR)) {
                // Only right clicks count. Every recipe key in DataManager.nameSpacedKeys is
                // unlocked for the player.
                event.isCancelled = true
                DataManager.nameSpacedKeys.values.forEach { player.discoverRecipe(it) }
            }
            else if (keys.contains(KeyManager.holyHandGrenadeKey)) {
                // There is no click-type check, so any left or right click throws a grenade.
                event.isCancelled = true
                // One grenade is taken from the held stack before the throw. A stack of 1 empties
                // the hand only.
                if(player.inventory.itemInMainHand.amount > 1) {
                    player.inventory.itemInMainHand.amount -= 1
                } else {
                    player.inventory.itemInMainHand.amount = 0
                }
                // The snowball launches at default speed.
                val snowball = player.launchProjectile(Snowball::class.java)
                // Adding it to DataManager.holyGrenades is the only thing here that separates this
                // snowball from the grenade launcher's, which is not recorded.
                DataManager.holyGrenades.add(snowball)
            }
            else if (keys.contains(KeyManager.cataclystKey)) {
                // Any click on an item with this key calls Explosions.catastrophe for the player.
                // No ammo or confirmation is needed.
                event.isCancelled = true
                Explosions.catastrophe(player)
            }
        }
    }
}
