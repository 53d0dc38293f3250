// Stand-in for Minecraft's Registries: the keys that tags name their registry by.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;

public class Registries {
	public static final Registry<Item> ITEM = BuiltInRegistries.ITEM;
}
