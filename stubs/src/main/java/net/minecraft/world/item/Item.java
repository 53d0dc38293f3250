// Stand-in for Minecraft's Item, with the item tags it belongs to.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class Item {
	final List<ResourceLocation> tags;

	public Item(String... tags) {
		this.tags = List.of(tags).stream().map(ResourceLocation::parse).toList();
	}
}
