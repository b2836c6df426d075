// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.kyori.adventure.text.Component;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.standin.Recorder;

/** A player on the server; what it is sent prints as [Name] text. */
public class Player extends LivingEntity implements CommandSender, InventoryHolder {
    private final String name;
    private boolean op;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean allowFlight;
    private boolean flying;
    private boolean sneaking;
    private final PlayerInventory inventory;
    private final Inventory enderChest;
    private Inventory openInventory;
    private ItemStack cursor;
    private final Set<NamespacedKey> discoveredRecipes = new LinkedHashSet<>();
    private final Map<Block, BlockData> blockViews = new HashMap<>();

    public Player(String name, Location location, boolean op) {
        super(location, EntityType.PLAYER, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.name = name;
        this.op = op;
        this.inventory = new PlayerInventory(this);
        this.enderChest = new Inventory(org.bukkit.event.inventory.InventoryType.CHEST, 27, Component.text("Ender Chest"));
    }

    @Override public String getName() { return name; }
    @Override public void sendMessage(Component message) { server.print("[" + name + "] " + Server.plain(message)); }
    @Override public void sendMessage(String message) { server.print("[" + name + "] " + message); }
    public boolean isOp() { return op; }
    /** The stand-in has no permission plug-in: an op has every permission, others none. */
    public boolean hasPermission(String permission) { return op; }

    public GameMode getGameMode() { return gameMode; }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
        boolean canFly = gameMode == GameMode.CREATIVE || gameMode == GameMode.SPECTATOR;
        allowFlight = canFly;
        flying = gameMode == GameMode.SPECTATOR;
    }

    public boolean getAllowFlight() { return allowFlight; }

    public void setAllowFlight(boolean allowFlight) {
        this.allowFlight = allowFlight;
        if (!allowFlight) flying = false;
    }

    public boolean isFlying() { return flying; }

    public void setFlying(boolean flying) {
        if (flying && !allowFlight) throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        this.flying = flying;
    }

    public boolean isSneaking() { return sneaking; }
    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }

    public PlayerInventory getInventory() { return inventory; }
    public Inventory getEnderChest() { return enderChest; }

    /** Opens the inventory; printed with its title and its non-empty slots. */
    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        server.print("[" + name + "] opens " + inventory.describeTitle());
        for (String line : inventory.describeSlots()) server.print("  " + line);
    }

    /** Stand-in internal: the inventory the player has open, or null when none is. */
    public Inventory getOpenTopInventory() { return openInventory; }

    public ItemStack getItemOnCursor() { return cursor == null ? new ItemStack(Material.AIR) : cursor; }
    public void setItemOnCursor(ItemStack item) { cursor = item == null || item.getType() == Material.AIR ? null : new ItemStack(item); }

    public void playSound(Location location, Sound sound, float volume, float pitch) { Recorder.sound(sound); }

    /** Shows this player a block that is not there: recorded, not printed. */
    public void sendBlockChange(Location location, BlockData data) { blockViews.put(location.getBlock(), data); }

    /** Stand-in internal: the block views sent to this player. */
    public Map<Block, BlockData> getBlockViews() { return blockViews; }

    /** Only a recipe registered on the server can be discovered. */
    public boolean discoverRecipe(NamespacedKey recipe) {
        return server.getRecipes().stream().anyMatch(r -> r.getKey().equals(recipe)) && discoveredRecipes.add(recipe);
    }
    public Set<NamespacedKey> getDiscoveredRecipes() { return new LinkedHashSet<>(discoveredRecipes); }

    /** Disconnects the player with the reason. */
    public void kick(Component reason) {
        server.print("[kick] " + name + ": " + Server.plain(reason));
        server.removePlayer(this);
    }

    /** A player's death drops the inventory's contents, which it loses. */
    @Override
    protected List<ItemStack> deathDrops() {
        List<ItemStack> drops = new ArrayList<>();
        for (ItemStack stack : inventory.getContents()) if (stack != null) drops.add(stack);
        return drops;
    }

    @Override
    protected EntityDeathEvent newDeathEvent(List<ItemStack> drops) { return new PlayerDeathEvent(this, drops); }

    /** A dead player is back at spawn with full health and no potion effects. */
    @Override
    protected void afterDeath() {
        inventory.clear();
        restore();
        setLocation(server.getWorld("world").getSpawnLocation());
    }

    @Override
    public String describe() { return name + " " + super.describe(); }

    @Override
    public String toString() { return "Player{" + name + "}"; }
}
