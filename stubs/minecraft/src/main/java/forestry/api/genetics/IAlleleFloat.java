// Stand-in for Forestry's number allele.
package forestry.api.genetics;

public interface IAlleleFloat extends IAllele {
    float getValue();
}
