// Stand-in for the Curios API: only players have a curios inventory.
package top.theillusivec4.curios.api;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public class CuriosApi {
	private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

	/**
	 * Only players get an inventory here; in Curios other living entities can have one too.
	 */
	public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
		return Optional.ofNullable(entity instanceof Player ? INVENTORIES.computeIfAbsent(entity, ICuriosItemHandler::new) : null);
	}
}
