// Stand-in for Forestry's whole-number allele.
package forestry.api.genetics;

public interface IAlleleInteger extends IAllele {
    int getValue();
}
