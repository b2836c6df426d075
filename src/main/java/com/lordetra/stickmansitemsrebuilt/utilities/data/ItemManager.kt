/*
 * Builds the plugin's custom items as tagged ItemStacks, registers crafting recipes for the ones
 * switched on in the config, and fills display inventories with the same items. init must run
 * first: it stores the config and server, which addRecipes and the lazily created inventories both
 * read, so using either before init throws for an uninitialized lateinit property. addRecipes
 * reads one boolean per item, builds the result through the matching factory, and records the
 * recipe and its NamespacedKey in DataManager's shared collections. It then registers every
 * collected shaped recipe with the server in one last pass. The stock methods put fresh stacks
 * from the same factories into fixed slots, so shown and crafted items carry the same name, lore,
 * enchantments and data tag.
 */
package com.lordetra.stickmansitemsrebuilt.utilities.data

import com.lordetra.stickmansitemsrebuilt.utilities.helpers.FontManager
import net.kyori.adventure.text.Component
import org.bukkit.Material
import org.bukkit.Server
import org.bukkit.configuration.file.FileConfiguration
import org.bukkit.enchantments.Enchantment
import org.bukkit.inventory.ItemStack
import org.bukkit.inventory.ShapedRecipe
import org.bukkit.inventory.ShapelessRecipe
import org.bukkit.inventory.meta.Damageable
import org.bukkit.inventory.meta.PotionMeta
import org.bukkit.persistence.PersistentDataType
import org.bukkit.potion.PotionEffect
import org.bukkit.potion.PotionEffectType
import org.bukkit.potion.PotionType
import java.util.Random

/**
 * Kotlin object, so there is a single shared instance whose fields live for the whole plugin run.
 * The lazy inventories below are built once, on first access, and are not rebuilt if init is
 * called again later.
 */
object ItemManager {

	/**
	 * Read only by addRecipes. It must be set through init before that call, or access throws.
	 */
	private lateinit var config: FileConfiguration
	/**
	 * Used both to create the inventories and to register recipes. It is public and mutable, so
	 * anything that reassigns it affects recipe registration from then on, but not inventories
	 * that were already created.
	 */
	lateinit var server: Server

	/**
	 * Must be called before addRecipes and before the first access to any inventory property,
	 * because both read these lateinit fields. A second call only swaps the stored references.
	 */
	fun init(config: FileConfiguration, server: Server) {
		this.config = config
		this.server = server
	}

	/**
	 * Created on first access from the server set by init. The 36 slots make four rows of nine.
	 * The null holder means no block or entity owns the inventory. The title is the tagged string
	 * passed through FontManager.format, whose result is used as the inventory title.
	 */
	val items by lazy {
		server.createInventory(null, 36, FontManager.format("<blue>Chest o' stickman's items:</blue>"))
	}

	/**
	 * Has exactly the same title as items, so the two inventories can be told apart only by the
	 * instance, not by what the viewer sees.
	 */
	val itemsTwo by lazy {
		server.createInventory(null, 36, FontManager.format("<blue>Chest o' stickman's items:</blue>"))
	}

	/**
	 * Has 36 slots, although stockMysticalInventory fills only slots 0 to 3.
	 */
	val mysticalItems by lazy {
		server.createInventory(null, 36, FontManager.format("<light_purple>The Mystical Relics</light_purple>"))
	}

	/**
	 * Nothing in this object puts items into this inventory; it is only created here on first
	 * access.
	 */
	val customItems by lazy {
		server.createInventory(null, 36, FontManager.format("<gold>YOUR Custom Items!</gold>"))
	}

	/**
	 * Walks a fixed list of config flags in order. For each enabled flag it builds a recipe whose
	 * NamespacedKey comes from KeyManager. Shaped recipes are stored in recipeMap under their
	 * result stack, and every key is stored in nameSpacedKeys under the same stack. A flag that is
	 * false or missing skips its item entirely. Some flags enable more than one recipe: gun adds
	 * the bullet, grenade-launcher adds its ammo, laser-rifle adds the battery, and radiation-suit
	 * enables all four armour pieces.
	 */
	fun addRecipes() {
		// Both are shared collections owned by DataManager. Writes here go into state that other
		// code can read, keyed by the result ItemStack of each recipe.
		val recipeMap = DataManager.recipeMap
		val nameSpacedKeys = DataManager.nameSpacedKeys

		// Bukkit's getBoolean returns false for a missing path when no default is set, so an item
		// absent from the config gets no recipe. The factory is called again for each map key,
		// which relies on separate calls building equal stacks.
		if(config.getBoolean("dirt-sword")) {
			val dirtSword = ShapedRecipe(KeyManager.dirtKey, dirtSword())
			// Each string is one grid row, and a space leaves that cell empty. Every letter used
			// in the shape is bound by the setIngredient calls that follow.
			dirtSword.shape(" D ", " D ", " S ")
			dirtSword.setIngredient('S', Material.STICK)
			dirtSword.setIngredient('D', Material.DIRT)

			// The key is a newly built stack, not the one passed to the recipe. A lookup only
			// finds this entry with a stack equal in type, amount and meta. If two results ever
			// compared equal, the later assignment would replace the earlier recipe, and the final
			// loop would never register the one that was replaced.
			recipeMap[dirtSword()] = dirtSword
			nameSpacedKeys[dirtSword()] = KeyManager.dirtKey
		}

		if(config.getBoolean("slayer")) {
			// The result carries Sharpness 500 and other enchantments far beyond vanilla limits.
			// The recipe asks for a diamond block over a nether star over a stick.
			val slayer = ShapedRecipe(KeyManager.slayerKey, slayer())
			slayer.shape(" D ", " N ", " S ")
			slayer.setIngredient('S', Material.STICK)
			slayer.setIngredient('D', Material.DIAMOND_BLOCK)
			slayer.setIngredient('N', Material.NETHER_STAR)

			recipeMap[slayer()] = slayer
			nameSpacedKeys[slayer()] = KeyManager.slayerKey
		}

		if(config.getBoolean("cheater-tnt")) {
			// Shapeless recipes are registered right away; shaped ones are registered from recipeMap at the end
			val cheaterTnt = ShapelessRecipe(KeyManager.cheaterTntKey, cheaterTnt())
			cheaterTnt.addIngredient(Material.GUNPOWDER)
			// Only the key goes into nameSpacedKeys below, not the recipe into recipeMap, so the
			// final loop does not pass this recipe to the server a second time. The boolean that
			// addRecipe returns is not checked.
			server.addRecipe(cheaterTnt)

			nameSpacedKeys[cheaterTnt()] = KeyManager.cheaterTntKey
		}

		if(config.getBoolean("name-tag")) {
			// The result is a plain vanilla name tag with no custom tag or lore. Its map key is
			// therefore an ordinary one-item NAME_TAG stack, which any untouched single name tag
			// equals.
			val nameTag = ShapedRecipe(KeyManager.nameTagKey, ItemStack(Material.NAME_TAG, 1))
			nameTag.shape("GI ", " P ", "  S")
			nameTag.setIngredient('G', Material.GOLD_INGOT)
			nameTag.setIngredient('S', Material.STRING)
			nameTag.setIngredient('P', Material.PAPER)
			nameTag.setIngredient('I', Material.INK_SAC)

			recipeMap[ItemStack(Material.NAME_TAG, 1)] = nameTag
			nameSpacedKeys[ItemStack(Material.NAME_TAG, 1)] = KeyManager.nameTagKey
		}

		if(config.getBoolean("saddle")) {
			// Plain vanilla saddle result: a ring of leather with iron ingots at the middle left
			// and middle right.
			val saddle = ShapedRecipe(KeyManager.saddleKey, ItemStack(Material.SADDLE, 1))
			saddle.shape("LLL", "ILI", "LLL")
			saddle.setIngredient('I', Material.IRON_INGOT)
			saddle.setIngredient('L', Material.LEATHER)

			recipeMap[ItemStack(Material.SADDLE, 1)] = saddle
			nameSpacedKeys[ItemStack(Material.SADDLE, 1)] = KeyManager.saddleKey
		}

		if(config.getBoolean("death-strike")) {
			val deathStrike = ShapedRecipe(KeyManager.deathStrikeKey, deathStrike())

			// T is the stick and S the string here, the reverse of the letters most other recipes
			// use: sticks down the middle column around a diamond block, and string down the right
			// column.
			deathStrike.shape(" TS", "TDS", " TS")
			deathStrike.setIngredient('T', Material.STICK)
			deathStrike.setIngredient('S', Material.STRING)
			deathStrike.setIngredient('D', Material.DIAMOND_BLOCK)

			recipeMap[deathStrike()] = deathStrike
			nameSpacedKeys[deathStrike()] = KeyManager.deathStrikeKey
		}

		if(config.getBoolean("emerald-pickaxe")) {
			// The result factory builds a diamond pickaxe, not an emerald one. The emeralds are
			// only the crafting cost.
			val emeraldPickaxe = ShapedRecipe(KeyManager.emeraldPickaxeKey, emeraldPickaxe())
			emeraldPickaxe.shape("EEE", " S ", " S ")
			emeraldPickaxe.setIngredient('S', Material.STICK)
			emeraldPickaxe.setIngredient('E', Material.EMERALD)

			recipeMap[emeraldPickaxe()] = emeraldPickaxe
			nameSpacedKeys[emeraldPickaxe()] = KeyManager.emeraldPickaxeKey
		}

		if(config.getBoolean("slap-stick")) {
			val slapStick = ShapedRecipe(KeyManager.slapStickKey, slapStick())
			// Three sticks in the middle column. The result is itself a stick, told apart from
			// ordinary sticks only by its meta and data tag.
			slapStick.shape(" S ", " S ", " S ")
			slapStick.setIngredient('S', Material.STICK)

			recipeMap[slapStick()] = slapStick
			nameSpacedKeys[slapStick()] = KeyManager.slapStickKey
		}

		if(config.getBoolean("cane")) {
			val cane = ShapedRecipe(KeyManager.caneKey, cane())
			// Six sticks in a hook shape. The diamond cane below uses the same outline with three
			// of the sticks replaced by diamonds.
			cane.shape("SSS", "S S", "  S")
			cane.setIngredient('S', Material.STICK)

			recipeMap[cane()] = cane
			nameSpacedKeys[cane()] = KeyManager.caneKey
		}

		if(config.getBoolean("diamond-encrusted-cane")) {
			val diamondCane = ShapedRecipe(KeyManager.diamondCaneKey, diamondEncrustedCane())
			diamondCane.shape("SSS", "SDS", "DDS")
			diamondCane.setIngredient('S', Material.STICK)
			diamondCane.setIngredient('D', Material.DIAMOND)

			recipeMap[diamondEncrustedCane()] = diamondCane
			nameSpacedKeys[diamondEncrustedCane()] = KeyManager.diamondCaneKey
		}

		if(config.getBoolean("wither-skull-gun")) {
			val witherSkullGun = ShapedRecipe(KeyManager.witherSkullGunKey, witherSkullGun())
			// A row of bones over two rows of blaze rods flanking a centre column of sticks.
			witherSkullGun.shape("BBB", "RSR", "RSR")
			witherSkullGun.setIngredient('B', Material.BONE)
			witherSkullGun.setIngredient('S', Material.STICK)
			witherSkullGun.setIngredient('R', Material.BLAZE_ROD)

			recipeMap[witherSkullGun()] = witherSkullGun
			nameSpacedKeys[witherSkullGun()] = KeyManager.witherSkullGunKey
		}

		if(config.getBoolean("bolt-slinger")) {
			val boltSlinger = ShapedRecipe(KeyManager.boltSlingerKey, boltSlinger())
			// Redstone rows above and below a middle row of redstone block, bow and redstone
			// block. This is the same layout as the battery recipe, except that the battery has
			// redstone where this one has the bow.
			boltSlinger.shape("RRR", "BGB", "RRR")
			boltSlinger.setIngredient('R', Material.REDSTONE)
			boltSlinger.setIngredient('B', Material.REDSTONE_BLOCK)
			boltSlinger.setIngredient('G', Material.BOW)

			recipeMap[boltSlinger()] = boltSlinger
			nameSpacedKeys[boltSlinger()] = KeyManager.boltSlingerKey
		}

		if(config.getBoolean("spammy-bow")) {
			val spammyBow = ShapedRecipe(KeyManager.spammyBowKey, spammyBow())
			// A single bow ringed by eight string.
			spammyBow.shape("RRR", "RGR", "RRR")
			spammyBow.setIngredient('R', Material.STRING)
			spammyBow.setIngredient('G', Material.BOW)

			recipeMap[spammyBow()] = spammyBow
			nameSpacedKeys[spammyBow()] = KeyManager.spammyBowKey
		}

		if(config.getBoolean("smoke-wand")) {
			val smokeWand = ShapedRecipe(KeyManager.smokeWandKey, smokeWand())
			// Gunpowder over two blaze rods in the middle column. The result is also a blaze rod,
			// like the diamond cane.
			smokeWand.shape(" G ", " B ", " B ")
			smokeWand.setIngredient('G', Material.GUNPOWDER)
			smokeWand.setIngredient('B', Material.BLAZE_ROD)

			recipeMap[smokeWand()] = smokeWand
			nameSpacedKeys[smokeWand()] = KeyManager.smokeWandKey
		}

		// The four herobrine pieces follow the vanilla helmet, chestplate, leggings and boots
		// outlines, but use diamond blocks instead of diamonds. The helmet and boots leave one
		// grid row blank.
		if(config.getBoolean("herobrine-hat")) {
			val herobrineHat = ShapedRecipe(KeyManager.herobrineHatKey, herobrineHat())
			herobrineHat.shape("BBB", "B B", "   ")
			herobrineHat.setIngredient('B', Material.DIAMOND_BLOCK)

			recipeMap[herobrineHat()] = herobrineHat
			nameSpacedKeys[herobrineHat()] = KeyManager.herobrineHatKey
		}

		if(config.getBoolean("herobrine-shirt")) {
			val herobrineChestplate = ShapedRecipe(KeyManager.herobrineChestplateKey, herobrineChestplate())
			herobrineChestplate.shape("B B", "BBB", "BBB")
			herobrineChestplate.setIngredient('B', Material.DIAMOND_BLOCK)

			recipeMap[herobrineChestplate()] = herobrineChestplate
			nameSpacedKeys[herobrineChestplate()] = KeyManager.herobrineChestplateKey
		}

		if(config.getBoolean("herobrine-pants")) {
			val herobrinePants = ShapedRecipe(KeyManager.herobrinePantsKey, herobrinePants())
			herobrinePants.shape("BBB", "B B", "B B")
			herobrinePants.setIngredient('B', Material.DIAMOND_BLOCK)

			recipeMap[herobrinePants()] = herobrinePants
			nameSpacedKeys[herobrinePants()] = KeyManager.herobrinePantsKey
		}

		if(config.getBoolean("herobrine-boots")) {
			val herobrineBoots = ShapedRecipe(KeyManager.herobrineBootsKey, herobrineBoots())
			herobrineBoots.shape("   ", "B B", "B B")
			herobrineBoots.setIngredient('B', Material.DIAMOND_BLOCK)

			recipeMap[herobrineBoots()] = herobrineBoots
			nameSpacedKeys[herobrineBoots()] = KeyManager.herobrineBootsKey
		}

		if(config.getBoolean("air-slicer")) {
			val airSlicer = ShapedRecipe(KeyManager.airSlicerKey, airSlicer())
			// Diamond blocks in an axe-head shape at the top right, above two sticks.
			airSlicer.shape(" BB", " SB", " S ")
			airSlicer.setIngredient('B', Material.DIAMOND_BLOCK)
			airSlicer.setIngredient('S', Material.STICK)

			recipeMap[airSlicer()] = airSlicer
			nameSpacedKeys[airSlicer()] = KeyManager.airSlicerKey
		}

		if(config.getBoolean("healing-wand")) {
			val healingWand = ShapedRecipe(KeyManager.healingWandKey, healingWand())
			// Nine golden apples fill the whole grid. The result is an arrow item with a glint and
			// a tag.
			healingWand.shape("AAA", "AAA", "AAA")
			healingWand.setIngredient('A', Material.GOLDEN_APPLE)

			recipeMap[healingWand()] = healingWand
			nameSpacedKeys[healingWand()] = KeyManager.healingWandKey
		}

		if(config.getBoolean("book-of-dedications")) {
			val bookOfDedications = ShapedRecipe(KeyManager.bookOfDedicationsKey, bookOfDedications())
			// A book ringed by eight feathers.
			bookOfDedications.shape("FFF", "FBF", "FFF")
			bookOfDedications.setIngredient('F', Material.FEATHER)
			bookOfDedications.setIngredient('B', Material.BOOK)

			recipeMap[bookOfDedications()] = bookOfDedications
			nameSpacedKeys[bookOfDedications()] = KeyManager.bookOfDedicationsKey
		}

		if(config.getBoolean("baseball-bat")) {
			val baseballBat = ShapedRecipe(KeyManager.baseballBatKey, baseballBat())
			// Gold ingots down the outer columns, iron ingots down the middle, and a stick handle
			// at the bottom.
			baseballBat.shape("GIG", "GIG", " S ")
			baseballBat.setIngredient('I', Material.IRON_INGOT)
			baseballBat.setIngredient('S', Material.STICK)
			baseballBat.setIngredient('G', Material.GOLD_INGOT)

			recipeMap[baseballBat()] = baseballBat
			nameSpacedKeys[baseballBat()] = KeyManager.baseballBatKey
		}

		if(config.getBoolean("gun")) {
			val gun = ShapedRecipe(KeyManager.gunKey, gun())
			// A gold nugget on top, an iron–stick–iron row, then gunpowder on both sides of a
			// second stick.
			gun.shape(" G ", "ISI", "PSP")
			gun.setIngredient('I', Material.IRON_INGOT)
			gun.setIngredient('S', Material.STICK)
			gun.setIngredient('G', Material.GOLD_NUGGET)
			gun.setIngredient('P', Material.GUNPOWDER)

			recipeMap[gun()] = gun
			nameSpacedKeys[gun()] = KeyManager.gunKey

			// The gun flag also enables this shapeless bullet recipe: one gunpowder plus one arrow
			// in any two cells, registered straight away like the cheater TNT.
			val bullet = ShapelessRecipe(KeyManager.bulletKey, bullet())
			bullet.addIngredient(Material.GUNPOWDER)
			bullet.addIngredient(Material.ARROW)
			server.addRecipe(bullet)

			nameSpacedKeys[bullet()] = KeyManager.bulletKey
		}

		if(config.getBoolean("camo-mines")) {
			val camoMine = ShapedRecipe(KeyManager.camoMineKey, camoMine())
			// The camo mine and bomb defuser both use a ring of eight TNT and differ only in the
			// centre item, an ink sac here and shears there, so the two results stay distinct.
			camoMine.shape("TTT", "TST", "TTT")
			camoMine.setIngredient('T', Material.TNT)
			camoMine.setIngredient('S', Material.INK_SAC)

			recipeMap[camoMine()] = camoMine
			nameSpacedKeys[camoMine()] = KeyManager.camoMineKey
		}

		if(config.getBoolean("mooshroom-budder")) {
			val mooshroomBudder = ShapedRecipe(KeyManager.mooshroomBudderKey, mooshroomBudder())
			mooshroomBudder.shape("BRB", "RGR", "BRB")
			mooshroomBudder.setIngredient('B', Material.BROWN_MUSHROOM)
			mooshroomBudder.setIngredient('R', Material.RED_MUSHROOM)
			mooshroomBudder.setIngredient('G', Material.GOLD_INGOT)

			recipeMap[mooshroomBudder()] = mooshroomBudder
			nameSpacedKeys[mooshroomBudder()] = KeyManager.mooshroomBudderKey
		}

		if(config.getBoolean("bomb-defuser")) {
			val bombDefuser = ShapedRecipe(KeyManager.bombDefuserKey, bombDefuser())
			bombDefuser.shape("TTT", "TST", "TTT")
			bombDefuser.setIngredient('T', Material.TNT)
			bombDefuser.setIngredient('S', Material.SHEARS)

			recipeMap[bombDefuser()] = bombDefuser
			nameSpacedKeys[bombDefuser()] = KeyManager.bombDefuserKey
		}

		if(config.getBoolean("plastic-explosives")) {
			val plasticExplosives = ShapedRecipe(KeyManager.plasticExplosivesKey, plasticExplosives())
			// Eight TNT around a quartz block. The result is itself a quartz block, told apart
			// from a normal one by its meta.
			plasticExplosives.shape("TTT", "TQT", "TTT")
			plasticExplosives.setIngredient('T', Material.TNT)
			plasticExplosives.setIngredient('Q', Material.QUARTZ_BLOCK)

			recipeMap[plasticExplosives()] = plasticExplosives
			nameSpacedKeys[plasticExplosives()] = KeyManager.plasticExplosivesKey
		}

		if(config.getBoolean("detonator")) {
			val detonator = ShapedRecipe(KeyManager.detonatorKey, detonator())
			// The same redstone top and bottom rows as the bolt slinger, with stone buttons on
			// both sides of a flint and steel.
			detonator.shape("RRR", "BFB", "RRR")
			detonator.setIngredient('R', Material.REDSTONE)
			detonator.setIngredient('B', Material.STONE_BUTTON)
			detonator.setIngredient('F', Material.FLINT_AND_STEEL)

			recipeMap[detonator()] = detonator
			nameSpacedKeys[detonator()] = KeyManager.detonatorKey
		}

		if(config.getBoolean("ultimate-emerald")) {
			val ultimateEmerald = ShapedRecipe(KeyManager.ultimateEmeraldKey, ultimateEmerald())
			// Builds the exact potion stack used as the eight surrounding ingredients.
			val potion = ItemStack(Material.POTION, 1)
			// The meta of a POTION stack is a PotionMeta, so this cast holds for this material.
			val pm = potion.itemMeta as PotionMeta
			// STRONG_STRENGTH is the level II strength potion, so only that variant is set on the
			// ingredient stack.
			pm.basePotionType = PotionType.STRONG_STRENGTH
			// getItemMeta returns a copy, so the change only reaches the stack once the meta is
			// assigned back here.
			potion.itemMeta = pm
			ultimateEmerald.shape("SSS", "SES", "SSS")
			// The ingredient is given as a full ItemStack carrying the potion type, not as a bare
			// Material like the other ingredients.
			ultimateEmerald.setIngredient('S', potion)
			ultimateEmerald.setIngredient('E', Material.EMERALD)

			recipeMap[ultimateEmerald()] = ultimateEmerald
			nameSpacedKeys[ultimateEmerald()] = KeyManager.ultimateEmeraldKey
		}

		if(config.getBoolean("ultimate-melon-slice")) {
			val ultimateMelonSlice = ShapedRecipe(KeyManager.ultimateMelonSliceKey, ultimateMelonSlice())
			ultimateMelonSlice.shape("EEE", "ESE", "EEE")
			// MELON is the whole melon block, and the result is a single MELON_SLICE, so the
			// material in changes from the material out.
			ultimateMelonSlice.setIngredient('S', Material.MELON)
			ultimateMelonSlice.setIngredient('E', Material.EMERALD)

			recipeMap[ultimateMelonSlice()] = ultimateMelonSlice
			nameSpacedKeys[ultimateMelonSlice()] = KeyManager.ultimateMelonSliceKey
		}

		if(config.getBoolean("grenade-launcher")) {
			val grenadeLauncher = ShapedRecipe(KeyManager.grenadeLauncherKey, grenadeLauncher())
			// Eight TNT around an iron hoe. The launcher itself is a diamond hoe, the same
			// material as the laser rifle, and only its meta tells the two apart.
			grenadeLauncher.shape("TTT", "TGT", "TTT")
			grenadeLauncher.setIngredient('T', Material.TNT)
			grenadeLauncher.setIngredient('G', Material.IRON_HOE)

			recipeMap[grenadeLauncher()] = grenadeLauncher
			nameSpacedKeys[grenadeLauncher()] = KeyManager.grenadeLauncherKey

			// Enabled by the same grenade-launcher flag. Eight gunpowder around one snowball
			// yields eight snowball grenades.
			val grenadeLauncherAmmo = ShapedRecipe(KeyManager.grenadeLauncherAmmoKey, grenadeLauncherAmmo())
			grenadeLauncherAmmo.shape("GGG", "GBG", "GGG")
			grenadeLauncherAmmo.setIngredient('G', Material.GUNPOWDER)
			grenadeLauncherAmmo.setIngredient('B', Material.SNOWBALL)

			recipeMap[grenadeLauncherAmmo()] = grenadeLauncherAmmo
			nameSpacedKeys[grenadeLauncherAmmo()] = KeyManager.grenadeLauncherAmmoKey
		}

		if(config.getBoolean("nuke")) {
			// The recipe and tag key is named nukeKey, while the result comes from nukePiece: nine
			// TNT make one red terracotta nuke piece.
			val nuke = ShapedRecipe(KeyManager.nukeKey, nukePiece())
			nuke.shape("TTT", "TTT", "TTT")
			nuke.setIngredient('T', Material.TNT)

			recipeMap[nukePiece()] = nuke
			nameSpacedKeys[nukePiece()] = KeyManager.nukeKey
		}

		if(config.getBoolean("incendiaries")) {
			val incendiary = ShapedRecipe(KeyManager.incendiaryKey, incendiary())
			incendiary.shape("TTT", "TFT", "TTT")
			incendiary.setIngredient('T', Material.TNT)
			// Vanilla gives buckets a crafting remainder, so an empty bucket stays in the grid
			// after crafting. This applies here and to the water bomb below.
			incendiary.setIngredient('F', Material.LAVA_BUCKET)

			recipeMap[incendiary()] = incendiary
			nameSpacedKeys[incendiary()] = KeyManager.incendiaryKey
		}

		if(config.getBoolean("water-bombs")) {
			val waterBomb = ShapedRecipe(KeyManager.waterBombKey, waterBomb())
			waterBomb.shape("TTT", "TWT", "TTT")
			waterBomb.setIngredient('T', Material.TNT)
			waterBomb.setIngredient('W', Material.WATER_BUCKET)

			recipeMap[waterBomb()] = waterBomb
			nameSpacedKeys[waterBomb()] = KeyManager.waterBombKey
		}

		if(config.getBoolean("x-ray")) {
			val xRay = ShapedRecipe(KeyManager.xRayKey, xRay())
			// Golden carrots in the corners and fermented spider eyes on the edges, around a
			// nether star.
			xRay.shape("GFG", "FWF", "GFG")
			xRay.setIngredient('G', Material.GOLDEN_CARROT)
			xRay.setIngredient('W', Material.NETHER_STAR)
			xRay.setIngredient('F', Material.FERMENTED_SPIDER_EYE)

			recipeMap[xRay()] = xRay
			nameSpacedKeys[xRay()] = KeyManager.xRayKey
		}

		if(config.getBoolean("fall-through-block")) {
			val fallThroughBlock = ShapedRecipe(KeyManager.fallThroughBlockKey, fallThroughBlock())
			// Eight white carpet around an ink sac. The result is a single glass block.
			fallThroughBlock.shape("AAA", "APA", "AAA")
			fallThroughBlock.setIngredient('A', Material.WHITE_CARPET)
			fallThroughBlock.setIngredient('P', Material.INK_SAC)

			recipeMap[fallThroughBlock()] = fallThroughBlock
			nameSpacedKeys[fallThroughBlock()] = KeyManager.fallThroughBlockKey
		}

		if(config.getBoolean("blasting-cap")) {
			val blastingCap = ShapedRecipe(KeyManager.blastingCapKey, blastingCap())
			// Two rows of quartz blocks around a TNT, then TNT on both sides of redstone. One
			// craft yields a stack of sixteen.
			blastingCap.shape("QQQ", "QTQ", "TRT")
			blastingCap.setIngredient('T', Material.TNT)
			blastingCap.setIngredient('R', Material.REDSTONE)
			blastingCap.setIngredient('Q', Material.QUARTZ_BLOCK)

			recipeMap[blastingCap()] = blastingCap
			nameSpacedKeys[blastingCap()] = KeyManager.blastingCapKey
		}

		if(config.getBoolean("laser-rifle")) {
			val laserRifle = ShapedRecipe(KeyManager.laserRifleKey, laserRifle())
			// Redstone along the sides, a diamond at the top centre, and two redstone blocks below
			// it.
			laserRifle.shape("RDR", "RBR", "RBR")
			laserRifle.setIngredient('R', Material.REDSTONE)
			laserRifle.setIngredient('D', Material.DIAMOND)
			laserRifle.setIngredient('B', Material.REDSTONE_BLOCK)

			recipeMap[laserRifle()] = laserRifle
			nameSpacedKeys[laserRifle()] = KeyManager.laserRifleKey

			// The laser-rifle flag also enables the battery recipe. Its result is six gold ingots,
			// the same material as the mooshroom budder, and only their meta separates them.
			val battery = ShapedRecipe(KeyManager.batteryKey, battery())
			battery.shape("RRR", "BRB", "RRR")
			battery.setIngredient('R', Material.REDSTONE)
			battery.setIngredient('B', Material.REDSTONE_BLOCK)

			recipeMap[battery()] = battery
			nameSpacedKeys[battery()] = KeyManager.batteryKey
		}

		if(config.getBoolean("force-bombs")) {
			val forceBomb = ShapedRecipe(KeyManager.forceBombKey, forceBomb())
			// Diamonds in the corners, obsidian at top and bottom centre, and ender pearls on both
			// sides of the TNT.
			forceBomb.shape("DOD", "ETE", "DOD")
			forceBomb.setIngredient('T', Material.TNT)
			forceBomb.setIngredient('D', Material.DIAMOND)
			forceBomb.setIngredient('E', Material.ENDER_PEARL)
			forceBomb.setIngredient('O', Material.OBSIDIAN)

			recipeMap[forceBomb()] = forceBomb
			nameSpacedKeys[forceBomb()] = KeyManager.forceBombKey
		}

		if(config.getBoolean("compressed-coal")) {
			// The result is a plain vanilla diamond with no tag, made from nine coal blocks, so
			// its map key is an ordinary one-diamond stack.
			val compressedCoal = ShapedRecipe(KeyManager.compressedCoalKey, ItemStack(Material.DIAMOND, 1))
			compressedCoal.shape("CCC", "CCC", "CCC")
			compressedCoal.setIngredient('C', Material.COAL_BLOCK)

			recipeMap[ItemStack(Material.DIAMOND, 1)] = compressedCoal
			nameSpacedKeys[ItemStack(Material.DIAMOND, 1)] = KeyManager.compressedCoalKey
		}

		if(config.getBoolean("thieves-staff")) {
			val thievesStaff = ShapedRecipe(KeyManager.thievesStaffKey, thievesStaff())
			// Sticks down the middle column, ink sacs in the corners, a diamond on the left and a
			// gold ingot on the right.
			thievesStaff.shape("ISI", "DSG", "ISI")
			thievesStaff.setIngredient('S', Material.STICK)
			thievesStaff.setIngredient('I', Material.INK_SAC)
			thievesStaff.setIngredient('D', Material.DIAMOND)
			thievesStaff.setIngredient('G', Material.GOLD_INGOT)

			recipeMap[thievesStaff()] = thievesStaff
			nameSpacedKeys[thievesStaff()] = KeyManager.thievesStaffKey
		}

		if(config.getBoolean("knife")) {
			val knife = ShapedRecipe(KeyManager.knifeKey, knife())
			// The top row is blank: a flint over a stick in the middle column.
			knife.shape("   ", " F ", " S ")
			knife.setIngredient('F', Material.FLINT)
			knife.setIngredient('S', Material.STICK)

			recipeMap[knife()] = knife
			nameSpacedKeys[knife()] = KeyManager.knifeKey
		}

		if(config.getBoolean("smoke-grenade")) {
			val smokeGrenade = ShapedRecipe(KeyManager.smokeGrenadeKey, smokeGrenade())
			// Sand in the corners, gravel at top and bottom centre, and dirt on both sides of the
			// TNT.
			smokeGrenade.shape("SGS", "DTD", "SGS")
			smokeGrenade.setIngredient('S', Material.SAND)
			smokeGrenade.setIngredient('G', Material.GRAVEL)
			smokeGrenade.setIngredient('D', Material.DIRT)
			smokeGrenade.setIngredient('T', Material.TNT)

			recipeMap[smokeGrenade()] = smokeGrenade
			nameSpacedKeys[smokeGrenade()] = KeyManager.smokeGrenadeKey
		}

		// The same radiation-suit flag is read four times, once for each piece, so the whole suit
		// is enabled or disabled together. Each piece still gets its own recipe key.
		if(config.getBoolean("radiation-suit")) {
			val radiationHelmet = ShapedRecipe(KeyManager.radiationHelmetKey, radiationHelmet())
			radiationHelmet.shape("NSN", "N N", "   ")
			radiationHelmet.setIngredient('N', Material.NETHERITE_INGOT)
			radiationHelmet.setIngredient('S', Material.NETHER_STAR)

			recipeMap[radiationHelmet()] = radiationHelmet
			nameSpacedKeys[radiationHelmet()] = KeyManager.radiationHelmetKey
		}

		if(config.getBoolean("radiation-suit")) {
			val radiationChestplate = ShapedRecipe(KeyManager.radiationChestplateKey, radiationChestplate())
			radiationChestplate.shape("N N", "NSN", "NNN")
			radiationChestplate.setIngredient('N', Material.NETHERITE_INGOT)
			radiationChestplate.setIngredient('S', Material.NETHER_STAR)

			recipeMap[radiationChestplate()] = radiationChestplate
			nameSpacedKeys[radiationChestplate()] = KeyManager.radiationChestplateKey
		}

		if(config.getBoolean("radiation-suit")) {
			val radiationLeggings = ShapedRecipe(KeyManager.radiationLeggingsKey, radiationLeggings())
			radiationLeggings.shape("NSN", "N N", "N N")
			radiationLeggings.setIngredient('N', Material.NETHERITE_INGOT)
			radiationLeggings.setIngredient('S', Material.NETHER_STAR)

			recipeMap[radiationLeggings()] = radiationLeggings
			nameSpacedKeys[radiationLeggings()] = KeyManager.radiationLeggingsKey
		}

		if(config.getBoolean("radiation-suit")) {
			val radiationBoots = ShapedRecipe(KeyManager.radiationBootsKey, radiationBoots())
			radiationBoots.shape("   ", "N N", "S S")
			radiationBoots.setIngredient('N', Material.NETHERITE_INGOT)
			radiationBoots.setIngredient('S', Material.NETHER_STAR)

			recipeMap[radiationBoots()] = radiationBoots
			nameSpacedKeys[radiationBoots()] = KeyManager.radiationBootsKey
		}

		if(config.getBoolean("signal-flare")) {
			val signalFlare = ShapedRecipe(KeyManager.signalFlareKey, signalFlare())
			// Eight torches around a redstone block. The result is a single redstone torch.
			signalFlare.shape("TTT", "TRT", "TTT")
			signalFlare.setIngredient('T', Material.TORCH)
			signalFlare.setIngredient('R', Material.REDSTONE_BLOCK)

			recipeMap[signalFlare()] = signalFlare
			nameSpacedKeys[signalFlare()] = KeyManager.signalFlareKey
		}

		if(config.getBoolean("radio")) {
			val radio = ShapedRecipe(KeyManager.radioKey, radio())
			// Stone around the outside, with an iron ingot at the top centre and redstone in the
			// middle.
			radio.shape("SIS", "SRS", "SSS")
			radio.setIngredient('S', Material.STONE)
			radio.setIngredient('I', Material.IRON_INGOT)
			radio.setIngredient('R', Material.REDSTONE)

			recipeMap[radio()] = radio
			nameSpacedKeys[radio()] = KeyManager.radioKey
		}

		if(config.getBoolean("mining-laser")) {
			val miningLaser = ShapedRecipe(KeyManager.miningLaserKey, miningLaser())
			// A diamond pickaxe in the centre, with redstone blocks on its four sides, oak logs in
			// three corners, and an iron block at the bottom centre.
			miningLaser.shape("WRW", "RDR", "WIW")
			miningLaser.setIngredient('R', Material.REDSTONE_BLOCK)
			miningLaser.setIngredient('D', Material.DIAMOND_PICKAXE)
			miningLaser.setIngredient('W', Material.OAK_LOG)
			miningLaser.setIngredient('I', Material.IRON_BLOCK)

			recipeMap[miningLaser()] = miningLaser
			nameSpacedKeys[miningLaser()] = KeyManager.miningLaserKey
		}

		if(config.getBoolean("end-key")) {
			val endKey = ShapedRecipe(KeyManager.endKeyKey, endKey())
			// Ender pearls in the corners and ender eyes on the edges, around an ender chest.
			endKey.shape("PEP", "ECE", "PEP")
			endKey.setIngredient('E', Material.ENDER_EYE)
			endKey.setIngredient('P', Material.ENDER_PEARL)
			endKey.setIngredient('C', Material.ENDER_CHEST)

			recipeMap[endKey()] = endKey
			nameSpacedKeys[endKey()] = KeyManager.endKeyKey
		}

		if(config.getBoolean("recipe-book")) {
			val recipeBook = ShapedRecipe(KeyManager.recipeBookKey, recipeBook())
			// Four sticks in a plus shape around a book.
			recipeBook.shape(" S ", "SBS", " S ")
			recipeBook.setIngredient('S', Material.STICK)
			recipeBook.setIngredient('B', Material.BOOK)

			recipeMap[recipeBook()] = recipeBook
			nameSpacedKeys[recipeBook()] = KeyManager.recipeBookKey
		}

		// Registers whatever recipeMap holds at this point. Because the map is shared, entries
		// placed there before this call are also registered. Shapeless recipes were already added
		// above and are not in this map.
		for(recipe in recipeMap.values) {
			server.addRecipe(recipe)
		}
	}

	/**
	 * Each factory follows the same steps: create the base stack, apply any enchantments, then set
	 * name and lore on the meta. Next it writes a string tag under the item's own KeyManager key,
	 * and finally stores the meta back on the stack.
	 */
	private fun dirtSword(): ItemStack {
		val d = ItemStack(Material.WOODEN_SWORD, 1)
		// The meta of a damageable tool is a Damageable, so the cast gives access to the damage
		// value. maxDurability is a Short, hence the toInt below.
		val m = d.itemMeta as Damageable
		// Fully worn out from the start
		m.damage = d.type.maxDurability.toInt()
		m.displayName(FontManager.format("<dark_green>Dirt Sword</dark_green>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<green>It is a very crappy sword.</green>"))
		m.lore(s)
		// The tag lives in the persistent data container, apart from the display name and lore. It
		// is written under the same NamespacedKey that the dirt sword recipe uses, so that one key
		// does both jobs.
		m.persistentDataContainer.set(KeyManager.dirtKey, PersistentDataType.STRING, "dirt_sword")
		// Required because the meta above was taken as a copy. Without this assignment the name,
		// lore, damage and tag would all be lost.
		d.itemMeta = m
		return d
	}

	/**
	 * Public, unlike most factories, so other code can build a slayer outside the recipe and
	 * inventory paths.
	 */
	fun slayer(): ItemStack {
		val d = ItemStack(Material.DIAMOND_SWORD, 1)
		// addUnsafeEnchantment skips the vanilla level caps and item-type checks. That is the only
		// way levels such as Sharpness 500 or Unbreaking 10 can be put on the stack.
		d.addUnsafeEnchantment(Enchantment.SHARPNESS, 500)
		d.addUnsafeEnchantment(Enchantment.UNBREAKING, 10)
		d.addUnsafeEnchantment(Enchantment.FIRE_ASPECT, 5)
		d.addUnsafeEnchantment(Enchantment.KNOCKBACK, 5)
		d.addUnsafeEnchantment(Enchantment.LOOTING, 5)
		val m = d.itemMeta
		m.displayName(FontManager.format("<aqua>Slayer</aqua>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<dark_purple>It is an OP sword.</dark_purple>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.slayerKey, PersistentDataType.STRING, "slayer")
		d.itemMeta = m
		return d
	}

	private fun cheaterTnt(): ItemStack {
		// A single gunpowder yields a full stack of 64. Unbreaking has no durability to protect on
		// TNT, so its only visible effect is the enchantment glint.
		val d = ItemStack(Material.TNT, 64)
		d.addUnsafeEnchantment(Enchantment.UNBREAKING, 1)
		val m = d.itemMeta
		m.displayName(FontManager.format("<dark_red>Cheater TNT</dark_red>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<red>You just cheated TNT, son.</red>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.cheaterTntKey, PersistentDataType.STRING, "cheater_tnt")
		d.itemMeta = m
		return d
	}

	/**
	 * Public factory for the bow with Power 100, Flame 5 and Infinity. These levels are also
	 * applied through unsafe enchanting.
	 */
	fun deathStrike(): ItemStack {
		val d = ItemStack(Material.BOW, 1)
		d.addUnsafeEnchantment(Enchantment.POWER, 100)
		d.addUnsafeEnchantment(Enchantment.FLAME, 5)
		d.addUnsafeEnchantment(Enchantment.INFINITY, 1)
		val m = d.itemMeta
		m.displayName(FontManager.format("<gold>Death Strike</gold>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<dark_purple>It is an OP bow.</dark_purple>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.deathStrikeKey, PersistentDataType.STRING, "death_strike")
		d.itemMeta = m
		return d
	}

	private fun emeraldPickaxe(): ItemStack {
		val d = ItemStack(Material.DIAMOND_PICKAXE, 1)
		d.addUnsafeEnchantment(Enchantment.UNBREAKING, 10)
		// Efficiency 200 is far above the vanilla cap of five. The item is a diamond pickaxe
		// whatever its display name says.
		d.addUnsafeEnchantment(Enchantment.EFFICIENCY, 200)
		d.addUnsafeEnchantment(Enchantment.FORTUNE, 5)
		val m = d.itemMeta
		m.displayName(FontManager.format("<green>Emerald Pickaxe</green>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<dark_green>I KNOW it looks diamond!</dark_green>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.emeraldPickaxeKey, PersistentDataType.STRING, "emerald_pickaxe")
		d.itemMeta = m
		return d
	}

	private fun slapStick(): ItemStack {
		val d = ItemStack(Material.STICK, 1)
		// Knockback 50 on a plain stick. The cane below uses the same base item with Knockback 10.
		d.addUnsafeEnchantment(Enchantment.KNOCKBACK, 50)
		val m = d.itemMeta
		m.displayName(FontManager.format("<dark_aqua>Slap Stick</dark_aqua>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<gold>Slaps mobs off screen.</gold>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.slapStickKey, PersistentDataType.STRING, "slap_stick")
		d.itemMeta = m
		return d
	}

	private fun cane(): ItemStack {
		val d = ItemStack(Material.STICK, 1)
		d.addUnsafeEnchantment(Enchantment.KNOCKBACK, 10)
		val m = d.itemMeta
		m.displayName(FontManager.format("<dark_grey>Cane</dark_grey>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<blue>Get away from me, dagnabbit!</blue>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.caneKey, PersistentDataType.STRING, "cane")
		d.itemMeta = m
		return d
	}

	private fun diamondEncrustedCane(): ItemStack {
		// The base item is a blaze rod, not a stick, and it gets Fire Aspect and Sharpness on top
		// of the cane's Knockback 10.
		val d = ItemStack(Material.BLAZE_ROD, 1)
		d.addUnsafeEnchantment(Enchantment.KNOCKBACK, 10)
		d.addUnsafeEnchantment(Enchantment.FIRE_ASPECT, 1)
		d.addUnsafeEnchantment(Enchantment.SHARPNESS, 10)
		val m = d.itemMeta
		m.displayName(FontManager.format("<aqua>Diamond Encrusted Cane</aqua>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<blue>Get away from me, dagnabbit!</blue>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.diamondCaneKey, PersistentDataType.STRING, "diamond_encrusted_cane")
		d.itemMeta = m
		return d
	}

	private fun witherSkullGun(): ItemStack {
		val d = ItemStack(Material.BONE, 1)
		// Sharpness 1 on a bone adds little more than the glint. The item's identity comes from
		// the tag.
		d.addUnsafeEnchantment(Enchantment.SHARPNESS, 1)
		val m = d.itemMeta
		m.displayName(FontManager.format("<grey>Wither Skull Gun</grey>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<red>Let the blood of enemies</red>"))
		s.add(FontManager.format("<red>be spilled as you fire</red>"))
		s.add(FontManager.format("<red>death upon them...</red>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.witherSkullGunKey, PersistentDataType.STRING, "wither_skull_gun")
		d.itemMeta = m
		return d
	}

	private fun boltSlinger(): ItemStack {
		val d = ItemStack(Material.BOW, 1)
		// Unbreaking 1000 on an otherwise plain bow.
		d.addUnsafeEnchantment(Enchantment.UNBREAKING, 1000)
		val m = d.itemMeta
		m.displayName(FontManager.format("<aqua>Bolt Slinger</aqua>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<dark_aqua>Fire lightning from a bow!</dark_aqua>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.boltSlingerKey, PersistentDataType.STRING, "bolt_slinger")
		d.itemMeta = m
		return d
	}

	private fun spammyBow(): ItemStack {
		val d = ItemStack(Material.BOW, 1)
		d.addUnsafeEnchantment(Enchantment.UNBREAKING, 1000)
		// Infinity is a single-level enchantment in vanilla, and level 50 is only possible through
		// unsafe enchanting.
		d.addUnsafeEnchantment(Enchantment.INFINITY, 50)
		val m = d.itemMeta
		m.displayName(FontManager.format("<grey>Spammy Bow</grey>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<dark_blue>The name really just says it all.</dark_blue>"))
		m.lore(s)
		// The stored value is spam_bow, not spammy_bow, so any exact string match on this tag must
		// use spam_bow.
		m.persistentDataContainer.set(KeyManager.spammyBowKey, PersistentDataType.STRING, "spam_bow")
		d.itemMeta = m
		return d
	}

	private fun smokeWand(): ItemStack {
		val d = ItemStack(Material.BLAZE_ROD, 1)
		d.addUnsafeEnchantment(Enchantment.UNBREAKING, 1000)
		val m = d.itemMeta
		m.displayName(FontManager.format("<dark_grey>Smoke Wand</dark_grey>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<grey>Leave dark wisps of smoke behind</grey>"))
		s.add(FontManager.format("<grey>as you walk, and looking around</grey>"))
		s.add(FontManager.format("<grey>while you stand there will surround</grey>"))
		s.add(FontManager.format("<grey>you in an ominous cloud.</grey>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.smokeWandKey, PersistentDataType.STRING, "smoke_wand")
		d.itemMeta = m
		return d
	}

	/**
	 * All four herobrine pieces share the same Unbreaking 20, Thorns 10 and Protection 10 set and
	 * differ only in base material, name and lore.
	 */
	private fun herobrineHat(): ItemStack {
		val d = ItemStack(Material.DIAMOND_HELMET, 1)
		d.addUnsafeEnchantment(Enchantment.UNBREAKING, 20)
		d.addUnsafeEnchantment(Enchantment.THORNS, 10)
		d.addUnsafeEnchantment(Enchantment.PROTECTION, 10)
		val m = d.itemMeta
		m.displayName(FontManager.format("<dark_red>Herobrine's Hat</dark_red>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<red>Give me back my royal helm!!!!!</red>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.herobrineHatKey, PersistentDataType.STRING, "herobrine_hat")
		d.itemMeta = m
		return d
	}

	private fun herobrineChestplate(): ItemStack {
		val d = ItemStack(Material.DIAMOND_CHESTPLATE, 1)
		d.addUnsafeEnchantment(Enchantment.UNBREAKING, 20)
		d.addUnsafeEnchantment(Enchantment.THORNS, 10)
		d.addUnsafeEnchantment(Enchantment.PROTECTION, 10)
		val m = d.itemMeta
		m.displayName(FontManager.format("<dark_red>Herobrine's Chestplate</dark_red>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<red>Give me back my chestplate!!!!!</red>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.herobrineChestplateKey, PersistentDataType.STRING, "herobrine_chestplate")
		d.itemMeta = m
		return d
	}

	private fun herobrinePants(): ItemStack {
		val d = ItemStack(Material.DIAMOND_LEGGINGS, 1)
		d.addUnsafeEnchantment(Enchantment.UNBREAKING, 20)
		d.addUnsafeEnchantment(Enchantment.THORNS, 10)
		d.addUnsafeEnchantment(Enchantment.PROTECTION, 10)
		val m = d.itemMeta
		m.displayName(FontManager.format("<dark_red>Herobrine's Pants</dark_red>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<red>What the *BLEEP* is wrong with you!?!?!</red>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.herobrinePantsKey, PersistentDataType.STRING, "herobrine_pants")
		d.itemMeta = m
		return d
	}

	private fun herobrineBoots(): ItemStack {
		val d = ItemStack(Material.DIAMOND_BOOTS, 1)
		d.addUnsafeEnchantment(Enchantment.UNBREAKING, 20)
		d.addUnsafeEnchantment(Enchantment.THORNS, 10)
		d.addUnsafeEnchantment(Enchantment.PROTECTION, 10)
		val m = d.itemMeta
		m.displayName(FontManager.format("<dark_red>Herobrine's Boots</dark_red>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<red>Give me back my boots!!!!!</red>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.herobrineBootsKey, PersistentDataType.STRING, "herobrine_boots")
		d.itemMeta = m
		return d
	}

	private fun airSlicer(): ItemStack {
		val d = ItemStack(Material.DIAMOND_AXE, 1)
		d.addUnsafeEnchantment(Enchantment.UNBREAKING, 10)
		d.addUnsafeEnchantment(Enchantment.EFFICIENCY, 200)
		val m = d.itemMeta
		m.displayName(FontManager.format("<green>Air Slicer</green>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<dark_green>Slice thru logs like air!</dark_green>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.airSlicerKey, PersistentDataType.STRING, "air_slicer")
		d.itemMeta = m
		return d
	}

	private fun healingWand(): ItemStack {
		// The healing wand is built on an ARROW stack with an Unbreaking glint. Only its tag and
		// meta separate it from ordinary arrows.
		val d = ItemStack(Material.ARROW, 1)
		d.addUnsafeEnchantment(Enchantment.UNBREAKING, 1)
		val m = d.itemMeta
		m.displayName(FontManager.format("<aqua>Healing Wand</aqua>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<dark_aqua>Heal thyself!</dark_aqua>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.healingWandKey, PersistentDataType.STRING, "healing_wand")
		d.itemMeta = m
		return d
	}

	private fun bookOfDedications(): ItemStack {
		// A WRITTEN_BOOK whose meta is used only for name, lore and tag. No pages, title or author
		// are set on it.
		val d = ItemStack(Material.WRITTEN_BOOK, 1)
		d.addUnsafeEnchantment(Enchantment.UNBREAKING, 1)
		val m = d.itemMeta
		m.displayName(FontManager.format("<aqua>Book of Dedications</aqua>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<grey>Special thanks to the following:</grey>"))
		s.add(FontManager.format("<dark_purple>Marrowfen: For helping to squash</dark_purple>"))
		s.add(FontManager.format("<dark_purple>bugs beyond my understanding.</dark_purple>"))
		s.add(FontManager.format("<aqua>Bramble_sage: For making a tutorial of</aqua>"))
		s.add(FontManager.format("<aqua>this plugin! Check him out on youtube!</aqua>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.bookOfDedicationsKey, PersistentDataType.STRING, "book_of_dedications")
		d.itemMeta = m
		return d
	}

	private fun baseballBat(): ItemStack {
		val d = ItemStack(Material.GOLDEN_SWORD, 1)
		d.addUnsafeEnchantment(Enchantment.SHARPNESS, 2)
		d.addUnsafeEnchantment(Enchantment.KNOCKBACK, 20)
		val m = d.itemMeta
		m.displayName(FontManager.format("<gold>Baseball Bat</gold>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<grey>Taaaaake me out to the</grey>"))
		s.add(FontManager.format("<grey>baaaall gaaaameee...</grey>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.baseballBatKey, PersistentDataType.STRING, "baseball_bat")
		d.itemMeta = m
		return d
	}

	private fun gun(): ItemStack {
		// An iron hoe with no enchantments, so it shows no glint. Unlike the grenade launcher, it
		// is iron rather than diamond.
		val d = ItemStack(Material.IRON_HOE, 1)
		val m = d.itemMeta
		m.displayName(FontManager.format("<grey>Gun</grey>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<dark_red>Self explanatory.</dark_red>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.gunKey, PersistentDataType.STRING, "gun")
		d.itemMeta = m
		return d
	}

	private fun bullet(): ItemStack {
		// A plain-looking arrow whose only differences from vanilla arrows are its name, lore and
		// tag.
		val d = ItemStack(Material.ARROW, 1)
		val m = d.itemMeta
		m.displayName(FontManager.format("<dark_grey>Bullet</dark_grey>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<red>Ammo for guns. Works for bows in a pinch.</red>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.bulletKey, PersistentDataType.STRING, "bullet")
		d.itemMeta = m
		return d
	}

	private fun camoMine(): ItemStack {
		// Built on a bedrock block, named and tagged like the other items.
		val d = ItemStack(Material.BEDROCK, 1)
		val m = d.itemMeta
		m.displayName(FontManager.format("<dark_green>Camo Landmine</dark_green>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<dark_red>Disguises as the block that is to</dark_red>"))
		s.add(FontManager.format("<dark_red>the north of it, hit F3 to see</dark_red>"))
		s.add(FontManager.format("<dark_red>which direction that is.</dark_red>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.camoMineKey, PersistentDataType.STRING, "camo_mine")
		d.itemMeta = m
		return d
	}

	private fun mooshroomBudder(): ItemStack {
		// A single gold ingot, the same material as the six-ingot battery. The tag value tells the
		// two apart.
		val d = ItemStack(Material.GOLD_INGOT, 1)
		val m = d.itemMeta
		m.displayName(FontManager.format("<gold>Mooshroom Spawning Budder</gold>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<red>Spawns mooshrooms where you</red>"))
		s.add(FontManager.format("<red>right-click.</red>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.mooshroomBudderKey, PersistentDataType.STRING, "mooshroom_budder")
		d.itemMeta = m
		return d
	}

	private fun bombDefuser(): ItemStack {
		val d = ItemStack(Material.SHEARS, 1)
		val m = d.itemMeta
		m.displayName(FontManager.format("<grey>Bomb Defuser</grey>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<red>Defuses bombs on the server!</red>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.bombDefuserKey, PersistentDataType.STRING, "bomb_defuser")
		d.itemMeta = m
		return d
	}

	private fun plasticExplosives(): ItemStack {
		val d = ItemStack(Material.QUARTZ_BLOCK, 1)
		val m = d.itemMeta
		m.displayName(FontManager.format("<white>Plastic Explosives</white>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<red>Will explode when a detonator</red>"))
		s.add(FontManager.format("<red>is right-clicked.</red>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.plasticExplosivesKey, PersistentDataType.STRING, "plastic_explosives")
		d.itemMeta = m
		return d
	}

	private fun detonator(): ItemStack {
		val d = ItemStack(Material.STONE_BUTTON, 1)
		val m = d.itemMeta
		m.displayName(FontManager.format("<dark_red>DETONATOR</dark_red>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<red>AUTHORIZED PERSONAL ONLY!!!</red>"))
		s.add(FontManager.format("<red>RIGHT-CLICK TO DETONATE ALL</red>"))
		s.add(FontManager.format("<red>.EXPLOSIVE DEVICES!!!</red>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.detonatorKey, PersistentDataType.STRING, "detonator")
		d.itemMeta = m
		return d
	}

	private fun ultimateEmerald(): ItemStack {
		// A plain emerald with no enchantments. The strength potions used to craft it are not
		// reflected in the result meta.
		val d = ItemStack(Material.EMERALD, 1)
		val m = d.itemMeta
		m.displayName(FontManager.format("<green>Ultimate Punch Emerald</green>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<dark_green>OP your fists!</dark_green>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.ultimateEmeraldKey, PersistentDataType.STRING, "ultimate_emerald")
		d.itemMeta = m
		return d
	}

	private fun ultimateMelonSlice(): ItemStack {
		val d = ItemStack(Material.MELON_SLICE, 1)
		val m = d.itemMeta
		m.displayName(FontManager.format("<green>Ultimate Melon Slice</green>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<dark_green>Right-click for ultimate!</dark_green>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.ultimateMelonSliceKey, PersistentDataType.STRING, "ultimate_melon_slice")
		d.itemMeta = m
		return d
	}

	/**
	 * Public, so other code can build a launcher directly. It is a diamond hoe, the same material
	 * as the laser rifle.
	 */
	fun grenadeLauncher(): ItemStack {
		val d = ItemStack(Material.DIAMOND_HOE, 1)
		val m = d.itemMeta
		m.displayName(FontManager.format("<light_purple>Grenade Launcher</light_purple>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<dark_purple>Right-click to shoot!</dark_purple>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.grenadeLauncherKey, PersistentDataType.STRING, "grenade_launcher")
		d.itemMeta = m
		return d
	}

	private fun grenadeLauncherAmmo(): ItemStack {
		// Eight snowballs per craft. The smoke grenade is also eight snowballs, so the two stacks
		// differ only in name, lore and tag.
		val d = ItemStack(Material.SNOWBALL, 8)
		val m = d.itemMeta
		m.displayName(FontManager.format("<red>Grenade</red>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<dark_red>Too heavy to throw by hand.</dark_red>"))
		s.add(FontManager.format("<dark_red>IF ONLY I HAD SOMETHING TO LAUNCH IT...</dark_red>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.grenadeLauncherAmmoKey, PersistentDataType.STRING, "grenade_launcher_ammo")
		d.itemMeta = m
		return d
	}

	private fun nukePiece(): ItemStack {
		val d = ItemStack(Material.RED_TERRACOTTA, 1)
		val m = d.itemMeta
		m.displayName(FontManager.format("<dark_red>NUKE PIECE</dark_red>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<red>A piece of the nuke. Careful!</red>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.nukeKey, PersistentDataType.STRING, "nuke_piece")
		d.itemMeta = m
		return d
	}

	private fun incendiary(): ItemStack {
		val d = ItemStack(Material.REDSTONE_BLOCK, 1)
		val m = d.itemMeta
		m.displayName(FontManager.format("<red>Incendiary</red>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<gold>Essentially, it's a fire bomb.</gold>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.incendiaryKey, PersistentDataType.STRING, "incendiary")
		d.itemMeta = m
		return d
	}

	private fun waterBomb(): ItemStack {
		val d = ItemStack(Material.LAPIS_BLOCK, 1)
		val m = d.itemMeta
		m.displayName(FontManager.format("<dark_blue>Water Bomb</dark_blue>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<aqua>You will NEVER guess what it does!</aqua>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.waterBombKey, PersistentDataType.STRING, "water_bomb")
		d.itemMeta = m
		return d
	}

	private fun xRay(): ItemStack {
		val d = ItemStack(Material.LIGHT_GRAY_STAINED_GLASS_PANE, 1)
		val m = d.itemMeta
		m.displayName(FontManager.format("<white>X-Ray</white>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<white>Look through the earth!</white>"))
		m.lore(s)
		// The stored value is xray, without a separator, unlike the x-ray config flag.
		m.persistentDataContainer.set(KeyManager.xRayKey, PersistentDataType.STRING, "xray")
		d.itemMeta = m
		return d
	}

	private fun fallThroughBlock(): ItemStack {
		val d = ItemStack(Material.GLASS, 1)
		val m = d.itemMeta
		m.displayName(FontManager.format("<white>Fall-Through Block</white>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<grey>Laugh as your enemies simply</grey>"))
		s.add(FontManager.format("<grey>walk into oblivion!</grey>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.fallThroughBlockKey, PersistentDataType.STRING, "fall_through_block")
		d.itemMeta = m
		return d
	}

	private fun blastingCap(): ItemStack {
		// Sixteen redstone per craft. The tag separates these from plain redstone dust of the same
		// material.
		val d = ItemStack(Material.REDSTONE, 16)
		val m = d.itemMeta
		m.displayName(FontManager.format("<red>Blasting Cap</red>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<grey>Blast out 5 blocks at a time</grey>"))
		s.add(FontManager.format("<grey>in a controlled explosion!</grey>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.blastingCapKey, PersistentDataType.STRING, "blasting_cap")
		d.itemMeta = m
		return d
	}

	private fun laserRifle(): ItemStack {
		val d = ItemStack(Material.DIAMOND_HOE, 1)
		val m = d.itemMeta
		m.displayName(FontManager.format("<dark_red>Laser Rifle</dark_red>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<red>ZAP! ZAP EVERYTHING!</red>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.laserRifleKey, PersistentDataType.STRING, "laser_rifle")
		d.itemMeta = m
		return d
	}

	private fun battery(): ItemStack {
		// Six gold ingots per craft, tagged as battery.
		val d = ItemStack(Material.GOLD_INGOT, 6)
		val m = d.itemMeta
		m.displayName(FontManager.format("<red>Battery</red>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<light_purple>Ammo for the laser rifle.</light_purple>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.batteryKey, PersistentDataType.STRING, "battery")
		d.itemMeta = m
		return d
	}

	private fun forceBomb(): ItemStack {
		val d = ItemStack(Material.END_STONE, 1)
		val m = d.itemMeta
		m.displayName(FontManager.format("<dark_purple>Force Bomb</dark_purple>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<light_purple>Kiss everything goodbye!</light_purple>"))
		// The second lore line nests bold and dark red tags, so both styles apply to that warning
		// line.
		s.add(FontManager.format("<bold><dark_red>STILL EXPERIMENTAL! MAY NOT WORK AS EXPECTED!</dark_red></bold>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.forceBombKey, PersistentDataType.STRING, "force_bomb")
		d.itemMeta = m
		return d
	}

	private fun thievesStaff(): ItemStack {
		val d = ItemStack(Material.STICK, 1)
		val m = d.itemMeta
		m.displayName(FontManager.format("<grey>Thieves' Staff</grey>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<gold>LOOT! SO MUCH LOOT!</gold>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.thievesStaffKey, PersistentDataType.STRING, "thieves_staff")
		d.itemMeta = m
		return d
	}

	private fun knife(): ItemStack {
		val d = ItemStack(Material.IRON_SWORD, 1)
		val m = d.itemMeta
		m.displayName(FontManager.format("<grey>Knife</grey>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<dark_grey>Only gets one hit.</dark_grey>"))
		s.add(FontManager.format("<dark_grey>Backstab will instantly kill a player.</dark_grey>"))
		s.add(FontManager.format("<dark_grey>Always 1-hits a mob. (Excluding bosses.)</dark_grey>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.knifeKey, PersistentDataType.STRING, "knife")
		d.itemMeta = m
		return d
	}

	private fun smokeGrenade(): ItemStack {
		val d = ItemStack(Material.SNOWBALL, 8)
		val m = d.itemMeta
		m.displayName(FontManager.format("<dark_green>Smoke Grenade</dark_green>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<green>Guess. Just guess.</green>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.smokeGrenadeKey, PersistentDataType.STRING, "smoke_grenade")
		d.itemMeta = m
		return d
	}

	private fun radiationHelmet(): ItemStack {
		// The four radiation pieces share Protection 10 and Unbreaking 5 on netherite bases and
		// differ only in slot, name and lore.
		val d = ItemStack(Material.NETHERITE_HELMET, 1)
		d.addUnsafeEnchantment(Enchantment.PROTECTION, 10)
		d.addUnsafeEnchantment(Enchantment.UNBREAKING, 5)
		val m = d.itemMeta
		m.displayName(FontManager.format("<dark_grey>Radiation Suit Helmet</dark_grey>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<dark_grey>This military-grade headwear will</dark_grey>"))
		s.add(FontManager.format("<dark_grey>protect the wearer from radiation.</dark_grey>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.radiationHelmetKey, PersistentDataType.STRING, "radiation_helmet")
		d.itemMeta = m
		return d
	}

	private fun radiationChestplate(): ItemStack {
		val d = ItemStack(Material.NETHERITE_CHESTPLATE, 1)
		d.addUnsafeEnchantment(Enchantment.PROTECTION, 10)
		d.addUnsafeEnchantment(Enchantment.UNBREAKING, 5)
		val m = d.itemMeta
		m.displayName(FontManager.format("<dark_grey>Radiation Suit Chestpiece</dark_grey>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<dark_grey>This military-grade chestplate will</dark_grey>"))
		s.add(FontManager.format("<dark_grey>protect the wearer from radiation.</dark_grey>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.radiationChestplateKey, PersistentDataType.STRING, "radiation_chestplate")
		d.itemMeta = m
		return d
	}

	private fun radiationLeggings(): ItemStack {
		val d = ItemStack(Material.NETHERITE_LEGGINGS, 1)
		d.addUnsafeEnchantment(Enchantment.PROTECTION, 10)
		d.addUnsafeEnchantment(Enchantment.UNBREAKING, 5)
		val m = d.itemMeta
		m.displayName(FontManager.format("<dark_grey>Radiation Suit Leggings</dark_grey>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<dark_grey>This military-grade set of pants will</dark_grey>"))
		s.add(FontManager.format("<dark_grey>protect the wearer from radiation.</dark_grey>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.radiationLeggingsKey, PersistentDataType.STRING, "radiation_leggings")
		d.itemMeta = m
		return d
	}

	private fun radiationBoots(): ItemStack {
		val d = ItemStack(Material.NETHERITE_BOOTS, 1)
		d.addUnsafeEnchantment(Enchantment.PROTECTION, 10)
		d.addUnsafeEnchantment(Enchantment.UNBREAKING, 5)
		val m = d.itemMeta
		// Named Radiation Boots, without the Suit wording used by the other three pieces.
		m.displayName(FontManager.format("<dark_grey>Radiation Boots</dark_grey>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<dark_grey>This military-grade pair of boots will</dark_grey>"))
		s.add(FontManager.format("<dark_grey>protect the wearer from radiation.</dark_grey>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.radiationBootsKey, PersistentDataType.STRING, "radiation_boots")
		d.itemMeta = m
		return d
	}

	private fun signalFlare(): ItemStack {
		val d = ItemStack(Material.REDSTONE_TORCH, 1)
		val m = d.itemMeta
		m.displayName(FontManager.format("<dark_blue>Signal Flare</dark_blue>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<red>Place this flare to call</red>"))
		s.add(FontManager.format("<red>in the air support!</red>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.signalFlareKey, PersistentDataType.STRING, "signal_flare")
		d.itemMeta = m
		return d
	}

	private fun radio(): ItemStack {
		// Built on a detector rail, a block that can be placed like the other placeable items
		// here.
		val d = ItemStack(Material.DETECTOR_RAIL, 1)
		val m = d.itemMeta
		m.displayName(FontManager.format("<dark_red>Radio</dark_red>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<red>Placed your flares? Call em' in!</red>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.radioKey, PersistentDataType.STRING, "radio")
		d.itemMeta = m
		return d
	}

	private fun miningLaser(): ItemStack {
		// A wooden hoe with no enchantments, identified only by its tag.
		val d = ItemStack(Material.WOODEN_HOE, 1)
		val m = d.itemMeta
		m.displayName(FontManager.format("<green>Mining Laser</green>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<dark_green>This oughta help!</dark_green>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.miningLaserKey, PersistentDataType.STRING, "mining_laser")
		d.itemMeta = m
		return d
	}

	private fun endKey(): ItemStack {
		val d = ItemStack(Material.ENDER_EYE, 1)
		val m = d.itemMeta
		m.displayName(FontManager.format("<dark_purple>End Key</dark_purple>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<light_purple>Never lose your items again.</light_purple>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.endKeyKey, PersistentDataType.STRING, "end_key")
		d.itemMeta = m
		return d
	}

	private fun recipeBook(): ItemStack {
		val d = ItemStack(Material.BOOK, 1)
		val m = d.itemMeta
		m.displayName(FontManager.format("<dark_red>Recipe Book</dark_red>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<red>Adds the crafting recipes for all items to your recipe book.</red>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.recipeBookKey, PersistentDataType.STRING, "recipe_book")
		d.itemMeta = m
		return d
	}

	/**
	 * Public and random: nextInt(4) yields 0 to 3, so the stack holds 1 to 4 gunpowder. A roll of
	 * 0 gives one piece and a roll of 3 gives four. A new Random is created on each call, and the
	 * item has a name and tag but no lore.
	 */
	fun ash(): ItemStack {
		val r = Random()
		val d = ItemStack(Material.GUNPOWDER, r.nextInt(4) + 1)
		val m = d.itemMeta
		m.displayName(FontManager.format("<grey>Ash</grey>"))
		m.persistentDataContainer.set(KeyManager.ashKey, PersistentDataType.STRING, "ash")
		d.itemMeta = m
		return d
	}

	/**
	 * Public. The potion gets no base type, only the custom effect added below, so its effect
	 * comes from that entry alone.
	 */
	fun invulnerabilityPotion(): ItemStack {
		val d = ItemStack(Material.POTION, 1)
		val m = d.itemMeta as PotionMeta
		m.displayName(FontManager.format("<bold><gold>Invulnerability Potion</gold></bold>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<gold>Won through incredible chance.</gold>"))
		s.add(FontManager.format("<gold>(Or spawned in. Cheater.)</gold>"))
		s.add(FontManager.format("<gold>This potion offers the user</gold>"))
		s.add(FontManager.format("<gold>30 seconds of pure</gold>"))
		s.add(FontManager.format("<gold>indestructibility. Use it well.</gold>"))
		// Minecraft runs 20 ticks a second, so 600 ticks is the 30 seconds the lore promises.
		// Amplifier 10 is Resistance level 11. Each level removes a fifth of incoming damage, so
		// five levels already cancel it. Passing true overwrites any existing resistance effect on
		// this meta.
		m.addCustomEffect(PotionEffect(PotionEffectType.RESISTANCE, 600, 10), true)
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.invulnerabilityPotionKey, PersistentDataType.STRING, "invulnerability_potion")
		d.itemMeta = m
		return d
	}

	/**
	 * Public. A slime ball with name, lore and tag, stored under the value
	 * arcane_levitation_device rather than the word levitator.
	 */
	fun levitator(): ItemStack {
		val d = ItemStack(Material.SLIME_BALL, 1)
		val m = d.itemMeta
		m.displayName(FontManager.format("<bold><green>Arcane Levitation Device</green></bold>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<gold>Won through incredible chance.</gold>"))
		s.add(FontManager.format("<gold>(Or spawned in. Cheater.)</gold>"))
		s.add(FontManager.format("<gold>This device grants the user</gold>"))
		s.add(FontManager.format("<gold>with the power of flight.</gold>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.levitatorKey, PersistentDataType.STRING, "arcane_levitation_device")
		d.itemMeta = m
		return d
	}

	/**
	 * Public. A magma cream stack with an eight-line lore and its own tag.
	 */
	fun holyHandGrenade(): ItemStack {
		val d = ItemStack(Material.MAGMA_CREAM, 1)
		val m = d.itemMeta
		m.displayName(FontManager.format("<bold><gold>The Holy Hand Grenade of Antioch</gold></bold>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<gold>Won through incredible chance.</gold>"))
		s.add(FontManager.format("<gold>(Or spawned in. Cheater.)</gold>"))
		s.add(FontManager.format("<gold>Bless this thy hand grenade</gold>"))
		s.add(FontManager.format("<gold>that with it thou may blowest</gold>"))
		s.add(FontManager.format("<gold>thine enemies to tiny bits,</gold>"))
		s.add(FontManager.format("<gold>in thine mercy... thou foe</gold>"))
		s.add(FontManager.format("<gold>who being naughty in my sight</gold>"))
		s.add(FontManager.format("<gold>shall snuff it.</gold>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.holyHandGrenadeKey, PersistentDataType.STRING, "holy_hand_grenade")
		d.itemMeta = m
		return d
	}

	/**
	 * Public. Sharpness 1,000,000 is applied through the unsafe path to a blaze rod. The rainbow
	 * tag is handed to FontManager.format along with the bold tag.
	 */
	fun cataclyst(): ItemStack {
		val d = ItemStack(Material.BLAZE_ROD, 1)
		d.addUnsafeEnchantment(Enchantment.SHARPNESS, 1000000)
		val m = d.itemMeta
		m.displayName(FontManager.format("<bold><rainbow>The Cataclyst</rainbow></bold>"))
		val s = ArrayList<Component>()
		s.add(FontManager.format("<gold>Won through incredible chance.</gold>"))
		s.add(FontManager.format("<gold>(Or spawned in. Cheater.)</gold>"))
		s.add(FontManager.format("<gold>Armageddon is in your hands.</gold>"))
		m.lore(s)
		m.persistentDataContainer.set(KeyManager.cataclystKey, PersistentDataType.STRING, "cataclyst")
		d.itemMeta = m
		return d
	}

	/**
	 * Fills all 36 slots, 0 to 35, with new stacks, whatever the config flags say, so disabled
	 * items still show here. Calling it again overwrites each slot with a new stack. Slots 3 and 4
	 * hold plain vanilla name tag and saddle stacks, matching those recipes' results.
	 */
	fun stockInventory() {
		items.setItem(0, dirtSword())
		items.setItem(1, slayer())
		items.setItem(2, cheaterTnt())
		items.setItem(3, ItemStack(Material.NAME_TAG, 1))
		items.setItem(4, ItemStack(Material.SADDLE, 1))
		items.setItem(5, deathStrike())
		items.setItem(6, emeraldPickaxe())
		items.setItem(7, slapStick())
		items.setItem(8, cane())
		items.setItem(9, diamondEncrustedCane())
		items.setItem(10, witherSkullGun())
		items.setItem(11, boltSlinger())
		items.setItem(12, spammyBow())
		items.setItem(13, smokeWand())
		items.setItem(14, herobrineHat())
		items.setItem(15, herobrineChestplate())
		items.setItem(16, herobrinePants())
		items.setItem(17, herobrineBoots())
		items.setItem(18, airSlicer())
		items.setItem(19, healingWand())
		items.setItem(20, bookOfDedications())
		items.setItem(21, baseballBat())
		items.setItem(22, gun())
		items.setItem(23, bullet())
		items.setItem(24, camoMine())
		items.setItem(25, mooshroomBudder())
		items.setItem(26, bombDefuser())
		items.setItem(27, plasticExplosives())
		items.setItem(28, detonator())
		items.setItem(29, ultimateEmerald())
		items.setItem(30, ultimateMelonSlice())
		items.setItem(31, grenadeLauncher())
		items.setItem(32, grenadeLauncherAmmo())
		items.setItem(33, nukePiece())
		items.setItem(34, incendiary())
		items.setItem(35, waterBomb())
	}

	/**
	 * Fills slots 0 to 18 and leaves 19 to 35 as they were. Slot 6 holds the same plain diamond
	 * that the compressed-coal recipe produces.
	 */
	fun stockInventoryTwo() {
		itemsTwo.setItem(0, xRay())
		itemsTwo.setItem(1, fallThroughBlock())
		itemsTwo.setItem(2, blastingCap())
		itemsTwo.setItem(3, laserRifle())
		itemsTwo.setItem(4, battery())
		itemsTwo.setItem(5, forceBomb())
		itemsTwo.setItem(6, ItemStack(Material.DIAMOND, 1))
		itemsTwo.setItem(7, thievesStaff())
		itemsTwo.setItem(8, knife())
		itemsTwo.setItem(9, smokeGrenade())
		itemsTwo.setItem(10, radiationHelmet())
		itemsTwo.setItem(11, radiationChestplate())
		itemsTwo.setItem(12, radiationLeggings())
		itemsTwo.setItem(13, radiationBoots())
		itemsTwo.setItem(14, signalFlare())
		itemsTwo.setItem(15, radio())
		itemsTwo.setItem(16, miningLaser())
		itemsTwo.setItem(17, endKey())
		itemsTwo.setItem(18, recipeBook())
	}

	/**
	 * Puts the four public mystical items into the first four slots. None of them has a recipe in
	 * addRecipes, so this inventory is where these factories' items are shown.
	 */
	fun stockMysticalInventory() {
		mysticalItems.setItem(0, invulnerabilityPotion())
		mysticalItems.setItem(1, levitator())
		mysticalItems.setItem(2, holyHandGrenade())
		mysticalItems.setItem(3, cataclyst())
	}
}
