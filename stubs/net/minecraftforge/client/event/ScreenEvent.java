// Stand-in for Forge's ScreenEvent: before and after an open screen is drawn.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;

public class ScreenEvent {
    public static class Render extends ScreenEvent {
        private final Screen screen;
        private final GuiGraphics guiGraphics;

        /**
         * Carries no mouse position or partial tick, which Forge's ScreenEvent.Render also gives.
         */
        protected Render(Screen screen, GuiGraphics guiGraphics) {
            this.screen = screen;
            this.guiGraphics = guiGraphics;
        }

        public Screen getScreen() {
            return screen;
        }

        public GuiGraphics getGuiGraphics() {
            return guiGraphics;
        }

        public static class Pre extends Render {
            public Pre(Screen screen, GuiGraphics guiGraphics) {
                super(screen, guiGraphics);
            }
        }

        public static class Post extends Render {
            public Post(Screen screen, GuiGraphics guiGraphics) {
                super(screen, guiGraphics);
            }
        }
    }
}
