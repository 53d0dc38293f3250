// Stand-in for Minecraft's Registry: ids to values; a registry with a default key answers its value for unknown ids.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
	private final Map<ResourceLocation, T> values = new HashMap<>();
	private final ResourceLocation defaultKey;

	public Registry(ResourceLocation defaultKey) {
		this.defaultKey = defaultKey;
	}

	public T register(String id, T value) {
		values.put(ResourceLocation.parse(id), value);
		return value;
	}

	public boolean containsKey(ResourceLocation id) {
		return values.containsKey(id);
	}

	public T get(ResourceLocation id) {
		return values.getOrDefault(id, defaultKey == null ? null : values.get(defaultKey));
	}
}
