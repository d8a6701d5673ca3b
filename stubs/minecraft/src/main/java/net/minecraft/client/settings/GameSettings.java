// Stand-in for Minecraft 1.5.2's game settings: the GUI scale only (0 = auto).
package net.minecraft.client.settings;

public class GameSettings {
    public int guiScale;
}
