// Stand-in for Thaumcraft's research entry.
package thaumcraft.api.research;

public class ResearchItem {
    public final String key;
    public final String name;
    public final int displayColumn;
    public final int displayRow;
    private final boolean hidden;

    public ResearchItem(String key, String name, int displayColumn, int displayRow, boolean hidden) {
        this.key = key;
        this.name = name;
        this.displayColumn = displayColumn;
        this.displayRow = displayRow;
        this.hidden = hidden;
    }

    public boolean getHidden() {
        return hidden;
    }
}
