// Stand-in for Minecraft's BuiltInRegistries, holding the few effects and items of the stand-in game.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.Item;

/**
 * Holds only these few entries, unlike Minecraft, which registers every vanilla effect and item.
 */
public class BuiltInRegistries {
	public static final Registry<MobEffect> MOB_EFFECT = new Registry<>(null);
	public static final Registry<Item> ITEM = new Registry<>(ResourceLocation.parse("air"));

	static {
		MOB_EFFECT.register("fire_resistance", new MobEffect());
		MOB_EFFECT.register("speed", new MobEffect());
		ITEM.register("air", new Item());
		ITEM.register("stick", new Item());
		ITEM.register("leather_helmet", new Item());
		ITEM.register("netherite_chestplate", new Item("c:fireproof_armor"));
		ITEM.register("netherite_boots", new Item("c:fireproof_armor"));
		ITEM.register("irons_spellbooks:fireward_ring", new Item());
	}
}
