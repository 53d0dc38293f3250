/*
 * Mod entry point that registers the common config and turns its lists into cached predicates that
 * the rest of the mod queries. On both the initial load and each reload of that config,
 * reloadConfig parses the id lists into registry entries, items and tags and replaces the static
 * predicate fields. The static is* methods test those fields, and configReloadCount counts
 * rebuilds. Curios presence is probed lazily, and the curio listener is wired during common setup
 * only when Curios is found.
 */
package net.eldevia.lavaswim;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.ResourceLocationException;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.eldevia.lavaswim.event.CommonEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(LavaSwim.MODID)
public class LavaSwim {
	public static final String MODID = "lavaswim";
	public static final Logger LOGGER = LoggerFactory.getLogger("Swim in Lava");

	public LavaSwim(final IEventBus modBus, final ModContainer container) {
		modBus.addListener(this::commonSetup);
		modBus.addListener(this::onConfigLoad);
		modBus.addListener(this::onConfigReload);

		// Config
		container.registerConfig(ModConfig.Type.COMMON, Config.commonSpec);
	}

	/**
	 * Self-replacing lazy check: the first call probes the class loader, then swaps in a supplier
	 * returning the cached result, so later calls skip the lookup. Passing false for initialize
	 * only tests that the class exists, without running its static setup.
	 */
	private static Supplier<Boolean> isCuriosInstalled = () -> {
		boolean result;
		try {
			Class.forName("top.theillusivec4.curios.Curios", false, LavaSwim.class.getClassLoader());
			result = true;
		} catch(ClassNotFoundException e) {
			result = false;
		}
		final var status = result;
		isCuriosInstalled = () -> status;
		return result;
	};

	public static boolean isCuriosInstalled() {
		return isCuriosInstalled.get();
	}

	private void commonSetup(final FMLCommonSetupEvent event) {
		// CurioEvent
		if(isCuriosInstalled()) {
			// The listener is registered only when Curios is on the class path;
			// setupCuriosListener repeats the same check.
			CommonEvents.setupCuriosListener();
		}
	}

	private void onConfigLoad(final ModConfigEvent.Loading event) {
		// 初回読み込み時にも設定を反映する
		if(event.getConfig().getSpec().equals(Config.commonSpec)) {
			reloadConfig();
		}
	}

	private void onConfigReload(final ModConfigEvent.Reloading event) {
		// Only this mod's common spec triggers a rebuild; load and reload events for any other
		// config are ignored.
		if(event.getConfig().getSpec().equals(Config.commonSpec)) {
			reloadConfig();
		}
	}

	/**
	 * These defaults hold until the first config load: the mod counts as enabled, and every
	 * predicate rejects everything.
	 */
	private static boolean enabled = true;
	/**
	 * Incremented on every load and reload, so it reads 1 after the first load.
	 */
	private static int configReloadCount = 0;
	private static Predicate<FluidType> allowedFluids = fluidType -> false;
	private static Predicate<MobEffect> immunityMobEffects = mobEffect -> false;
	private static Predicate<ItemStack> immunityWearables = item -> false;
	private static Predicate<ItemStack> immunityCurios = item -> false;

	/**
	 * Each field is replaced with a new predicate rather than mutated, so the is* queries see the
	 * new lists from their next call.
	 */
	private void reloadConfig() {
		enabled = Config.COMMON.enabled.get();
		configReloadCount++;
		allowedFluids = createPredicate(NeoForgeRegistries.FLUID_TYPES, Config.COMMON.allowedFluids.get());
		immunityMobEffects = createPredicate(BuiltInRegistries.MOB_EFFECT, Config.COMMON.immunityMobEffects.get());
		immunityWearables = createItemPredicate(Config.COMMON.immunityEquipments.get());
		immunityCurios = createItemPredicate(Config.COMMON.immunityCurios.get());
	}

	/**
	 * Resolves each id against the registry and keeps the entries it finds; unparsable ids are
	 * logged and skipped, and ids with no entry are dropped without a warning. For example,
	 * ["minecraft:lava", "Bad Id"] keeps the lava fluid type and logs one warning. The returned
	 * predicate is a list lookup, so an empty list matches nothing.
	 */
	private static <T> Predicate<T> createPredicate(final Registry<T> registry, final List<? extends String> values) {
		final var list = new ArrayList<T>();
		for(final var s : values) {
			try {
				final var id = ResourceLocation.parse(s);
				final var target = registry.get(id);
				if(target != null) {
					list.add(target);
				}
			} catch(ResourceLocationException e) {
				LOGGER.warn("Invalid id in config: " + s);
			}
		}
		return list::contains;
	}

	private static Predicate<ItemStack> createItemPredicate(final List<? extends String> values) {
		return new ItemPredicate(values);
	}

	public static boolean isEnabled() {
		return enabled;
	}

	public static int getConfigReloadCount() {
		return configReloadCount;
	}

	public static boolean isAllowedFluid(final FluidType fluid) {
		return allowedFluids.test(fluid);
	}

	public static boolean isImmunityMobEffect(final MobEffect mobEffect) {
		return immunityMobEffects.test(mobEffect);
	}

	public static boolean isImmunityWearable(final ItemStack item) {
		return immunityWearables.test(item);
	}

	public static boolean isImmunityCurio(final ItemStack item) {
		return immunityCurios.test(item);
	}

	/**
	 * Matches a stack that is in any configured tag or is one of the configured items; entries
	 * starting with # are read as tags and the rest as item ids.
	 */
	static class ItemPredicate implements Predicate<ItemStack> {
		final List<Item> items = new ArrayList<>();
		final List<TagKey<Item>> tags = new ArrayList<>();

		ItemPredicate(final List<? extends String> values) {
			for(final var s : values) {
				try {
					if(s.startsWith("#")) {
						final var id = ResourceLocation.parse(s.substring(1));
						tags.add(TagKey.create(Registries.ITEM, id));
					} else {
						final var id = ResourceLocation.parse(s);
						final var item = BuiltInRegistries.ITEM.get(id);
						// Ids that resolve to air are dropped, so air is never matched by id.
						if(item != Items.AIR) {
							items.add(item);
						}
					}
				} catch(final ResourceLocationException e) {
					LOGGER.warn("Invalid id in config: " + s);
				}
			}
		}

		@Override
		public boolean test(final ItemStack item) {
			// Tags are tried before single items; with both lists empty, no stack matches.
			for(final var tag : tags) {
				if(item.is(tag)) {
					return true;
				}
			}
			return items.contains(item.getItem());
		}
	}
}
