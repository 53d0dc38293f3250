// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
	/**
	 * Read from the registry, whereas Minecraft's Items registers AIR itself.
	 */
	public static final Item AIR = BuiltInRegistries.ITEM.get(ResourceLocation.parse("air"));
}
