// Stand-in for Minecraft 1.5.2's game applet.
package net.minecraft.client;

import java.applet.Applet;

public class MinecraftApplet extends Applet {
}
