/*
 * The config is loaded first, then every top-level class in the mod's package tree is scanned. A
 * class is registered only if it is a concrete ClassTransformer and its options allow it: a class
 * without @ConfigOptions is always registered, and a class with it is registered when any one
 * listed option is on. Any I/O, URI or reflection failure stops startup with an
 * IllegalStateException.
 */
package com.obsanor.upsilonfixes;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import nilloader.api.ClassTransformer;
import nilloader.api.NilLogger;

/**
 * NilLoader's premain entrypoint: loads the config and registers each of the mod's transformers
 * whose options are on.
 */
public class UpsilonFixesPremain implements Runnable {
    public static final NilLogger log = NilLogger.get("UpsilonFixes");

    @Override
    public void run() {
        try {
            // Must come before the loop so isEnabled sees the file's values rather than the
            // defaults.
            UpsilonFixesConfig.load();
            int registered = 0;
            for(String name : ownClasses()) {
                // initialize=false keeps static initializers from running for classes that are
                // only inspected and then skipped.
                Class<?> clazz = Class.forName(name, false, UpsilonFixesPremain.class.getClassLoader());
                if(!ClassTransformer.class.isAssignableFrom(clazz) || clazz.isInterface() || Modifier.isAbstract(clazz.getModifiers())) continue;
                ConfigOptions options = clazz.getAnnotation(ConfigOptions.class);
                // Options are OR-ed. For example, {"removeVersionCheckers",
                // "removeAllVersionCheckers"} with defaults true and false gives enabled.
                boolean enabled = options == null;
                for(String option : options == null ? new String[0] : options.value()) {
                    enabled |= UpsilonFixesConfig.isEnabled(option);
                }
                if(enabled) {
                    // newInstance needs an accessible no-argument constructor. A transformer
                    // without one fails the whole startup.
                    ClassTransformer.register((ClassTransformer)clazz.newInstance());
                    ++registered;
                }
            }
            log.info("Registered {} transformers", registered);
        } catch(IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("UpsilonFixes failed to start", e);
        }
    }

    /** Names of the top-level classes in the mod's own jar or class folder. */
    private static List<String> ownClasses() throws IOException, URISyntaxException {
        // The code source is the mod's jar file, or a class folder when it runs from one.
        File source = new File(UpsilonFixesPremain.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        String root = UpsilonFixesPremain.class.getPackage().getName().replace('.', '/');
        List<String> paths = new ArrayList<String>();
        if(source.isDirectory()) {
            // The walk starts inside the package folder, and paths carry the package path as their
            // prefix, matching jar entry names.
            listFiles(new File(source, root), root, paths);
        } else {
            try(JarFile jar = new JarFile(source)) {
                for(JarEntry entry : Collections.list(jar.entries())) {
                    // Every entry is added here. The filter below keeps only class files under the
                    // package.
                    paths.add(entry.getName());
                }
            }
        }
        List<String> names = new ArrayList<String>();
        for(String path : paths) {
            // Names with "$" are nested or anonymous classes and are skipped.
            // "com/obsanor/upsilonfixes/forge/MinecraftForgeTransformer.class" loses its
            // six-character ".class" and becomes
            // "com.obsanor.upsilonfixes.forge.MinecraftForgeTransformer".
            if(path.startsWith(root) && path.endsWith(".class") && !path.contains("$")) {
                names.add(path.substring(0, path.length() - 6).replace('/', '.'));
            }
        }
        return names;
    }

    private static void listFiles(File dir, String path, List<String> out) {
        // listFiles returns null for a path that is not a readable directory, which is treated as
        // empty.
        File[] files = dir.listFiles();
        for(File file : files == null ? new File[0] : files) {
            if(file.isDirectory()) listFiles(file, path + "/" + file.getName(), out);
            else out.add(path + "/" + file.getName());
        }
    }
}
