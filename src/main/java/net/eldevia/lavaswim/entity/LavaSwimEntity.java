/*
 * Contract that living entities carry so the mod can query and update their lava-swim state. Each
 * static helper casts the entity to this interface and delegates, throwing ClassCastException when
 * the entity does not implement it.
 */
package net.eldevia.lavaswim.entity;

import net.minecraft.world.entity.LivingEntity;

public interface LavaSwimEntity {
	boolean lavaswim$isFireImmune();

	void lavaswim$updateClientStatus();

	void lavaswim$updateAllStatus();

	/**
	 * Called by the common event code whenever an entity's curio inventory changes.
	 */
	void lavaswim$setCuriosStatus(boolean value);

	void lavaswim$setCreativeMode(boolean value);

	public static boolean isFireImmune(LivingEntity entity) {
		return ((LavaSwimEntity) entity).lavaswim$isFireImmune();
	}

	public static void updateClientStatus(LivingEntity entity) {
		((LavaSwimEntity) entity).lavaswim$updateClientStatus();
	}

	public static void updateAllStatus(LivingEntity entity) {
		((LavaSwimEntity) entity).lavaswim$updateAllStatus();
	}

	public static void setCuriosStatus(LivingEntity entity, boolean value) {
		((LavaSwimEntity) entity).lavaswim$setCuriosStatus(value);
	}

	public static void setCreativeMode(LivingEntity entity, boolean value) {
		((LavaSwimEntity) entity).lavaswim$setCreativeMode(value);
	}
}
