/*
 * Applies the inherited MethodNode API-version rewrite to miscperipherals'
 * TileEntityTurtleTransformer, under the same config option as its block counterpart.
 */
package com.obsanor.upsilonfixes.miscperipherals;

import com.obsanor.upsilonfixes.ConfigOptions;

import nilloader.api.lib.mini.annotation.Patch;

@Patch.Class("miscperipherals.asm.TileEntityTurtleTransformer")
@ConfigOptions("fixMiscPeripheralsASM")
public class TileEntityTurtleTransformerTransformer extends TurtleTransformerTransformer {}
