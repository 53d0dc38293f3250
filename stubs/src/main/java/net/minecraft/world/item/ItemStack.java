// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;

/**
 * Has no count, and as a record it compares by item, unlike Minecraft's stacks.
 */
public record ItemStack(Item item) {
	public static final ItemStack EMPTY = new ItemStack(Items.AIR);

	public Item getItem() {
		return item;
	}

	public boolean is(TagKey<Item> tag) {
		return item.tags.contains(tag.location());
	}
}
