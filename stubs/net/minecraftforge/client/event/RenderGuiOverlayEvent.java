// Stand-in for Forge's RenderGuiOverlayEvent.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.eventbus.api.Event;

public class RenderGuiOverlayEvent extends Event {
    private final Object overlay;
    private final GuiGraphics gui;

    public RenderGuiOverlayEvent(Object overlay, GuiGraphics gui) { this.overlay = overlay; this.gui = gui; }
    public Object getOverlay() { return overlay; }
    public GuiGraphics getGuiGraphics() { return gui; }

    /**
     * Pre cannot be cancelled here, unlike Forge, where cancelling it skips that overlay.
     */
    public static class Pre extends RenderGuiOverlayEvent { public Pre(Object o, GuiGraphics g) { super(o, g); } }
    public static class Post extends RenderGuiOverlayEvent { public Post(Object o, GuiGraphics g) { super(o, g); } }
}
