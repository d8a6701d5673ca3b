// Stand-in for Forge 1.5.2's main class: its event bus and initialization.
package net.minecraftforge.common;

import net.minecraftforge.event.EventBus;

public class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();
    public static boolean initialized;

    public static void initialize() {
        initialized = true;
    }
}
