/*
 * Client-only fog handler that clears lava fog when the camera entity counts as fire immune,
 * leaving every other fog type and entity untouched.
 */
package net.eldevia.lavaswim.event;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.material.FogType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.eldevia.lavaswim.LavaSwim;
import net.eldevia.lavaswim.entity.LavaSwimEntity;

@EventBusSubscriber(modid = LavaSwim.MODID, value = Dist.CLIENT)
public class ClientEvents {
	/**
	 * Runs last and even after another handler has cancelled the event, so the values set here
	 * override earlier changes.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
	public static void onRenderFog(ViewportEvent.RenderFog event) {
		final var entity = event.getCamera().getEntity();
		if(entity instanceof final LivingEntity living) {
			// 耐性持ちかつFluidTypeがLAVAの場合のみ
			// FluidTypeは限らないが、基本LAVAは溶岩の事だろうと言う判断
			if(LavaSwimEntity.isFireImmune(living) && event.getType() == FogType.LAVA) {
				// 最前面フォグを消す
				event.setCanceled(true);
	
				// 前面2つは無効にできんのでとりあえず最小にしてみる
				event.setNearPlaneDistance(-8f);
				// The far plane is capped at the smaller of the render distance and 96: a render
				// distance of 64 stays 64, while 160 becomes 96.
				event.setFarPlaneDistance(Math.min(event.getRenderer().getRenderDistance(), 96f));
			}
		}
	}
}
