/*
 * Builds a three-tab settings menu over HighlightConfig, using one screen instance per tab;
 * switching tabs saves and opens a fresh screen for the target page with the same parent. Toggles
 * flip their setting on click. Numeric fields write valid in-range values as the user types, then
 * clamp and reformat their text when committed on tab switch, close or removal. Every control
 * registers a description, and rendering shows the hovered one, or the page default, below the
 * controls.
 */
package dev.brarorel.cobblemonhighlight.config;

import dev.brarorel.cobblemonhighlight.render.FancyRenderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5481;

/** Paged settings menu. */
public final class HighlightConfigScreen extends class_437 {
    /**
     * Each page carries the text shown in the description area while nothing with its own
     * description is hovered.
     */
    private enum Page {
        ANIMATIONS("Hover a setting to see what it changes. Every battle animation can be switched off separately."),
        EFFECTS("Visual effects are independent from motion, so you can keep colour and clarity without extra movement."),
        ACCESSIBILITY("Reduced Motion keeps the UI polished and readable while removing non-essential movement.");

        private final String defaultDescription;

        Page(String defaultDescription) {
            this.defaultDescription = defaultDescription;
        }
    }

    private final class_437 parent;
    private final Page page;
    /**
     * These lists are rebuilt by method_25426; numericFields is what commitNumericFields walks
     * before every save.
     */
    private final List<DescribedWidget> describedWidgets = new ArrayList<>();
    private final List<FieldLabel> fieldLabels = new ArrayList<>();
    private final List<NumericField> numericFields = new ArrayList<>();
    /**
     * Top of the panel; every vertical position in layout and rendering is an offset from it.
     */
    private int panelTop;

    /**
     * The public entry point always opens on the Animations page.
     */
    public HighlightConfigScreen(class_437 parent) {
        this(parent, Page.ANIMATIONS);
    }

    private HighlightConfigScreen(class_437 parent, Page page) {
        super(class_2561.method_43471("cobblemon_highlight.settings.title"));
        this.parent = parent;
        this.page = page;
    }

    @Override
    protected void method_25426() {
        // Init runs again on every resize, so the previous layout's entries go first.
        describedWidgets.clear();
        fieldLabels.clear();
        numericFields.clear();
        // Centres a panel about 232 high but never starts above y 4: with field_22790 = 300 this
        // gives 34, with 200 it gives 4 instead of -16.
        panelTop = Math.max(4, field_22790 / 2 - 116);
        int tabY = panelTop + 42;
        // Three 92-wide tabs spaced 96 apart span 284 pixels, from left to left + 284, so the
        // content is centred on field_22789 / 2.
        int left = field_22789 / 2 - 142;
        addPageButton(Page.ANIMATIONS, left, tabY, "ANIMATIONS");
        addPageButton(Page.EFFECTS, left + 96, tabY, "EFFECTS");
        addPageButton(Page.ACCESSIBILITY, left + 192, tabY, "ACCESSIBILITY");

        // Controls sit in two 138-wide columns at left and left + 146, with an 8 pixel gap and
        // rows 24 apart, so the right column also ends at left + 284.
        int controlsY = panelTop + 70;
        // Only the current page's controls are created, each wired to its config field through
        // getter and setter lambdas.
        if (page == Page.ANIMATIONS) {
            addNumericField(
                    left,
                    controlsY,
                    "Motion x",
                    () -> config().animationStrength,
                    value -> config().animationStrength = value,
                    0f,
                    10f,
                    "Enter any motion strength from 0.00x to 10.00x. Higher values add stronger scaling, overshoot, recoil, and menu movement.");
            addToggle(
                    left + 146,
                    controlsY,
                    "Command buttons",
                    () -> config().commandAnimations,
                    value -> config().commandAnimations = value,
                    "Animates Fight, Switch, Catch, Run, and Forfeit when they appear or are highlighted.");
            addToggle(
                    left,
                    controlsY + 24,
                    "Move cards",
                    () -> config().moveAnimations,
                    value -> config().moveAnimations = value,
                    "Adds type-coloured hover lift, spring motion, glow, and click feedback to moves.");
            addToggle(
                    left + 146,
                    controlsY + 24,
                    "Party switch",
                    () -> config().switchAnimations,
                    value -> config().switchAnimations = value,
                    "Uses a staggered transition and individual hover animation for every party slot.");
            addToggle(
                    left,
                    controlsY + 48,
                    "Target cards",
                    () -> config().targetAnimations,
                    value -> config().targetAnimations = value,
                    "Animates Pokémon target cards when choosing an opponent or ally.");
            addToggle(
                    left + 146,
                    controlsY + 48,
                    "Forfeit screen",
                    () -> config().forfeitAnimations,
                    value -> config().forfeitAnimations = value,
                    "Gives the Forfeit confirmation a focused blue entrance and responsive selection effects.");
            addToggle(
                    left,
                    controlsY + 72,
                    "Back buttons",
                    () -> config().backButtonAnimations,
                    value -> config().backButtonAnimations = value,
                    "Adds a small spring and light response to battle Back buttons.");
            addToggle(
                    left + 146,
                    controlsY + 72,
                    "Menu transitions",
                    () -> config().menuTransitions,
                    value -> config().menuTransitions = value,
                    "Shows a quick energy streak and persistent burst when moving between battle menus.");
        } else if (page == Page.EFFECTS) {
            addNumericField(
                    left,
                    controlsY,
                    "Particle x",
                    () -> config().particleAmount,
                    value -> config().particleAmount = value,
                    0f,
                    10f,
                    "Enter any particle density from 0.00x to 10.00x. Zero is particle-free; very high values may cost performance.");
            addToggle(
                    left + 146,
                    controlsY,
                    "Particles",
                    () -> config().particles,
                    value -> config().particles = value,
                    "Master switch for all Highlight particles, including hover sparks and click bursts.");
            addToggle(
                    left,
                    controlsY + 24,
                    "Ambient screen FX",
                    () -> config().screenEffects,
                    value -> config().screenEffects = value,
                    "Controls subtle battle motes and screen-edge impact flashes without adding a background panel.");
            addToggle(
                    left + 146,
                    controlsY + 24,
                    "Scanning lights",
                    () -> config().scanEffects,
                    value -> config().scanEffects = value,
                    "Enables travelling highlights across buttons, party slots, and Pokémon HUD panels.");
            addToggle(
                    left,
                    controlsY + 48,
                    "HUD accents",
                    () -> config().hudAccents,
                    value -> config().hudAccents = value,
                    "Draws segmented, shape-following energy accents around the Pokémon information panels.");
            addToggle(
                    left + 146,
                    controlsY + 48,
                    "HP reactions",
                    () -> config().healthReactions,
                    value -> config().healthReactions = value,
                    "Reacts to damage, healing, and low health with colour, fragments, and warning pulses.");
            addToggle(
                    left,
                    controlsY + 72,
                    "Impact shake",
                    () -> config().screenShake,
                    value -> config().screenShake = value,
                    "Adds a short, controlled UI shake when a Pokémon takes meaningful damage.");
        } else {
            addToggle(
                    left,
                    controlsY,
                    "Reduced motion",
                    () -> config().reducedMotion,
                    value -> config().reducedMotion = value,
                    "Removes scaling, sliding, overshoot, and shake while keeping useful colour and readability effects.");
            addActionButton(
                    left + 146,
                    controlsY,
                    class_2561.method_43470("RESET DEFAULTS"),
                    button -> {
                        // Reset replaces the config instance, and the page is rebuilt so every
                        // toggle label is recreated from the new defaults. This page has no
                        // numeric fields, so the commit inside switchPage cannot write stale text
                        // over the reset values.
                        HighlightConfig.reset();
                        switchPage(page);
                    },
                    "Restores every Cobblemon Highlight option to its original recommended value.");
        }

        // Centred 120-wide button below the description area; it goes through method_25419, which
        // commits, saves and returns to the parent.
        method_37063(class_4185.method_46430(class_2561.method_43470("SAVE & CLOSE"), button -> method_25419())
                .method_46434(field_22789 / 2 - 60, panelTop + 204, 120, 20)
                .method_46431());
    }

    private void addPageButton(Page target, int x, int y, String label) {
        class_4185 button = class_4185.method_46430(class_2561.method_43470(label), ignored -> switchPage(target))
                .method_46434(x, y, 92, 20)
                .method_46431();
        // Only the tab for the page already showing gets field_22763 set to false.
        button.field_22763 = page != target;
        method_37063(button);
    }

    private void switchPage(Page target) {
        // Commit first so text still sitting in a numeric field is clamped and written to the
        // config before it is saved and this screen is discarded.
        commitNumericFields();
        HighlightConfig.save();
        if (field_22787 != null) field_22787.method_1507(new HighlightConfigScreen(parent, target));
    }

    private void addToggle(
            int x,
            int y,
            String name,
            BoolGetter getter,
            BoolSetter setter,
            String description) {
        class_4185 button = class_4185.method_46430(toggleLabel(name, getter.get()), clicked -> {
                    // Reads the value again at click time rather than using the one captured when
                    // the button was built, flips it, and relabels the button to match.
                    boolean next = !getter.get();
                    setter.set(next);
                    clicked.method_25355(toggleLabel(name, next));
                })
                .method_46434(x, y, 138, 20)
                .method_46431();
        method_37063(button);
        describedWidgets.add(new DescribedWidget(button, description));
    }

    private void addActionButton(int x, int y, class_2561 label, class_4185.class_4241 action, String description) {
        class_4185 button = class_4185.method_46430(label, action).method_46434(x, y, 138, 20).method_46431();
        method_37063(button);
        describedWidgets.add(new DescribedWidget(button, description));
    }

    private void addNumericField(
            int x,
            int y,
            String label,
            FloatGetter getter,
            FloatSetter setter,
            float minimum,
            float maximum,
            String description) {
        // Label box and text field together are 138 pixels wide, the same as a toggle: 78 for the
        // drawn label and 60 for the field.
        int labelWidth = 78;
        class_342 field = new class_342(field_22793,
                x + labelWidth,
                y,
                138 - labelWidth,
                20,
                class_2561.method_43470(label));
        // Ten characters matches the length limit that isNumericInput checks.
        field.method_1880(10);
        field.method_1890(HighlightConfigScreen::isNumericInput);
        // The field starts from the current value in two-decimal form, so 1.35 shows as 1.35 and 2
        // as 2.00.
        field.method_1852(formatMultiplier(getter.get()));
        field.method_47404(class_2561.method_43470("0.00"));
        field.method_1868(0xFFEAFBFF);

        NumericField numericField = new NumericField(field, getter, setter, minimum, maximum);
        // Every text change goes to NumericField.update, so valid edits reach the config
        // immediately.
        field.method_1863(numericField::update);
        numericFields.add(numericField);
        // The label is drawn directly in render rather than being a widget, so it is kept here for
        // both drawing and its hover description.
        fieldLabels.add(new FieldLabel(x, y, labelWidth, label, description));
        describedWidgets.add(new DescribedWidget(field, description));
        method_37063(field);
    }

    /**
     * Accepts digits with at most one '.' or ',' separator, up to ten characters: "1,5", "12.",
     * "." and the empty string pass, while "1.2.3" and "-1" do not.
     */
    private static boolean isNumericInput(String input) {
        return input.length() <= 10 && input.matches("[0-9]*([.,][0-9]*)?");
    }

    private static Float parseMultiplier(String input) {
        // Returns null for anything that is not a usable number, including blank input and a lone
        // separator; a comma is read as a decimal point, so "1,5" gives 1.5.
        if (input == null || input.isBlank() || input.equals(".") || input.equals(",")) return null;
        try {
            float value = Float.parseFloat(input.replace(',', '.'));
            return Float.isFinite(value) ? value : null;
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    private static String formatMultiplier(float value) {
        // Locale.ROOT keeps '.' as the separator whatever the system locale, so the formatted text
        // always passes isNumericInput and parses back.
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private void commitNumericFields() {
        for (NumericField field : numericFields) field.commit();
    }

    private interface BoolGetter {
        boolean get();
    }

    private interface BoolSetter {
        void set(boolean value);
    }

    private interface FloatGetter {
        float get();
    }

    private interface FloatSetter {
        void set(float value);
    }

    /**
     * Binds one text field to a config value and its allowed range: update runs on each keystroke,
     * and commit runs before each save.
     */
    private final class NumericField {
        private final class_342 field;
        private final FloatGetter getter;
        private final FloatSetter setter;
        private final float minimum;
        private final float maximum;

        private NumericField(
                class_342 field,
                FloatGetter getter,
                FloatSetter setter,
                float minimum,
                float maximum) {
            this.field = field;
            this.getter = getter;
            this.setter = setter;
            this.minimum = minimum;
            this.maximum = maximum;
        }

        private void update(String text) {
            Float value = parseMultiplier(text);
            // Out-of-range or unparsable text turns the field red and leaves the config untouched,
            // so typing "12" with a maximum of 10 keeps the previous value.
            boolean valid = value != null && value >= minimum && value <= maximum;
            field.method_1868(valid ? 0xFFEAFBFF : 0xFFFF7070);
            if (valid) setter.set(value);
        }

        private void commit() {
            Float entered = parseMultiplier(field.method_1882());
            // Unparsable text falls back to the value already in the config, which is the last
            // valid one update wrote. Parsable text is clamped instead, so "12" becomes 10 and is
            // shown as "10.00".
            float value = entered == null
                    ? getter.get()
                    : Math.max(minimum, Math.min(maximum, entered));
            setter.set(value);
            field.method_1852(formatMultiplier(value));
            field.method_1868(0xFFEAFBFF);
        }
    }

    /**
     * Pairs a widget with the text shown while the mouse is over it.
     */
    private record DescribedWidget(class_339 widget, String description) {}

    /**
     * Position and width of a drawn label box, which is 20 high like the widgets beside it.
     */
    private record FieldLabel(int x, int y, int width, String text, String description) {}

    private class_2561 toggleLabel(String name, boolean enabled) {
        // The section-sign codes colour ON green and OFF red.
        return class_2561.method_43470(name + "  " + (enabled ? "§aON" : "§cOFF"));
    }

    /**
     * Looked up on each call instead of stored, because load and reset replace the instance and
     * the setting lambdas must keep following the current one.
     */
    private HighlightConfig config() {
        return HighlightConfig.get();
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        // Draw order matters: the dimming fill and backdrop go first, then titles and label boxes,
        // then super draws the widgets on top, and the description text comes last.
        graphics.method_25294(0, 0, field_22789, field_22790, 0xA00A0F18);
        FancyRenderer.renderSettingsBackdrop(graphics, field_22789, field_22790);
        graphics.method_27534(field_22793, field_22785, field_22789 / 2, panelTop + 12, 0xFFF6FBFF);
        graphics.method_27534(field_22793,
                class_2561.method_43470("Make every battle feel exactly the way you want"),
                field_22789 / 2,
                panelTop + 25,
                0xFFA9BBD0);
        for (FieldLabel label : fieldLabels) {
            graphics.method_25294(label.x, label.y, label.x + label.width, label.y + 20, 0xE0222933);
            graphics.method_49601(label.x, label.y, label.width, 20, 0xFF647382);
            graphics.method_25300(field_22793, label.text, label.x + label.width / 2, label.y + 6, 0xFFDCEAF6);
        }
        super.method_25394(graphics, mouseX, mouseY, delta);

        // A hovered field label is chosen first, but a hovered widget found in the second loop
        // overrides it; with nothing hovered the page default stays.
        String description = page.defaultDescription;
        for (FieldLabel label : fieldLabels) {
            if (mouseX >= label.x
                    && mouseX < label.x + label.width
                    && mouseY >= label.y
                    && mouseY < label.y + 20) {
                description = label.description;
                break;
            }
        }
        for (DescribedWidget entry : describedWidgets) {
            if (entry.widget.method_49606()) {
                description = entry.description;
                break;
            }
        }
        // Wrapped to 282 pixels, and only the first two lines are drawn, so longer text is cut off
        // after the second line.
        List<class_5481> lines = field_22793.method_1728(class_2561.method_43470(description), 282);
        int descriptionY = panelTop + 169;
        for (int i = 0; i < Math.min(2, lines.size()); i++) {
            graphics.method_35719(field_22793, lines.get(i), field_22789 / 2, descriptionY + i * 10, 0xFF8FA7C1);
        }
        graphics.method_27534(field_22793,
                class_2561.method_43470("K opens this screen in-game • Mod Menu also supported"),
                field_22789 / 2,
                panelTop + 193,
                0xFF637C96);
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float delta) {
        // The backdrop is drawn in the render method instead.
    }

    @Override
    public void method_25432() {
        // Committing and saving here as well covers the screen being removed without going through
        // method_25419.
        commitNumericFields();
        HighlightConfig.save();
    }

    @Override
    public void method_25419() {
        // Same commit-then-save order as switchPage, after which the screen that was open before
        // this one is shown again.
        commitNumericFields();
        HighlightConfig.save();
        if (field_22787 != null) field_22787.method_1507(parent);
    }
}
