/*
 * Stand-in for the HMS task (com.huawei.hmf.tasks.Task), which no registry here serves: the outcome of an
 * HMS call. The stand-ins complete their tasks at once, so listeners added afterwards are called at once,
 * on the caller's thread.
 */
package com.huawei.hmf.tasks;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<OnSuccessListener<? super TResult>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();

    Task() {
    }

    synchronized void finish(TResult result, Exception exception) {
        if (complete) {
            throw new IllegalStateException("task already complete");
        }
        this.complete = true;
        this.result = result;
        this.exception = exception;
        if (exception == null) {
            for (OnSuccessListener<? super TResult> l : successListeners) {
                l.onSuccess(result);
            }
        } else {
            for (OnFailureListener l : failureListeners) {
                l.onFailure(exception);
            }
        }
        successListeners.clear();
        failureListeners.clear();
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized TResult getResult() {
        if (!complete) {
            throw new IllegalStateException("task is not complete");
        }
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public synchronized Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (!complete) {
            successListeners.add(listener);
        } else if (exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public synchronized Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (!complete) {
            failureListeners.add(listener);
        } else if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }
}
