// Stand-in for NeoForge's key mapping registration event, posted on the mod bus.
package net.neoforged.neoforge.client.event;

import net.minecraft.class_304;
import net.neoforged.bus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    public void register(class_304 binding) {
        class_304.register(binding);
    }
}
