// Stand-in for Minecraft 1.5.2's ScaledResolution (obfuscated aum): GUI size from the settings and display size.
package unnamed;

import net.minecraft.client.settings.GameSettings;

public class aum {
    private final int width;
    private final int height;

    public aum(GameSettings settings, int displayWidth, int displayHeight) {
        int max = settings.guiScale == 0 ? 1000 : settings.guiScale;
        int scale = 1;
        while (scale < max && displayWidth / (scale + 1) >= 320 && displayHeight / (scale + 1) >= 240) scale++;
        width = (displayWidth + scale - 1) / scale;
        height = (displayHeight + scale - 1) / scale;
    }

    public int a() {
        return width;
    }

    public int b() {
        return height;
    }
}
