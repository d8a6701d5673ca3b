/*
 * Sends log records from the "liteloader" logger on to the "ForgeModLoader" logger instead of its
 * own handler.
 */
package com.obsanor.niteloader;

import java.util.logging.Logger;

public class LiteLoaderPreInit implements Runnable {

    public void run() {
        Logger inconsistentLogger = Logger.getLogger("liteloader");
        // Needs at least one handler to exist, or indexing throws.
        inconsistentLogger.removeHandler(inconsistentLogger.getHandlers()[0]);
        inconsistentLogger.setUseParentHandlers(true);
        inconsistentLogger.setParent(Logger.getLogger("ForgeModLoader"));
    }
}
