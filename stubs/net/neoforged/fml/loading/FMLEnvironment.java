// Stand-in for NeoForge's FMLEnvironment: a stand-in process is a client with its integrated server.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    private FMLEnvironment() {}

    public static Dist getDist() {
        return Dist.CLIENT;
    }
}
