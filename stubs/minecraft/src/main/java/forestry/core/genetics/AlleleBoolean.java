// Stand-in for Forestry's yes/no allele.
package forestry.core.genetics;

import forestry.api.genetics.IAllele;

public class AlleleBoolean implements IAllele {
    private final boolean value;

    public AlleleBoolean(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
