/*
 * Packs one of six deferred actions into a single Runnable. taskId picks the action, and run casts
 * target and argument to the types that action needs. Ids 0 to 4 are named cases, and any other id
 * falls through to the trace metric case. A wrong id or mismatched objects therefore surface only
 * as a ClassCastException when run executes, not at construction.
 */
package app.basket.ui;

import playback.CallbackRunner;

import concurrent.Releasable;

import fonts.FontLoader;

import threading.ThreadConfig;

import tracing.TraceRecorder;

import android.graphics.Typeface;
import android.media.metrics.NetworkEvent;
import android.os.StrictMode;
import android.view.View;

import com.google.firebase.perf.util.Timer;

import de.galronia.app.basket.util.FloatingWidgetBinder;

public final class DeferredTask implements Runnable {
    public final int taskId;
    public final Object target;
    public final Object argument;

    public DeferredTask(int taskId, Object target, Object argument) {
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (taskId) {
            case 0:
                ((FloatingWidgetBinder) target).attachToView((View) argument);
                break;
            case 1:
                ((FontLoader.FontCallback) target).onTypefaceLoaded((Typeface) argument);
                break;
            case 2:
                CallbackRunner.handleNetworkEvent((CallbackRunner) target, (NetworkEvent) argument);
                break;
            case 3:
                Runnable task = (Runnable) target;
                Releasable releasable = (Releasable) argument;
                // The finally block releases the Releasable even when the task throws, and the
                // exception still propagates to the caller.
                try {
                    task.run();
                } finally {
                    releasable.release();
                }
                break;
            case 4:
                ThreadConfig config = (ThreadConfig) target;
                Runnable runnable = (Runnable) argument;
                // Priority and thread policy are applied before the runnable so it runs under
                // both; neither is restored afterwards, so they stay on the current thread.
                android.os.Process.setThreadPriority(config.priority);
                StrictMode.ThreadPolicy policy = config.threadPolicy;
                // A null policy leaves whatever StrictMode policy the thread already had.
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }
                runnable.run();
                break;
            // Every id outside 0 to 4 lands here, not only 5.
            default:
                TraceRecorder recorder = (TraceRecorder) target;
                com.google.firebase.perf.v1.d_2 metric = recorder.buildMetric((Timer) argument);
                // When buildMetric returns null, nothing is added to the recorder's metrics.
                if (metric != null) {
                    recorder.metrics.add(metric);
                }
                break;
        }
    }
}
