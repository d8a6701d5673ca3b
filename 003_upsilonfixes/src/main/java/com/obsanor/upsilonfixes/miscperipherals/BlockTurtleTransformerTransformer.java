/*
 * Applies the inherited MethodNode API-version rewrite to miscperipherals' BlockTurtleTransformer
 * class, under the config option named on it.
 */
package com.obsanor.upsilonfixes.miscperipherals;

import com.obsanor.upsilonfixes.ConfigOptions;

import nilloader.api.lib.mini.annotation.Patch;

@Patch.Class("miscperipherals.asm.BlockTurtleTransformer")
@ConfigOptions("fixMiscPeripheralsASM")
public class BlockTurtleTransformerTransformer extends TurtleTransformerTransformer {}
