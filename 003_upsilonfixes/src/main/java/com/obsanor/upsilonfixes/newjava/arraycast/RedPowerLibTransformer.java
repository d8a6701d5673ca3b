/*
 * Applies the inherited ArrayCastTransformer patch to com.eloraam.redpower.core.RedPowerLib under
 * the modernJavaSupport config option, adding nothing of its own.
 */
package com.obsanor.upsilonfixes.newjava.arraycast;

import com.obsanor.upsilonfixes.ConfigOptions;
import com.obsanor.upsilonfixes.newjava.ArrayCastTransformer;

import nilloader.api.lib.mini.annotation.Patch;

@Patch.Class("com.eloraam.redpower.core.RedPowerLib")
@ConfigOptions(value = "modernJavaSupport")
public class RedPowerLibTransformer extends ArrayCastTransformer {
}
