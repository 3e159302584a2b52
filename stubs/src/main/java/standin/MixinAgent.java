// Stand-in for the loader's part in applying mixins: a Java agent that adds the mixin configs the mod's metadata
// names (fabric.mod.json, or META-INF/neoforge.mods.toml with the agent argument "neoforge") and passes every
// class through Mixin's transformer as it loads. A class whose mixins fail is made unloadable, so the run fails.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class MixinAgent {
    private static final String[] SKIPPED = {"java/", "javax/", "jdk/", "sun/", "org/spongepowered/", "org/objectweb/",
        "com/google/", "standin/"};

    private MixinAgent() {}

    public static void premain(String loader, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        for (String config : "neoforge".equals(loader) ? neoForgeConfigs() : fabricConfigs()) {
            Mixins.addConfiguration(config);
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        // The side is fixed to client here, where a loader sets it from the environment it runs
        // in.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader classLoader, String name, Class<?> redefined, ProtectionDomain domain,
                                    byte[] bytes) {
                if (classLoader == null || name == null) return null;
                for (String prefix : SKIPPED) {
                    if (name.startsWith(prefix)) return null;
                }
                try {
                    String dotted = name.replace('/', '.');
                    byte[] transformed = MixinHostService.transformer.transformClassBytes(dotted, dotted, bytes);
                    return transformed == bytes ? null : transformed;
                } catch (Throwable failure) {
                    System.err.println("Mixin failed on " + name + ": " + failure);
                    failure.printStackTrace();
                    return new byte[] {0};
                }
            }
        });
    }

    static String read(String resource) throws IOException {
        try (InputStream in = ClassLoader.getSystemResourceAsStream(resource)) {
            return in == null ? null : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static List<String> fabricConfigs() throws IOException {
        List<String> configs = new ArrayList<>();
        String metadata = read("fabric.mod.json");
        if (metadata == null) return configs;
        JsonObject mod = JsonParser.parseString(metadata).getAsJsonObject();
        if (mod.has("mixins")) {
            for (JsonElement entry : mod.getAsJsonArray("mixins")) {
                // An object entry's environment field is ignored, so every listed config is added;
                // Fabric Loader adds only the configs meant for the current side.
                configs.add(entry.isJsonObject() ? entry.getAsJsonObject().get("config").getAsString() : entry.getAsString());
            }
        }
        return configs;
    }

    private static List<String> neoForgeConfigs() throws IOException {
        List<String> configs = new ArrayList<>();
        String metadata = read("META-INF/neoforge.mods.toml");
        if (metadata == null) return configs;
        // Matches only a config key written right after its [[mixins]] header and in double
        // quotes; NeoForge parses the TOML, so other layouts also count there.
        Matcher matcher = Pattern.compile("\\[\\[mixins]]\\s*config\\s*=\\s*\"([^\"]+)\"").matcher(metadata);
        while (matcher.find()) configs.add(matcher.group(1));
        return configs;
    }
}
