/*
 * Applies the shared thread-disabling patch to appeng.common.VersionChecker when
 * removeVersionCheckers is enabled.
 */
package com.obsanor.upsilonfixes.updater;

import com.obsanor.upsilonfixes.ConfigOptions;

import nilloader.api.lib.mini.annotation.Patch;

@ConfigOptions("removeVersionCheckers")
@Patch.Class("appeng.common.VersionChecker")
public class AppEngVersionCheckerTransformer extends ThreadDisableTransformer {}
