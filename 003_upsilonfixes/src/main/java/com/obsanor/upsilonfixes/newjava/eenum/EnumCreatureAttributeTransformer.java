/*
 * Applies the inherited ExtensibleEnumTransformer patch to
 * net.minecraft.entity.EnumCreatureAttribute under the modernJavaSupport config option, adding
 * nothing of its own.
 */
package com.obsanor.upsilonfixes.newjava.eenum;

import com.obsanor.upsilonfixes.ConfigOptions;
import com.obsanor.upsilonfixes.newjava.ExtensibleEnumTransformer;

import nilloader.api.lib.mini.annotation.Patch;

@Patch.Class("net.minecraft.entity.EnumCreatureAttribute")
@ConfigOptions(value = "modernJavaSupport")
public class EnumCreatureAttributeTransformer extends ExtensibleEnumTransformer {
}
