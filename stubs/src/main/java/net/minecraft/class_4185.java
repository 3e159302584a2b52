// Stand-in for the game's ButtonWidget (intermediary class_4185) and its builder: a click runs the press action.
package net.minecraft;

public class class_4185 extends class_339 {
    private final class_4241 action;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 action) {
        super(x, y, width, height, message);
        this.action = action;
    }

    public static Builder method_46430(class_2561 message, class_4241 action) {
        return new Builder(message, action);
    }

    @Override
    protected void onClick(double mouseX, double mouseY) {
        action.onPress(this);
    }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float delta) {
        // This stub draws a flat colored fill and a one-pixel outline, unlike the game, which
        // draws the button from its sprite textures.
        int fill = !field_22763 ? 0xFF2A2A2A : method_49606() ? 0xFF5A6A8A : 0xFF404858;
        graphics.method_25294(x, y, x + width, y + height, fill);
        graphics.method_49601(x, y, width, height, method_49606() && field_22763 ? 0xFFFFFFFF : 0xFF000000);
        TextRenderer renderer = class_310.method_1551().textRenderer;
        graphics.method_25300(renderer, message.getString(), x + width / 2, y + (height - 8) / 2,
                field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0);
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static final class Builder {
        private final class_2561 message;
        private final class_4241 action;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        private Builder(class_2561 message, class_4241 action) {
            this.message = message;
            this.action = action;
        }

        public Builder method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, action);
        }
    }
}
