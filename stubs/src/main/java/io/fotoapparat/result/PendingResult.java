/*
 * Stand-in for the Fotoapparat camera library (io.fotoapparat:fotoapparat 1.x), which is not served
 * by Maven Central. Only the members the app calls are kept. Its camera device is generated: it
 * opens no hardware and renders a generated test picture of the requested size (the photo size
 * for captures, the preview view's size for preview frames) instead.
 */
package io.fotoapparat.result;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import io.fotoapparat.result.transformer.Transformer;

/**
 * A result computed in the background, one task after another.
 */
public class PendingResult<T> {

    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private final Future<T> future;

    private PendingResult(Future<T> future) {
        this.future = future;
    }

    /**
     * Starts computing the result in the background.
     */
    public static <T> PendingResult<T> fromCallable(Callable<T> callable) {
        FutureTask<T> task = new FutureTask<T>(callable);
        EXECUTOR.execute(task);
        return new PendingResult<T>(task);
    }

    /**
     * The result turned into another one once it is available.
     */
    public <R> PendingResult<R> transform(final Transformer<T, R> transformer) {
        return fromCallable(new Callable<R>() {
            @Override
            public R call() throws Exception {
                return transformer.transform(future.get());
            }
        });
    }

    /**
     * Hands the result to the callback on the main thread. A failed computation is rethrown on
     * the background thread and the callback is not called.
     */
    public void whenAvailable(final Callback<T> callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final T result;
                try {
                    result = future.get();
                } catch (InterruptedException | ExecutionException e) {
                    throw new RuntimeException(e);
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        });
    }

    /**
     * Notified on the main thread when the result is available.
     */
    public interface Callback<T> {

        void onResult(T result);
    }
}
