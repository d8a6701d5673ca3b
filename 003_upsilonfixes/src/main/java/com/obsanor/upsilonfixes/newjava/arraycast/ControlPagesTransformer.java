/*
 * Applies the inherited ArrayCastTransformer patch to binnie.craftgui.controls.page.ControlPages
 * under the modernJavaSupport config option, adding nothing of its own.
 */
package com.obsanor.upsilonfixes.newjava.arraycast;

import com.obsanor.upsilonfixes.ConfigOptions;
import com.obsanor.upsilonfixes.newjava.ArrayCastTransformer;

import nilloader.api.lib.mini.annotation.Patch;

@Patch.Class("binnie.craftgui.controls.page.ControlPages")
@ConfigOptions(value = "modernJavaSupport")
public class ControlPagesTransformer extends ArrayCastTransformer {
}
