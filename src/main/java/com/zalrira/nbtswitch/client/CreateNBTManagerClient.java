package com.zalrira.nbtswitch.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

@Environment(EnvType.CLIENT)
public class CreateNBTManagerClient implements ClientModInitializer {

    // Custom Key binding definition
    public static class_304 openGuiKey;
    public static boolean pendingOpenScreen = false;

    @Override
    public void onInitializeClient() {
        // Registering the key combination: Keyboard key 342 is LEFT ALT
        openGuiKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.createnbtmanager.open_gui",
            class_3675.class_307.field_1668, // Key press type
            342,                          // LEFT_ALT key code mapping
            "category.createnbtmanager.title"
        ));

        // Listen for key presses at the end of each client tick
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (openGuiKey.method_1436()) {
                if (client.field_1724 != null && client.field_1755 == null) {
                    // Queue the menu UI drawing instruction to the next loop frame
                    pendingOpenScreen = true;
                }
            }

            // Execute GUI drawing commands safely on tick cycles
            if (pendingOpenScreen) {
                pendingOpenScreen = false;
                client.method_1507(new NbtSwitchScreen());
            }
        });

        // Register the standard command as a fallback !
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            dispatcher.register(ClientCommandManager.literal("nbtswitch")
                .executes(context -> {
                    pendingOpenScreen = true;
                    return 1;
                })
            );
        });
    }
}
