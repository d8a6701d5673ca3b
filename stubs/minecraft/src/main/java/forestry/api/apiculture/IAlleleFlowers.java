// Stand-in for Forestry's flower allele.
package forestry.api.apiculture;

import forestry.api.genetics.IAllele;
import forestry.api.genetics.IFlowerProvider;

public interface IAlleleFlowers extends IAllele {
    IFlowerProvider getProvider();
}
