// Stand-in for LiteLoader's core: one instance, started on first use; it gives its logger a console handler, then prepares the mods.
package com.mumfrey.liteloader.core;

import java.util.logging.ConsoleHandler;
import java.util.logging.Logger;

public class LiteLoader {
    private static final Logger logger = Logger.getLogger("liteloader");
    private static LiteLoader instance;
    /** How many times LiteLoader has started. */
    public static int starts;

    private LiteLoader() {
    }

    public static synchronized LiteLoader getInstance() {
        if (instance == null) {
            instance = new LiteLoader();
            instance.start();
        }
        return instance;
    }

    private void start() {
        starts++;
        logger.setUseParentHandlers(false);
        logger.addHandler(new ConsoleHandler());
        prepareMods();
    }

    private void prepareMods() {
        logger.info("LiteLoader is preparing mods");
    }
}
