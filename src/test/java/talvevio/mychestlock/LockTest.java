/*
 * Exercises locking of vanilla blocks through BlockLockUtil and the Lock item on the host from
 * TestHost. It covers what the Lock accepts or refuses, how the configured whitelist and blacklist
 * pick lockable blocks, and refusal of strangers on right-click and on break. It also covers
 * hopper placement beside a locked block, persistence across save and reload, and how the two
 * halves of a double chest combine their locks. Outcomes are read back as the last chat message a
 * player got, compared with text built from the mod's translation keys. After every test both
 * config lists are reset and all joined players leave, so neither leaks into the next.
 */
package talvevio.mychestlock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static talvevio.mychestlock.capability.BlockLockUtil.canAccess;
import static talvevio.mychestlock.capability.BlockLockUtil.isLocked;
import static talvevio.mychestlock.capability.BlockLockUtil.isOwner;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import standin.GameHost;
import talvevio.mychestlock.capability.BlockLockUtil;
import talvevio.mychestlock.registry.ModItems;

class LockTest {
    /**
     * Compared as literal text, not through a translation key, so it must match exactly what a
     * player is sent when a hopper is refused.
     */
    private static final String HOPPER_REFUSED = "No puedes colocar un hopper junto a un cofre protegido.";

    @AfterEach
    void restoreConfig() throws Exception {
        TestHost.config(null, null);
        TestHost.leaveAll();
    }

    private static GameHost host() throws Exception {
        return TestHost.host();
    }

    /**
     * Resolves the same translation key the mod sends, with arguments such as an owner name filled
     * in, so messages are compared as finished strings.
     */
    private static String msg(String key, Object... args) {
        return Component.m_237110_("message.mychestlock." + key, args).getString();
    }

    private static BlockEntity be(BlockPos pos) throws Exception {
        return host().level().m_7702_(pos);
    }

    private static BlockEntity place(BlockPos pos, BlockState state) throws Exception {
        // Placed with a null player; the test fails here if the host refuses the placement.
        assertTrue(host().placeBlock(null, pos, state));
        return be(pos);
    }

    /**
     * Placing a LEFT half and a RIGHT half at neighboring positions gives the two parts of one
     * double chest.
     */
    private static BlockState half(ChestType type) {
        return Blocks.CHEST.m_49966_().m_61124_(ChestBlock.f_51479_, type);
    }

    /** The player right-clicks pos holding the Lock, and is left empty-handed. */
    private static String useLock(ServerPlayer player, BlockPos pos) throws Exception {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.LOCK.get()));
        host().rightClick(player, pos);
        // Emptying the hand keeps a later right-click by this player from counting as another Lock
        // use.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        return TestHost.lastMessage(player);
    }

    private static BlockEntity lockedChest(ServerPlayer owner, BlockPos pos) throws Exception {
        place(pos, Blocks.CHEST.m_49966_());
        // Fails the test unless the Lock reported lock.success, so callers always start from a
        // chest that the given player owns.
        assertEquals(msg("lock.success"), useLock(owner, pos));
        return be(pos);
    }

    @Test
    void lockItemLocksChestToItsUser() throws Exception {
        ServerPlayer owner = TestHost.join("Owner");
        BlockPos pos = TestHost.area();
        BlockEntity chest = lockedChest(owner, pos);

        assertTrue(isLocked(chest));
        assertTrue(isOwner(chest, owner));
        assertEquals(owner.m_36316_().getName(), BlockLockUtil.getOwnerName(chest));
        assertFalse(isOwner(chest, TestHost.join("Other")));

        List<Component> tooltip = new ArrayList<>();
        // Only the tooltip's first line is checked, against the item.mychestlock.lock.desc text.
        ModItems.LOCK.get().m_7373_(new ItemStack(ModItems.LOCK.get()), host().level(), tooltip, TooltipFlag.NORMAL);
        assertEquals(Component.m_237115_("item.mychestlock.lock.desc").getString(), tooltip.get(0).getString());
    }

    @Test
    void lockItemLocksBothHalvesOfDoubleChest() throws Exception {
        ServerPlayer owner = TestHost.join("Owner");
        BlockPos left = TestHost.area();
        BlockPos right = left.m_121945_(Direction.EAST);
        place(left, half(ChestType.LEFT));
        place(right, half(ChestType.RIGHT));

        // The lock is applied through the right half, yet the left half is read afterwards, so
        // locking one half has to write lock data into its partner as well.
        assertEquals(msg("lock.success"), useLock(owner, right));
        // With the right half gone, the left half answers from its own lock data only.
        assertTrue(host().breakBlock(owner, right));
        assertTrue(isLocked(be(left)));
        assertTrue(isOwner(be(left), owner));
        assertEquals(owner.m_36316_().getName(), BlockLockUtil.getOwnerName(be(left)));
    }

    @Test
    void lockItemRefusesWhatItCannotLock() throws Exception {
        ServerPlayer owner = TestHost.join("Owner");
        ServerPlayer trusted = TestHost.join("Trusted");
        BlockPos pos = TestHost.area();

        place(pos, Blocks.STONE.m_49966_());
        // A block that cannot hold a lock at all gets invalid_block.
        assertEquals(msg("lock.invalid_block"), useLock(owner, pos));

        // m_121945_ applied twice with NORTH keeps each test block apart from the one before, so
        // no two chests end up side by side.
        BlockPos trapped = pos.m_121945_(Direction.NORTH).m_121945_(Direction.NORTH);
        BlockPos ender = trapped.m_121945_(Direction.NORTH).m_121945_(Direction.NORTH);
        place(trapped, Blocks.TRAPPED_CHEST.m_49966_());
        place(ender, Blocks.ENDER_CHEST.m_49966_());
        // Under the default lists, trapped and ender chests answer unsupported_block, not
        // invalid_block, and neither ends up locked.
        assertEquals(msg("lock.unsupported_block"), useLock(owner, trapped));
        assertEquals(msg("lock.unsupported_block"), useLock(owner, ender));
        assertFalse(isLocked(be(trapped)) || isLocked(be(ender)));

        BlockPos chestPos = pos.m_121945_(Direction.SOUTH).m_121945_(Direction.SOUTH);
        BlockEntity chest = lockedChest(owner, chestPos);
        BlockLockUtil.addTrustedPlayer(chest, trusted.m_20148_());
        // A second Lock use on a locked chest, by the owner or by a trusted player, only answers
        // already_locked; ownership stays with the first user.
        assertEquals(msg("lock.already_locked"), useLock(owner, chestPos));
        assertEquals(msg("lock.already_locked"), useLock(trusted, chestPos));
        assertTrue(isOwner(chest, owner));
        assertFalse(isOwner(chest, trusted));
    }

    @Test
    void configFileDecidesWhatIsLockable() throws Exception {
        // The whitelist names both the forge:chests tag and the plain chest while the blacklist
        // names the plain chest. The trapped chest therefore gets in through the tag alone, and
        // the plain chest shows the blacklist winning over an explicit whitelist entry.
        BlockTags.bind(new ResourceLocation("forge", "chests"), Blocks.TRAPPED_CHEST);
        TestHost.config("[\"#forge:chests\", \"minecraft:chest\"]", "[\"minecraft:chest\"]");
        ServerPlayer owner = TestHost.join("Owner");
        BlockPos trapped = TestHost.area();
        BlockPos chest = trapped.m_121945_(Direction.SOUTH).m_121945_(Direction.SOUTH);
        place(trapped, Blocks.TRAPPED_CHEST.m_49966_());
        place(chest, Blocks.CHEST.m_49966_());

        assertEquals(msg("lock.success"), useLock(owner, trapped));
        assertTrue(isOwner(be(trapped), owner));
        assertEquals(msg("lock.unsupported_block"), useLock(owner, chest));
        assertFalse(isLocked(be(chest)));
    }

    @Test
    void configRefusesBadEntriesAndBlacklistTagWins() throws Exception {
        BlockPos pos = TestHost.area();
        // A refused list falls back to the defaults, where a chest is lockable; were "#" or a bad
        // id taken, the list would match nothing.
        for (String bad : List.of("[\"#\"]", "[\"Bad Id\"]")) {
            TestHost.config(bad, "[]");
            // Each round moves two steps south so the new chest does not join the previous one.
            pos = pos.m_121945_(Direction.SOUTH).m_121945_(Direction.SOUTH);
            assertTrue(BlockLockUtil.supportsLocking(place(pos, Blocks.CHEST.m_49966_())), bad);
        }

        BlockTags.bind(new ResourceLocation("locktest", "banned"), Blocks.CHEST);
        // A tag in the blacklist bars the chest even though the whitelist names it by id.
        TestHost.config("[\"minecraft:chest\"]", "[\"#locktest:banned\"]");
        pos = pos.m_121945_(Direction.SOUTH).m_121945_(Direction.SOUTH);
        assertFalse(BlockLockUtil.supportsLocking(place(pos, Blocks.CHEST.m_49966_())));
    }

    @Test
    void lockedChestRefusesOthersOnRightClick() throws Exception {
        ServerPlayer owner = TestHost.join("Owner");
        ServerPlayer trusted = TestHost.join("Trusted");
        ServerPlayer stranger = TestHost.join("Stranger");
        BlockPos pos = TestHost.area();
        BlockEntity chest = lockedChest(owner, pos);
        BlockLockUtil.addTrustedPlayer(chest, trusted.m_20148_());

        // Held Lock too: its use is never reached, so the refusal is the last word.
        stranger.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.LOCK.get()));
        assertEquals(InteractionResult.FAIL, host().rightClick(stranger, pos));
        stranger.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        assertEquals(msg("lock.block_owned_by", owner.m_36316_().getName()), TestHost.lastMessage(stranger));
        assertEquals(1, stranger.messages().size());

        // The owner and the trusted player get PASS, leaving the click to the chest's normal
        // handling, and receive no message.
        assertEquals(InteractionResult.PASS, host().rightClick(owner, pos));
        assertEquals(InteractionResult.PASS, host().rightClick(trusted, pos));
        assertTrue(trusted.messages().isEmpty());
        assertTrue(isOwner(chest, owner));
    }

    @Test
    void lockedChestCannotBeBrokenByOthers() throws Exception {
        ServerPlayer owner = TestHost.join("Owner");
        ServerPlayer stranger = TestHost.join("Stranger");
        BlockPos pos = TestHost.area();
        lockedChest(owner, pos);

        // A refused break returns false, leaves the chest in place and names its owner in the
        // message.
        assertFalse(host().breakBlock(stranger, pos));
        assertSame(Blocks.CHEST, host().level().m_8055_(pos).m_60734_());
        assertEquals(msg("lock.cannot_break_owned", owner.m_36316_().getName()), TestHost.lastMessage(stranger));

        assertTrue(host().breakBlock(owner, pos));
        assertTrue(host().level().m_8055_(pos).isAir());
    }

    @Test
    void blankOwnerNameIsShownAsOtherPlayer() throws Exception {
        // The name is only spaces and a tab, which both refusals treat as blank and replace with
        // the common.other_player text.
        ServerPlayer blank = host().join(" \t ");
        ServerPlayer stranger = TestHost.join("Stranger");
        BlockPos pos = TestHost.area();
        lockedChest(blank, pos);
        String other = msg("common.other_player");

        assertEquals(InteractionResult.FAIL, host().rightClick(stranger, pos));
        assertEquals(msg("lock.block_owned_by", other), TestHost.lastMessage(stranger));
        assertFalse(host().breakBlock(stranger, pos));
        assertEquals(msg("lock.cannot_break_owned", other), TestHost.lastMessage(stranger));
        // This player was joined through host() rather than TestHost.join, and is made to leave
        // here explicitly.
        host().leave(blank);
    }

    @Test
    void hopperIsNotPlacedAgainstLockedBlock() throws Exception {
        ServerPlayer owner = TestHost.join("Owner");
        BlockPos pos = TestHost.area();
        lockedChest(owner, pos);
        BlockState hopper = Blocks.HOPPER.m_49966_();

        // Each of the six faces is tried in turn, and each refusal must produce exactly one
        // message, HOPPER_REFUSED, with nothing placed.
        for (Direction face : Direction.values()) {
            BlockPos at = pos.m_121945_(face);
            // Cleared for each face so the check sees only the message from this attempt.
            owner.messages().clear();
            assertFalse(host().placeBlock(owner, at, hopper), face.name());
            assertTrue(host().level().m_8055_(at).isAir(), face.name());
            assertEquals(List.of(HOPPER_REFUSED), owner.messages().stream().map(Component::getString).toList());
        }
        // With no player the placement is still refused.
        assertFalse(host().placeBlock(null, pos.m_121945_(Direction.UP), hopper));

        // Three steps south keeps this chest away from the locked one; a hopper directly below an
        // unlocked chest is placed as usual.
        BlockPos free = pos.m_121945_(Direction.SOUTH).m_121945_(Direction.SOUTH).m_121945_(Direction.SOUTH);
        place(free, Blocks.CHEST.m_49966_());
        assertTrue(host().placeBlock(owner, free.m_121945_(Direction.DOWN), hopper));
        assertSame(Blocks.HOPPER, host().level().m_8055_(free.m_121945_(Direction.DOWN)).m_60734_());
    }

    @Test
    void lockSurvivesSaveAndReload() throws Exception {
        ServerPlayer owner = TestHost.join("Owner");
        ServerPlayer trusted = TestHost.join("Trusted");
        ServerPlayer stranger = TestHost.join("Stranger");
        BlockPos pos = TestHost.area();
        BlockEntity before = lockedChest(owner, pos);
        BlockLockUtil.addTrustedPlayer(before, trusted.m_20148_());

        // The reload creates a new block entity, so everything asserted next comes from saved
        // data: owner, owner name, trusted set and the access results.
        host().saveAndReload();
        BlockEntity chest = be(pos);
        assertNotSame(before, chest);
        assertTrue(isLocked(chest));
        assertTrue(isOwner(chest, owner));
        assertEquals(owner.m_36316_().getName(), BlockLockUtil.getOwnerName(chest));
        assertEquals(Set.of(trusted.m_20148_()), BlockLockUtil.getTrustedPlayers(chest));
        assertEquals(InteractionResult.FAIL, host().rightClick(stranger, pos));
        assertEquals(InteractionResult.PASS, host().rightClick(trusted, pos));
    }

    @Test
    void firstLockedHalfDecidesAccess() throws Exception {
        ServerPlayer a = TestHost.join("A");
        ServerPlayer b = TestHost.join("B");
        ServerPlayer stranger = TestHost.join("Stranger");
        BlockPos left = TestHost.area();
        BlockPos right = left.m_121945_(Direction.EAST);
        // Two chests locked apart, then joined into one double chest.
        lockedChest(a, left);
        lockedChest(b, right);
        place(left, half(ChestType.LEFT));
        place(right, half(ChestType.RIGHT));
        // After joining, each half still admits only its own owner: A reaches the left, B the
        // right, and neither reaches the other.
        assertTrue(canAccess(be(left), a) && canAccess(be(right), b));
        assertFalse(canAccess(be(left), b) || canAccess(be(right), a));

        // A new chest placed beside a locked one joins it: the new, unlocked half is guarded too.
        BlockPos old = left.m_121945_(Direction.SOUTH).m_121945_(Direction.SOUTH);
        BlockPos added = old.m_121945_(Direction.EAST);
        BlockEntity oldChest = lockedChest(a, old);
        place(added, half(ChestType.RIGHT));
        // Placing the LEFT state over the locked chest keeps the same block entity, so its lock
        // outlives the change of chest type.
        assertSame(oldChest, place(old, half(ChestType.LEFT)));
        BlockLockUtil.addTrustedPlayer(be(added), b.m_20148_());
        // A gets into the new half through the locked partner and B through its own trust, yet the
        // stranger is refused with A's name, so the locked half's owner is the one reported.
        assertTrue(canAccess(be(added), a) && canAccess(be(added), b));
        assertFalse(canAccess(be(added), stranger));
        assertEquals(InteractionResult.FAIL, host().rightClick(stranger, added));
        assertEquals(msg("lock.block_owned_by", a.m_36316_().getName()), TestHost.lastMessage(stranger));
    }
}
