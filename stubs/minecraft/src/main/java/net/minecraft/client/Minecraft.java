// Stand-in for Minecraft 1.5.2's client (obfuscated member names): the running instance, settings, display size and font renderer.
package net.minecraft.client;

import net.minecraft.client.settings.GameSettings;

import unnamed.atq;

public class Minecraft {
    private static Minecraft instance;

    public GameSettings y;
    public int c;
    public int d;
    public atq p;

    public Minecraft(GameSettings settings, int displayWidth, int displayHeight, atq fontRenderer) {
        y = settings;
        c = displayWidth;
        d = displayHeight;
        p = fontRenderer;
        instance = this;
    }

    public static Minecraft x() {
        return instance;
    }
}
