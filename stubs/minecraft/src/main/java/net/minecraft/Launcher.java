// Stand-in for the Minecraft launcher's applet container.
package net.minecraft;

import java.applet.Applet;

public class Launcher extends Applet {
    public void replace(Applet applet) {
        add(applet);
    }
}
