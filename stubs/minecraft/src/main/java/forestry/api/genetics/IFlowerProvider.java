// Stand-in for Forestry's flower provider.
package forestry.api.genetics;

public interface IFlowerProvider {
    String getDescription();
}
