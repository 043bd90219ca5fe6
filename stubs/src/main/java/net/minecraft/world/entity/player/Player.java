// Stand-in for Minecraft: a player, keeping each message it is shown.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory;
    private final List<Component> messages = new ArrayList<>();
    private boolean shiftKeyDown;
    public AbstractContainerMenu containerMenu;

    public Player(Level level, GameProfile profile, Inventory sharedWith) {
        super(profile.getId(), level);
        this.profile = profile;
        this.inventory = new Inventory(this, sharedWith);
    }

    public GameProfile m_36316_() {
        return profile;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    /**
     * The action bar flag is ignored and the message is only stored, while Minecraft's server
     * player sends it to the client.
     */
    public void m_5661_(Component message, boolean actionBar) {
        messages.add(message);
    }

    public List<Component> messages() {
        return messages;
    }

    public ItemStack m_21205_() {
        // This is always slot 0 here, while Minecraft uses the selected hotbar slot.
        return inventory.m_8020_(0);
    }

    public ItemStack m_21206_() {
        return inventory.offhand.get(0);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            inventory.setItem(0, stack);
        } else {
            inventory.offhand.set(0, stack);
        }
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? m_21205_() : m_21206_();
    }

    public boolean m_6144_() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }
}
