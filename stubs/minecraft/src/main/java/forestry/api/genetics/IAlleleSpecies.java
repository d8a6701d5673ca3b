// Stand-in for Forestry's species allele.
package forestry.api.genetics;

import forestry.api.core.EnumHumidity;
import forestry.api.core.EnumTemperature;

public interface IAlleleSpecies extends IAllele {
    String getName();

    EnumTemperature getTemperature();

    EnumHumidity getHumidity();
}
