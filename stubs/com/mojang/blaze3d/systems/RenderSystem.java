// Stand-in for Blaze3D's RenderSystem: the blend flag and the shader colour that draws read.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static boolean blend;
    private static final float[] shaderColor = {1, 1, 1, 1};

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
    }

    public static float[] getShaderColor() {
        return shaderColor;
    }
}
