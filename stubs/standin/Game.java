// Stand-in for Minecraft and Forge themselves: a small single-player game that loads the mod, ticks, draws frames and reads console lines.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.blaze3d.platform.Window;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public class Game {
    public static final List<String> LOG = Collections.synchronizedList(new ArrayList<>());
    public static final ServerLevel level = new ServerLevel();
    public static CommandDispatcher<CommandSourceStack> dispatcher;
    public static Map<String, IGuiOverlay> overlays;
    public static ServerPlayer player;
    public static Screen screen;

    public static void log(String line) {
        System.out.println(line);
        LOG.add(line);
    }

    public static void load(Path gameFolder) throws Exception {
        URL modsToml = Game.class.getResource("/META-INF/mods.toml");
        List<Config> mods = new TomlParser().parse(modsToml).get("mods");
        // Only the first mods entry is loaded, where Forge loads each mod the file declares.
        String modId = mods.get(0).get("modId");
        Path root = Path.of(modsToml.toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, Game.class.getClassLoader()));
            }
        }
        Class<?> modClass = classes.stream()
                .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId)).findFirst()
                .orElseThrow(() -> new IllegalStateException("No @Mod class has the id " + modId + " that mods.toml declares"));
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(modId, gameFolder);
        modClass.getConstructor().newInstance();
        IEventBus modBus = context.getModEventBus();
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            }
        }
        // Only these two registries get a RegisterEvent, where Forge posts one for every registry.
        modBus.post(new RegisterEvent(ForgeRegistries.SOUND_EVENTS));
        modBus.post(new RegisterEvent(ForgeRegistries.ENTITY_TYPES));
        modBus.post(new EntityAttributeCreationEvent());
        RegisterGuiOverlaysEvent overlayEvent = new RegisterGuiOverlaysEvent();
        modBus.post(overlayEvent);
        overlays = overlayEvent.overlays;
        dispatcher = new CommandDispatcher<>();
        // Commands are registered once here, where Forge posts RegisterCommandsEvent on each
        // server start and command reload.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    private static ServerPlayer spawn(String name) {
        player = new ServerPlayer(level, name);
        player.m_7678_(0.5, 64, 0.5, 0, 0);
        Minecraft.m_91087_().f_91074_ = player;
        return player;
    }

    public static ServerPlayer login(String name, CompoundTag savedData) {
        spawn(name);
        if (savedData != null) player.m_20258_(savedData);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public static void tick() {
        level.m_7654_().runTasks();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
        player.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        for (Entity entity : List.copyOf(level.entities)) entity.m_8119_();
        level.entities.removeIf(Entity::m_213877_);
    }

    public static void frame() {
        ViewportEvent.ComputeCameraAngles angles = new ViewportEvent.ComputeCameraAngles(player.yaw, player.pitch);
        MinecraftForge.EVENT_BUS.post(angles);
        log(String.format("[camera] %.2f %.2f -> %.2f %.2f", player.yaw, player.pitch, angles.getYaw(), angles.getPitch()));
        ViewportEvent.ComputeFov fov = new ViewportEvent.ComputeFov(70);
        MinecraftForge.EVENT_BUS.post(fov);
        log(String.format("[fov] 70.00 -> %.2f", fov.getFOV()));
        GuiGraphics graphics = new GuiGraphics();
        Window window = new Window(427, 240);
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Pre(graphics, window));
        // Overlays get a null gui and a fixed partial tick of 1, where Forge passes its ForgeGui
        // and the frame's partial tick.
        for (IGuiOverlay overlay : overlays.values()) overlay.render(null, graphics, 1, window.m_85445_(), window.m_85446_());
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(graphics, window));
        if (screen != null) {
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(screen, graphics));
            graphics.m_280218_(new ResourceLocation("minecraft", "textures/gui/container/inventory.png"), 125, 37, 0, 0, 176, 166);
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, graphics));
        }
        if (!graphics.m_280168_().m_85851_()) log("[error] the pose stack is not back at its base at the end of the frame");
    }

    public static void type(String line) {
        String[] words = line.trim().split(" +");
        String argument = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "" -> { }
            case "tick" -> {
                for (int i = argument.isEmpty() ? 1 : Integer.parseInt(argument); i > 0; i--) tick();
            }
            case "light" -> level.light = Integer.parseInt(argument);
            case "time" -> level.day = argument.equals("day");
            case "frame" -> frame();
            case "inventory" -> screen = screen == null ? new AbstractContainerScreen() : null;
            case "respawn" -> {
                ServerPlayer original = player;
                original.m_146870_();
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(spawn(original.toString()), original));
            }
            case "relog" -> {
                CompoundTag savedData = player.m_20240_(new CompoundTag());
                // No logged-out event comes before the new login, unlike Forge, which posts
                // PlayerLoggedOutEvent when a player leaves.
                player.m_146870_();
                login(player.toString(), savedData);
            }
            default -> {
                try {
                    dispatcher.execute(line, new CommandSourceStack(player, 4));
                } catch (CommandSyntaxException e) {
                    log("[error] " + e.getMessage());
                }
            }
        }
    }

    public static void main(String[] args) throws Exception {
        load(Path.of(args.length > 0 ? args[0] : "run"));
        login("Player", null);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line = console.readLine(); line != null; line = console.readLine()) {
            try {
                type(line);
            } catch (NumberFormatException e) {
                log("[error] not a number: " + e.getMessage());
            }
        }
    }
}
