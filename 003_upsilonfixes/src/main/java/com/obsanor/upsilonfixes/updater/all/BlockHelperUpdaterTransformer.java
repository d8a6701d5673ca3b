/*
 * Applies the shared thread-disabling patch to the block helper updater, under
 * removeAllVersionCheckers rather than the narrower removeVersionCheckers option.
 */
package com.obsanor.upsilonfixes.updater.all;

import com.obsanor.upsilonfixes.ConfigOptions;
import com.obsanor.upsilonfixes.updater.ThreadDisableTransformer;

import nilloader.api.lib.mini.annotation.Patch;

@ConfigOptions("removeAllVersionCheckers")
@Patch.Class("de.thexxturboxx.blockhelper.BlockHelperUpdater")
public class BlockHelperUpdaterTransformer extends ThreadDisableTransformer {}
