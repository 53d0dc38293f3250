// Stand-in for Curios' curios inventory: one curio slot.
package top.theillusivec4.curios.api.type.capability;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.event.CurioChangeEvent;

public class ICuriosItemHandler {
	private final LivingEntity wearer;
	private ItemStack curio = ItemStack.EMPTY;

	public ICuriosItemHandler(LivingEntity wearer) {
		this.wearer = wearer;
	}

	public Optional<SlotResult> findFirstCurio(Predicate<ItemStack> filter) {
		return filter.test(curio) ? Optional.of(new SlotResult(curio)) : Optional.empty();
	}

	/** Puts a stack in the slot and tells the game's bus. */
	public void setCurio(ItemStack stack) {
		curio = stack;
		NeoForge.EVENT_BUS.post(new CurioChangeEvent(wearer));
	}
}
