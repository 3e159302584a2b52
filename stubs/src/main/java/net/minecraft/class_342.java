// Stand-in for the game's TextFieldWidget (intermediary class_342): every change of its text (typed, deleted with
// backspace, key 259, or set) passes its length limit and predicate, then reaches its changed listener.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Predicate;

public class class_342 extends class_339 {
    private final TextRenderer renderer;
    private String text = "";
    private int maxLength = 32;
    private Predicate<String> predicate = text -> true;
    private Consumer<String> listener;
    private class_2561 placeholder;
    private int color = 0xFFE0E0E0;

    public class_342(TextRenderer renderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.renderer = renderer;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
    }

    public void method_1890(Predicate<String> predicate) {
        this.predicate = predicate;
    }

    public void method_1852(String text) {
        write(text);
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    public void method_1868(int color) {
        this.color = color;
    }

    public void method_1863(Consumer<String> listener) {
        this.listener = listener;
    }

    public String method_1882() {
        return text;
    }

    private void write(String next) {
        // Text longer than the limit is refused whole here, where the game's text field keeps it
        // cut to the limit.
        if (next.length() > maxLength || !predicate.test(next)) return;
        text = next;
        if (listener != null) listener.accept(text);
    }

    @Override
    public void keyPressed(int code) {
        // The stub has no cursor, so backspace always drops the last character, where the game's
        // field deletes before its cursor.
        if (code == 259 && !text.isEmpty()) write(text.substring(0, text.length() - 1));
    }

    @Override
    public void charTyped(char character) {
        write(text + character);
    }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float delta) {
        graphics.method_25294(x, y, x + width, y + height, 0xFF000000);
        graphics.method_49601(x, y, width, height, method_49606() ? 0xFFFFFFFF : 0xFFA0A0A0);
        boolean empty = text.isEmpty() && placeholder != null;
        graphics.drawText(renderer, empty ? placeholder.getString() : text, x + 4, y + (height - 8) / 2,
                empty ? 0xFF707070 : color);
    }
}
