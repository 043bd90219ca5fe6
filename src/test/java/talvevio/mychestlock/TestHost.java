package talvevio.mychestlock;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import standin.GameHost;

/**
 * One host for the whole test run, as the mod's registries are static: the first player joined is
 * the client's own player, and each test takes its own players and its own area of the world.
 */
public final class TestHost {
    public static final Path GAME_DIR = Path.of("target", "test-run");
    public static final Path CONFIG = GAME_DIR.resolve("config/mychestlock-common.toml");

    private static GameHost host;
    private static ServerPlayer client;
    private static final List<ServerPlayer> others = new ArrayList<>();
    private static int joined;
    private static int areas;

    private TestHost() {
    }

    public static synchronized GameHost host() throws Exception {
        if (host == null) {
            Files.deleteIfExists(CONFIG);
            host = GameHost.start(GAME_DIR, MyChestLock.class);
            client = host.join("Client");
        }
        return host;
    }

    /**
     * The player whose screens and frames the client shows.
     */
    public static ServerPlayer client() throws Exception {
        host();
        return client;
    }

    public static synchronized ServerPlayer join(String name) throws Exception {
        ServerPlayer player = host().join(name + ++joined);
        others.add(player);
        return player;
    }

    /**
     * Every player a test joined leaves, so the next test sees only its own and the client.
     */
    public static synchronized void leaveAll() throws Exception {
        others.forEach(host()::leave);
        others.clear();
    }

    /**
     * A corner of the world no other test uses, far enough apart for the 24-block lock overlay.
     */
    public static synchronized BlockPos area() {
        return new BlockPos(1000 * ++areas, 64, 0);
    }

    public static String lastMessage(ServerPlayer player) {
        List<Component> messages = player.messages();
        return messages.isEmpty() ? null : messages.get(messages.size() - 1).getString();
    }

    /**
     * Writes the config file with these lists and has the host read it again; null restores the
     * defaults.
     */
    public static void config(String entries, String blacklist) throws Exception {
        host();
        Files.deleteIfExists(CONFIG);
        if (entries != null) {
            Files.writeString(CONFIG, "[lockables]\nentries = " + entries + "\nblacklist = " + blacklist + "\n");
        }
        host().reloadConfigs();
    }
}
