// Stand-in for the game: one server player and its client copy, played by typed commands.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FogType;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import top.theillusivec4.curios.api.CuriosApi;

public class Main {
	/**
	 * Unlike Minecraft's client Main, this reads one command per line from standard input and
	 * drives a server player and a separate client copy by hand; any RuntimeException is printed
	 * as a "Cannot run" line.
	 */
	public static void main(String[] args) throws Exception {
		boolean curios = !List.of(args).contains("--no-curios");
		ModLoader.loadMods();
		var player = new Player(new Level(false));
		var clientPlayer = new Player(new Level(true));
		var in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split("\\s+");
			try {
				switch(words[0]) {
					case "effect" -> player.addEffect(new MobEffectInstance(new Holder<>(find(BuiltInRegistries.MOB_EFFECT, words[1])), Integer.parseInt(words[2]) * 20));
					case "item" -> player.setItemSlot(EquipmentSlot.valueOf(words[1].toUpperCase()), new ItemStack(find(BuiltInRegistries.ITEM, words[2])));
					case "curio" -> {
						if(!curios) {
							throw new IllegalStateException("Curios is not installed");
						}
						CuriosApi.getCuriosInventory(player).orElseThrow().setCurio(new ItemStack(find(BuiltInRegistries.ITEM, words[1])));
					}
					case "gamemode" -> {
						player.getAbilities().invulnerable = switch(words[1]) {
							case "creative" -> true;
							case "survival" -> false;
							default -> throw new IllegalArgumentException("unknown game mode " + words[1]);
						};
						player.onUpdateAbilities();
					}
					case "fluid" -> {
						var fluid = words[1].equals("none") ? null : find(NeoForgeRegistries.FLUID_TYPES, words[1]);
						player.setFluid(fluid);
						clientPlayer.setFluid(fluid);
					}
					case "tick" -> {
						for(int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
							player.tick();
							// Stands in for network sync: after every tick, the client copy takes
							// the server player's entity data.
							clientPlayer.getEntityData().assignValues(player.getEntityData());
						}
						System.out.printf("server immune=%b client immune=%b burning=%b fire ticks=%d movement=%s%n", immune(player), immune(clientPlayer), player.isOnFire(), player.getRemainingFireTicks(), player.movement);
					}
					case "fog" -> {
						float distance = Float.parseFloat(words[1]);
						var type = clientPlayer.isInLava() ? FogType.LAVA : clientPlayer.isInWater() ? FogType.WATER : FogType.NONE;
						// In lava, the fog planes start at 0.25 and 1; elsewhere they start at 0
						// and the render distance.
						var fog = NeoForge.EVENT_BUS.post(new ViewportEvent.RenderFog(() -> clientPlayer, () -> distance, type, type == FogType.LAVA ? 0.25f : 0f, type == FogType.LAVA ? 1f : distance));
						System.out.printf("fog %s near=%s far=%s%n", fog.isCanceled() ? "cancelled" : "left alone", fog.getNearPlaneDistance(), fog.getFarPlaneDistance());
					}
					case "reload" -> ModLoader.loadConfigs(ModConfigEvent.Reloading::new);
					default -> System.out.println("Unknown command: " + words[0]);
				}
			} catch(RuntimeException e) {
				System.out.println("Cannot run \"" + line + "\": " + e.getMessage());
			}
		}
	}

	private static <T> T find(Registry<T> registry, String id) {
		var location = ResourceLocation.parse(id);
		if(!registry.containsKey(location)) {
			throw new IllegalArgumentException("unknown id " + id);
		}
		return registry.get(location);
	}

	/** The fire immunity that the mod's mixin gives every living entity. */
	private static boolean immune(LivingEntity entity) throws ReflectiveOperationException {
		return (Boolean) entity.getClass().getMethod("lavaswim$isFireImmune").invoke(entity);
	}
}
