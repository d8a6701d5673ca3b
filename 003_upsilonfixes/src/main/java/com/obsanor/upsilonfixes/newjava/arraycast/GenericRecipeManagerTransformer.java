/*
 * Applies the inherited ArrayCastTransformer patch to
 * factorization.api.recipe.GenericRecipeManager under the modernJavaSupport config option, adding
 * nothing of its own.
 */
package com.obsanor.upsilonfixes.newjava.arraycast;

import com.obsanor.upsilonfixes.ConfigOptions;
import com.obsanor.upsilonfixes.newjava.ArrayCastTransformer;

import nilloader.api.lib.mini.annotation.Patch;

@Patch.Class("factorization.api.recipe.GenericRecipeManager")
@ConfigOptions(value = "modernJavaSupport")
public class GenericRecipeManagerTransformer extends ArrayCastTransformer {
}
