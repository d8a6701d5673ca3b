// Stand-in for Minecraft 1.5.2's Gui (obfuscated ats): keeps each rectangle filled as {x1, y1, x2, y2, color}.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ats {
    public static final List<int[]> rects = new ArrayList<int[]>();

    public static void a(int x1, int y1, int x2, int y2, int color) {
        // Records, never draws.
        rects.add(new int[] {x1, y1, x2, y2, color});
    }
}
