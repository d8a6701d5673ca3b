/*
 * Runtime-visible annotation for types that carries a list of option strings.
 */
package com.obsanor.upsilonfixes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = {ElementType.TYPE})
@Retention(value = RetentionPolicy.RUNTIME)
public @interface ConfigOptions {
    String[] value();
}
