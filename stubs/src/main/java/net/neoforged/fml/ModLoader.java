// Stand-in for FML's mod loading: finds the mod by its annotations, constructs it, loads its configs and runs common setup.
package net.neoforged.fml;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Function;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;

public class ModLoader {
	private static final IEventBus modBus = BusBuilder.builder().build();
	private static ModContainer container;

	public static void loadMods() throws Exception {
		var loader = ModLoader.class.getClassLoader();
		var root = Path.of(loader.getResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
		try(var files = Files.walk(root)) {
			for(Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
				// Read, not loaded, so that no mixin class is loaded; only @Mod and @EventBusSubscriber classes are.
				var node = new ClassNode();
				new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
				if(node.visibleAnnotations == null || node.visibleAnnotations.stream().noneMatch(a -> a.desc.startsWith("Lnet/neoforged/fml/common/"))) {
					continue;
				}
				var type = Class.forName(node.name.replace('/', '.'), false, loader);
				if(type.isAnnotationPresent(Mod.class)) {
					container = new ModContainer(type.getAnnotation(Mod.class).value());
					type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
				}
				// This game is a client, so client subscribers are registered too.
				if(type.isAnnotationPresent(EventBusSubscriber.class) && List.of(type.getAnnotation(EventBusSubscriber.class).value()).contains(Dist.CLIENT)) {
					NeoForge.EVENT_BUS.register(type);
				}
			}
		}
		loadConfigs(ModConfigEvent.Loading::new);
		modBus.post(new FMLCommonSetupEvent());
	}

	/** Reads each config from config/, a missing file giving the defaults, and tells the mod. */
	public static void loadConfigs(Function<ModConfig, ModConfigEvent> event) {
		for(ModConfig config : container.configs) {
			config.getSpec().acceptConfig(new TomlParser().parse(Path.of("config", config.getFileName()), FileNotFoundAction.READ_NOTHING));
			modBus.post(event.apply(config));
		}
	}
}
