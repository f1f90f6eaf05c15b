// Stand-in: Minecraft's dedicated server, which starts the mod and runs console commands.
package net.minecraft.server;

import as.sirhephaistos.StopFlow;
import com.mojang.brigadier.CommandDispatcher;
import java.util.Scanner;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;

public class Main {
	/**
	 * Unlike Minecraft's server, this only initializes the mod and then runs each line of standard
	 * input as a level-4 console command until input ends.
	 */
	public static void main(String[] args) {
		new StopFlow().onInitializeServer();
		CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
		CommandRegistrationCallback.EVENT.listeners.forEach(l -> l.register(dispatcher, null, null));
		class_2168 console = new class_2168(4);
		Scanner input = new Scanner(System.in);
		while (input.hasNextLine()) {
			try {
				dispatcher.execute(input.nextLine(), console);
			} catch (IllegalArgumentException e) {
				System.out.println(e.getMessage());
			}
		}
	}
}
