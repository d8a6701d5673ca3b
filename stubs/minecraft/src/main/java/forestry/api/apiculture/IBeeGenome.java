// Stand-in for Forestry's bee genome: alleles by chromosome ordinal.
package forestry.api.apiculture;

import forestry.api.genetics.IAllele;
import forestry.api.genetics.IAlleleSpecies;

public interface IBeeGenome {
    IAllele getActiveAllele(int chromosome);

    IAllele getInactiveAllele(int chromosome);

    IAlleleSpecies getPrimary();

    IAlleleSpecies getSecondary();
}
