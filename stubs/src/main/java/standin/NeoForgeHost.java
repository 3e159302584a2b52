// Stand-in for FML's and NeoForge's launch: reads META-INF/neoforge.mods.toml from the class path, sets up FML's
// game dir and mod list (this mod, and Cobblemon at the --cobblemon version if given), finds the class annotated
// @Mod with the mod's id in the mod's own files and constructs it with its container and a mod bus (the real
// event bus), posts RegisterKeyMappingsEvent on the mod bus and ClientTickEvent.Post on NeoForge's bus after each
// tick, and runs the stand-in client. Options: --gameDir DIR, --cobblemon VERSION. Run the agent with "=neoforge".
package standin;

import java.net.URI;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.class_2561;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.gui.ModListScreen;
import net.neoforged.neoforge.common.NeoForge;

import org.apache.maven.artifact.versioning.DefaultArtifactVersion;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class NeoForgeHost extends Host {
    private static final String METADATA = "META-INF/neoforge.mods.toml";
    private final ModContainer container;

    public NeoForgeHost(Path gameDir, String cobblemonVersion) throws Exception {
        String metadata = MixinAgent.read(METADATA);
        String modId = value(metadata, "modId");
        container = new ModContainer(modId, new DefaultArtifactVersion(value(metadata, "version")));
        List<ModContainer> mods = new ArrayList<>(List.of(container));
        if (cobblemonVersion != null) mods.add(new ModContainer("cobblemon", new DefaultArtifactVersion(cobblemonVersion)));
        ModList.setUp(mods);
        FMLPaths.setUp(gameDir);
        class_2561.loadLanguage(modId);
        IEventBus modBus = BusBuilder.builder().build();
        Class<?> modClass = modClass(modId);
        if (Arrays.asList(modClass.getAnnotation(Mod.class).dist()).contains(Dist.CLIENT)) {
            // Only a constructor taking exactly (ModContainer, IEventBus) is found, while FML also
            // accepts other orders and subsets of these and Dist.
            modClass.getConstructor(ModContainer.class, IEventBus.class).newInstance(container, modBus);
        }
        modBus.post(new RegisterKeyMappingsEvent());
    }

    private static String value(String toml, String key) {
        // The first matching line anywhere wins, whatever table holds it, while FML's TOML reader
        // keeps each table's keys apart.
        Matcher matcher = Pattern.compile("(?m)^\\s*" + key + "\\s*=\\s*\"([^\"]*)\"").matcher(toml);
        if (!matcher.find()) throw new IllegalStateException(METADATA + " has no " + key);
        return matcher.group(1);
    }

    /** Scans the classes beside the mod's metadata for @Mod(modId), as FML scans a mod file. */
    private static Class<?> modClass(String modId) throws Exception {
        URI metadata = ClassLoader.getSystemResource(METADATA).toURI();
        Path root = metadata.getScheme().equals("jar")
                ? FileSystems.newFileSystem(metadata, Map.of()).getPath("/")
                : Path.of(metadata).getParent().getParent();
        String[] found = {null};
        try (Stream<Path> files = Files.walk(root)) {
            Iterator<Path> classes = files.filter(file -> file.toString().endsWith(".class")).iterator();
            while (found[0] == null && classes.hasNext()) {
                ClassReader reader = new ClassReader(Files.readAllBytes(classes.next()));
                reader.accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        if (!descriptor.equals("Lnet/neoforged/fml/common/Mod;")) return null;
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visit(String name, Object value) {
                                if (name.equals("value") && value.equals(modId)) found[0] = reader.getClassName();
                            }
                        };
                    }
                }, ClassReader.SKIP_CODE);
            }
        }
        if (found[0] == null) throw new IllegalStateException("No @Mod class for " + modId);
        return Class.forName(found[0].replace('/', '.'));
    }

    @Override
    protected void endTick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    @Override
    protected void openModList() {
        ModListScreen modList = new ModListScreen(client.field_1755);
        client.method_1507(modList);
        container.getCustomExtension(IConfigScreenFactory.class)
                .ifPresent(factory -> client.method_1507(factory.createScreen(container, modList)));
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> options = options(args);
        new NeoForgeHost(Path.of(options.getOrDefault("gameDir", ".")), options.get("cobblemon")).loop();
    }
}
