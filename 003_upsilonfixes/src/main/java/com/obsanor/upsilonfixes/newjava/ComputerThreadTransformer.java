/*
 * Redirects ComputerThread's start, stop, queueTask and isBusy to the hooks below. A hook call and
 * a return are inserted at the head of each method, so the original bodies never run and
 * AltComputerThread takes over starting, stopping and queued tasks.
 */
package com.obsanor.upsilonfixes.newjava;

import com.obsanor.upsilonfixes.ConfigOptions;
import com.obsanor.upsilonfixes.UpsilonMiniTransformer;
import com.obsanor.upsilonfixes.newjava.support.AltComputerThread;

import dan200.computer.core.ComputerThread;

import nilloader.api.lib.mini.PatchContext;
import nilloader.api.lib.mini.annotation.Patch;

@Patch.Class("dan200.computer.core.ComputerThread")
@ConfigOptions("modernJavaSupport")
public class ComputerThreadTransformer extends UpsilonMiniTransformer {

    @Patch.Method("start()V")
    public void patchStart(PatchContext it) {
        it.jumpToStart();
        it.add(
            INVOKESTATIC(hooks(), "start", "()V"),
            RETURN()
        );
    }

    @Patch.Method("stop()V")
    public void patchStop(PatchContext it) {
        it.jumpToStart();
        it.add(
            INVOKESTATIC(hooks(), "stop", "()V"),
            RETURN()
        );
    }

    @Patch.Method("queueTask(Ldan200/computer/core/ComputerThread$Task;)V")
    public void patchQueueTask(PatchContext it) {
        it.jumpToStart();
        // Slot 0 is passed as the Task, so the patched queueTask is static; the hook forwards the
        // task together with task.getOwner().
        it.add(
            ALOAD(0),
            INVOKESTATIC(hooks(), "queueTask", "(Ldan200/computer/core/ComputerThread$Task;)V"),
            RETURN()
        );
    }

    @Patch.Method("isBusy()Z")
    public void patchIsBusy(PatchContext it) {
        it.jumpToStart();
        it.add(
            INVOKESTATIC(hooks(), "isBusy", "()Z"),
            IRETURN()
        );
    }

    public static class Hooks {

        public static void start() {
            AltComputerThread.start();
        }

        public static void stop() {
            AltComputerThread.stop();
        }

        public static void queueTask(ComputerThread.Task task) {
            AltComputerThread.queueTask(task, task.getOwner());
        }

        /**
         * isBusy always reports false, whatever AltComputerThread has queued.
         */
        public static boolean isBusy() {
            return false;
        }
    }

}
