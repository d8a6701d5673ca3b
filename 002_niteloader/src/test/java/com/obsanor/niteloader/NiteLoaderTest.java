/*
 * Checks NiteLoader's effect once the NilLoader agent has run. Loading the lightning renderer
 * class must start LiteLoader exactly once. The "liteloader" logger must have ForgeModLoader's
 * logger as its parent and no handlers of its own, so its records reach Forge's handlers.
 */
package com.obsanor.niteloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mumfrey.liteloader.core.LiteLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;

/** Runs under the NilLoader agent, which started NiteLoader from its descriptor. */
public class NiteLoaderTest {
    /**
     * Logger.getLogger returns the same instance for a name, so these are the loggers LiteLoader
     * and Forge use.
     */
    private static final Logger liteloader = Logger.getLogger("liteloader");
    private static final Logger forge = Logger.getLogger("ForgeModLoader");

    /** Loads the renderer class as the game does. */
    private static void loadRenderer() throws ClassNotFoundException {
        // Class.forName initializes the class, which is what triggers the start.
        Class.forName("net.minecraft.src.RenderLightningBolt");
    }

    @Test
    public void premainRegistersBothTransformers() throws Exception {
        loadRenderer();
        assertEquals(1, LiteLoader.starts);
        assertSame(forge, liteloader.getParent());
    }

    @Test
    public void loadingTheRendererStartsLiteLoaderOnce() throws Exception {
        loadRenderer();
        LiteLoader instance = LiteLoader.getInstance();
        // Making a renderer after the class is loaded must neither replace the instance nor start
        // LiteLoader again.
        new net.minecraft.src.RenderLightningBolt();
        assertSame(instance, LiteLoader.getInstance());
        assertEquals(1, LiteLoader.starts);
    }

    @Test
    public void liteLoaderRecordsReachForgeModLoader() throws Exception {
        loadRenderer();
        // With no handlers of its own and parent handlers on, the record can only reach output
        // through the parent.
        assertEquals(0, liteloader.getHandlers().length);
        assertTrue(liteloader.getUseParentHandlers());
        final List<String> seen = new ArrayList<>();
        Handler handler = new Handler() {
            public void publish(LogRecord record) { seen.add(record.getMessage()); }
            public void flush() {}
            public void close() {}
        };
        forge.addHandler(handler);
        liteloader.info("hello from a LiteLoader mod");
        forge.removeHandler(handler);
        // The message arrives unchanged through the Forge handler.
        assertEquals(List.of("hello from a LiteLoader mod"), seen);
    }
}
