// Stand-in for the game client (intermediary class_310): the current screen, the world, the window, and one frame
// drawn into an image (the HUD layers, then the screen). Screen changes are printed, as the stand-in's log.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;

public class class_310 {
    private static class_310 instance;
    public class_437 field_1755;
    public World field_1687;
    public final TextRenderer textRenderer = new TextRenderer();
    /** Drawn under the screen in every frame (the in-game HUD). */
    public final List<Consumer<class_332>> hudLayers = new ArrayList<>();
    private final Window window = new Window(480, 270);

    public static class_310 method_1551() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    /** A new game client, for each start of a stand-in host. */
    public static void reset() {
        instance = new Minecraft();
    }

    public Window method_22683() {
        return window;
    }

    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        // A null screen stays null here, while the game opens its title screen when no world is
        // loaded.
        field_1755 = screen;
        if (screen != null) screen.open(this, window.width, window.height);
        System.out.println("screen: " + (screen == null
                ? "none"
                : screen.getClass().getSimpleName() + " \"" + screen.field_22785.getString() + "\""));
    }

    /** The window resized: the current screen is laid out anew at the new size, as the game does. */
    public void resize(int width, int height) {
        window.width = width;
        window.height = height;
        if (field_1755 != null) field_1755.open(this, width, height);
    }

    public class_332 render(int mouseX, int mouseY) {
        class_332 graphics = new class_332(window.width, window.height);
        graphics.method_25294(0, 0, window.width, window.height, 0xFF1E2A24);
        for (Consumer<class_332> layer : hudLayers) layer.accept(graphics);
        if (field_1755 != null) field_1755.method_25394(graphics, mouseX, mouseY, 0f);
        return graphics;
    }

    public static final class Window {
        private int width;
        private int height;

        Window(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int method_4486() {
            return width;
        }

        public int method_4502() {
            return height;
        }
    }

    public static final class World {
    }
}
