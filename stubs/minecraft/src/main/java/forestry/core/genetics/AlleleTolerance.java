// Stand-in for Forestry's climate tolerance allele, named by its tolerance.
package forestry.core.genetics;

import forestry.api.genetics.IAllele;

public class AlleleTolerance implements IAllele {
    private final String tolerance;

    public AlleleTolerance(String tolerance) {
        this.tolerance = tolerance;
    }

    @Override
    public String toString() {
        return tolerance;
    }
}
