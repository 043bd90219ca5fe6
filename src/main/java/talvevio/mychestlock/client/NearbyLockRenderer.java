/*
 * Outlines locked blocks near the client player, colored by relationship, while the lock or wrench
 * key item is held in either hand. On the AFTER_TRANSLUCENT_BLOCKS stage it may send a
 * RequestNearbyLocksPacket, then draws whatever NearbyLockRenderCache holds. Leaving the world or
 * putting the item away clears the cache.
 */
package talvevio.mychestlock.client;

import com.mojang.blaze3d.vertex.PoseStack;

import talvevio.mychestlock.network.ModNetwork;
import talvevio.mychestlock.network.packet.RequestNearbyLocksPacket;
import talvevio.mychestlock.network.packet.SyncNearbyLocksPacket;
import talvevio.mychestlock.registry.ModItems;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mychestlock", value = Dist.CLIENT)
public class NearbyLockRenderer {
    /**
     * The earliest time for the next request. Together with the cache expiry, it limits how often
     * packets are sent.
     */
    private static long nextRequestAtMs = 0L;

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // Every other stage returns at once, so the outlines are drawn at one stage only.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        if (player == null || minecraft.f_91073_ == null) {
            NearbyLockRenderCache.clear();
            return;
        }

        // Either hand counts. Clearing here keeps old positions from showing when the item is
        // picked up again.
        if (!isHoldingLockItem(player.m_21205_()) && !isHoldingLockItem(player.m_21206_())) {
            NearbyLockRenderCache.clear();
            return;
        }

        requestNearbyLocksIfNeeded(player.m_20183_());

        PoseStack poseStack = event.getPoseStack();
        // Each box corner is offset by the block position minus these camera coordinates. For a 0
        // to 1 box at block x=10 with the camera at x=9.5, the outline spans 0.5 to 1.5.
        double camX = event.getCamera().m_90583_().f_82479_;
        double camY = event.getCamera().m_90583_().f_82480_;
        double camZ = event.getCamera().m_90583_().f_82481_;

        for (Map.Entry<BlockPos, SyncNearbyLocksPacket.LockColor> entry : NearbyLockRenderCache.getLocks().entrySet()) {
            BlockPos pos = entry.getKey();
            if (!minecraft.f_91073_.m_46749_(pos)) {
                continue;
            }

            VoxelShape shape = minecraft.f_91073_.m_8055_(pos).m_60808_(minecraft.f_91073_, pos);
            if (shape.m_83281_()) {
                continue;
            }

            // green for own locks, orange for trusted, red otherwise
            float r;
            float g;
            float b;
            switch (entry.getValue()) {
                case OWNER -> {
                    r = 0.1F; g = 1.0F; b = 0.1F;
                }
                case TRUSTED -> {
                    r = 1.0F; g = 0.6F; b = 0.1F;
                }
                default -> {
                    r = 1.0F; g = 0.1F; b = 0.1F;
                }
            }

            // Each box in the shape gets its own outline at full alpha, so a block made of several
            // boxes shows several outlines in the same color.
            shape.m_83286_((minX, minY, minZ, maxX, maxY, maxZ) -> LevelRenderer.m_109608_(
                poseStack,
                minecraft.m_91269_().m_110104_().m_6299_(RenderType.m_110504_()),
                minX + pos.m_123341_() - camX,
                minY + pos.m_123342_() - camY,
                minZ + pos.m_123343_() - camZ,
                maxX + pos.m_123341_() - camX,
                maxY + pos.m_123342_() - camY,
                maxZ + pos.m_123343_() - camZ,
                r,
                g,
                b,
                1.0F
            ));
        }
    }

    /**
     * A request is sent when the cache has expired or when 800 ms have passed since the last
     * request. For example, a request at t=0 sets the next slot to 800, and a reply at t=100 keeps
     * the cache fresh until 1300, so the next request waits until t=800.
     */
    private static void requestNearbyLocksIfNeeded(BlockPos center) {
        long now = System.currentTimeMillis();
        // throttle requests while the cached data is still fresh
        if (!NearbyLockRenderCache.isExpired() && now < nextRequestAtMs) {
            return;
        }
        nextRequestAtMs = now + 800L;
        ModNetwork.sendToServer(new RequestNearbyLocksPacket(center));
    }

    private static boolean isHoldingLockItem(ItemStack stack) {
        return stack.m_150930_(ModItems.LOCK.get()) || stack.m_150930_(ModItems.WRENCH_KEY.get());
    }
}
