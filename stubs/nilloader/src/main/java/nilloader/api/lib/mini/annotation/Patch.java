// Stand-in for NilLoader's Mini patch annotations.
package nilloader.api.lib.mini.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public final class Patch {
	private Patch() {}

	/** The class a MiniTransformer patches, with dots or slashes. */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.TYPE)
	public @interface Class {
		String value();
	}

	/** A method to patch, as name and descriptor, optionally followed by " throws ...". */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.METHOD)
	@Repeatable(Methods.class)
	public @interface Method {
		String value();

		@Retention(RetentionPolicy.RUNTIME)
		@Target(ElementType.METHOD)
		@interface AffectsControlFlow {}
	}

	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.METHOD)
	public @interface Methods {
		Method[] value();
	}
}
