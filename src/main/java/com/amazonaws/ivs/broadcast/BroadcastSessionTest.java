/*
 * Wraps a native broadcast test identified by a handle. Results are pushed in through onNewResult
 * and handed to whichever listener is attached, and cancel passes the same handle to native code.
 */
package com.amazonaws.ivs.broadcast;

import androidx.annotation.NonNull;

public class BroadcastSessionTest {
    public enum Status {
        CONNECTING,
        TESTING,
        SUCCESS,
        ERROR,
    }

    public static class Result {
        public final float progress;
        public final Status status;
        @NonNull public final BroadcastConfiguration.Video[] recommendations;
        public final BroadcastException exception;
        public Result(float progress, Status status, BroadcastConfiguration.Video[] recommendations, BroadcastException exception) {
            this.progress = progress;
            this.status = status;
            this.recommendations = recommendations;
            this.exception = exception;
       }
    }

    private TypedLambda<Result> listener;
    private final long handle;

    public BroadcastSessionTest(long handle) {
        this.handle = handle;
    }

    public void attachListener(TypedLambda<Result> listener) {
        this.listener = listener;
    }

    private native void cancelImpl(long handle);
    public void cancel() {
        cancelImpl(this.handle);
    }

    public void onNewResult(Result result) {
        // The field is read once into a local, so a listener swapped or cleared between the null
        // check and the call cannot cause a null dereference. With no listener attached, the
        // result is dropped.
        TypedLambda<Result> listener = this.listener;
        if (listener != null) {
            listener.op(result);
        }
    }
}
