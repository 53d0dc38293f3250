// Stand-in for NeoForge's NeoForgeRegistries, holding lava and water.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.neoforged.neoforge.fluids.FluidType;

public class NeoForgeRegistries {
	public static final Registry<FluidType> FLUID_TYPES = new Registry<>(null);
	/**
	 * NeoForge itself keeps the lava and water types in NeoForgeMod.
	 */
	public static final FluidType LAVA_TYPE = FLUID_TYPES.register("lava", new FluidType());
	public static final FluidType WATER_TYPE = FLUID_TYPES.register("water", new FluidType());
}
