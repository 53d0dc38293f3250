// Stand-in for Minecraft's Entity: its level, entity data, fire ticks and the fluid it stands in.
package net.minecraft.world.entity;

import java.util.function.BiPredicate;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public abstract class Entity {
	private final Level level;
	protected final SynchedEntityData entityData;
	private int remainingFireTicks;
	private FluidType fluid;

	public Entity(EntityType<?> type, Level level) {
		this.level = level;
		var builder = new SynchedEntityData.Builder();
		defineSynchedData(builder);
		this.entityData = builder.build();
	}

	protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

	public Level level() {
		return level;
	}

	public SynchedEntityData getEntityData() {
		return entityData;
	}

	/** In lava an entity is set on fire for 15 seconds, water puts it out, elsewhere the fire burns down. */
	public void tick() {
		if(isInLava()) {
			remainingFireTicks = 300;
		} else if(isInWater()) {
			clearFire();
		} else if(remainingFireTicks > 0) {
			remainingFireTicks--;
		}
	}

	public int getRemainingFireTicks() {
		return remainingFireTicks;
	}

	public void clearFire() {
		remainingFireTicks = 0;
	}

	public boolean isOnFire() {
		return remainingFireTicks > 0;
	}

	public void setFluid(FluidType fluid) {
		this.fluid = fluid;
	}

	public boolean isInWater() {
		return fluid == NeoForgeRegistries.WATER_TYPE;
	}

	public boolean isInLava() {
		return fluid == NeoForgeRegistries.LAVA_TYPE;
	}

	public boolean isInFluidType(BiPredicate<FluidType, Double> predicate) {
		return fluid != null && predicate.test(fluid, 1.0) /* fully submerged */;
	}
}
