// Stand-in for Applied Energistics' version checker thread.
package appeng.common;

public class VersionChecker extends Thread {
    public static boolean checked;

    @Override
    public void run() {
        checked = true;
    }
}
