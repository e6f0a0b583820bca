/*
 * Stand-in for the HMS task factory (com.huawei.hmf.tasks.Tasks), which no registry here serves: tasks
 * completed with a result or a failure, as the other HMS stand-ins answer.
 */
package com.huawei.hmf.tasks;

public final class Tasks {
    private Tasks() {
    }

    public static <T> Task<T> fromResult(T result) {
        Task<T> task = new Task<>();
        task.finish(result, null);
        return task;
    }

    public static <T> Task<T> fromException(Exception e) {
        Task<T> task = new Task<>();
        task.finish(null, e);
        return task;
    }
}
