/*
 * Drives the wrench key and the lock as the client player through the shared host: sneaking
 * right-clicks on chests, clicks on the permission screen's rows and buttons, trust packets sent
 * straight to the server, and rendered frames of the lock outlines. Each test takes its own area
 * and its own joined players, and reset clears held items, sneaking, the open screen and those
 * players after every test. The chest helper locks chests through the lock item itself, so
 * ownership comes about the way a player would set it. Screen checks read the texts the screen
 * records when drawn and match them by exact x offset from LEFT.
 */
package talvevio.mychestlock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import talvevio.mychestlock.capability.BlockLockUtil;
import talvevio.mychestlock.client.NearbyLockRenderCache;
import talvevio.mychestlock.client.screen.PermissionScreen;
import talvevio.mychestlock.network.ModNetwork;
import talvevio.mychestlock.network.packet.AddTrustedPlayerPacket;
import talvevio.mychestlock.network.packet.RemoveTrustedPlayerPacket;
import talvevio.mychestlock.network.packet.RequestNearbyLocksPacket;
import talvevio.mychestlock.registry.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.state.properties.ChestType;
import standin.GameHost;

class WrenchKeyTest {
    /**
     * Left edge of a 280-pixel-wide layout centred in the 427-pixel GUI width every screen is
     * opened at: (427 - 280) / 2 = 73; columns are then matched at LEFT + 20 and LEFT + 160.
     */
    private static final int LEFT = (427 - 280) / 2;
    private static final Minecraft MC = Minecraft.m_91087_();

    /**
     * Runs after each test, pass or fail, so no held item, sneak flag, open screen or extra online
     * player carries into the next test.
     */
    @AfterEach
    void reset() throws Exception {
        hold(TestHost.client(), null, null, false);
        MC.m_91152_(null);
        TestHost.leaveAll();
    }

    @Test
    void ownerSneakingWithWrenchOpensPermissionScreen() throws Exception {
        ServerPlayer client = TestHost.client();
        ServerPlayer bob = TestHost.join("Bob");
        BlockPos pos = chest(client, TestHost.area(), ChestType.SINGLE);
        // A trusted UUID with no player online; the screen is expected to list it in the trusted
        // column as the raw UUID string.
        UUID away = UUID.randomUUID();
        BlockLockUtil.addTrustedPlayer(host().level().m_7702_(pos), bob.m_20148_());
        BlockLockUtil.addTrustedPlayer(host().level().m_7702_(pos), away);

        assertEquals(InteractionResult.SUCCESS, wrench(client, pos));

        assertInstanceOf(PermissionScreen.class, MC.screen());
        List<GuiGraphics.Text> texts = MC.screen().draw().texts();
        // Column 20 lists online players and column 160 trusted ones: Bob is both, so he appears
        // twice, and the owner is not offered in the online column.
        assertTrue(shown(texts, name(bob), 20));
        assertTrue(shown(texts, name(bob), 160));
        assertTrue(shown(texts, away.toString(), 160));
        assertFalse(shown(texts, name(client), 20));
    }

    @Test
    void wrenchRefusesOrIgnoresTheClick() throws Exception {
        ServerPlayer client = TestHost.client();
        ServerPlayer owner = TestHost.join("Owner");
        BlockPos area = TestHost.area();
        // Blocks step two apart along x so no two placed chests touch.
        BlockPos stone = at(area, 0);
        host().level().m_7731_(stone, Blocks.STONE.m_49966_(), 3);
        BlockPos unlocked = chest(null, at(area, 2), ChestType.SINGLE);
        BlockPos others = chest(owner, at(area, 4), ChestType.SINGLE);
        BlockPos trusted = chest(owner, at(area, 6), ChestType.SINGLE);
        // The client is trusted here but is not the owner, which the wrench must still refuse.
        BlockLockUtil.addTrustedPlayer(host().level().m_7702_(trusted), client.m_20148_());
        BlockPos own = chest(client, at(area, 8), ChestType.SINGLE);

        assertRefused(client, stone, message("wrench.invalid_block"));
        assertRefused(client, unlocked, message("wrench.not_locked"));
        assertRefused(client, trusted, message("wrench.not_owner"));
        // On a chest the client neither owns nor is trusted on, either the wrench or the lock's
        // own guard may answer first, so both refusals are accepted.
        assertEquals(InteractionResult.FAIL, wrench(client, others));
        String refusal = TestHost.lastMessage(client);
        assertTrue(refusal.equals(message("wrench.not_owner")) || refusal.equals(
                Component.m_237110_("message.mychestlock.lock.block_owned_by", name(owner)).getString()), refusal);
        assertNull(MC.screen());

        // Everything below must be ignored: no screen and not one new chat message.
        int messages = client.messages().size();
        hold(client, ModItems.WRENCH_KEY.get(), null, false);
        assertEquals(InteractionResult.PASS, host().rightClick(client, own));
        // Wrench only in the off hand while sneaking: clicks with either hand give PASS, so only a
        // sneaking main-hand wrench acts.
        hold(client, null, ModItems.WRENCH_KEY.get(), true);
        assertEquals(InteractionResult.PASS, host().rightClick(client, own));
        assertEquals(InteractionResult.PASS, host().rightClick(client, InteractionHand.OFF_HAND, own, Direction.UP));
        assertNull(MC.screen());
        assertEquals(messages, client.messages().size());
    }

    @Test
    void ownerTrustsAndUntrustsFromTheScreen() throws Exception {
        ServerPlayer client = TestHost.client();
        ServerPlayer bob = TestHost.join("Bob");
        // Ten rows in the online list: the last ones run under the buttons.
        for (int i = 0; i < 9; i++) {
            TestHost.join("Crowd");
        }
        // Left half placed unlocked, right half locked by the client; the wrench opening the
        // screen from the left half shows the lock covers both halves.
        BlockPos left = chest(null, TestHost.area(), ChestType.LEFT);
        BlockPos right = chest(client, left.m_121945_(Direction.EAST), ChestType.RIGHT);
        wrench(client, left);
        Screen first = MC.screen();

        // The nine extra players push later rows under the buttons, so the row is found by where
        // Bob's name was drawn, not by a fixed y.
        clickRow(name(bob), 20);
        press("button.mychestlock.add_trusted");

        // PASS on both halves means Bob may now open the chest.
        assertEquals(InteractionResult.PASS, host().rightClick(bob, left));
        assertEquals(InteractionResult.PASS, host().rightClick(bob, right));
        // Adding must have replaced the screen, so the one now drawn lists Bob in the trusted
        // column.
        assertNotSame(first, MC.screen());
        clickRow(name(bob), 160);
        press("button.mychestlock.remove_trusted");

        assertEquals(InteractionResult.FAIL, host().rightClick(bob, right));
        assertEquals(Component.m_237110_("message.mychestlock.lock.block_owned_by", name(client)).getString(),
                TestHost.lastMessage(bob));
        // The trusted column must be empty after the removal.
        assertFalse(MC.screen().draw().texts().stream().anyMatch(t -> t.x() == LEFT + 160));
    }

    @Test
    void trustPacketsNeedTheOwnerAndAnotherPlayer() throws Exception {
        ServerPlayer client = TestHost.client();
        ServerPlayer owner = TestHost.join("Owner");
        ServerPlayer bob = TestHost.join("Bob");
        BlockPos own = chest(client, TestHost.area(), ChestType.SINGLE);
        BlockPos others = chest(owner, at(own, 2), ChestType.SINGLE);
        BlockLockUtil.addTrustedPlayer(host().level().m_7702_(others), bob.m_20148_());

        // Trusting or untrusting oneself must change nothing, and the client's packets about a
        // chest it does not own must be ignored, leaving the sets empty and just Bob.
        ModNetwork.sendToServer(new AddTrustedPlayerPacket(own, client.m_20148_()));
        ModNetwork.sendToServer(new RemoveTrustedPlayerPacket(own, client.m_20148_()));
        ModNetwork.sendToServer(new AddTrustedPlayerPacket(others, UUID.randomUUID()));
        ModNetwork.sendToServer(new RemoveTrustedPlayerPacket(others, bob.m_20148_()));

        assertEquals(Set.of(), BlockLockUtil.getTrustedPlayers(host().level().m_7702_(own)));
        assertEquals(Set.of(bob.m_20148_()), BlockLockUtil.getTrustedPlayers(host().level().m_7702_(others)));
        assertNull(MC.screen());
    }

    @Test
    void heldLockOrWrenchOutlinesNearbyLocksByRelation() throws Exception {
        ServerPlayer client = TestHost.client();
        ServerPlayer owner = TestHost.join("Owner");
        BlockPos area = TestHost.area();
        chest(client, area, ChestType.SINGLE);
        // Chests at dx 0 (own), 3 (trusted), 6 (another's), 25 (own, past the 24-block overlay)
        // and 60 (another's, farther still).
        BlockPos trusted = chest(owner, at(area, 3), ChestType.SINGLE);
        BlockLockUtil.addTrustedPlayer(host().level().m_7702_(trusted), client.m_20148_());
        chest(owner, at(area, 6), ChestType.SINGLE);
        chest(client, at(area, 25), ChestType.SINGLE);
        BlockPos far = chest(owner, at(area, 60), ChestType.SINGLE);
        // The game keeps the server's player where the client's is.
        MC.f_91074_.setPos(area.m_123341_() + 0.5, area.m_123342_(), area.m_123343_() + 0.5);
        client.setPos(area.m_123341_() + 0.5, area.m_123342_(), area.m_123343_() + 0.5);

        // Nothing is outlined while neither hand holds a lock or wrench.
        assertEquals(List.of(), frame());
        hold(client, ModItems.LOCK.get(), null, false);
        // One box per chest in reach, coloured by relation: own green, trusted orange, another's
        // red; the leading numbers match dx 0, 3 and 6.
        List<String> expected = List.of("0 0.1 1.0 0.1", "3 1.0 0.6 0.1", "6 1.0 0.1 0.1");
        assertEquals(expected, frame());

        // The outlines fetched when the lock was taken up are expected to stay while a lock or
        // wrench is held, so the new chest at dx 9 only shows after emptying the hands and taking
        // the wrench again.
        chest(client, at(area, 9), ChestType.SINGLE);
        hold(client, null, ModItems.WRENCH_KEY.get(), false);
        assertEquals(expected, frame());
        hold(client, null, null, false);
        assertEquals(List.of(), frame());
        hold(client, null, ModItems.WRENCH_KEY.get(), false);
        // Four boxes: dx 0, 3, 6 and the new 9.
        assertEquals(4, frame().size());

        // A request naming another centre is still answered around the sender.
        ModNetwork.sendToServer(new RequestNearbyLocksPacket(far));
        // The cache keeps the four chests around the client and nothing at far.
        assertEquals(4, NearbyLockRenderCache.getLocks().size());
        assertFalse(NearbyLockRenderCache.getLocks().containsKey(far));
    }

    private static GameHost host() throws Exception {
        return TestHost.host();
    }

    /**
     * Same y and z; only x moves by dx.
     */
    private static BlockPos at(BlockPos pos, int dx) {
        return new BlockPos(pos.m_123341_() + dx, pos.m_123342_(), pos.m_123343_());
    }

    private static String name(ServerPlayer player) {
        return player.m_36316_().getName();
    }

    private static String message(String key) {
        return Component.m_237115_("message.mychestlock." + key).getString();
    }

    /**
     * Null gives an empty stack in that hand; the sneak flag is set on every call, so it never
     * lingers from an earlier hold.
     */
    private static void hold(ServerPlayer player, Item main, Item off, boolean sneak) {
        player.setItemInHand(InteractionHand.MAIN_HAND, main == null ? ItemStack.f_41583_ : new ItemStack(main, 1));
        player.setItemInHand(InteractionHand.OFF_HAND, off == null ? ItemStack.f_41583_ : new ItemStack(off, 1));
        player.setShiftKeyDown(sneak);
    }

    /**
     * A chest of this type facing north, locked by the owner with the Lock unless owner is null.
     */
    private static BlockPos chest(ServerPlayer owner, BlockPos pos, ChestType type) throws Exception {
        // The chest type goes on the block state, so LEFT and RIGHT placed side by side form one
        // double chest.
        host().level().m_7731_(pos, Blocks.CHEST.m_49966_().m_61124_(ChestBlock.f_51479_, type), 3);
        if (owner != null) {
            hold(owner, ModItems.LOCK.get(), null, false);
            // The success message confirms the lock took, so a failed lock stops the test here
            // rather than in a later assertion.
            host().rightClick(owner, pos);
            assertEquals(message("lock.success"), TestHost.lastMessage(owner));
            // Hands are emptied so the owner's later clicks start with nothing held.
            hold(owner, null, null, false);
        }
        return pos;
    }

    /**
     * Main hand and sneaking: the only combination the tests expect to open the permission screen.
     */
    private static InteractionResult wrench(ServerPlayer player, BlockPos pos) throws Exception {
        hold(player, ModItems.WRENCH_KEY.get(), null, true);
        return host().rightClick(player, pos);
    }

    private static void assertRefused(ServerPlayer player, BlockPos pos, String message) throws Exception {
        assertEquals(InteractionResult.FAIL, wrench(player, pos));
        assertEquals(message, TestHost.lastMessage(player));
    }

    /**
     * Matches the exact start x, so the same name in the other column does not count.
     */
    private static boolean shown(List<GuiGraphics.Text> texts, String name, int dx) {
        return texts.stream().anyMatch(t -> t.text().equals(name) && t.x() == LEFT + dx);
    }

    private static int row(List<GuiGraphics.Text> texts, String name, int dx) {
        return texts.stream().filter(t -> t.text().equals(name) && t.x() == LEFT + dx).findFirst().orElseThrow().y();
    }

    private static void clickRow(String name, int dx) {
        // Clicks 1 px right of the text's start and 6 px below its top, inside that row; the click
        // must be handled or the test fails.
        assertTrue(MC.screen().click(LEFT + dx + 1, row(MC.screen().draw().texts(), name, dx) + 6));
    }

    private static void press(String key) {
        String text = Component.m_237115_(key).getString();
        // The button is found by its translated label; orElseThrow fails the test if none has it,
        // and the click lands at the button's centre.
        AbstractWidget button = MC.screen().widgets().stream()
                .filter(w -> w.getMessage().getString().equals(text)).findFirst().orElseThrow();
        assertTrue(MC.screen().click(button.getX() + button.getWidth() / 2.0, button.getY() + button.getHeight() / 2.0));
    }

    /**
     * One frame; each box as "minX r g b", sorted.
     */
    private static List<String> frame() throws Exception {
        // Boxes are cleared first so only this frame's outlines are read.
        LevelRenderer.clearBoxes();
        host().renderFrame();
        // Adding 0.0 turns a minX of -0.0 into 0.0, so it prints as 0 rather than -0; sorting
        // makes the draw order irrelevant.
        return LevelRenderer.boxes().stream()
                .map(b -> String.format(Locale.ROOT, "%.0f %.1f %.1f %.1f", b.minX() + 0.0, b.r(), b.g(), b.b()))
                .sorted().toList();
    }
}
