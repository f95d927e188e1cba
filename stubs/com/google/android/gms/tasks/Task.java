// Stand-in for Google Play services' Task (part of the Firebase stand-ins): a finished piece of work
// whose success listeners run on the main thread, as Play services' tasks call back.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public final class Task<TResult> {

    private final TResult result;

    private Task(TResult result) {
        this.result = result;
    }

    /** A task that has succeeded with result (made by the other stand-ins). */
    public static <TResult> Task<TResult> completed(TResult result) {
        return new Task<>(result);
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        return this;
    }
}
