package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small task in the shape of Bolts' Task: a callable run on an executor, whose result later
 * continuations receive on theirs.
 */
public class TaskRunner<T> {
    public static final ExecutorService backgroundExecutor = Executors.newCachedThreadPool();
    public static final Executor BACKGROUND = backgroundExecutor;
    public static final Executor mainExecutor = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };
    private static final Executor IMMEDIATE = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };

    private final List<Runnable> continuations = new ArrayList<>();
    private boolean completed;
    private T result;

    public static <T> TaskRunner<T> callAsync(Callable<T> callable, Executor executor) {
        TaskRunner<T> task = new TaskRunner<>();
        task.completeWith(callable, executor);
        return task;
    }

    public static <T> TaskRunner<T> callInBackground(Callable<T> callable) {
        return callAsync(callable, backgroundExecutor);
    }

    public static <T> TaskRunner<T> execute(Callable<T> callable) {
        return callAsync(callable, backgroundExecutor);
    }

    public static <T> TaskRunner<T> run(Callable<T> callable, Executor executor) {
        return callAsync(callable, executor);
    }

    /** Runs the callable at once, on the calling thread. */
    public static <T> TaskRunner<T> call(Callable<T> callable) {
        return callAsync(callable, IMMEDIATE);
    }

    public <R> TaskRunner<R> continueWith(final TaskContinuation<T, R> continuation, final Executor executor) {
        final TaskRunner<R> next = new TaskRunner<>();
        Runnable step = new Runnable() {
            @Override
            public void run() {
                next.completeWith(new Callable<R>() {
                    @Override
                    public R call() throws Exception {
                        return continuation.then(TaskRunner.this);
                    }
                }, executor);
            }
        };
        synchronized (this) {
            if (!completed) {
                continuations.add(step);
                return next;
            }
        }
        step.run();
        return next;
    }

    public synchronized T getResult() {
        return result;
    }

    private void completeWith(final Callable<T> callable, Executor executor) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    complete(callable.call());
                } catch (Exception e) { // a failed callable completes with no result
                    complete(null);
                }
            }
        });
    }

    private void complete(T value) {
        List<Runnable> pending;
        synchronized (this) {
            result = value;
            completed = true;
            pending = new ArrayList<>(continuations);
            continuations.clear();
        }
        for (Runnable r : pending) {
            r.run();
        }
    }
}
