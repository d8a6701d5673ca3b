/*
 * Applies the shared thread-disabling patch from ThreadDisableTransformer to
 * vswe.stevescarts.CapeHandler, only when removeDeadCosmetics is enabled.
 */
package com.obsanor.upsilonfixes.stevescarts;

import com.obsanor.upsilonfixes.ConfigOptions;
import com.obsanor.upsilonfixes.updater.ThreadDisableTransformer;

import nilloader.api.lib.mini.annotation.Patch;

@ConfigOptions({"removeDeadCosmetics"})
@Patch.Class("vswe.stevescarts.CapeHandler")
public class CapeHandlerTransformer extends ThreadDisableTransformer {}
