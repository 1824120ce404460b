// Stand-in for Blaze3D's PoseStack: a stack of translations.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Keeps only a translation per pose, unlike Minecraft's PoseStack, whose poses hold full matrices.
 */
public class PoseStack {
    private final Deque<float[]> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new float[3]);
    }

    public void m_85836_() {
        stack.push(stack.peek().clone());
    }

    public void m_85849_() {
        if (stack.size() == 1) throw new IllegalStateException("Pose stack popped past its base");
        stack.pop();
    }

    public void m_252880_(float x, float y, float z) {
        float[] translation = stack.peek();
        translation[0] += x;
        translation[1] += y;
        translation[2] += z;
    }

    public boolean m_85851_() {
        return stack.size() == 1;
    }

    public float[] translation() {
        return stack.peek();
    }
}
