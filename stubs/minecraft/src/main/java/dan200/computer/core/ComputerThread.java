// Stand-in for ComputerCraft's computer thread; its own thread handling is what modern Java refuses, so each body only fails.
package dan200.computer.core;

public class ComputerThread {
    public interface Task {
        Object getOwner();

        void execute();
    }

    public static void start() {
        throw new UnsupportedOperationException("ComputerThread.start");
    }

    public static void stop() {
        throw new UnsupportedOperationException("ComputerThread.stop");
    }

    public static void queueTask(Task task) {
        throw new UnsupportedOperationException("ComputerThread.queueTask");
    }

    public static boolean isBusy() {
        throw new UnsupportedOperationException("ComputerThread.isBusy");
    }
}
