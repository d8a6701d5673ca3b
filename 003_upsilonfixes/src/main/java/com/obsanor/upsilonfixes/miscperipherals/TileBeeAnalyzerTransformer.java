/*
 * Adds two calls, analyzePrimary and analyzeSecondary, to the miscperipherals bee analyzer
 * peripheral, each reporting one half of a bee's genome as a map. getMethodNames is replaced
 * outright by the hook's list. callMethod first asks Hooks.callMethod and falls back to the
 * original body only when the hook returns null. The method index passed in is a position in that
 * list, so indexes 0 and 1 (analyze, isBee) still reach the original code, and indexes 2 and 3
 * reach the new handler.
 */
package com.obsanor.upsilonfixes.miscperipherals;

import com.obsanor.upsilonfixes.ConfigOptions;
import com.obsanor.upsilonfixes.UpsilonMiniTransformer;

import forestry.api.apiculture.BeeManager;
import forestry.api.apiculture.EnumBeeChromosome;
import forestry.api.apiculture.IAlleleFlowers;
import forestry.api.apiculture.IBee;
import forestry.api.apiculture.IBeeGenome;
import forestry.api.genetics.IAlleleEffect;
import forestry.api.genetics.IAlleleFloat;
import forestry.api.genetics.IAlleleInteger;
import forestry.api.genetics.IAlleleSpecies;
import forestry.core.genetics.AlleleArea;
import forestry.core.genetics.AlleleBoolean;
import forestry.core.genetics.AlleleTolerance;
import forestry.core.utils.Vect;

import java.util.HashMap;
import java.util.Map;

import miscperipherals.tile.TileBeeAnalyzer;
import miscperipherals.util.Util;

import net.minecraft.item.ItemStack;

import nilloader.api.lib.asm.tree.LabelNode;
import nilloader.api.lib.mini.PatchContext;
import nilloader.api.lib.mini.annotation.Patch;

@Patch.Class("miscperipherals.tile.TileBeeAnalyzer")
@ConfigOptions("tweakBeeAnalyzer")
public class TileBeeAnalyzerTransformer extends UpsilonMiniTransformer {

    @Patch.Method("getMethodNames()[Ljava/lang/String;")
    public void patchGetMethodNames(PatchContext it) {
        // The original body is never reached, so this four-name list alone defines every method
        // name and index the peripheral exposes.
        it.jumpToStart();
        it.add(
            INVOKESTATIC(hooks(), "getMethodNames", "()[Ljava/lang/String;"),
            ARETURN()
        );
    }

    @Patch.Method("callMethod(Ldan200/computer/api/IComputerAccess;I[Ljava/lang/Object;)[Ljava/lang/Object; throws java/lang/Exception")
    public void patchCallMethod(PatchContext it) {
        it.jumpToStart();
        // When the hook returns null, IFNULL consumes one copy and jumps, and the POP after the
        // label drops the other copy, so the original body starts with an empty operand stack; a
        // non-null copy is returned by ARETURN instead.
        LabelNode label = new LabelNode();
        // Return the hook's result if it handled the call, otherwise fall through to the original method
        it.add(
            ALOAD(0),
            ILOAD(2),
            INVOKESTATIC(hooks(), "callMethod", "(Lmiscperipherals/tile/TileBeeAnalyzer;I)[Ljava/lang/Object;"),
            DUP(),
            IFNULL(label),
            ARETURN(),
            label,
            POP()
        );
    }

    /**
     * Static targets of the injected INVOKESTATICs; their names and descriptors must match the
     * strings used in the patches above.
     */
    public static class Hooks {
        public static String[] getMethodNames() {
            return new String[] {"analyze", "isBee", "analyzePrimary", "analyzeSecondary"};
        }

        public static Object[] callMethod(TileBeeAnalyzer tile, int method) {
            // Only indexes 2 and 3 are handled here; any other index returns null so the tile's
            // own callMethod runs.
            if (method != 2 && method != 3) {
                return null;
            }
            // A null stack, or an item from which no bee can be read, also returns null, leaving
            // the call to the original method.
            ItemStack stack = tile.a(0);
            if (stack == null)
                return null;

            IBee bee = BeeManager.beeInterface.getBee(stack);
            if (bee == null)
                return null;

            IBeeGenome genome = bee.getGenome();
            Map<String, Object> ret = new HashMap<>();
            // A drone reports "drone"; any other bee reports "queen" if mated and "princess"
            // otherwise.
            ret.put("type", BeeManager.beeInterface.isDrone(stack) ? "drone" : (BeeManager.beeInterface.isMated(stack) ? "queen" : "princess"));
            // Index 2 reads active alleles and the primary species; index 3 reads inactive alleles
            // and the secondary species under the same keys, so callers can compare the two maps
            // key by key.
            if (method == 2) {
                ret.put("species", ((IAlleleSpecies) genome.getActiveAllele(EnumBeeChromosome.SPECIES.ordinal())).getName());
                ret.put("speed", ((IAlleleFloat) genome.getActiveAllele(EnumBeeChromosome.SPEED.ordinal())).getValue());
                ret.put("lifespan", ((IAlleleInteger) genome.getActiveAllele(EnumBeeChromosome.LIFESPAN.ordinal())).getValue());
                ret.put("fertility", ((IAlleleInteger) genome.getActiveAllele(EnumBeeChromosome.FERTILITY.ordinal())).getValue());
                ret.put("nocturnal", ((AlleleBoolean) genome.getActiveAllele(EnumBeeChromosome.NOCTURNAL.ordinal())).getValue());
                ret.put("tolerantFlyer", ((AlleleBoolean) genome.getActiveAllele(EnumBeeChromosome.TOLERANT_FLYER.ordinal())).getValue());
                ret.put("caveDwelling", ((AlleleBoolean) genome.getActiveAllele(EnumBeeChromosome.CAVE_DWELLING.ordinal())).getValue());
                ret.put("flower", ((IAlleleFlowers) genome.getActiveAllele(EnumBeeChromosome.FLOWER_PROVIDER.ordinal())).getProvider().getDescription());
                // The territory's x, y and z go into an int array that Util.arrayToMap turns into
                // the territory entry.
                Vect area = ((AlleleArea) genome.getActiveAllele(EnumBeeChromosome.TERRITORY.ordinal())).getArea();
                ret.put("territory", Util.arrayToMap(new int[] {area.x, area.y, area.z}));
                ret.put("effect", ((IAlleleEffect) genome.getActiveAllele(EnumBeeChromosome.EFFECT.ordinal())).getIdentifier());
                // Temperature and humidity are read from the species itself, while the tolerance
                // entries are the toString of the tolerance alleles.
                ret.put("temperature", genome.getPrimary().getTemperature().toString());
                ret.put("toleranceTemperature", ((AlleleTolerance) genome.getActiveAllele(EnumBeeChromosome.TEMPERATURE_TOLERANCE.ordinal())).toString());
                ret.put("humidity", genome.getPrimary().getHumidity().toString());
                ret.put("toleranceHumidity", ((AlleleTolerance) genome.getActiveAllele(EnumBeeChromosome.HUMIDITY_TOLERANCE.ordinal())).toString());
            } else {
                ret.put("species", ((IAlleleSpecies) genome.getInactiveAllele(EnumBeeChromosome.SPECIES.ordinal())).getName());
                ret.put("speed", ((IAlleleFloat) genome.getInactiveAllele(EnumBeeChromosome.SPEED.ordinal())).getValue());
                ret.put("lifespan", ((IAlleleInteger) genome.getInactiveAllele(EnumBeeChromosome.LIFESPAN.ordinal())).getValue());
                ret.put("fertility", ((IAlleleInteger) genome.getInactiveAllele(EnumBeeChromosome.FERTILITY.ordinal())).getValue());
                ret.put("nocturnal", ((AlleleBoolean) genome.getInactiveAllele(EnumBeeChromosome.NOCTURNAL.ordinal())).getValue());
                ret.put("tolerantFlyer", ((AlleleBoolean) genome.getInactiveAllele(EnumBeeChromosome.TOLERANT_FLYER.ordinal())).getValue());
                ret.put("caveDwelling", ((AlleleBoolean) genome.getInactiveAllele(EnumBeeChromosome.CAVE_DWELLING.ordinal())).getValue());
                ret.put("flower", ((IAlleleFlowers) genome.getInactiveAllele(EnumBeeChromosome.FLOWER_PROVIDER.ordinal())).getProvider().getDescription());
                Vect area = ((AlleleArea) genome.getInactiveAllele(EnumBeeChromosome.TERRITORY.ordinal())).getArea();
                ret.put("territory", Util.arrayToMap(new int[] {area.x, area.y, area.z}));
                ret.put("effect", ((IAlleleEffect) genome.getInactiveAllele(EnumBeeChromosome.EFFECT.ordinal())).getIdentifier());
                ret.put("temperature", genome.getSecondary().getTemperature().toString());
                ret.put("toleranceTemperature", ((AlleleTolerance) genome.getInactiveAllele(EnumBeeChromosome.TEMPERATURE_TOLERANCE.ordinal())).toString());
                ret.put("humidity", genome.getSecondary().getHumidity().toString());
                ret.put("toleranceHumidity", ((AlleleTolerance) genome.getInactiveAllele(EnumBeeChromosome.HUMIDITY_TOLERANCE.ordinal())).toString());
            }
            // The map is the single element of the result; e.g. analyzePrimary on a mated
            // princess-type bee returns one map whose type is "queen".
            return new Object[] {ret};
        }
    }
}
