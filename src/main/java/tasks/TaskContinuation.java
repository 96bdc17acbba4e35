package tasks;

/** What runs after a {@link TaskRunner} completes, given that task. */
public interface TaskContinuation<T, R> {
    R then(TaskRunner<T> task) throws Exception;
}
