/*
 * Drives the plug-in end to end through the stub server. Each test gets a fresh temporary plugins
 * folder, enables the plug-in on its first run call with standard output captured, feeds console
 * lines through dispatch, and compares the printed text and the config.yml left on disk. Console
 * replies print bare while player replies carry a [NAME] prefix, so each expected string shows who
 * got which message. Ticks are driven by hand through tick, so timing checks count exact ticks.
 */
package dev.bukkit.com.stringdeveloper.sbroadcast;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;

public class SBroadcastTest {

    /**
     * Expected start of every reply under the bundled config: its prefix with & codes turned into
     * §, followed by one space, the same shape the last test shows with its own '&c[Own]' prefix.
     */
    private static final String PREFIX = "§8[§bBroadcast§8] ";
    /**
     * The two Broadcast-Messages of the bundled config, as stored on disk with their & codes
     * untranslated.
     */
    private static final List<String> BUNDLED = Arrays.asList("&7Welcome to the server!", "&7Be kind to the other &bplayers&7.");

    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();

    /**
     * Kept so restoreConsole can put standard output back after each test, since run redirects it
     * into out.
     */
    private final PrintStream console = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    @After
    public void restoreConsole() {
        System.setOut(console);
    }

    private File config() {
        return new File(plugins.getRoot(), "SBroadcast/config.yml");
    }

    private String read() throws Exception {
        return new String(Files.readAllBytes(config().toPath()), UTF_8);
    }

    private Object stored() throws Exception {
        return new Yaml().<Map<String, Object>>load(read()).get("Broadcast-Messages");
    }

    /** Enables the plug-in as the server does on the first call; returns what the console lines print, joins left out. */
    private String run(String... lines) throws Exception {
        // JUnit makes a new instance per test, so server starts null and each test enables its own
        // plug-in against its own temporary folder; the Server constructor also replaces the one
        // Bukkit.getServer returns.
        if (server == null) {
            System.setOut(new PrintStream(out, true, "UTF-8"));
            server = new Server();
            server.enable(getClass().getClassLoader(), plugins.getRoot());
        }
        out.reset();
        for (String line : lines) {
            server.dispatch(line);
        }
        // Join notices come from dispatch, not the plug-in, so a whole line such as 'Steve joined
        // the game' is dropped.
        return out.toString("UTF-8").replaceAll(".* joined the game\n", "");
    }

    private String tick(int times) throws Exception {
        out.reset();
        for (int i = 0; i < times; i++) {
            server.tick();
        }
        return out.toString("UTF-8");
    }

    @Test
    public void startWritesTheBundledConfigAndBothCommandsListTheArguments() throws Exception {
        String arguments = PREFIX + "§7Use one of the following arguments: create, list.\n";

        // The same arguments line appears once bare for the console's sb and once with [Steve] for
        // the player's sbroadcast; the second assert checks the bundled config.yml was copied byte
        // for byte.
        assertEquals(arguments + "[Steve] " + arguments, run("sb", "join Steve sbroadcast.command", "Steve: /sbroadcast"));
        assertEquals(new String(Files.readAllBytes(Paths.get(getClass().getResource("/config.yml").toURI())), UTF_8), read());
    }

    @Test
    public void createStoresANewMessageOnce() throws Exception {
        String created = PREFIX + "§aThe message was created.\n";
        String exists = PREFIX + "§cThat message already exists.\n";
        String usage = PREFIX + "§7Use the following argument: §b/sb create <message>.\n";

        assertEquals(created + "[Steve] " + created + exists + "[Steve] " + exists + usage + "[Steve] " + usage,
                run("join Steve sbroadcast.command", "sb create Hello &aworld", "Steve: /sb create From Steve",
                        "sb create From Steve", "Steve: /sb create Hello &aworld", "sb create", "Steve: /sb create"));
        // Each stored message keeps a trailing space, so 'sb create Hello &aworld' stores 'Hello
        // &aworld '; new messages follow the bundled ones in creation order, and a duplicate is
        // refused whether the console or a player sends it.
        assertEquals(Arrays.asList(BUNDLED.get(0), BUNDLED.get(1), "Hello &aworld ", "From Steve "), stored());
    }

    @Test
    public void listShowsEveryMessageInColour() throws Exception {
        String list = PREFIX + "§7All messages:\n§b- §7§7Welcome to the server!\n§b- §7§7Be kind to the other §bplayers§7.\n";

        // Each list line is a separate message, so the player copy has [Steve] before every line;
        // the lookahead keeps the prefix off the empty position after the final newline. An entry
        // is §b- §7 then the message with its own &7 translated, hence §7§7.
        assertEquals(list + list.replaceAll("(?m)^(?=.)", "[Steve] "),
                run("sb list", "join Steve sbroadcast.command", "Steve: /sb list"));
        assertEquals(BUNDLED, stored());
    }

    @Test
    public void aPlayerWithoutPermissionOrWithAnUnknownArgumentChangesNothing() throws Exception {
        // Alex joined with no permissions and is refused; Steve's unknown argument makes the
        // executor return false, so the stub Command prints the usage with <command> replaced by
        // the label sb; the console's 'sb remove' adds no output at all.
        assertEquals("[Alex] " + PREFIX + "§cYou do not have permission to use this command.\n[Steve] /sb <create <message>|list>\n",
                run("join Alex", "Alex: /sb create Hello", "join Steve sbroadcast.command", "Steve: /sb remove", "sb remove"));
        assertEquals(BUNDLED, stored());
    }

    @Test
    public void theBroadcastSendsAStoredMessageEveryTimeDelay() throws Exception {
        String yaml = "Settings:\n  Prefix: '&c[Own]'\n  Time-Delay: 1\nMessages:\n  No-Permission: No\n"
                + "  Message-Created: '&aDone'\n  Message-Already-Exists: Exists\nBroadcast-Messages: []\n";
        // Written before the first run so saveDefaultConfig finds a file and leaves it alone.
        config().getParentFile().mkdirs();
        Files.write(config().toPath(), yaml.getBytes(UTF_8));

        run("join Steve", "join Alex");
        // Enabling the plug-in and two joins leave the custom file untouched.
        assertEquals(yaml, read());
        assertEquals("", tick(20));

        // The custom prefix and Message-Created text replace the bundled ones, joined by one
        // space.
        assertEquals("§c[Own] §aDone\n", run("sb create Hi &aall"));
        assertEquals("", tick(19));
        // Nothing prints for the first 39 ticks; on the 40th, each player hears ARROW_HIT first,
        // then the stored message goes to the console and to each player in join order, trailing
        // space kept.
        assertEquals("[Steve] hears sound ARROW_HIT\n[Alex] hears sound ARROW_HIT\n"
                + "§c[Own] Hi §aall \n[Steve] §c[Own] Hi §aall \n[Alex] §c[Own] Hi §aall \n", tick(1));
    }
}
