/*
 * Drives the Secure Chest end to end on the test host, with the client player pressing real screen
 * buttons that send real packets. It covers ownership on placement, and opening, refusal and
 * shift-click moves. It covers buying slots and stack upgrades against their item costs, and trust
 * changes from the permission screens. It covers a broken chest carried as an item through a world
 * reload, slot cost and clamping rules, and refusal of owner-only actions from anyone else. Before
 * and after every test the client's 36 inventory slots are emptied and all joined players leave.
 * Buttons are found by translated label and player names by drawn position, so label keys and
 * screen layout are part of what is tested.
 */
package talvevio.mychestlock;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.util.*;
import java.util.stream.IntStream;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import talvevio.mychestlock.block.entity.SecureChestBlockEntity;
import talvevio.mychestlock.client.screen.*;
import talvevio.mychestlock.menu.SecureChestMenu;
import talvevio.mychestlock.network.ModNetwork;
import talvevio.mychestlock.network.packet.*;
import talvevio.mychestlock.registry.ModBlocks;
import talvevio.mychestlock.registry.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.items.ItemStackHandler;
import standin.GameHost;

class SecureChestTest {
    // PermissionScreen names: leftPos ((427 - 280) / 2) + 20 online, + 160 trusted.
    private static final int ONLINE_X = 93;
    /**
     * clickName matches a name's x exactly, so these two must follow any change to
     * PermissionScreen's column layout.
     */
    private static final int TRUSTED_X = 233;

    @BeforeEach
    @AfterEach
    void resetClient() throws Exception {
        ServerPlayer client = TestHost.client();
        // Slots 0 to 35 are the same range that count() sums, so counts start from zero in each
        // test.
        for (int i = 0; i < 36; i++) {
            client.m_150109_().setItem(i, ItemStack.f_41583_);
        }
        Minecraft.m_91087_().m_91152_(null);
        TestHost.leaveAll();
    }

    @Test
    void placingMakesThePlacerTheOwner() throws Exception {
        ServerPlayer placer = TestHost.join("Placer");
        BlockPos pos = place(placer);

        assertEquals(placer.m_20148_(), chest(pos).getOwnerUUID());
        // The client level's copy of the block entity carries the same owner, so ownership reached
        // the client as well.
        assertEquals(placer.m_20148_(), ((SecureChestBlockEntity) host().clientLevel().m_7702_(pos)).getOwnerUUID());
        assertTrue(placer.m_21205_().m_41619_());
    }

    @Test
    void ownerOpensStrangerIsRefusedShiftClickMovesBothWays() throws Exception {
        ServerPlayer client = TestHost.client();
        BlockPos pos = place(client);

        assertEquals(InteractionResult.CONSUME, host().rightClick(client, pos));
        assertInstanceOf(SecureChestScreen.class, screen());
        SecureChestMenu menu = assertInstanceOf(SecureChestMenu.class, Minecraft.m_91087_().f_91074_.containerMenu);
        // 168 slots: the chest's 132 come first, then the player's 36, which is why the
        // shift-clicks below use chest index 0 and player slots at 132 and above.
        assertEquals(168, menu.f_38839_.size());
        assertSame(host().clientLevel().m_7702_(pos), menu.getBlockEntity());
        // Slot 36, the first past the 36 unlocked by default, reports false.
        assertFalse(menu.f_38839_.get(36).m_6659_());
        // 132 slots minus 36 unlocked leaves 96 locked-slot labels drawn.
        assertEquals(96, lockedSlotsDrawn());
        GuiGraphics.Blit background = screen().draw().blits().get(0);
        BufferedImage sheet = ImageIO.read(SecureChestScreen.class.getResource("/assets/mychestlock/" + background.texture().getPath()));
        // The first blit is the background; its declared texture size must equal the real image's
        // size, and the drawn area must stay inside it vertically.
        assertEquals(List.of(sheet.getWidth(), sheet.getHeight()), List.of(background.textureWidth(), background.textureHeight()));
        assertTrue(background.v() + background.height() <= background.textureHeight());

        ServerPlayer stranger = TestHost.join("Stranger");
        assertEquals(InteractionResult.FAIL, host().rightClick(stranger, pos));
        assertEquals(Component.m_237110_("message.mychestlock.lock.block_owned_by", "Client").getString(),
                TestHost.lastMessage(stranger));
        // A refused stranger is left with no menu open.
        assertNull(stranger.containerMenu);

        ItemStackHandler inventory = chest(pos).getInventory();
        client.m_150109_().setItem(4, new ItemStack(Items.f_42416_, 20));
        // Menu index 132 + 27 + 4 = 163 is inventory item 4, where the stack was put; all 20 move
        // into chest slot 0 and then back again.
        host().shiftClick(client, 132 + 27 + 4);
        assertEquals(20, inventory.getStackInSlot(0).m_41613_());
        assertEquals(0, count(client, Items.f_42416_));
        host().shiftClick(client, 0);
        assertTrue(inventory.getStackInSlot(0).m_41619_());
        assertEquals(20, count(client, Items.f_42416_));
    }

    @Test
    void buyingASlotTakesItsCostAndOpensTheSlot() throws Exception {
        ServerPlayer client = TestHost.client();
        BlockPos pos = place(client);
        open(pos, "upgrades_icon");
        Screen upgrades = assertInstanceOf(UpgradeScreen.class, screen());

        // Without the cost item nothing is bought: the screen stays the same object and the count
        // stays at 36.
        press("buy_slot");
        assertSame(upgrades, screen());
        assertEquals(36, chest(pos).getUnlockedSlots());

        // Slot 36 is in row 3, whose cost is one Items.f_151052_; of the two added, one remains
        // after buying.
        client.m_150109_().add(new ItemStack(Items.f_151052_, 2));
        press("buy_slot");
        // A successful purchase reopens the upgrade screen as a new instance.
        assertNotSame(upgrades, assertInstanceOf(UpgradeScreen.class, screen()));
        assertEquals(37, chest(pos).getUnlockedSlots());
        assertEquals(1, count(client, Items.f_151052_));

        host().rightClick(client, pos);
        // One more unlocked slot leaves 95 locked labels, and slot 36 now reports true.
        assertEquals(95, lockedSlotsDrawn());
        assertTrue(Minecraft.m_91087_().f_91074_.containerMenu.f_38839_.get(36).m_6659_());
    }

    @Test
    void stackUpgradesTakeEightAcrossStacksUpToLevelThree() throws Exception {
        ServerPlayer client = TestHost.client();
        BlockPos pos = place(client);
        open(pos, "upgrades_icon");

        Item[] costs = {Items.f_42416_, Items.f_42417_, Items.f_42415_};
        // Each level costs eight of costs[level]; with only seven the press is refused and all
        // seven stay in the inventory.
        for (int level = 0; level < 3; level++) {
            client.m_150109_().add(new ItemStack(costs[level], 7));
            press("upgrade_stack");
            assertEquals(level, chest(pos).getStackUpgradeLevel());
            assertEquals(7, count(client, costs[level]));

            // Three more make ten, so the upgrade takes eight and leaves two; the maximum stack is
            // then 64 times the new level plus one, e.g. 128 at level 1 and 256 at level 3.
            client.m_150109_().add(new ItemStack(costs[level], 3));
            press("upgrade_stack");
            assertEquals(level + 1, chest(pos).getStackUpgradeLevel());
            assertEquals(64 * (level + 2), chest(pos).getMaxStackSizeForChest());
            assertEquals(2, count(client, costs[level]));
        }

        // Level 3 is the top: a further press takes nothing, leaving the two from the last round
        // plus these eight, ten in all.
        client.m_150109_().add(new ItemStack(Items.f_42415_, 8));
        press("upgrade_stack");
        assertEquals(3, chest(pos).getStackUpgradeLevel());
        assertEquals(10, count(client, Items.f_42415_));
    }

    @Test
    void ownerTrustsAndRemovesAPlayerFromThePermissionScreens() throws Exception {
        ServerPlayer client = TestHost.client();
        ServerPlayer friend = TestHost.join("Friend");
        String name = friend.m_36316_().getName();
        BlockPos pos = place(client);
        open(pos, "permissions_icon");
        Screen first = assertInstanceOf(PermissionScreen.class, screen());
        // The friend's name is picked in the online column and added; the screen is rebuilt as a
        // new instance and the friend can now open the chest.
        clickName(name, ONLINE_X);
        press("add_trusted");
        assertEquals(Set.of(friend.m_20148_()), chest(pos).getTrustedPlayers());
        assertNotSame(first, assertInstanceOf(PermissionScreen.class, screen()));
        assertEquals(InteractionResult.CONSUME, host().rightClick(friend, pos));
        assertInstanceOf(SecureChestMenu.class, friend.containerMenu);

        // Built on the client: the owner and trusted players are not offered again.
        open(pos, "permissions_icon");
        List<GuiGraphics.Text> texts = screen().draw().texts();
        assertTrue(texts.stream().noneMatch(t -> t.text().equals("Client")));
        assertTrue(texts.stream().noneMatch(t -> t.text().equals(name) && t.x() == ONLINE_X));

        // Picked again in the trusted column and removed, the friend is refused once more.
        clickName(name, TRUSTED_X);
        press("remove_trusted");
        assertTrue(chest(pos).getTrustedPlayers().isEmpty());
        assertEquals(InteractionResult.FAIL, host().rightClick(friend, pos));
    }

    @Test
    void brokenChestTravelsAsAnItemAndSurvivesAWorldReload() throws Exception {
        ServerPlayer owner = TestHost.join("Keeper");
        ServerPlayer friend = TestHost.join("Pal");
        BlockPos pos = place(owner);
        SecureChestBlockEntity chest = chest(pos);
        chest.setUnlockedSlots(40);
        chest.setStackUpgradeLevel(2);
        chest.addTrustedPlayer(friend.m_20148_());
        // 150 fits in one slot only because level 2 raises the limit to 64 × 3 = 192, and slot 39
        // is the last of the 40 unlocked.
        chest.getInventory().setStackInSlot(39, new ItemStack(Items.f_42417_, 150));

        int dropped = host().level().drops().size();
        assertTrue(host().breakBlock(owner, pos));
        // Breaking drops exactly one item, the Secure Chest.
        assertEquals(dropped + 1, host().level().drops().size());
        ItemStack item = host().level().drops().get(dropped);
        assertTrue(item.m_150930_(ModItems.SECURE_CHEST.get()));

        List<Component> tooltip = new ArrayList<>();
        item.m_41720_().m_7373_(item, host().level(), tooltip, TooltipFlag.NORMAL);
        String text = String.join("\n", tooltip.stream().map(Component::getString).toList());
        // The tooltip shows the unlocked count, the stack multiplier (x3 at level 2) and the
        // owner's name.
        assertTrue(text.contains("Slots: 40") && text.contains("x3")
                && text.contains("Owner: " + owner.m_36316_().getName()), text);

        // Placed by a third player, the chest still restores the original owner rather than taking
        // the placer.
        BlockPos placed = place(TestHost.join("Carrier"), item);
        assertRestored(chest(placed), owner, friend);
        host().saveAndReload();
        assertRestored(chest(placed), owner, friend);
    }

    @Test
    void slotCostsFollowTheRowAndCountsAreClamped() throws Exception {
        host();
        SecureChestBlockEntity chest = new SecureChestBlockEntity(new BlockPos(0, 0, 0), ModBlocks.SECURE_CHEST.get().m_49966_());
        // Slot 35 is already unlocked and 132 is past the last slot, so neither has a cost.
        assertTrue(chest.getSlotCost(35).m_41619_());
        assertTrue(chest.getSlotCost(132).m_41619_());
        Item[] byRow = {Items.f_151052_, Items.f_42416_, Items.f_42417_, Items.f_42415_, Items.f_42415_,
                Items.f_42419_, Items.f_42419_, Items.f_42419_};
        // Slots form rows of 12, with rows 0 to 2 being the free 36; the first and last slot of
        // each row, e.g. 36 and 47 for row 3, cost one of byRow[row - 3].
        for (int row = 3; row <= 10; row++) {
            for (int slot : new int[] {row * 12, row * 12 + 11}) {
                ItemStack cost = chest.getSlotCost(slot);
                assertSame(byRow[row - 3], cost.m_41720_(), "slot " + slot);
                assertEquals(1, cost.m_41613_());
            }
        }

        // setUnlockedSlots clamps into 36..132, and unlockNextSlot does nothing at 132.
        chest.setUnlockedSlots(10);
        assertEquals(36, chest.getUnlockedSlots());
        chest.setUnlockedSlots(200);
        assertEquals(132, chest.getUnlockedSlots());
        chest.unlockNextSlot();
        assertEquals(132, chest.getUnlockedSlots());

        CompoundTag tag = new CompoundTag();
        tag.m_128405_("UnlockedSlots", 5);
        tag.m_128405_("StackUpgradeLevel", 9);
        // Loading from an item tag clamps the same way: 5 becomes 36, 500 becomes 132, level 9
        // becomes 3 and level -4 becomes 0.
        chest.loadFromItemTag(tag);
        assertEquals(36, chest.getUnlockedSlots());
        assertEquals(3, chest.getStackUpgradeLevel());
        tag.m_128405_("UnlockedSlots", 500);
        tag.m_128405_("StackUpgradeLevel", -4);
        chest.loadFromItemTag(tag);
        assertEquals(132, chest.getUnlockedSlots());
        assertEquals(0, chest.getStackUpgradeLevel());
    }

    @Test
    void shiftClickStopsAtTheLastUnlockedSlot() throws Exception {
        ServerPlayer player = TestHost.join("Mover");
        BlockPos pos = place(player);
        host().rightClick(player, pos);
        ItemStackHandler inventory = chest(pos).getInventory();
        // Chest slots 0 to 34 are full at 64 and slot 35 holds 60 of Items.f_42416_, so only 4
        // more fit among the unlocked slots at level 0's limit of 64.
        for (int i = 0; i < 35; i++) {
            inventory.setStackInSlot(i, new ItemStack(Items.f_42417_, 64));
        }
        inventory.setStackInSlot(35, new ItemStack(Items.f_42416_, 60));
        player.m_150109_().setItem(0, new ItemStack(Items.f_42416_, 10));

        // Menu index 159 is inventory slot 0. The first shift-click returns a stack counting 10,
        // moves 4 to fill slot 35 and leaves 6. The second moves nothing and returns an empty
        // stack, and no locked slot receives anything.
        assertEquals(10, host().shiftClick(player, 159).m_41613_());
        assertEquals(64, inventory.getStackInSlot(35).m_41613_());
        assertEquals(6, player.m_150109_().m_8020_(0).m_41613_());
        assertTrue(host().shiftClick(player, 159).m_41619_());
        for (int i = 36; i < 132; i++) {
            assertTrue(inventory.getStackInSlot(i).m_41619_(), "slot " + i);
        }
    }

    @Test
    void onlyTheOwnerCanBuyUpgradeOrChangeTrust() throws Exception {
        ServerPlayer client = TestHost.client();
        ServerPlayer other = TestHost.join("Other");
        BlockPos pos = place(TestHost.join("Owner"));
        chest(pos).addTrustedPlayer(client.m_20148_());
        client.m_150109_().add(new ItemStack(Items.f_151052_, 1));
        client.m_150109_().add(new ItemStack(Items.f_42416_, 8));

        // The client is only trusted, not the owner, and holds exactly one slot cost and eight
        // stack-upgrade items; every packet below is ignored, so no state changes and no item is
        // taken.
        ModNetwork.sendToServer(new BuySlotPacket(pos));
        ModNetwork.sendToServer(new UpgStackPacket(pos));
        ModNetwork.sendToServer(new AddChestTrustPacket(pos, other.m_20148_()));
        ModNetwork.sendToServer(new RemoveChestTrustPacket(pos, client.m_20148_()));

        assertEquals(36, chest(pos).getUnlockedSlots());
        assertEquals(0, chest(pos).getStackUpgradeLevel());
        assertEquals(Set.of(client.m_20148_()), chest(pos).getTrustedPlayers());
        assertEquals(1, count(client, Items.f_151052_));
        assertEquals(8, count(client, Items.f_42416_));
    }

    /**
     * Checks every part of chest state set in the carry test: owner id and name, 40 unlocked
     * slots, level 2, the trusted friend and 150 items in slot 39.
     */
    private static void assertRestored(SecureChestBlockEntity chest, ServerPlayer owner, ServerPlayer friend) {
        assertEquals(owner.m_20148_(), chest.getOwnerUUID());
        assertEquals(owner.m_36316_().getName(), chest.getOwnerName());
        assertEquals(40, chest.getUnlockedSlots());
        assertEquals(2, chest.getStackUpgradeLevel());
        assertEquals(Set.of(friend.m_20148_()), chest.getTrustedPlayers());
        ItemStack gold = chest.getInventory().getStackInSlot(39);
        // A wrong item type in slot 39 counts as 0, so only the right item with 150 passes.
        assertEquals(150, gold.m_150930_(Items.f_42417_) ? gold.m_41613_() : 0);
    }

    private static GameHost host() throws Exception {
        return TestHost.host();
    }

    private static BlockPos place(ServerPlayer player) throws Exception {
        return place(player, new ItemStack(ModItems.SECURE_CHEST.get()));
    }

    // Right-clicks the top of a stone block holding the item: the chest lands on it.
    private static BlockPos place(ServerPlayer player, ItemStack item) throws Exception {
        BlockPos ground = TestHost.area();
        host().level().m_7731_(ground, Blocks.STONE.m_49966_(), 3);
        player.setItemInHand(InteractionHand.MAIN_HAND, item);
        host().rightClick(player, InteractionHand.MAIN_HAND, ground, Direction.UP);
        // The chest stands on the position above the stone that was clicked.
        return ground.m_121945_(Direction.UP);
    }

    // The client right-clicks the chest and presses a button of the screen.
    private static void open(BlockPos pos, String button) throws Exception {
        host().rightClick(TestHost.client(), pos);
        press(button);
    }

    private static SecureChestBlockEntity chest(BlockPos pos) throws Exception {
        return (SecureChestBlockEntity) host().level().m_7702_(pos);
    }

    private static Screen screen() {
        return Minecraft.m_91087_().screen();
    }

    private static long lockedSlotsDrawn() {
        String locked = Component.m_237115_("gui.mychestlock.locked_slot").getString();
        return screen().drawnText().stream().filter(locked::equals).count();
    }

    private static void press(String key) {
        String label = Component.m_237115_("button.mychestlock." + key).getString();
        // The first widget whose label equals the translated button.mychestlock key is clicked at
        // its center; orElseThrow fails the test if no such button is shown.
        AbstractWidget button = screen().widgets().stream().filter(w -> w.getMessage().getString().equals(label))
                .findFirst().orElseThrow();
        screen().click(button.getX() + button.getWidth() / 2.0, button.getY() + button.getHeight() / 2.0);
    }

    private static void clickName(String name, int x) {
        GuiGraphics.Text row = screen().draw().texts().stream().filter(t -> t.text().equals(name) && t.x() == x)
                .findFirst().orElseThrow();
        // Clicks a point just inside the row's start, from the text's drawn x and y.
        screen().click(row.x() + 2, row.y() + 4);
    }

    private static int count(Player player, Item item) {
        // Sums counts over inventory slots 0 to 35 for stacks of the given item, so items split
        // across several stacks are all counted.
        return IntStream.range(0, 36).mapToObj(player.m_150109_()::m_8020_).filter(s -> s.m_150930_(item))
                .mapToInt(ItemStack::m_41613_).sum();
    }
}
