// Stand-in for Forge's RenderGuiEvent: before and after the GUI's overlays are drawn.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.GuiGraphics;

public class RenderGuiEvent {
    private final GuiGraphics guiGraphics;
    private final Window window;

    /**
     * No partial tick is carried here, unlike Forge's event, which also gives getPartialTick.
     */
    protected RenderGuiEvent(GuiGraphics guiGraphics, Window window) {
        this.guiGraphics = guiGraphics;
        this.window = window;
    }

    public GuiGraphics getGuiGraphics() {
        return guiGraphics;
    }

    public Window getWindow() {
        return window;
    }

    public static class Pre extends RenderGuiEvent {
        public Pre(GuiGraphics guiGraphics, Window window) {
            super(guiGraphics, window);
        }
    }

    public static class Post extends RenderGuiEvent {
        public Post(GuiGraphics guiGraphics, Window window) {
            super(guiGraphics, window);
        }
    }
}
