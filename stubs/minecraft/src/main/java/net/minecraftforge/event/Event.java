// Stand-in for Forge 1.5.2's event.
package net.minecraftforge.event;

public class Event {
}
