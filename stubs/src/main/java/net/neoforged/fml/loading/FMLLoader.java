// Stand-in for FML's launcher: boots Mixin, then starts the game through a class loader that applies the mixins.
package net.neoforged.fml.loading;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class FMLLoader {
	static TransformingClassLoader classLoader;
	static IMixinTransformer transformer;

	public static void main(String[] args) throws Exception {
		// Unlike FML, which discovers the installed mods, the --no-curios flag makes the loader
		// below throw ClassNotFoundException for every Curios class, so the game runs as if that
		// mod were not installed.
		classLoader = new TransformingClassLoader(!List.of(args).contains("--no-curios"));
		MixinBootstrap.init();
		List<Config> mixins = new TomlParser().parse(classLoader.getResource("META-INF/neoforge.mods.toml")).get("mixins");
		for(Config mixin : mixins) {
			Mixins.addConfiguration(mixin.get("config"));
		}
		// Outside a launcher, Mixin applies nothing until its environment reaches the DEFAULT phase.
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		transformer = MixinService.createTransformer();
		MixinExtrasBootstrap.init();
		Class.forName("net.minecraft.client.main.Main", true, classLoader).getMethod("main", String[].class).invoke(null, (Object) args);
	}

	/** Loads game and mod classes itself, each passed through the mixin transformer; the rest comes from the parent. */
	static class TransformingClassLoader extends URLClassLoader {
		private static final List<String> GAME_PACKAGES = List.of("net.minecraft.", "net.neoforged.api.", "net.neoforged.fml.", "net.neoforged.neoforge.", "net.eldevia.", "top.theillusivec4.");
		private final boolean curios;

		TransformingClassLoader(boolean curios) throws MalformedURLException {
			super(new URL[0], FMLLoader.class.getClassLoader());
			for(String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
				addURL(new File(entry).toURI().toURL());
			}
			this.curios = curios;
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			// This package and every non-game class come from the parent loader, so FMLLoader and
			// MixinService share the one copy of the static fields set in main.
			if(name.startsWith("net.neoforged.fml.loading.") || GAME_PACKAGES.stream().noneMatch(name::startsWith)) {
				return super.loadClass(name, resolve);
			}
			if(!curios && name.startsWith("top.theillusivec4.curios.")) {
				throw new ClassNotFoundException(name);
			}
			synchronized(getClassLoadingLock(name)) {
				Class<?> loaded = findLoadedClass(name);
				if(loaded == null) {
					byte[] bytes = transformer.transformClassBytes(name, name, readClass(name));
					loaded = defineClass(name, bytes, 0, bytes.length);
				}
				return loaded;
			}
		}

		byte[] readClass(String name) throws ClassNotFoundException {
			try(InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
				if(in == null) {
					throw new ClassNotFoundException(name);
				}
				return in.readAllBytes();
			} catch(IOException e) {
				throw new ClassNotFoundException(name, e);
			}
		}
	}
}
