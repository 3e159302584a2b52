// Stand-in for the game's launch and input, shared by the stand-in Fabric and NeoForge hosts: a new game client,
// driven by typed commands, one a line (see the README). Each tick is 50 ms of game time and ends with the loader's
// end-of-tick hook.
package standin;

import com.cobblemon.mod.common.client.CobblemonClient;
import com.cobblemon.mod.common.client.gui.battle.BattleGUI;
import com.cobblemon.mod.common.client.gui.battle.subscreen.BattleGeneralActionSelection;
import com.cobblemon.mod.common.client.gui.battle.subscreen.BattleMoveSelection;
import com.cobblemon.mod.common.client.gui.battle.subscreen.BattleSwitchPokemonSelection;
import com.cobblemon.mod.common.client.gui.battle.subscreen.BattleTargetSelection;
import com.cobblemon.mod.common.client.gui.battle.subscreen.ForfeitConfirmationSelection;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.class_156;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;

public abstract class Host {
    protected final class_310 client;
    private int mouseX;
    private int mouseY;

    protected Host() {
        class_310.reset();
        class_304.unregisterAll();
        CobblemonClient.left = null;
        client = class_310.method_1551();
    }

    /** The loader's hook at the end of each client tick. */
    protected abstract void endTick();

    /** Opens the loader's mods list, then the mod's config screen over it. */
    protected abstract void openModList();

    public class_310 client() {
        return client;
    }

    /** One frame at the mouse position. */
    public class_332 frame() {
        return client.render(mouseX, mouseY);
    }

    /** Runs one typed command; false once it is quit. */
    public boolean run(String line) throws IOException {
        String[] words = line.trim().split(" ", 2);
        String argument = words.length > 1 ? words[1] : "";
        String[] numbers = argument.split(" ");
        switch (words[0]) {
            case "tick" -> {
                // A tick here only moves the clock 50 ms and runs the end hook, and none of the
                // game's own tick work runs.
                for (int i = argument.isEmpty() ? 1 : Integer.parseInt(argument); i > 0; i--) {
                    class_156.advance(50);
                    endTick();
                }
            }
            // This moves the clock without running any tick, unlike the running game, where
            // passing time also runs ticks.
            case "wait" -> class_156.advance(Long.parseLong(argument));
            case "key" -> {
                int code = Integer.parseInt(argument);
                class_304.press(code);
                if (client.field_1755 != null) client.field_1755.keyPressed(code);
            }
            case "type" -> {
                for (char character : argument.toCharArray()) {
                    if (client.field_1755 != null) client.field_1755.charTyped(character);
                }
            }
            case "move", "click" -> {
                mouseX = Integer.parseInt(numbers[0]);
                mouseY = Integer.parseInt(numbers[1]);
                if (words[0].equals("click") && client.field_1755 != null) client.field_1755.mouseClicked(mouseX, mouseY);
            }
            case "resize" -> client.resize(Integer.parseInt(numbers[0]), Integer.parseInt(numbers[1]));
            case "render" -> ImageIO.write(frame().image(), "png", new File(argument));
            case "world" -> client.field_1687 = argument.equals("on") ? new class_310.World() : null;
            case "modmenu" -> openModList();
            case "battle" -> battle(argument);
            case "hp" -> (numbers[0].equals("left") ? CobblemonClient.left : CobblemonClient.right).getBattlePokemon()
                    .setHpValue(Float.parseFloat(numbers[1]));
            case "quit" -> {
                return false;
            }
            case "" -> {
            }
            default -> System.out.println("unknown command: " + line);
        }
        return true;
    }

    /** Starts a battle if none is on, shows the battle screen and changes its action selection, as Cobblemon does. */
    private void battle(String selection) {
        if (CobblemonClient.left == null) CobblemonClient.startBattle();
        if (!(client.field_1755 instanceof BattleGUI)) client.method_1507(new BattleGUI());
        BattleGUI gui = (BattleGUI) client.field_1755;
        gui.changeActionSelection(switch (selection) {
            case "moves" -> new BattleMoveSelection(gui);
            case "switch" -> new BattleSwitchPokemonSelection(gui);
            case "targets" -> new BattleTargetSelection(gui);
            case "forfeit" -> new ForfeitConfirmationSelection(gui);
            default -> new BattleGeneralActionSelection(gui);
        });
    }

    protected void loop() throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        do {
            line = in.readLine();
        } while (line != null && run(line));
    }

    /** Launch options as --name value pairs. */
    protected static Map<String, String> options(String[] args) {
        Map<String, String> options = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) options.put(args[i].replaceFirst("^--", ""), args[i + 1]);
        return options;
    }
}
