// Stand-in for Minecraft 1.5.2's FontRenderer (obfuscated atq): keeps each string drawn, 6 px a character.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class atq {
    public final List<String> drawn = new ArrayList<String>();

    public int b(String text, int x, int y, int color) {
        drawn.add(text + " @" + x + "," + y);
        return x + a(text);
    }

    public int a(String text) {
        // Fixed 6 px here; Minecraft's glyph widths vary.
        return text.length() * 6;
    }
}
