/*
 * Keeps each entity's Curios immunity flag in step with its curio inventory. A listener on the
 * game event bus recomputes the flag whenever a curio changes, setting it true when any equipped
 * curio matches the configured immunity list.
 */
package net.eldevia.lavaswim.event;

import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.NeoForge;
import net.eldevia.lavaswim.LavaSwim;
import net.eldevia.lavaswim.entity.LavaSwimEntity;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.event.CurioChangeEvent;

public class CommonEvents {
	public static void setupCuriosListener() {
		if(LavaSwim.isCuriosInstalled()) {
			NeoForge.EVENT_BUS.addListener(CommonEvents::onCuriosChange);
		}
	}

	public static void onCuriosChange(final CurioChangeEvent event) {
		updateCuriosStatus(event.getEntity());
	}

	public static void updateCuriosStatus(final LivingEntity entity) {
		if(LavaSwim.isCuriosInstalled()) {
			CuriosApi.getCuriosInventory(entity).ifPresentOrElse(inv -> {
				LavaSwimEntity.setCuriosStatus(entity, inv.findFirstCurio(LavaSwim::isImmunityCurio).isPresent());
			}, () -> {
				// An entity without a curio inventory gets its flag cleared to false.
				LavaSwimEntity.setCuriosStatus(entity, false);
			});
		}
	}
}
