/*
 * Runs the StopFlow mod through the stubbed server, its command registration and its fluid-tick
 * mixin. The static flags StopFlow.blockWaterFlow and blockLavaFlow and the file config/ffc.json
 * are shared by all tests and outlive each one, so every test sets the state it needs first. The
 * first test drives a console command through Main. The second registers the commands by hand to
 * check the permission gate. The third calls the mixin handler by reflection.
 */
package as.sirhephaistos;

import static org.junit.Assert.*;

import as.sirhephaistos.mixin.FlowableFluidTickMixin;
import com.mojang.brigadier.CommandDispatcher;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.*;
import net.minecraft.server.Main;
import org.junit.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class StopFlowTest {
	private static final Path CONFIG = Path.of("config", "ffc.json");

	private static void writeConfig(String json) throws Exception {
		Files.createDirectories(CONFIG.getParent());
		Files.writeString(CONFIG, json);
	}

	@Test
	public void serverReadsConfigAndConsoleTogglesWater() throws Exception {
		// The file's lava value of false has to override the true set on the next line; the final
		// assertion checks this by expecting both flags false.
		writeConfig("{\"blockWaterFlow\": true, \"blockLavaFlow\": false}");
		StopFlow.blockLavaFlow = true;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// This must be set before Main.main builds its Scanner. After the single line, hasNextLine
		// returns false, so the console loop ends.
		System.setIn(new ByteArrayInputStream("ffc water on\n".getBytes()));
		System.setOut(new PrintStream(out, true));
		try {
			Main.main(new String[0]);
		} finally {
			System.setOut(stdout);
		}
		assertTrue(out.toString().contains("water is flowing"));
		assertEquals("{\n  \"blockWaterFlow\": false,\n  \"blockLavaFlow\": false\n}", Files.readString(CONFIG));
	}

	@Test
	public void emptyConfigKeepsFluidsBlockedAndLowLevelSourceIsRefused() throws Exception {
		// An empty file is expected to leave the flags set below as they are rather than reset
		// them.
		writeConfig("");
		StopFlow.blockWaterFlow = true;
		StopFlow.blockLavaFlow = true;
		new StopFlow().onInitializeServer();
		assertTrue(StopFlow.blockWaterFlow && StopFlow.blockLavaFlow);

		CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
		CommandRegistrationCallback.EVENT.listeners.forEach(l -> l.register(dispatcher, null, null));
		// A level-2 source is expected to fail the command's requirement, so the stub dispatcher
		// throws and the water flag stays set.
		assertThrows(IllegalArgumentException.class, () -> dispatcher.execute("ffc water on", new class_2168(2)));
		assertTrue(StopFlow.blockWaterFlow);
	}

	@Test
	public void mixinCancelsOnlyBlockedFluidTicks() throws Exception {
		StopFlow.blockWaterFlow = false;
		StopFlow.blockLavaFlow = true;
		// The handler is found by its name and parameter types, so renaming it or changing its
		// signature breaks this test only at run time.
		Method handler = FlowableFluidTickMixin.class.getDeclaredMethod("sff$cancelScheduledTick",
				class_1937.class, class_2338.class, class_3610.class, CallbackInfo.class);
		handler.setAccessible(true);
		FlowableFluidTickMixin mixin = new FlowableFluidTickMixin() {};
		for (class_3609 fluid : new class_3609[] {class_3612.field_15910, class_3612.field_15908, class_3612.field_15907}) {
			// The second argument marks the callback as cancellable; without it, Mixin's cancel()
			// throws instead of recording the cancellation.
			CallbackInfo ci = new CallbackInfo("onScheduledTick", true);
			// World and position are passed as null, so the handler must decide from the fluid
			// state alone.
			handler.invoke(mixin, null, null, new class_3610(fluid), ci);
			// With blockWaterFlow false and blockLavaFlow true, field_15910 is the only fluid
			// expected to keep its tick.
			assertEquals(fluid != class_3612.field_15910, ci.isCancelled());
		}
	}
}
