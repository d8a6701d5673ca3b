// Stand-in for Forestry's bee.
package forestry.api.apiculture;

public interface IBee {
    IBeeGenome getGenome();
}
