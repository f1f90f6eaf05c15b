/*
 * Holds two server-wide switches that stop water and lava from spreading, saves them as
 * pretty-printed JSON in config/ffc.json, and offers an /ffc command to flip them. On server start
 * the config is read first, and if the file is absent it is created with both switches on. The
 * command is registered after that. Each toggle writes the file at once, and the fluid tick mixin
 * reads the static flags on every scheduled fluid tick.
 */
package as.sirhephaistos;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.text.MessageFormat;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.fabricmc.api.DedicatedServerModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StopFlow implements DedicatedServerModInitializer {
	/**
	 * The fluid tick mixin reads these directly, and true means spreading is stopped. Both default
	 * to true, which is what gets written when no config exists.
	 */
	public static boolean blockWaterFlow = true;
	public static boolean blockLavaFlow  = true;

	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path CONFIG_PATH = Path.of("config", "ffc.json");

	private static final Logger LOGGER = LoggerFactory.getLogger("StopFlow");

	@Override
	public void onInitializeServer() {
		// Loading comes first so the startup log shows the values from disk, not the defaults.
		loadConfig();
		registerCommand();

		LOGGER.info("[Fluid Flow Controller] Loaded : preventWaterFlow={}, preventLavaFlow={}",
				StopFlow.blockWaterFlow, StopFlow.blockLavaFlow);
	}

	private void registerCommand() {
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
			// Builds /ffc water|lava on|off. The requirement on the root node gates every
			// subcommand through the permissions API, with operator level 3 as the fallback.
			dispatcher.register(
					class_2170.method_9247("ffc")
							// permission: opérateur niveau 3
							.requires((s) -> Permissions.check(s, "ffc.toggle", 3))
							// water
							.then(class_2170.method_9247("water")
									.then(class_2170.method_9247("on")
											.executes(ctx -> toggleFlow(ctx.getSource(), true, true)))
									.then(class_2170.method_9247("off")
											.executes(ctx -> toggleFlow(ctx.getSource(), true, false))))
							// lava
							.then(class_2170.method_9247("lava")
									.then(class_2170.method_9247("on")
											.executes(ctx -> toggleFlow(ctx.getSource(), false, true)))
									.then(class_2170.method_9247("off")
											.executes(ctx -> toggleFlow(ctx.getSource(), false, false))))
			);
		});
	}

	/**
	 * The meaning is inverted: "on" means flowing, so it clears the block flag. For example, /ffc
	 * lava off gives isWater=false and enabled=false, so blockLavaFlow=true and the reply is "lava
	 * is frozen".
	 */
	private int toggleFlow(class_2168 source, boolean isWater, boolean enabled) {
		if (isWater) blockWaterFlow = !enabled;
		else         blockLavaFlow  = !enabled;

		// Saving right away lets the choice survive a restart. A failed save is only logged, so
		// the in-memory change and the reply still go through.
		saveConfig();

		String type  = isWater ? "water" : "lava";
		String state = enabled ? "flowing" : "frozen";
		source.method_9226(
				() -> class_2561.method_43470(MessageFormat.format("{0} is {1}", type, state)),
				true
		);
		// Returns 1 as the success count the command dispatcher expects.
		return 1;
	}

	private void loadConfig() {
		try {
			File file = CONFIG_PATH.toFile();
			// On first run this writes the current values (true/true by default) so a file exists
			// to edit, and skips reading.
			if (!file.exists()) {
				saveConfig();
				return;
			}
			try (FileReader reader = new FileReader(file)) {
				Config cfg = GSON.fromJson(reader, Config.class);
				blockWaterFlow = cfg.blockWaterFlow;
				blockLavaFlow  = cfg.blockLavaFlow;
			}
		} catch (Exception e) {
			// Any read or parse failure is logged, and the flags keep whatever values they already
			// had.
			LOGGER.error("[Fluid Flow Controller] Error while loading config : {}", e.getMessage(), e);
		}
	}

	private void saveConfig() {
		try {
			File file = CONFIG_PATH.toFile();
			File parentDir = file.getParentFile();

			// The path is relative, so this is the config directory under the server's working
			// directory, created on the first save.
			if (!parentDir.exists()) {
				if (!parentDir.mkdirs())
					throw new IOException("Could not create directory: " + parentDir.getAbsolutePath());
			}
			try (FileWriter writer = new FileWriter(file)) {
				GSON.toJson(new Config(blockWaterFlow, blockLavaFlow), writer);
			}
		} catch (Exception e) {
			LOGGER.error("[Fluid Flow Controller] Config Error : {}", e.getMessage(), e);
		}
	}

	/**
	 * The component names become the JSON keys, so renaming them changes the file format and
	 * existing files would no longer match.
	 */
	private record Config(boolean blockWaterFlow, boolean blockLavaFlow) {}
}
