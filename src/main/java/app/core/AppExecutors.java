package app.core;

import android.os.Looper;

import java.util.concurrent.Executors;

import d.b_2;

public final class AppExecutors extends b_2 {

    public Object lock;

    public AppExecutors() {
        // The pool is created but not kept.
        Executors.newFixedThreadPool(4, new WorkerThreadFactory());
    }

    /**
     * Compares threads, not loopers, so this is true only on the main looper's own thread.
     */
    public final boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
