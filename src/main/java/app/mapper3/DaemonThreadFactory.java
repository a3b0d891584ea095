/*
 * Makes daemon threads named "shipbook", so threads it creates do not keep the JVM running.
 */
package app.mapper3;

import java.util.concurrent.ThreadFactory;

public final class DaemonThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "shipbook");
        thread.setDaemon(true);
        return thread;
    }
}
