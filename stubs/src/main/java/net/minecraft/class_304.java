// Stand-in for the game's KeyBinding (intermediary class_304). A binding counts presses only once a loader has
// registered it (Fabric's KeyBindingHelper, NeoForge's RegisterKeyMappingsEvent); method_1436 takes one press each call.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;

public class class_304 {
    private static final Set<class_304> REGISTERED = new LinkedHashSet<>();
    private final int code;
    private int presses;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.code = code;
    }

    public class_304(String translationKey, int code, String category) {
        this(translationKey, class_3675.class_307.field_1668, code, category);
    }

    public boolean method_1436() {
        if (presses == 0) return false;
        presses--;
        return true;
    }

    public static void register(class_304 binding) {
        REGISTERED.add(binding);
    }

    /** A key press: counts once for every registered binding on that code. */
    public static void press(int code) {
        // Every binding on this code counts; the game credits only one.
        for (class_304 binding : REGISTERED) {
            if (binding.code == code) binding.presses++;
        }
    }

    public static void unregisterAll() {
        REGISTERED.clear();
    }
}
