package net.eldevia.lavaswim.mixin;

import net.minecraft.world.entity.player.Player;
import net.eldevia.lavaswim.entity.LavaSwimEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * A game mode change updates the player's abilities, so creative immunity follows it at once.
 */
@Mixin(Player.class)
public class PlayerMixin {
    // onUpdateAbilities(): void [TAIL]
    @Inject(at = @At("TAIL"), method = "onUpdateAbilities")
    private void updateCreativeMode(final CallbackInfo info) {
        final var player = (Player) (Object) this;
        LavaSwimEntity.setCreativeMode(player, player.getAbilities().invulnerable);
    }
}
