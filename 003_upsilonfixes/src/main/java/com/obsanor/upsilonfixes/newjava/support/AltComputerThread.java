package com.obsanor.upsilonfixes.newjava.support;

import com.obsanor.upsilonfixes.UpsilonFixesPremain;

import dan200.computer.core.ComputerThread;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs ComputerCraft's tasks on one daemon thread without the thread tricks modern Java refuses:
 * each owner's tasks in order, owners taking turns.
 */
public class AltComputerThread {
    /** Owners in turn order, each with its queued tasks. */
    private static final Map<Object, Deque<ComputerThread.Task>> queues = new LinkedHashMap<>();
    /**
     * Read and written only while holding the class lock.
     */
    private static Thread thread;

    public static synchronized void start() {
        // A second start while running does nothing.
        if (thread != null) return;
        thread = new Thread(AltComputerThread::runTasks, "Computer Thread");
        thread.setDaemon(true);
        thread.start();
    }

    public static synchronized void stop() {
        if (thread == null) return;
        thread.interrupt();
        // Clearing the field makes the loop exit at its next check, even if the interrupt came
        // while a task was running.
        thread = null;
        // Tasks still queued are dropped.
        queues.clear();
    }

    public static synchronized void queueTask(ComputerThread.Task task, Object owner) {
        queues.computeIfAbsent(owner, o -> new ArrayDeque<>()).add(task);
        // Wakes the runner if it is waiting on an empty queue.
        AltComputerThread.class.notifyAll();
    }

    private static void runTasks() {
        Thread self = Thread.currentThread();
        while (true) {
            ComputerThread.Task task;
            synchronized (AltComputerThread.class) {
                try {
                    while (thread == self && queues.isEmpty()) AltComputerThread.class.wait();
                } catch (InterruptedException e) {
                    return;
                }
                // Woken by stop, or replaced by a later start, so this thread quits.
                if (thread != self) return;
                Iterator<Map.Entry<Object, Deque<ComputerThread.Task>>> it = queues.entrySet().iterator();
                // The head of the LinkedHashMap is the owner that has waited longest.
                Map.Entry<Object, Deque<ComputerThread.Task>> next = it.next();
                // Removing before re-putting matters, because put on a key already present keeps
                // its old position.
                it.remove();
                // Never null, since no owner stays in the map with an empty deque.
                task = next.getValue().poll();
                // The owner goes to the back of the line while it has tasks left.
                if (!next.getValue().isEmpty()) queues.put(next.getKey(), next.getValue());
            }
            try {
                // Runs outside the lock, so queueTask and stop are not held up by a task.
                task.execute();
            } catch (Throwable t) {
                // A failing task is logged and the loop carries on.
                UpsilonFixesPremain.log.error("Computer task of {} failed", task.getOwner(), t);
            }
        }
    }
}
