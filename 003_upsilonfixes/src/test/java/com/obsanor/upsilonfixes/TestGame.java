package com.obsanor.upsilonfixes;

import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/** What the tests share: the mod's log, and classes defined anew as the game's loader would (through the NilLoader agent). */
public final class TestGame {
    private static final Logger log = Logger.getLogger("UpsilonFixes");

    private TestGame() {}

    /** Collects what the mod logs from now on, as "LEVEL message". */
    public static List<String> captureLog() {
        // The mod may log from other threads while a test reads, so the list must tolerate
        // concurrent adds. Handlers are never removed, so earlier lists keep filling.
        List<String> lines = new CopyOnWriteArrayList<>();
        log.addHandler(new Handler() {
            public void publish(LogRecord r) { lines.add(r.getLevel() + " " + r.getMessage()); }
            public void flush() {}
            public void close() {}
        });
        return lines;
    }

    public static byte[] bytes(String className) throws Exception {
        // getResourceAsStream gives null for a class not on the test's classpath, and readAllBytes
        // then throws.
        try (InputStream in = TestGame.class.getResourceAsStream("/" + className.replace('.', '/') + ".class")) {
            return in.readAllBytes();
        }
    }

    /** Defines the classes, in order, in a new loader under the test's own. */
    public static Class<?> define(String[] names, byte[]... classes) {
        // A fresh loader on each call lets a name that is already loaded be defined again.
        // Anything else resolves through the test's loader.
        class Loader extends ClassLoader {
            Loader() { super(TestGame.class.getClassLoader()); }
            Class<?> define(String name, byte[] b) { return defineClass(name, b, 0, b.length); }
        }
        Loader loader = new Loader();
        Class<?> last = null;
        // Names and byte arrays are paired by index.
        for (int i = 0; i < names.length; i++) last = loader.define(names[i], classes[i]);
        return last;
    }
}
