// Stand-in for Forestry's effect allele.
package forestry.api.genetics;

public interface IAlleleEffect extends IAllele {
    String getIdentifier();
}
