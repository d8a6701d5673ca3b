// Stand-in for FML 1.5.2's relaunch class loader: defines the game's classes itself, passing them through the transformers.
package cpw.mods.fml.relauncher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RelaunchClassLoader extends URLClassLoader {
    private final ClassLoader parent = getClass().getClassLoader();
    private final List<String> exclusions = new ArrayList<String>(Arrays.asList("java.", "javax.", "sun.", "cpw.mods.fml.relauncher."));
    private final List<IClassTransformer> transformers = new ArrayList<IClassTransformer>();

    public RelaunchClassLoader(URL[] sources) {
        super(sources, null);
    }

    public void addClassLoaderExclusion(String prefix) {
        exclusions.add(prefix);
    }

    public void registerTransformer(String transformerClassName) {
        try {
            transformers.add((IClassTransformer) loadClass(transformerClassName).newInstance());
        } catch (Exception e) {
            // This stub throws when a transformer cannot be loaded. FML's loader logs a severe
            // error through FMLRelaunchLog and keeps going without that transformer.
            throw new RuntimeException("Could not register transformer " + transformerClassName, e);
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            for (String prefix : exclusions) {
                if (name.startsWith(prefix)) return parent.loadClass(name);
            }
            Class<?> c = findLoadedClass(name);
            if (c != null) return c;
            URL resource = findResource(name.replace('.', '/') + ".class");
            if (resource == null) return parent.loadClass(name);
            try {
                InputStream in = resource.openStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
                in.close();
                byte[] bytes = out.toByteArray();
                for (IClassTransformer t : transformers) bytes = t.transform(name, bytes);
                return defineClass(name, bytes, 0, bytes.length);
            } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
            }
        }
    }
}
