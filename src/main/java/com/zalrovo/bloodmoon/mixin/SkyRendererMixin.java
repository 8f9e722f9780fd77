/*
 * Recolours the moon while the Blood Moon flag is set. It does this by redirecting every
 * four-float Vector4f constructed inside SkyRenderer.renderMoon.
 */
package com.zalrovo.bloodmoon.mixin;

import com.zalrovo.bloodmoon.client.BloodMoonClientState;

import net.minecraft.client.renderer.SkyRenderer;

import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(SkyRenderer.class)
public class SkyRendererMixin {

    @Redirect(
        method = "renderMoon",
        at = @At(
            value = "NEW",
            target = "(FFFF)Lorg/joml/Vector4f;"
        )
    )
    private Vector4f bloodmoon$redTintMoon(float r, float g, float b, float a) {
        // When the flag is active, it returns a fixed colour with red at full and green and blue
        // near zero, keeping the caller's alpha. Otherwise the four original values pass through
        // unchanged.
        if (BloodMoonClientState.isActive()) {
            return new Vector4f(1.0F, 0.08F, 0.05F, a);
        }
        return new Vector4f(r, g, b, a);
    }
}
