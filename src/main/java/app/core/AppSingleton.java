package app.core;

import d.b_2;

public final class AppSingleton extends b_2 {

    public static volatile AppSingleton instance;

    public final AppExecutors executors;

    public AppSingleton() {
        executors = new AppExecutors();
    }

    /**
     * Double-checked locking: the volatile field lets callers skip the lock once an instance has
     * been published.
     */
    public static AppSingleton getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (AppSingleton.class) {
            if (instance == null) {
                instance = new AppSingleton();
            }
        }
        return instance;
    }
}
