// Stand-in for Minecraft's EntityDataSerializers.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
	public static final Serializer<Boolean> BOOLEAN = new Serializer<>();

	/**
	 * Writes and reads nothing, unlike Minecraft's serializers, which encode values for the
	 * network.
	 */
	public static class Serializer<T> {
	}
}
