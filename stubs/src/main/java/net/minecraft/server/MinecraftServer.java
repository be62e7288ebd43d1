// Stand-in for Minecraft's server: only its run directory, the game folder.
package net.minecraft.server;

import java.nio.file.Path;

public class MinecraftServer {
    private final Path runDirectory;

    public MinecraftServer(Path runDirectory) {
        this.runDirectory = runDirectory;
    }

    public Path method_3831() {
        return runDirectory;
    }
}
