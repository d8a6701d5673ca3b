/*
 * Applies the inherited ExtensibleEnumTransformer patch to net.minecraft.util.RayTraceType under
 * the modernJavaSupport config option, adding nothing of its own.
 */
package com.obsanor.upsilonfixes.newjava.eenum;

import com.obsanor.upsilonfixes.ConfigOptions;
import com.obsanor.upsilonfixes.newjava.ExtensibleEnumTransformer;

import nilloader.api.lib.mini.annotation.Patch;

@Patch.Class("net.minecraft.util.RayTraceType")
@ConfigOptions(value = "modernJavaSupport")
public class RayTraceTypeTransformer extends ExtensibleEnumTransformer {
}
