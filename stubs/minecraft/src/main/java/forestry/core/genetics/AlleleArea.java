// Stand-in for Forestry's territory allele.
package forestry.core.genetics;

import forestry.api.genetics.IAllele;
import forestry.core.utils.Vect;

public class AlleleArea implements IAllele {
    private final Vect area;

    public AlleleArea(Vect area) {
        this.area = area;
    }

    public Vect getArea() {
        return area;
    }
}
