// Stand-in for Fabric Loader's launch (and Mod Menu's part): reads fabric.mod.json from the class path, sets up the
// loader's game dir and mod list (this mod, and Cobblemon at the --cobblemon version if given), runs the preLaunch
// and then the client entrypoints, and runs the stand-in client. Options: --gameDir DIR, --cobblemon VERSION.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;
import com.terraformersmc.modmenu.gui.ModsScreen;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.entrypoint.PreLaunchEntrypoint;
import net.minecraft.class_2561;

public final class FabricHost extends Host {
    private final JsonObject entrypoints;

    public FabricHost(Path gameDir, String cobblemonVersion) throws Exception {
        JsonObject mod = JsonParser.parseString(MixinAgent.read("fabric.mod.json")).getAsJsonObject();
        String modId = mod.get("id").getAsString();
        Map<String, String> mods = new HashMap<>(Map.of(modId, mod.get("version").getAsString()));
        if (cobblemonVersion != null) mods.put("cobblemon", cobblemonVersion);
        FabricLoader.setUp(gameDir, mods);
        ClientTickEvents.END_CLIENT_TICK.clear();
        class_2561.loadLanguage(modId);
        entrypoints = mod.getAsJsonObject("entrypoints");
        for (PreLaunchEntrypoint entrypoint : entrypoints("preLaunch", PreLaunchEntrypoint.class)) entrypoint.onPreLaunch();
        // Only preLaunch and client entrypoints run here; Fabric Loader also runs main
        // entrypoints, before the client ones.
        for (ClientModInitializer entrypoint : entrypoints("client", ClientModInitializer.class)) {
            entrypoint.onInitializeClient();
        }
    }

    private <T> List<T> entrypoints(String name, Class<T> type) throws Exception {
        List<T> instances = new ArrayList<>();
        if (!entrypoints.has(name)) return instances;
        for (JsonElement entry : entrypoints.getAsJsonArray(name)) {
            // Each entry is taken as a bare class name and built with its no-argument constructor;
            // Fabric Loader also allows object entries that name a language adapter.
            instances.add(type.cast(Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance()));
        }
        return instances;
    }

    @Override
    protected void endTick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    @Override
    protected void openModList() {
        ModsScreen modList = new ModsScreen(client.field_1755);
        client.method_1507(modList);
        try {
            for (ModMenuApi api : entrypoints("modmenu", ModMenuApi.class)) {
                client.method_1507(api.getModConfigScreenFactory().create(modList));
            }
        } catch (Exception exception) {
            throw new IllegalStateException(exception);
        }
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> options = options(args);
        new FabricHost(Path.of(options.getOrDefault("gameDir", ".")), options.get("cobblemon")).loop();
    }
}
