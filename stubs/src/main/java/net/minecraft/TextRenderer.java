// Stand-in for the game's text renderer: measures and wraps text in a java.awt font, formatting codes left out.
package net.minecraft;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public final class TextRenderer {
    final Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 8);
    private final FontMetrics metrics =
            new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(font);

    static String plain(String text) {
        return text.replaceAll("§.", "");
    }

    public int width(String text) {
        return metrics.stringWidth(plain(text));
    }

    public List<class_5481> method_1728(class_2561 text, int width) {
        List<class_5481> lines = new ArrayList<>();
        String line = "";
        for (String word : text.getString().split(" ")) {
            String next = line.isEmpty() ? word : line + " " + word;
            // A word wider than the width stays whole; the game splits it.
            if (!line.isEmpty() && width(next) > width) {
                lines.add(new class_5481(line));
                next = word;
            }
            line = next;
        }
        lines.add(new class_5481(line));
        return lines;
    }
}
