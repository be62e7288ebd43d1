// Stand-in for the game client: in a world, it takes keys, typing, clicks, scrolls and commands, ticks, and prints each frame's texts.
package net.minecraft.client;

import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.StandInLoader;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.server.ServerHost;

public class ClientHost {
    private final class_310 client = new class_310();
    private final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
    private final FabricClientCommandSource source = new FabricClientCommandSource() {
    };
    private final ServerHost server;
    private final Consumer<String> output;
    private int mouseX;
    private int mouseY;

    public ClientHost(Path gameDirectory, Consumer<String> output) {
        this.output = output;
        this.server = new ServerHost(gameDirectory, output);
        for (ClientCommandRegistrationCallback listener : ClientCommandRegistrationCallback.EVENT.listeners()) {
            // Passes null for the registry access, which Fabric fills with the game's own.
            listener.register(dispatcher, null);
        }
        // A plain Object stands where Minecraft holds the client player entity.
        client.field_1724 = new Object();
    }

    public void line(String line) {
        String[] words = line.split(" ");
        class_437 screen = client.field_1755;
        if (line.startsWith("/")) {
            command(line.substring(1));
        } else if (words[0].equals("key")) {
            int code = Integer.parseInt(words[1]);
            if (screen != null) {
                screen.method_25404(code, 0, 0);
            } else {
                for (class_304 keyBinding : KeyBindingHelper.KEY_BINDINGS) keyBinding.press(code);
            }
        } else if (words[0].equals("type") && screen != null) {
            for (char c : line.substring(5).toCharArray()) screen.method_25400(c, 0);
        } else if (words[0].equals("click") && screen != null) {
            mouseX = Integer.parseInt(words[1]);
            mouseY = Integer.parseInt(words[2]);
            screen.method_25402(mouseX, mouseY, 0);
        } else if (words[0].equals("scroll") && screen != null) {
            screen.method_25401(Integer.parseInt(words[1]), Integer.parseInt(words[2]), 0, Double.parseDouble(words[3]));
        }
        // End-of-tick listeners run once per input line, not 20 times a second as in the game.
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) listener.onEndTick(client);
        if (client.field_1755 != null) {
            class_332 frame = new class_332();
            client.field_1755.method_25394(frame, mouseX, mouseY, 0);
            output.accept("-- frame");
            frame.texts.forEach(output);
        }
    }

    // The client's own commands first, else the built-in server's.
    private void command(String command) {
        if (command.endsWith("\t")) {
            List<String> completions = dispatcher.getCompletionSuggestions(command.substring(0, command.length() - 1), source).getList();
            if (!completions.isEmpty()) {
                output.accept(String.join(" ", completions));
                return;
            }
        } else {
            try {
                dispatcher.execute(command, source);
                return;
            } catch (IllegalArgumentException e) {
                // not a client command
            }
        }
        server.line(command);
    }

    public static void main(String[] args) throws Exception {
        StandInLoader.initialize("main");
        StandInLoader.initialize("client");
        ClientHost client = new ClientHost(Path.of("."), System.out::println);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            client.line(line);
        }
    }
}
