// Stand-in for Play Core's Task: an already completed, successful result whose completion
// listeners run on the main looper.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {

    private final T result;

    public Task(T result) {
        this.result = result;
    }

    /** Posts the listener to the main looper. */
    public Task<T> addOnCompleteListener(final OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }

    /** The stand-in's tasks always succeed. */
    public boolean isSuccessful() {
        return true;
    }

    public T getResult() {
        return result;
    }
}
