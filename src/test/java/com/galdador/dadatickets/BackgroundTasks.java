package com.galdador.dadatickets;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Runs the app's AsyncTasks to the end under Robolectric's paused looper: install() before the
 * tasks start, finish() to run their background work and deliver their results, and any task
 * those results start, until none is left.
 */
public class BackgroundTasks {
    private final PausedExecutorService executor = new PausedExecutorService();

    public static BackgroundTasks install() {
        BackgroundTasks tasks = new BackgroundTasks();
        ShadowPausedAsyncTask.overrideExecutor(tasks.executor);
        return tasks;
    }

    public void finish() {
        do {
            shadowOf(getMainLooper()).idle();
        } while (executor.runAll() > 0);
    }
}
