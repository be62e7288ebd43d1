// Stand-in for the dedicated server: loads the mod, registers its commands and runs each typed line as a command.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.loader.StandInLoader;
import net.minecraft.class_2168;

public class ServerHost {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final class_2168 source;
    private final Consumer<String> output;

    public ServerHost(Path gameDirectory, Consumer<String> output) {
        this.output = output;
        this.source = new class_2168(new MinecraftServer(gameDirectory), output);
        for (CommandRegistrationCallback listener : CommandRegistrationCallback.EVENT.listeners()) {
            listener.register(dispatcher, null, null);
        }
    }

    // Runs one line (leading '/' optional); a line that ends in a Tab prints the completions of its last word.
    public void line(String line) {
        String command = line.startsWith("/") ? line.substring(1) : line;
        if (command.endsWith("\t")) {
            output.accept(String.join(" ", dispatcher.getCompletionSuggestions(command.substring(0, command.length() - 1), source).getList()));
            return;
        }
        try {
            dispatcher.execute(command, source);
        } catch (IllegalArgumentException e) {
            output.accept(e.getMessage());
        }
    }

    public static void main(String[] args) throws Exception {
        StandInLoader.initialize("main");
        ServerHost server = new ServerHost(Path.of("."), System.out::println);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            server.line(line);
        }
    }
}
