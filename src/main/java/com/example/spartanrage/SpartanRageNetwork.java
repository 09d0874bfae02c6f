/*
 * Sets up one Forge network channel carrying three messages: two payload-free client-to-server
 * requests that toggle the ability or cycle its mode for the sending player, and one
 * server-to-client snapshot of four integers that the client hands to its state holder. register
 * must run before any message is sent; sync pushes a snapshot to a single player. Incoming
 * handlers defer their work to the main thread.
 */
package com.example.spartanrage;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Keybind ability activation + charge/state sync.
 */
public final class SpartanRageNetwork {

    private SpartanRageNetwork() {}

    private static final String PROTOCOL = "1";

    /**
     * Client and server both accept a peer only if it reports the same protocol string, so
     * changing PROTOCOL makes mismatched versions refuse to connect.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(SpartanRageMod.MODID, "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );

    /** Guards {@link #register()} against repeated calls. */
    private static boolean registered;

    public static void register() {
        if (registered) {
            return;
        }
        registered = true;
        // Discriminators are assigned 0, 1, 2 in registration order, so both sides must register
        // these messages in this same order.
        int id = 0;
        // The toggle request has no payload: the encoder writes nothing and the decoder builds a
        // fresh empty instance.
        CHANNEL.registerMessage(id++, ToggleC2S.class,
                (m, b) -> {},
                b -> new ToggleC2S(),
                (m, ctx) -> {
                    // The action is queued onto the main server thread instead of running on the
                    // network thread; a null sender means there is no player to act on, so nothing
                    // happens.
                    ctx.get().enqueueWork(() -> {
                        ServerPlayer sender = ctx.get().getSender();
                        if (sender != null) {
                            SpartanRageEvents.toggleAbility(sender);
                        }
                    });
                    ctx.get().setPacketHandled(true);
                },
                Optional.of(NetworkDirection.PLAY_TO_SERVER));

        CHANNEL.registerMessage(id++, CycleC2S.class,
                (m, b) -> {},
                b -> new CycleC2S(),
                (m, ctx) -> {
                    ctx.get().enqueueWork(() -> {
                        ServerPlayer sender = ctx.get().getSender();
                        if (sender != null) {
                            SpartanRageEvents.cycleMode(sender);
                        }
                    });
                    ctx.get().setPacketHandled(true);
                },
                Optional.of(NetworkDirection.PLAY_TO_SERVER));

        // The encoder writes the four fields in a fixed order, and the decoder reads them back in
        // that order. Java evaluates constructor arguments left to right, so the reads map to
        // charge, activeTicks, selectedMode, activeMode.
        CHANNEL.registerMessage(id++, StateS2C.class,
                (m, b) -> {
                    b.m_130130_(m.charge);
                    b.m_130130_(m.activeTicks);
                    b.m_130130_(m.selectedMode);
                    b.m_130130_(m.activeMode);
                },
                b -> new StateS2C(b.m_130242_(), b.m_130242_(), b.m_130242_(), b.m_130242_()),
                (m, ctx) -> {
                    ctx.get().enqueueWork(() -> {
                        // Routing through DistExecutor keeps the client-only class from being
                        // loaded when this runs on a dedicated server.
                        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                                () -> SpartanRageClientEvents.setState(m.charge, m.activeTicks, m.selectedMode, m.activeMode));
                    });
                    ctx.get().setPacketHandled(true);
                },
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    /**
     * Sends the snapshot only to the given player, not to everyone tracking them.
     */
    public static void sync(ServerPlayer player, int charge, int activeTicks, int selectedMode, int activeMode) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new StateS2C(charge, activeTicks, selectedMode, activeMode));
    }

    /** C2S: toggle Spartan Rage. */
    public static final class ToggleC2S {}

    /** C2S: cycle selected mode. */
    public static final class CycleC2S {}

    /** S2C: snapshot of Spartan Rage state for the client. */
    public static final class StateS2C {
        final int charge;
        final int activeTicks;
        final int selectedMode;
        final int activeMode;

        public StateS2C(int charge, int activeTicks, int selectedMode, int activeMode) {
            this.charge = charge;
            this.activeTicks = activeTicks;
            this.selectedMode = selectedMode;
            this.activeMode = activeMode;
        }
    }
}
