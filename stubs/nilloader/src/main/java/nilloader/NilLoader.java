// Stand-in for NilLoader's agent: finds the mods' descriptors, runs the registered class transformers and fires entrypoints.
package nilloader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nilloader.api.ClassTransformer;
import nilloader.api.NilLogger;

public final class NilLoader {
	private static final NilLogger log = NilLogger.get("NilLoader");
	private static final Pattern ENTRYPOINTS = Pattern.compile("entrypoints\\s*\\{([^}]*)\\}");
	private static final Pattern ENTRY = Pattern.compile("([\\w-]+)\\s*:\\s*\"([^\"]*)\"");

	private static final List<ClassTransformer> transformers = new CopyOnWriteArrayList<>();
	private static final Map<String, List<String>> entrypoints = new LinkedHashMap<>();
	private static final Set<String> fired = new HashSet<>();

	private NilLoader() {}

	public static void premain(String args, Instrumentation inst) throws IOException {
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			File f = new File(entry);
			if (f.isDirectory()) {
				File[] files = f.listFiles((dir, name) -> name.endsWith(".nilmod.css"));
				for (File css : files == null ? new File[0] : files) {
					readDescriptor(new String(Files.readAllBytes(css.toPath()), StandardCharsets.UTF_8));
				}
			} else if (f.isFile()) {
				try (JarFile jar = new JarFile(f)) {
					for (JarEntry je : java.util.Collections.list(jar.entries())) {
						if (je.getName().indexOf('/') < 0 && je.getName().endsWith(".nilmod.css")) {
							try (InputStream in = jar.getInputStream(je)) {
								readDescriptor(new String(readAll(in), StandardCharsets.UTF_8));
							}
						}
					}
				}
			}
		}
		// The loader's own classes and its ASM are not passed on: transforming must not need what it transforms.
		inst.addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain pd, byte[] bytes) {
				return className == null || className.startsWith("nilloader/") ? null : transformAll(className, bytes);
			}
		});
		fireEntrypoint("premain");
	}

	private static byte[] readAll(InputStream in) throws IOException {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
		return out.toByteArray();
	}

	private static synchronized void readDescriptor(String css) {
		Matcher block = ENTRYPOINTS.matcher(css);
		if (!block.find()) return;
		Matcher m = ENTRY.matcher(block.group(1));
		while (m.find()) {
			entrypoints.computeIfAbsent(m.group(1), k -> new ArrayList<>()).add(m.group(2));
		}
	}

	private static byte[] transformAll(String className, byte[] original) {
		byte[] data = original;
		for (ClassTransformer t : transformers) {
			try {
				byte[] out = t.transform(className, data);
				if (out != null) data = out;
			} catch (Throwable e) {
				log.error("Transformer {} failed on {}, skipped", t.getClass().getName(), className, e);
			}
		}
		return data == original ? null : data;
	}

	public static void registerTransformer(ClassTransformer transformer) {
		transformers.add(transformer);
	}

	/** Runs each listener of the entrypoint that has not run yet. */
	public static void fireEntrypoint(String id) {
		List<String> listeners;
		synchronized (NilLoader.class) {
			listeners = new ArrayList<>();
			for (String cls : entrypoints.getOrDefault(id, new ArrayList<>())) {
				if (fired.add(id + " " + cls)) listeners.add(cls);
			}
		}
		for (String cls : listeners) {
			try {
				((Runnable) Class.forName(cls, true, ClassLoader.getSystemClassLoader()).newInstance()).run();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Entrypoint " + id + " listener " + cls + " failed", e);
			}
		}
	}
}
