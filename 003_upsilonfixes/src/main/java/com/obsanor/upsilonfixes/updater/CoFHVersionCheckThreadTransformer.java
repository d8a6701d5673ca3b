/*
 * Applies the shared thread-disabling patch to the nested VersionCheckThread of
 * cofh.version.VersionInfo under removeVersionCheckers.
 */
package com.obsanor.upsilonfixes.updater;

import com.obsanor.upsilonfixes.ConfigOptions;

import nilloader.api.lib.mini.annotation.Patch;

@ConfigOptions("removeVersionCheckers")
@Patch.Class("cofh.version.VersionInfo$VersionCheckThread")
public class CoFHVersionCheckThreadTransformer extends ThreadDisableTransformer {}
