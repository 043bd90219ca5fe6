// Stand-in for the game: the host that loads the mod as Forge does and delivers a player's actions.
package standin;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public class GameHost {
    private static GameHost instance;

    private final Path gameDir;
    private final MinecraftServer server = new MinecraftServer();
    private final ServerLevel level = new ServerLevel();
    private final ClientLevel clientLevel = new ClientLevel();

    private GameHost(Path gameDir) {
        this.gameDir = gameDir;
    }

    /**
     * Loads the mod once per JVM, as the game does: the mod's registries and subscribers are
     * static. A later call hands back the same host.
     */
    public static synchronized GameHost start(Path gameDir, Class<?> modClass) throws Exception {
        if (instance != null) {
            return instance;
        }
        instance = new GameHost(gameDir);
        registerVanilla();

        IEventBus modBus = new EventBus();
        FMLJavaModLoadingContext.begin(modBus);
        modClass.getConstructor().newInstance();
        for (Class<?> subscriber : subscribers(modClass)) {
            Mod.EventBusSubscriber annotation = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
            if (Arrays.asList(annotation.value()).contains(Dist.CLIENT)) {
                annotation.bus().bus().get().register(subscriber);
            }
        }
        ForgeRegistries.ALL.forEach(registry -> modBus.post(new RegisterEvent(registry)));
        instance.reloadConfigs();
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());

        instance.level.mirrorTo(instance.clientLevel);
        Minecraft.m_91087_().f_91073_ = instance.clientLevel;
        return instance;
    }

    private static void registerVanilla() {
        String[] blockIds = {"air", "stone", "chest", "trapped_chest", "ender_chest", "hopper"};
        Block[] blocks = {Blocks.AIR, Blocks.STONE, Blocks.CHEST, Blocks.TRAPPED_CHEST, Blocks.ENDER_CHEST, Blocks.HOPPER};
        for (int i = 0; i < blocks.length; i++) {
            BuiltInRegistries.f_256975_.register(new ResourceLocation("minecraft", blockIds[i]), blocks[i]);
        }
        BuiltInRegistries.ITEM.register(new ResourceLocation("minecraft", "copper_ingot"), Items.f_151052_);
        BuiltInRegistries.ITEM.register(new ResourceLocation("minecraft", "iron_ingot"), Items.f_42416_);
        BuiltInRegistries.ITEM.register(new ResourceLocation("minecraft", "gold_ingot"), Items.f_42417_);
        BuiltInRegistries.ITEM.register(new ResourceLocation("minecraft", "diamond"), Items.f_42415_);
        BuiltInRegistries.ITEM.register(new ResourceLocation("minecraft", "netherite_ingot"), Items.f_42419_);
    }

    /**
     * Every class of the mod's package tree that carries @Mod.EventBusSubscriber.
     */
    private static List<Class<?>> subscribers(Class<?> modClass) throws IOException, URISyntaxException {
        Path root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        Path packageDir = root.resolve(modClass.getPackageName().replace('.', '/'));
        try (Stream<Path> files = Files.walk(packageDir)) {
            return files.map(root::relativize).map(Path::toString)
                    .filter(name -> name.endsWith(".class"))
                    .map(name -> name.substring(0, name.length() - 6).replace('/', '.'))
                    .sorted()
                    .<Class<?>>map(GameHost::load)
                    .filter(cls -> cls.isAnnotationPresent(Mod.EventBusSubscriber.class))
                    .toList();
        }
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads every registered config file again (Forge does so when one is edited); an absent file
     * is written with the defaults.
     */
    public void reloadConfigs() {
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            config.load(gameDir.resolve("config"));
        }
    }

    public static MinecraftServer server() {
        return instance.server;
    }

    public static boolean isClientPlayer(ServerPlayer player) {
        LocalPlayer client = Minecraft.m_91087_().f_91074_;
        return client != null && client.m_20148_().equals(player.m_20148_());
    }

    public static ServerPlayer serverPlayerOf(Player clientPlayer) {
        return instance.server.m_6846_().m_11259_(clientPlayer.m_20148_());
    }

    public ServerLevel level() {
        return level;
    }

    public ClientLevel clientLevel() {
        return clientLevel;
    }

    /**
     * A player joins; the first one is also the client's own player, the others show in the
     * client level.
     */
    public ServerPlayer join(String name) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        GameProfile profile = new GameProfile(uuid, name);
        ServerPlayer player = new ServerPlayer(server, level, profile);
        server.m_6846_().m_11314_().add(player);
        level.m_6907_().add(player);
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null) {
            minecraft.f_91074_ = new LocalPlayer(clientLevel, profile, player.m_150109_());
            clientLevel.m_6907_().add(minecraft.f_91074_);
        } else {
            clientLevel.m_6907_().add(new Player(clientLevel, profile, null));
        }
        return player;
    }

    /**
     * The player leaves the server and disappears from the client level.
     */
    public void leave(ServerPlayer player) {
        server.m_6846_().m_11314_().remove(player);
        level.m_6907_().remove(player);
        clientLevel.m_6907_().removeIf(shown -> shown.m_20148_().equals(player.m_20148_()));
    }

    public InteractionResult rightClick(ServerPlayer player, BlockPos pos) {
        return rightClick(player, InteractionHand.MAIN_HAND, pos, Direction.UP);
    }

    /**
     * The click as the game delivers it: the RightClickBlock event, then the block's use (skipped
     * while sneaking with an item in hand), then the held item's use.
     */
    public InteractionResult rightClick(ServerPlayer player, InteractionHand hand, BlockPos pos, Direction face) {
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, hand, pos);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return event.getCancellationResult();
        }
        // Forge calls the held stack's onItemUseFirst before the block's use when the item is not
        // denied; this stub skips that step.
        BlockHitResult hit = new BlockHitResult(pos, face);
        ItemStack stack = player.getItemInHand(hand);
        // In the game an ALLOW for the block forces its use even while sneaking, and sneaking
        // skips the block when either hand holds an item; here ALLOW counts like DEFAULT and only
        // the hand used is checked.
        if (event.getUseBlock() != Event.Result.DENY && !(player.m_6144_() && !stack.m_41619_())) {
            BlockState state = level.m_8055_(pos);
            InteractionResult result = state.m_60734_().m_6227_(state, level, pos, player, hand, hit);
            // The game returns here only when the block's result consumes the action and goes on
            // to the item on FAIL; this stub also stops at FAIL.
            if (result.consumesAction() || result == InteractionResult.FAIL) {
                return result;
            }
        }
        if (event.getUseItem() != Event.Result.DENY && !stack.m_41619_()) {
            return stack.m_41720_().m_6225_(new UseOnContext(player, hand, hit));
        }
        return InteractionResult.PASS;
    }

    /**
     * The BreakEvent, then the block's playerWillDestroy, then its removal; false when cancelled.
     */
    public boolean breakBlock(ServerPlayer player, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) {
            return false;
        }
        state.m_60734_().m_5707_(level, pos, state, player);
        level.m_7731_(pos, Blocks.AIR.m_49966_(), 3);
        return true;
    }

    /**
     * An entity places a block (null for none): the EntityPlaceEvent, then the block unless
     * cancelled.
     */
    public boolean placeBlock(Entity entity, BlockPos pos, BlockState state) {
        // In the game this event comes after the block is set and a cancel puts the old block
        // back; here it comes first and nothing is set when it is cancelled.
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, state, entity))) {
            return false;
        }
        return level.m_7731_(pos, state, 3);
    }

    /**
     * Saves every block entity of the server level to its tag and loads a new one from it, as a
     * world save and reload does.
     */
    public void saveAndReload() {
        for (BlockEntity old : List.copyOf(level.blockEntities().values())) {
            BlockEntity loaded = ((net.minecraft.world.level.block.EntityBlock) old.m_58900_().m_60734_())
                    .m_142194_(old.m_58899_(), old.m_58900_());
            loaded.m_142466_(old.m_187482_());
            level.setBlockEntity(loaded);
        }
    }

    /**
     * One frame: every render stage posted, seen from the client player's position.
     */
    public void renderFrame() {
        BlockPos at = Minecraft.m_91087_().f_91074_.m_20183_();
        Camera camera = new Camera(new Vec3(at.m_123341_(), at.m_123342_() + 1.6, at.m_123343_()));
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new PoseStack(), camera));
        }
    }

    /**
     * Shift-click of a slot of the player's open menu on the server.
     */
    public ItemStack shiftClick(ServerPlayer player, int slotIndex) {
        return player.containerMenu.m_7648_(player, slotIndex);
    }
}
