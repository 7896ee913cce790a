package com.syterel.com.android.migym.util.network.internetlistener;

/**
 * Callback invoked when a background task finishes
 */
interface TaskFinished<T> {
    /**
     * Called with the task's result; here a Boolean connectivity outcome.
     */
    void onTaskFinished(T data);
}
