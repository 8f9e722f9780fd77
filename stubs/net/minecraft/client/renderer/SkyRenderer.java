// Stand-in for the game's SkyRenderer: only the moon's colour, which a mixin may redirect.
package net.minecraft.client.renderer;

import java.util.function.Function;
import org.joml.Vector4f;

public class SkyRenderer {
    /** Stands for {@code new Vector4f(r, g, b, a)} in renderMoon; the stand-in mixin step replaces it. */
    public static Function<float[], Vector4f> newMoonColour = c -> new Vector4f(c[0], c[1], c[2], c[3]);

    /** HOST: draws the moon and returns the colour it is drawn with. */
    public Vector4f renderMoon(float alpha) {
        return newMoonColour.apply(new float[] {1.0F, 1.0F, 1.0F, alpha});
    }
}
