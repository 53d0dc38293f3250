package net.eldevia.lavaswim;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Plays the stand-in game in its own JVM, started as the README starts it. */
class LavaSwimTest {
	/**
	 * An immune player standing in lava shows no fire and water movement, on the server entity and
	 * its client copy alike.
	 */
	static final String IMMUNE = "server immune=true client immune=true burning=false fire ticks=0 movement=water";
	static final String BURNING = "server immune=false client immune=false burning=true fire ticks=300 movement=lava";

	@TempDir
	Path dir;
	Process game;
	PrintStream in;
	BufferedReader out;

	void start(String config, String... args) throws IOException {
		stop();
		writeConfig(config);
		// The child uses this JVM's java binary and class path, so it sees the same mod, stubs and
		// libraries, with FMLLoader as its main class.
		var builder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), "net.neoforged.fml.loading.FMLLoader");
		builder.command().addAll(List.of(args));
		// Running in dir makes the game read config/lavaswim-common.toml from there; its stderr
		// goes to the test's own console.
		game = builder.directory(dir.toFile()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		in = new PrintStream(game.getOutputStream(), true);
		out = new BufferedReader(new InputStreamReader(game.getInputStream()));
	}

	void writeConfig(String config) throws IOException {
		Files.createDirectories(dir.resolve("config"));
		// Rewriting the file while a game runs has no effect until a reload command reads it
		// again.
		Files.writeString(dir.resolve("config/lavaswim-common.toml"), config);
	}

	/** Types the commands and returns the next line that the game prints, log lines aside. */
	String send(String... commands) throws IOException {
		// All commands go out in one autoflushed write, one per line, and only one line is read
		// back, so every command but the last must print nothing.
		in.println(String.join("\n", commands));
		String line;
		// Lines beginning with [ are skipped as log output.
		while((line = out.readLine()).startsWith("[")) {
		}
		return line;
	}

	@AfterEach
	void stop() {
		if(game != null) {
			// destroy does not wait for the process to exit; because start calls stop, a second
			// start within one test replaces the running game.
			game.destroy();
		}
	}

	@Test
	void fireResistanceInLavaMakesImmuneOnBothSides() throws IOException {
		start("");
		// Lava alone sets the player on fire; the next send adds fire resistance, and the player
		// is immune after one tick.
		assertEquals(BURNING, send("fluid minecraft:lava", "tick"));
		assertEquals(IMMUNE, send("effect minecraft:fire_resistance 30", "tick"));
	}

	@Test
	void configDropsRejectedEntries() throws IOException {
		// Of these effect entries, only minecraft:speed turns out to grant immunity; the
		// '#'-prefixed fire resistance entry does not, as the next two sends show.
		start("[conditions]\nallowed-fluids = ['#minecraft:lava']\nimmunity-mob-effects = ['#minecraft:fire_resistance', 'Bad Id', 'minecraft:nope', 'minecraft:speed']");
		assertEquals(BURNING, send("fluid minecraft:lava", "effect minecraft:fire_resistance 30", "tick"));
		assertEquals("server immune=true client immune=true burning=false fire ticks=0 movement=lava", send("effect minecraft:speed 30", "tick"));
	}

	@Test
	void reloadRefreshesImmunityAtTheEndOfTheNextTick() throws IOException {
		start("");
		assertEquals(IMMUNE, send("fluid minecraft:lava", "effect minecraft:fire_resistance 30", "tick"));
		// The new file takes effect only through the reload command sent next.
		writeConfig("[conditions]\nimmunity-mob-effects = ['minecraft:speed']");
		// Fire resistance is still active, yet after reload and one tick both sides read false;
		// movement=water shows that travel still ran as immune within that tick.
		assertEquals("server immune=false client immune=false burning=true fire ticks=300 movement=water", send("reload", "tick"));
	}

	@Test
	void immunityEndsWhenTheEffectExpires() throws IOException {
		start("");
		// 1 second becomes 20 ticks of effect, and this first tick leaves 19.
		assertEquals(IMMUNE, send("fluid minecraft:lava", "effect minecraft:fire_resistance 1", "tick"));
		// These 20 ticks count the remaining 19 down to 0, so the effect is removed on the 19th
		// and the last tick runs without it.
		assertEquals(BURNING, send("tick 20"));
	}

	@Test
	void onlyWornArmourCounts() throws IOException {
		start("[conditions]\nimmunity-equipments = ['#c:fireproof_armor']");
		// A chestplate held in the main hand does not count, although it carries the tag.
		assertEquals(BURNING, send("fluid minecraft:lava", "item mainhand minecraft:netherite_chestplate", "tick"));
		assertEquals(IMMUNE, send("item chest minecraft:netherite_chestplate", "tick"));
		// Setting air empties the chest slot, and immunity ends on the next tick.
		assertEquals(BURNING, send("item chest minecraft:air", "tick"));
	}

	@Test
	void curioCountsAndTheGameRunsWithoutCurios() throws IOException {
		start("");
		assertEquals(IMMUNE, send("fluid minecraft:lava", "curio irons_spellbooks:fireward_ring", "tick"));
		// Starting again replaces the game with one whose loader refuses every Curios class.
		start("", "--no-curios");
		// The game stays up and reports the refused command on its own line.
		assertEquals("Cannot run \"curio minecraft:stick\": Curios is not installed", send("curio minecraft:stick"));
		assertEquals(IMMUNE, send("fluid minecraft:lava", "effect minecraft:fire_resistance 30", "reload", "tick"));
	}

	@Test
	void creativeCountsOnlyWhenAllowed() throws IOException {
		start("[conditions]\nalways-allow-creative = true");
		assertEquals(IMMUNE, send("fluid minecraft:lava", "gamemode creative", "tick"));
		assertEquals(BURNING, send("gamemode survival", "tick"));
		start("");
		// With the default config, creative mode alone gives no protection.
		assertEquals(BURNING, send("fluid minecraft:lava", "gamemode creative", "tick"));
	}

	@Test
	void lavaFogClearsOnlyForAnImmuneCamera() throws IOException {
		start("");
		// Before immunity, the lava fog keeps the 0.25 near and 1.0 far planes that Main posts.
		assertEquals("fog left alone near=0.25 far=1.0", send("fluid minecraft:lava", "fog 64"));
		assertEquals(IMMUNE, send("effect minecraft:fire_resistance 30", "tick"));
		// Once immune, the event is cancelled, with near -8 and far equal to a render distance of
		// 64; at 200, the next send shows the far plane capped at 96.
		assertEquals("fog cancelled near=-8.0 far=64.0", send("fog 64"));
		assertEquals("fog cancelled near=-8.0 far=96.0", send("fog 200"));
	}

	@Test
	void nothingIsImmuneWhenDisabled() throws IOException {
		// enabled sits at the top level, outside [conditions].
		start("enabled = false");
		assertEquals(BURNING, send("fluid minecraft:lava", "effect minecraft:fire_resistance 30", "tick"));
	}
}
