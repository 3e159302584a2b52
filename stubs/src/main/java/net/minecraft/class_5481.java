// Stand-in for the game's OrderedText (intermediary class_5481): one wrapped line of text.
package net.minecraft;

/**
 * This is a plain string here, while the game's OrderedText is an interface over styled
 * characters.
 */
public record class_5481(String text) {
}
