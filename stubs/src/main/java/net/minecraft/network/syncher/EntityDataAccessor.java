// Stand-in for Minecraft's EntityDataAccessor: the key of one entity data value.
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {
}
