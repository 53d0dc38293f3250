/*
 * Declares the mod's common configuration spec, built once in a static initializer, and the
 * validators that reject malformed list entries. The constructor defines an enabled flag at the
 * top level and, inside a conditions section, the fluid list, the creative flag and three immunity
 * lists. Each list may be empty, and each entry must pass one of two validators.
 */
package net.eldevia.lavaswim;

import java.util.List;

import net.minecraft.ResourceLocationException;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.ModConfigSpec;

public class Config {
	// Common
	public static final CommonConfig COMMON;
	static final ModConfigSpec commonSpec;

	static {
		// configure runs the CommonConfig constructor against the builder and returns both the
		// filled object and the finished spec, so COMMON's value handles belong to commonSpec.
		final var commonPair = new ModConfigSpec.Builder().configure(CommonConfig::new);
		COMMON = commonPair.getLeft();
		commonSpec = commonPair.getRight();
	}

	public static class CommonConfig {
		public final ModConfigSpec.BooleanValue enabled;
		public final ModConfigSpec.ConfigValue<List<? extends String>> allowedFluids;
		public final ModConfigSpec.BooleanValue alwaysAllowCreative;
		public final ModConfigSpec.ConfigValue<List<? extends String>> immunityMobEffects;
		public final ModConfigSpec.ConfigValue<List<? extends String>> immunityEquipments;
		public final ModConfigSpec.ConfigValue<List<? extends String>> immunityCurios;

		public CommonConfig(ModConfigSpec.Builder builder) {
			this.enabled = builder.define("enabled", true);
			builder.push("conditions");
			this.allowedFluids = builder.defineListAllowEmpty("allowed-fluids", List.of("minecraft:lava"), () -> "", Config::validateNoTag);
			this.alwaysAllowCreative = builder.define("always-allow-creative", false);
			this.immunityMobEffects = builder.defineListAllowEmpty("immunity-mob-effects", List.of("minecraft:fire_resistance"), () -> "", Config::validateNoTag);
			this.immunityEquipments = builder.defineListAllowEmpty("immunity-equipments", List.of(), () -> "", Config::validateWithTag);
			this.immunityCurios = builder.defineListAllowEmpty("immunity-curios", List.of("irons_spellbooks:fireward_ring"), () -> "", Config::validateWithTag);
			builder.pop();
		}
	}

	private static boolean validateNoTag(final Object obj) {
		// Accepts only non-blank strings that parse as a resource location; no tag prefix is
		// allowed here, so "#minecraft:logs" fails to parse and is rejected.
		if(obj instanceof final String str && !str.isBlank()) {
			try {
				ResourceLocation.parse(str);
				return true;
			} catch(ResourceLocationException e) {
				return false;
			}
		}
		return false;
	}

	private static boolean validateWithTag(final Object obj) {
		if(obj instanceof String) {
			var str = (String) obj;
			// One leading # marks a tag and is stripped before parsing, so "#minecraft:logs"
			// passes while a lone "#" becomes blank and fails.
			if(str.startsWith("#")) {
				str = str.substring(1);
			}
			if(!str.isBlank()) {
				try {
					ResourceLocation.parse(str);
					return true;
				} catch(ResourceLocationException e) {
					return false;
				}
			}
		}
		return false;
	}

}
