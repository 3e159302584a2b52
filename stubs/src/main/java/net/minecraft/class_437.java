// Stand-in for the game's Screen (intermediary class_437): its widgets, drawn in order over a dimmed background;
// a click goes to the widget under the mouse, which then has the focus for keys and typed characters.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    public final class_2561 field_22785;
    public class_310 field_22787;
    public int field_22789;
    public int field_22790;
    public TextRenderer field_22793;
    private final List<class_339> children = new ArrayList<>();
    private class_339 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Called by the client when the screen is shown or the window resized: lays the screen out anew. */
    public final void open(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        field_22793 = client.textRenderer;
        children.clear();
        focused = null;
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_339> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        method_25420(graphics, mouseX, mouseY, delta);
        for (class_339 child : children) child.method_25394(graphics, mouseX, mouseY, delta);
    }

    public void method_25420(class_332 graphics, int mouseX, int mouseY, float delta) {
        graphics.method_25294(0, 0, field_22789, field_22790, 0xA0101010);
    }

    public void method_25432() {
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public boolean mouseClicked(double mouseX, double mouseY) {
        for (class_339 child : List.copyOf(children)) {
            if (child.mouseClicked(mouseX, mouseY)) {
                focused = child;
                return true;
            }
        }
        return false;
    }

    /**
     * Keys only go to the focused widget here, while the game's Screen also closes itself on
     * Escape and moves focus on Tab.
     */
    public void keyPressed(int code) {
        if (focused != null) focused.keyPressed(code);
    }

    public void charTyped(char character) {
        if (focused != null) focused.charTyped(character);
    }
}
