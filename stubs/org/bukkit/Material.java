// Part of the stand-in for the Paper server: a plain replacement of the Paper API, not Paper.
package org.bukkit;

/**
 * The materials that the plug-in and the stand-in server name, with the block properties the
 * server needs: whether it is a block, solid (not passable), occluding (light does not pass) and
 * an item.
 */
public enum Material {
    ACACIA_LOG(true, true, true, true),
    AIR(true, false, false, false),
    ARROW(false, false, false, true),
    BARRIER(true, true, false, true),
    BEDROCK(true, true, true, true),
    BEEF(false, false, false, true),
    BIRCH_LOG(true, true, true, true),
    BLACK_CONCRETE(true, true, true, true),
    BLACK_WOOL(true, true, true, true),
    BLAZE_ROD(false, false, false, true),
    BLUE_WOOL(true, true, true, true),
    BONE(false, false, false, true),
    BOOK(false, false, false, true),
    BOW(false, false, false, true),
    BROWN_MUSHROOM(true, false, false, true),
    BROWN_WOOL(true, true, true, true),
    CHERRY_LOG(true, true, true, true),
    CHEST(true, true, false, true),
    COAL_BLOCK(true, true, true, true),
    COAL_ORE(true, true, true, true),
    COBBLESTONE(true, true, true, true),
    COBBLESTONE_SLAB(true, true, false, true),
    COBBLESTONE_STAIRS(true, true, false, true),
    CRIMSON_STEM(true, true, true, true),
    CYAN_WOOL(true, true, true, true),
    DARK_OAK_LOG(true, true, true, true),
    DEEPSLATE_IRON_ORE(true, true, true, true),
    DETECTOR_RAIL(true, false, false, true),
    DIAMOND(false, false, false, true),
    DIAMOND_AXE(false, false, false, true),
    DIAMOND_BLOCK(true, true, true, true),
    DIAMOND_BOOTS(false, false, false, true),
    DIAMOND_CHESTPLATE(false, false, false, true),
    DIAMOND_HELMET(false, false, false, true),
    DIAMOND_HOE(false, false, false, true),
    DIAMOND_LEGGINGS(false, false, false, true),
    DIAMOND_ORE(true, true, true, true),
    DIAMOND_PICKAXE(false, false, false, true),
    DIAMOND_SWORD(false, false, false, true),
    DIRT(true, true, true, true),
    EMERALD(false, false, false, true),
    EMERALD_ORE(true, true, true, true),
    ENDER_CHEST(true, true, false, true),
    ENDER_EYE(false, false, false, true),
    ENDER_PEARL(false, false, false, true),
    END_STONE(true, true, true, true),
    FEATHER(false, false, false, true),
    FERMENTED_SPIDER_EYE(false, false, false, true),
    FIRE(true, false, false, false),
    FLINT(false, false, false, true),
    FLINT_AND_STEEL(false, false, false, true),
    FURNACE(true, true, true, true),
    GLASS(true, true, false, true),
    GLOWSTONE(true, true, false, true),
    GOLDEN_APPLE(false, false, false, true),
    GOLDEN_CARROT(false, false, false, true),
    GOLDEN_SWORD(false, false, false, true),
    GOLD_INGOT(false, false, false, true),
    GOLD_NUGGET(false, false, false, true),
    GOLD_ORE(true, true, true, true),
    GRASS_BLOCK(true, true, true, true),
    GRAVEL(true, true, true, true),
    GRAY_WOOL(true, true, true, true),
    GREEN_WOOL(true, true, true, true),
    GUNPOWDER(false, false, false, true),
    HOPPER(true, true, false, true),
    INK_SAC(false, false, false, true),
    IRON_BLOCK(true, true, true, true),
    IRON_HOE(false, false, false, true),
    IRON_INGOT(false, false, false, true),
    IRON_ORE(true, true, true, true),
    IRON_SWORD(false, false, false, true),
    JUNGLE_LOG(true, true, true, true),
    LAPIS_BLOCK(true, true, true, true),
    LAPIS_ORE(true, true, true, true),
    LAVA(true, false, false, false),
    LAVA_BUCKET(false, false, false, true),
    LEATHER(false, false, false, true),
    LIGHT_BLUE_WOOL(true, true, true, true),
    LIGHT_GRAY_STAINED_GLASS_PANE(true, true, false, true),
    LIGHT_GRAY_WOOL(true, true, true, true),
    LIME_WOOL(true, true, true, true),
    MAGENTA_WOOL(true, true, true, true),
    MAGMA_CREAM(false, false, false, true),
    MANGROVE_LOG(true, true, true, true),
    MELON(true, true, true, true),
    MELON_SLICE(false, false, false, true),
    MOSSY_COBBLESTONE(true, true, true, true),
    MOSSY_COBBLESTONE_SLAB(true, true, false, true),
    MOSSY_COBBLESTONE_STAIRS(true, true, false, true),
    NAME_TAG(false, false, false, true),
    NETHERITE_BOOTS(false, false, false, true),
    NETHERITE_CHESTPLATE(false, false, false, true),
    NETHERITE_HELMET(false, false, false, true),
    NETHERITE_INGOT(false, false, false, true),
    NETHERITE_LEGGINGS(false, false, false, true),
    NETHER_BRICK(false, false, false, true),
    NETHER_QUARTZ_ORE(true, true, true, true),
    NETHER_STAR(false, false, false, true),
    OAK_LOG(true, true, true, true),
    OBSIDIAN(true, true, true, true),
    ORANGE_WOOL(true, true, true, true),
    PAPER(false, false, false, true),
    PINK_WOOL(true, true, true, true),
    POTION(false, false, false, true),
    PURPLE_WOOL(true, true, true, true),
    QUARTZ_BLOCK(true, true, true, true),
    RAW_IRON_BLOCK(true, true, true, true),
    REDSTONE(false, false, false, true),
    REDSTONE_BLOCK(true, true, true, true),
    REDSTONE_ORE(true, true, true, true),
    REDSTONE_TORCH(true, false, false, true),
    REDSTONE_WIRE(true, false, false, false),
    RED_MUSHROOM(true, false, false, true),
    RED_SAND(true, true, true, true),
    RED_TERRACOTTA(true, true, true, true),
    RED_WOOL(true, true, true, true),
    SADDLE(false, false, false, true),
    SAND(true, true, true, true),
    SHEARS(false, false, false, true),
    SLIME_BALL(false, false, false, true),
    SNOWBALL(false, false, false, true),
    SPRUCE_LOG(true, true, true, true),
    STICK(false, false, false, true),
    STONE(true, true, true, true),
    STONE_BRICKS(true, true, true, true),
    STONE_BRICK_SLAB(true, true, false, true),
    STONE_BRICK_STAIRS(true, true, false, true),
    STONE_BUTTON(true, false, false, true),
    STONE_STAIRS(true, true, false, true),
    STRING(false, false, false, true),
    TNT(true, true, false, true),
    TORCH(true, false, false, true),
    TRAPPED_CHEST(true, true, false, true),
    WARPED_STEM(true, true, true, true),
    WATER(true, false, false, false),
    WATER_BUCKET(false, false, false, true),
    WHITE_CARPET(true, true, false, true),
    WHITE_CONCRETE(true, true, true, true),
    WHITE_WOOL(true, true, true, true),
    WOODEN_HOE(false, false, false, true),
    WOODEN_SWORD(false, false, false, true),
    WRITTEN_BOOK(false, false, false, true),
    YELLOW_CONCRETE(true, true, true, true),
    YELLOW_WOOL(true, true, true, true);

    private final boolean block;
    private final boolean solid;
    private final boolean occluding;
    private final boolean item;

    Material(boolean block, boolean solid, boolean occluding, boolean item) {
        this.block = block;
        this.solid = solid;
        this.occluding = occluding;
        this.item = item;
    }

    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException | NullPointerException e) {
            return null;
        }
    }

    public boolean isBlock() { return block; }

    public boolean isSolid() { return solid; }

    public boolean isOccluding() { return occluding; }

    public boolean isItem() { return item; }

    public boolean isAir() { return this == AIR; }

    /** Water and lava. */
    public boolean isLiquid() { return this == WATER || this == LAVA; }

    /** A new block data of this material. */
    public org.bukkit.block.data.BlockData createBlockData() { return new org.bukkit.block.data.BlockData(this); }

    /** The vanilla durability of a tool, weapon or armour piece; 0 for the rest. */
    public short getMaxDurability() {
        switch (this) {
            case WOODEN_SWORD: case WOODEN_HOE: return 59;
            case GOLDEN_SWORD: return 32;
            case IRON_SWORD: case IRON_HOE: return 250;
            case DIAMOND_SWORD: case DIAMOND_AXE: case DIAMOND_PICKAXE: case DIAMOND_HOE: return 1561;
            case DIAMOND_HELMET: return 363;
            case DIAMOND_CHESTPLATE: return 528;
            case DIAMOND_LEGGINGS: return 495;
            case DIAMOND_BOOTS: return 429;
            case NETHERITE_HELMET: return 407;
            case NETHERITE_CHESTPLATE: return 592;
            case NETHERITE_LEGGINGS: return 555;
            case NETHERITE_BOOTS: return 481;
            case BOW: return 384;
            case SHEARS: return 238;
            case FLINT_AND_STEEL: return 64;
            default: return 0;
        }
    }

    /** The vanilla stack size: 1 for what takes damage and for potions, books, saddles and buckets. */
    public int getMaxStackSize() {
        if (getMaxDurability() > 0) return 1;
        switch (this) {
            // WRITTEN_BOOK gives 1 in this stub, while Bukkit and vanilla stack written books to
            // 16.
            case POTION: case SADDLE: case WRITTEN_BOOK: case WATER_BUCKET: case LAVA_BUCKET: return 1;
            case SNOWBALL: case ENDER_PEARL: return 16;
            default: return 64;
        }
    }
}
