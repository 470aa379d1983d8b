/*
 * Stand-in for Google Play Core's in-app update API (com.google.android.play:core 1.x), which no
 * registry serves: an app store that always answers that no update is available.
 */
package com.google.android.play.core.tasks;

/** A task that is already complete with its result. */
public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        listener.onSuccess(result);
        return this;
    }
}
