// Stand-in for FML 1.5.2's relaunch log, written to the ForgeModLoader logger.
package cpw.mods.fml.relauncher;

import java.util.logging.Logger;

public class FMLRelaunchLog {
    public static void severe(String format, Object... data) {
        Logger.getLogger("ForgeModLoader").severe(String.format(format, data));
    }
}
