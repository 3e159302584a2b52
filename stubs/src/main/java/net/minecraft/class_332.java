// Stand-in for the game's DrawContext (intermediary class_332): draws with java.awt into an image at twice the GUI
// scale, through a real pose stack of AffineTransforms. Every fill's colour and every text (as "AARRGGBB text") is
// kept, so a frame can be checked.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.joml.Matrix3f;
import org.joml.Quaternionf;

public class class_332 {
    private static final int SCALE = 2;
    private final BufferedImage image;
    private final Graphics2D graphics;
    private final PoseStack poses = new PoseStack();
    public final List<Integer> fills = new ArrayList<>();
    public final List<String> texts = new ArrayList<>();

    public class_332(int width, int height) {
        image = new BufferedImage(width * SCALE, height * SCALE, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    public BufferedImage image() {
        return image;
    }

    public PoseStack method_51448() {
        return poses;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        if (argb >>> 24 == 0) return;
        fills.add(argb);
        graphics.setTransform(poses.screen());
        graphics.setColor(new Color(argb, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void method_49601(int x, int y, int width, int height, int argb) {
        method_25294(x, y, x + width, y + 1, argb);
        method_25294(x, y + height - 1, x + width, y + height, argb);
        method_25294(x, y + 1, x + 1, y + height - 1, argb);
        method_25294(x + width - 1, y + 1, x + width, y + height - 1, argb);
    }

    /**
     * The game's centred text is drawn with a shadow; this stub draws it without one, through the
     * same left-aligned path as every label.
     */
    public void method_27534(TextRenderer renderer, class_2561 text, int centerX, int y, int argb) {
        method_25300(renderer, text.getString(), centerX, y, argb);
    }

    public void method_35719(TextRenderer renderer, class_5481 text, int centerX, int y, int argb) {
        method_25300(renderer, text.text(), centerX, y, argb);
    }

    public void method_25300(TextRenderer renderer, String text, int centerX, int y, int argb) {
        drawText(renderer, text, centerX - renderer.width(text) / 2, y, argb);
    }

    /** Left-aligned text, as the stand-in widgets draw their labels. */
    public void drawText(TextRenderer renderer, String text, int x, int y, int argb) {
        texts.add(String.format("%08X %s", argb, TextRenderer.plain(text)));
        graphics.setTransform(poses.screen());
        graphics.setFont(renderer.font);
        graphics.setColor(new Color(argb, true));
        graphics.drawString(TextRenderer.plain(text), x, y + 7);
    }

    public static final class PoseStack {
        private final Deque<AffineTransform> stack = new ArrayDeque<>();
        private AffineTransform current = new AffineTransform();

        AffineTransform screen() {
            AffineTransform transform = AffineTransform.getScaleInstance(SCALE, SCALE);
            transform.concatenate(current);
            return transform;
        }

        /** Pushes not yet popped: zero when every push has its pop. */
        public int depth() {
            return stack.size();
        }

        public void method_22903() {
            stack.push(new AffineTransform(current));
        }

        public void method_22909() {
            current = stack.pop();
        }

        /**
         * The z offset is ignored here, as the transform is two-dimensional, while the game's pose
         * stack translates in depth too.
         */
        public void method_46416(float x, float y, float z) {
            current.translate(x, y);
        }

        public void method_22905(float x, float y, float z) {
            current.scale(x, y);
        }

        /**
         * Only the x and y part of the rotation is kept, so a turn about the x or y axis shows
         * here as a flat squash and loses depth, unlike the game's full 3D pose.
         */
        public void method_22907(Quaternionf rotation) {
            Matrix3f matrix = rotation.get(new Matrix3f());
            current.concatenate(new AffineTransform(matrix.m00, matrix.m01, matrix.m10, matrix.m11, 0, 0));
        }
    }
}
