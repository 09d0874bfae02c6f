// Stand-in for Minecraft's client main with its integrated server: loads the mod as Forge does, then plays typed commands.
package net.minecraft.client.main;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.fml.common.Mod;

public class Main {
    private final PrintStream out;
    private final EventBus forgeBus = new EventBus(), modBus = new EventBus();
    private final List<KeyMapping> keys = new ArrayList<>();
    private final ServerLevel level;
    public final ServerPlayer player;

    public Main(PrintStream out) throws Exception {
        this.out = out;
        MinecraftForge.EVENT_BUS = forgeBus;
        Minecraft minecraft = new Minecraft();
        loadMod();
        level = new ServerLevel(out);
        player = new ServerPlayer(level);
        // The client's player is the same object as the server's, so client code reads server
        // state directly; in Minecraft the client keeps its own player.
        minecraft.f_91074_ = player;
        forgeBus.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private void loadMod() throws Exception {
        ClassLoader loader = Main.class.getClassLoader();
        URL toml = loader.getResource("META-INF/mods.toml");
        Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8));
        if (!id.find()) throw new IllegalStateException("no modId in " + toml);
        String modId = id.group(1);
        try (Reader lang = new InputStreamReader(loader.getResourceAsStream("assets/" + modId + "/lang/en_us.json"), StandardCharsets.UTF_8)) {
            Component.LANG.putAll(new Gson().<Map<String, String>>fromJson(lang, new TypeToken<Map<String, String>>() {}.getType()));
        }
        Path root = Path.of(toml.toURI()).getParent().getParent();
        Class<?> modClass = null;
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                Class<?> type = Class.forName(root.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", ""), false, loader);
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) modClass = type;
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : forgeBus).register(type);
                }
            }
        }
        if (modClass == null) throw new IllegalStateException("no @Mod(\"" + modId + "\") class under " + root);
        // The mod is constructed after its subscribers are registered, whereas Forge constructs
        // the mod first.
        modClass.getDeclaredConstructor().newInstance();
        modBus.post(new RegisterKeyMappingsEvent(keys));
    }

    public void run(String line) {
        String[] a = line.trim().split("\\s+");
        switch (a[0]) {
            case "spawn" -> new LivingEntity(a[1], level, new Vec3(Double.parseDouble(a[2]), 0, Double.parseDouble(a[3])), a.length > 4 ? Float.parseFloat(a[4]) : 20);
            case "attack" -> {
                LivingEntity mob = (LivingEntity) level.entities.stream().filter(e -> e != player && e.name.equals(a[1])).findFirst().orElse(null);
                if (mob == null) out.println("no mob named " + a[1]);
                else mob.m_6469_(player.m_269291_().m_269075_(player), Float.parseFloat(a[2]));
            }
            case "hold" -> player.mainHand = new ItemStack(a.length > 1 ? a[1] : null);
            case "look" -> player.look = new Vec3(Double.parseDouble(a[1]), 0, Double.parseDouble(a[2])).m_82541_();
            case "key" -> {
                int code = Character.toUpperCase(a[1].charAt(0));
                keys.stream().filter(k -> k.key == code).forEach(k -> k.clicks++);
                forgeBus.post(new InputEvent.Key());
            }
            case "tick" -> {
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) tick();
            }
            case "frame" -> {
                ViewportEvent.ComputeCameraAngles camera = new ViewportEvent.ComputeCameraAngles(a.length > 1 ? Double.parseDouble(a[1]) : 0);
                forgeBus.post(camera);
                out.println("camera yaw " + camera.getYaw() + " pitch " + camera.getPitch() + " roll " + camera.getRoll());
                GuiGraphics gui = new GuiGraphics(out);
                forgeBus.post(new RenderGuiOverlayEvent.Pre(VanillaGuiOverlay.HOTBAR.type(), gui));
                forgeBus.post(new RenderGuiOverlayEvent.Post(VanillaGuiOverlay.HOTBAR.type(), gui));
            }
            case "respawn" -> forgeBus.post(new PlayerEvent.PlayerRespawnEvent(player));
            case "dimension" -> forgeBus.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
            case "status" -> {
                out.println("player at " + player.position + " health " + player.health + " sprinting " + player.sprinting
                        + " effects " + player.effects.keySet() + " data " + player.getPersistentData());
                for (Entity e : level.entities) if (e != player) out.println(e.name + " at " + e.position + " health " + ((LivingEntity) e).health);
            }
            default -> out.println("unknown command: " + line);
        }
    }

    private void tick() {
        level.gameTime++;
        for (Entity e : level.entities) {
            double y = Math.max(0, e.m_20186_() + e.delta.f_82480_);
            e.position = new Vec3(e.m_20185_() + e.delta.f_82479_, y, e.m_20189_() + e.delta.f_82481_);
            // Motion is damped by 0.6 across and pulled down 0.08 while above ground, far simpler
            // than Minecraft's physics; a push of 1 along x moves 1, then 0.6, then 0.36.
            e.delta = new Vec3(e.delta.f_82479_ * 0.6, y > 0 ? e.delta.f_82480_ - 0.08 : 0, e.delta.f_82481_ * 0.6);
            e.f_19797_++;
        }
        // Only the server player ticks, after moving; Minecraft also ticks the client's player and
        // moves a player between its start and end events.
        forgeBus.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
        forgeBus.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        forgeBus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        forgeBus.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    public static void main(String[] args) throws Exception {
        Main game = new Main(System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            try { game.run(line); } catch (RuntimeException e) { System.out.println("error: " + e); }
        }
    }
}
