// Stand-in for NeoForge's mods list screen: an empty screen that a mod's config screen returns to.
package net.neoforged.neoforge.client.gui;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ModListScreen extends class_437 {
    private final class_437 parent;

    public ModListScreen(class_437 parent) {
        super(class_2561.method_43470("Mods"));
        this.parent = parent;
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }
}
