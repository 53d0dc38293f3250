// Stand-in for NeoForge's ViewportEvent, with the camera and renderer it hands out.
package net.neoforged.neoforge.client.event;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.material.FogType;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class ViewportEvent extends Event {
	private final Camera camera;
	private final GameRenderer renderer;

	ViewportEvent(Camera camera, GameRenderer renderer) {
		this.camera = camera;
		this.renderer = renderer;
	}

	public Camera getCamera() {
		return camera;
	}

	public GameRenderer getRenderer() {
		return renderer;
	}

	/**
	 * These are interfaces nested in this stub; NeoForge hands out Minecraft's own Camera and
	 * GameRenderer classes here.
	 */
	public interface Camera {
		Entity getEntity();
	}

	public interface GameRenderer {
		float getRenderDistance();
	}

	/**
	 * The setters here only store the distances, whereas NeoForge applies changed distances only
	 * when the event is cancelled.
	 */
	public static class RenderFog extends ViewportEvent implements ICancellableEvent {
		private final FogType type;
		private float nearPlaneDistance;
		private float farPlaneDistance;

		public RenderFog(Camera camera, GameRenderer renderer, FogType type, float nearPlaneDistance, float farPlaneDistance) {
			super(camera, renderer);
			this.type = type;
			this.nearPlaneDistance = nearPlaneDistance;
			this.farPlaneDistance = farPlaneDistance;
		}

		public FogType getType() {
			return type;
		}

		public float getNearPlaneDistance() {
			return nearPlaneDistance;
		}

		public void setNearPlaneDistance(float distance) {
			nearPlaneDistance = distance;
		}

		public float getFarPlaneDistance() {
			return farPlaneDistance;
		}

		public void setFarPlaneDistance(float distance) {
			farPlaneDistance = distance;
		}
	}
}
