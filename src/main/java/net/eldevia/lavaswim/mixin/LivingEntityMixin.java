/*
 * Tracks, for each living entity on the server, whether mob effects, worn armor, curios or
 * creative invulnerability grant fire immunity, and sends the combined result to clients through a
 * synced boolean. Injections into effect ticking and equipment-change collection refresh the
 * matching flag, then push the new value. postTick rebuilds every flag when the config reload
 * counter changes, and it puts out fire on immune entities. On the client, isFireImmune reads the
 * synced value, while the server recomputes it from the flags. travel treats allowed fluids as
 * water for immune entities, so they swim in them.
 */
package net.eldevia.lavaswim.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.eldevia.lavaswim.Config;
import net.eldevia.lavaswim.LavaSwim;
import net.eldevia.lavaswim.entity.LavaSwimEntity;
import net.eldevia.lavaswim.event.CommonEvents;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin extends Entity implements LavaSwimEntity {
    @Unique
    private LivingEntity self = (LivingEntity) (Object) this;


    /**
     * This constructor exists only so the class can extend Entity and compile.
     */
    private LivingEntityMixin(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }


    // defineSynchedData(Builder builder): void
    @Unique
    private static EntityDataAccessor<Boolean> FIRE_IMMUNE = SynchedEntityData.defineId(
            LivingEntity.class, EntityDataSerializers.BOOLEAN
    );

    // tick(): void
    @Unique
    private int currentReloadCount = LavaSwim.getConfigReloadCount();

    // tickEffects(): void
    @Unique
    private boolean hasImmunityEffects;

    // collectEquipmentChanges(): Map<EquipmentSlot, ItemStack>
    @Unique
    private boolean hasImmunityWearables;

    // Curios
    @Unique
    private boolean hasImmunityCurios;

    // Creative Mode
    @Unique
    private boolean isCreativeMode;

    /**
     * Only the keys of this effect map are read, each checked against the immunity effect list.
     */
    @Shadow @Final
    private Map<Holder<MobEffect>, MobEffectInstance> activeEffects;


    // defineSynchedData(Builder builder): void [TAIL]
    @Inject(at = @At("TAIL"), method = "defineSynchedData")
    private void addEntityData(SynchedEntityData.Builder builder, final CallbackInfo info) {
        // Registers the synced flag with a default of false, which must happen before
        // entityData.get or set can use FIRE_IMMUNE.
        builder.define(FIRE_IMMUNE, false);
    }

    // tick(): void [TAIL]
    @Inject(at = @At("TAIL"), method = "tick()V")
    private void postTick(final CallbackInfo info) {
        // The flags exist only on the server. Comparing with the saved count means each config
        // reload triggers one full refresh per entity, on that entity's next tick.
        if (!this.level().isClientSide) {
            // refresh all status after a config reload
            if (this.currentReloadCount != LavaSwim.getConfigReloadCount()) {
                this.currentReloadCount = LavaSwim.getConfigReloadCount();
                this.lavaswim$updateAllStatus();
            }
        }

        // fire-immune entities don't keep burning
        if (this.getRemainingFireTicks() > 0 && this.lavaswim$isFireImmune()) {
            this.clearFire();
        }
    }

    // tickEffects(): void [BEFORE "Lnet/minecraft/world/entity/LivingEntity;effectsDirty:Z"]
    @Inject(
            at = @At(
                    value = "FIELD",
                    opcode = Opcodes.PUTFIELD,
                    target = "Lnet/minecraft/world/entity/LivingEntity;effectsDirty:Z"
            ), method = "tickEffects()V"
    )
    private void updateEffects(final CallbackInfo info) {
        // Runs at the write to effectsDirty inside tickEffects, rescanning every active effect
        // each time that write happens and then resyncing.
        if (!this.level().isClientSide) {
            this.hasImmunityEffects = this.activeEffects.keySet().stream()
                    .map(Holder::value).anyMatch(LavaSwim::isImmunityMobEffect);

            this.lavaswim$updateClientStatus();
        }
    }

    // collectEquipmentChanges(): Map<EquipmentSlot, ItemStack> [RETURN]
    @Inject(at = @At(value = "RETURN"), method = "collectEquipmentChanges")
    private void updateEquipments(final CallbackInfoReturnable<Map<EquipmentSlot, ItemStack>> info) {
        // Skipped when the return value is null; otherwise the flag is reset and rebuilt from
        // scratch.
        if (!this.level().isClientSide && info.getReturnValue() != null) {
            this.hasImmunityWearables = false;

            // Only armor slots count, so an immunity item held in a hand does not qualify, and the
            // loop stops at the first match.
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                if (slot.isArmor() && LavaSwim.isImmunityWearable(this.self.getItemBySlot(slot))) {
                    this.hasImmunityWearables = true;
                    break;
                }
            }

            this.lavaswim$updateClientStatus();
        }
    }

    // travel(Vec3 pos): void (treat allowed fluids as water for fire-immune entities)
    @ModifyExpressionValue(
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/LivingEntity;isInWater()Z"
            ), method = "travel(Lnet/minecraft/world/phys/Vec3;)V"
    )
    private boolean redirectToWater(boolean original) {
        // The height > 0 check requires the entity to actually touch the allowed fluid, and
        // returning true makes travel follow its water-movement path.
        if (this.isInFluidType((fluid, height) ->
                LavaSwim.isAllowedFluid(fluid) && height > 0f) && this.lavaswim$isFireImmune()
        ) {
            return true;
        }

        return original;
    }


    @Unique
    private boolean isCreativeMode() {
        // Creative invulnerability counts only while alwaysAllowCreative is on. The stored flag is
        // kept either way, so changing the option applies at the refresh after the next config
        // reload.
        return this.isCreativeMode && Config.COMMON.alwaysAllowCreative.get();
    }


    @Override
    public boolean lavaswim$isFireImmune() {
        // Clients never receive the server-only flags, so they rely on the synced value, while the
        // server recomputes it and is current even before a sync.
        if (this.level().isClientSide) {
            return this.entityData.get(FIRE_IMMUNE);

        }
        return LavaSwim.isEnabled() && (
                this.hasImmunityEffects || this.hasImmunityWearables ||
                        this.hasImmunityCurios || this.isCreativeMode()
        );
    }

    @Override
    public void lavaswim$updateClientStatus() {
        if (!this.level().isClientSide) {
            // This is the same expression as the server branch of lavaswim$isFireImmune, and the
            // two must change together or client and server will disagree.
            this.entityData.set(FIRE_IMMUNE, LavaSwim.isEnabled() && (
                    this.hasImmunityEffects || this.hasImmunityWearables ||
                            this.hasImmunityCurios || this.isCreativeMode()
            ));
        }
    }

    @Override
    public void lavaswim$updateAllStatus() {
        if (!this.level().isClientSide) {
            // update mob effects (could happen right after config reload)
            this.hasImmunityEffects = this.activeEffects.keySet().stream()
                    .map(Holder::value).anyMatch(LavaSwim::isImmunityMobEffect);

            // update wearables
            this.hasImmunityWearables = false;

            // Repeats the armor scan so a changed wearable list takes effect without waiting for
            // an equipment change.
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                if (slot.isArmor() && LavaSwim.isImmunityWearable(this.self.getItemBySlot(slot))) {
                    this.hasImmunityWearables = true;
                    break;
                }
            }

            // update Creative Mode
            this.isCreativeMode = this.self instanceof Player player && player.getAbilities().invulnerable;

            // update curios
            CommonEvents.updateCuriosStatus(this.self);

            // Sends one combined value after all flags are rebuilt.
            this.lavaswim$updateClientStatus();
        }
    }

    @Override
    public void lavaswim$setCuriosStatus(boolean value) {
        if (!this.level().isClientSide) {
            // There is no equality check here, so every call writes the synced value.
            this.hasImmunityCurios = value;

            this.lavaswim$updateClientStatus();
        }
    }

    @Override
    public void lavaswim$setCreativeMode(boolean value) {
        // Skipping unchanged values avoids a redundant synced write.
        if (!this.level().isClientSide && this.isCreativeMode != value) {
            this.isCreativeMode = value;

            this.lavaswim$updateClientStatus();
        }
    }
}
