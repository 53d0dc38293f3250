/*
 * Makes Entity.isOnFire return false at its start for any living entity that LavaSwimEntity
 * reports as fire-immune, which hides the burning overlay. Every other entity keeps the normal
 * result.
 */
package net.eldevia.lavaswim.mixin;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.eldevia.lavaswim.entity.LavaSwimEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public class EntityMixin {
    /**
     * The cast goes through Object so the mixin, once merged into Entity, can use itself as an
     * Entity, because a direct cast would not compile.
     */
    @Unique
    private Entity self = (Entity) (Object) this;


    // Hide the burning overlay for fire-immune living entities
    @Inject(at = @At("HEAD"), method = "isOnFire", cancellable = true)
    private void removeFireOverlay(CallbackInfoReturnable<Boolean> info) {
        if (this.self instanceof LivingEntity living && LavaSwimEntity.isFireImmune(living)) {
            info.setReturnValue(false);
        }
    }
}
