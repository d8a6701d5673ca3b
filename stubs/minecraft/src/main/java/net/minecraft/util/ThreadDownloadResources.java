// Stand-in for Minecraft 1.5.2's resource download thread: keeps the address it would read instead of downloading.
package net.minecraft.util;

public class ThreadDownloadResources extends Thread {
    public String downloadedFrom;
    public boolean reloaded;

    public void reloadResources() {
        reloaded = true;
    }

    @Override
    public void run() {
        downloadedFrom = "http://resources.example/MinecraftResources/";
        reloadResources();
    }
}
