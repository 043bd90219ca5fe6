package talvevio.mychestlock.item;

import net.minecraft.world.item.Item;

/**
 * The key has no use of its own; WrenchKeyEvents opens the permission screen when the owner
 * sneaks and right-clicks a locked block with it.
 */
public class WrenchKeyItem extends Item {
    public WrenchKeyItem(Properties properties) {
        super(properties);
    }
}
