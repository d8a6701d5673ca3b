// Stand-in for Forestry's integer vector.
package forestry.core.utils;

public class Vect {
    public final int x;
    public final int y;
    public final int z;

    public Vect(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
