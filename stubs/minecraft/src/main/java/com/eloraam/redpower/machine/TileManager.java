// Stand-in for RedPower 2's manager: the priority a tube item reads.
package com.eloraam.redpower.machine;

import com.eloraam.redpower.core.TubeBuffer;
import com.eloraam.redpower.core.TubeItem;

public class TileManager {
    public int priority;
    public final TubeBuffer buffer = new TubeBuffer();
    /** The priority the last tube item was handled with. */
    public int handledPriority;

    public boolean handleTubeItem(TubeItem item) {
        handledPriority = priority;
        return true;
    }
}
