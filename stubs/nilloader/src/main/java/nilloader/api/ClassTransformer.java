// Stand-in for NilLoader's class transformer API.
package nilloader.api;

import nilloader.NilLoader;

public interface ClassTransformer {
	/** Returns the class's new bytes, or the given array when the class is left alone. */
	byte[] transform(String className, byte[] originalData);

	static void register(ClassTransformer transformer) {
		NilLoader.registerTransformer(transformer);
	}
}
