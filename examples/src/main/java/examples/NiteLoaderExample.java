package examples;

import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Does the game's part for NiteLoader (run under the NilLoader agent): loads the lightning bolt
 * renderer as the client does, then logs one line through LiteLoader's logger and shows that it
 * arrives at Forge's ForgeModLoader logger.
 */
public class NiteLoaderExample {

    public static void main(String[] args) throws Exception {
        // The handler goes on before anything loads, so the forwarded line is not missed.
        Logger.getLogger("ForgeModLoader").addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                System.out.println("ForgeModLoader received from " + record.getLoggerName() + ": " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        // The class is only loaded, never instantiated.
        Class.forName("net.minecraft.src.RenderLightningBolt");
        Logger.getLogger("liteloader").info("Hello from a LiteLoader mod");
    }
}
