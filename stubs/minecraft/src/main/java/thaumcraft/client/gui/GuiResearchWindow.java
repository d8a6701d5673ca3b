// Stand-in for Thaumcraft's research window (Thaumonomicon): its research list, map scroll and bounds, key handler and draw method.
package thaumcraft.client.gui;

import java.util.List;

import thaumcraft.api.research.ResearchItem;

public class GuiResearchWindow {
    public static int guiMapTop = -240;
    public static int guiMapLeft = -240;
    public static int guiMapBottom = 480;
    public static int guiMapRight = 480;

    public List<ResearchItem> research;
    public double guiMapX, guiMapY;
    public double field_74117_m, field_74115_n, field_74124_q, field_74123_r;
    public boolean closed;

    public GuiResearchWindow(List<ResearchItem> research) {
        this.research = research;
    }

    /** keyTyped: ESC closes the window. */
    public void a(char c, int key) {
        if (key == 1) closed = true;
    }

    /** drawScreen. */
    public void a(int mouseX, int mouseY, float partialTicks) {
    }
}
