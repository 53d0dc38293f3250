// Stand-in for Minecraft's LivingEntity: effects, equipment and movement.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
	private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new HashMap<>();
	private boolean effectsDirty;
	private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
	private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
	/** What the last travel did: water, lava or air movement. */
	public String movement = "none";

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
	}

	@Override
	public void tick() {
		super.tick();
		tickEffects();
		collectEquipmentChanges();
		travel(new Vec3(0, 0, 1));
	}

	/**
	 * Replaces any existing instance of the effect; Minecraft's addEffect merges into it and
	 * returns whether it applied.
	 */
	public void addEffect(MobEffectInstance effect) {
		activeEffects.put(effect.getEffect(), effect);
		onEffectsChanged();
	}

	private void onEffectsChanged() {
		effectsDirty = true;
	}

	protected void tickEffects() {
		if(activeEffects.values().removeIf(effect -> !effect.tick())) {
			onEffectsChanged();
		}
		if(effectsDirty) {
			effectsDirty = false;
		}
	}

	public ItemStack getItemBySlot(EquipmentSlot slot) {
		return equipment.getOrDefault(slot, ItemStack.EMPTY);
	}

	public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
		equipment.put(slot, stack);
	}

	/** The slots whose stack changed since the last call, or null when none did. */
	private Map<EquipmentSlot, ItemStack> collectEquipmentChanges() {
		Map<EquipmentSlot, ItemStack> changes = new EnumMap<>(EquipmentSlot.class);
		equipment.forEach((slot, stack) -> {
			if(!stack.equals(lastEquipment.put(slot, stack))) {
				changes.put(slot, stack);
			}
		});
		return changes.isEmpty() ? null : changes;
	}

	/**
	 * Ignores the input and only records the fluid branch taken; Minecraft's travel moves the
	 * entity.
	 */
	public void travel(Vec3 input) {
		if(this.isInWater()) {
			movement = "water";
		} else if(this.isInLava()) {
			movement = "lava";
		} else {
			movement = "air";
		}
	}
}
