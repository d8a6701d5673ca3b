// Stand-in for Steve's Carts' cape handler thread.
package vswe.stevescarts;

public class CapeHandler extends Thread {
    public static boolean ran;

    @Override
    public void run() {
        ran = true;
    }
}
