// Stand-in for the game client under Mojang's name, as the NeoForge side sees it: the same object as class_310's.
package net.minecraft.client;

import net.minecraft.class_310;

public class Minecraft extends class_310 {
    public static Minecraft getInstance() {
        return (Minecraft) class_310.method_1551();
    }
}
