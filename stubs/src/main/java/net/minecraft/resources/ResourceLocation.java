// Stand-in for Minecraft's ResourceLocation: "namespace:path", the namespace defaulting to minecraft.
package net.minecraft.resources;

import net.minecraft.ResourceLocationException;

public record ResourceLocation(String namespace, String path) {
	public static ResourceLocation parse(String id) {
		int colon = id.indexOf(':');
		var location = colon < 0 ? new ResourceLocation("minecraft", id) : new ResourceLocation(id.substring(0, colon), id.substring(colon + 1));
		// Rejects an empty namespace or path; Minecraft's parse accepts ":stone" as
		// minecraft:stone.
		if(!location.namespace.matches("[a-z0-9_.-]+") || !location.path.matches("[a-z0-9_./-]+")) {
			throw new ResourceLocationException("Non [a-z0-9_.-] character in resource location: " + id);
		}
		return location;
	}

	@Override
	public String toString() {
		return namespace + ":" + path;
	}
}
