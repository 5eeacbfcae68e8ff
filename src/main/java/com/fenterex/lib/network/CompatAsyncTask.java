/*
 * Wraps AsyncTask so that each task runs on a shared thread pool. executeAsync must be called on
 * the main thread; it marks the task, then calls executeOnExecutor through reflection with the
 * pool from getExecutor. It falls back to plain execute when that method is absent or the
 * reflective call fails. onPreExecute rejects any task not started through executeAsync, and the
 * result and progress callbacks are forwarded to the Compat methods that subclasses override.
 */
package com.fenterex.lib.network;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@SuppressLint("NewApi")
public abstract class CompatAsyncTask extends AsyncTask<String, Integer, String> {

    private static final Object LOCK = new Object();
    private static volatile Executor executor;
    /**
     * Used only by the fallback pool: once its five core threads are busy, new tasks wait here up
     * to ten, then extra threads start up to 128, and past that the pool rejects the task.
     */
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(10);
    private static final ThreadFactory threadFactory = new PoolThreadFactory();
    private static Method executeOnExecutorMethod;
    private boolean executed = false;

    public CompatAsyncTask executeAsync() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Calling this must from your main thread");
        }

        // Set before starting so the check in onPreExecute passes on both the reflective path and
        // the execute fallback.
        executed = true;

        try {
            if (null != executeOnExecutorMethod) {
                // A null varargs array is passed as the task parameters, so doInBackground
                // receives null as its params.
                executeOnExecutorMethod.invoke(this, getExecutor(), null);
                return this;
            }
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        this.execute();
        return this;
    }

    private static Executor getExecutor() {
        synchronized (LOCK) {
            // The whole check runs under LOCK, so the pool is chosen once; AsyncTask's public pool
            // is preferred and the private pool is built only when that one cannot be read.
            if (executor == null) {
                Executor newExecutor = getDefaultExecutor();
                if (newExecutor == null) {
                    newExecutor = new ThreadPoolExecutor(5, 128, 1,
                            TimeUnit.SECONDS, workQueue, threadFactory);
                }
                executor = newExecutor;
            }
        }

        return executor;
    }

    /**
     * Reads AsyncTask.THREAD_POOL_EXECUTOR reflectively and returns null when the field is
     * missing, inaccessible, null or not an Executor.
     */
    private static Executor getDefaultExecutor() {
        Field f;
        try {
            f = AsyncTask.class.getField("THREAD_POOL_EXECUTOR");
        } catch (NoSuchFieldException e) {
            return null;
        }

        Object executorObj;
        try {
            executorObj = f.get(null);
        } catch (IllegalAccessException e) {
            return null;
        }

        if (null == executorObj) {
            return null;
        }

        if (!(executorObj instanceof Executor)) {
            return null;
        }

        return (Executor) executorObj;
    }

    // finds AsyncTask.executeOnExecutor(Executor, Params...) by reflection
    static {
        // Only the first match is kept; if none is found the method stays null and executeAsync
        // uses execute instead.
        Method[] allMethods = AsyncTask.class.getMethods();
        for (Method method : allMethods) {
            if ("executeOnExecutor".equals(method.getName())) {
                Class<?>[] paramTypes = method.getParameterTypes();
                if (paramTypes.length == 2
                        && paramTypes[0] == Executor.class && paramTypes[1].isArray()) {
                    executeOnExecutorMethod = method;
                    break;
                }
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.d("AsyncTaskCompat", "onPreExecute");
        if (!executed) {
            throw new RuntimeException("please use asyncExcute() instead of execute()");
        }
    }

    protected void onPostExecuteCompat(String result) {
        super.onPostExecute(result);
        Log.d("AsyncTaskCompat", "onPostExecute");
    }

    protected void onProgressUpdateCompat(Integer... values) {
        super.onProgressUpdate(values);
        Log.d("AsyncTaskCompat", "onProgressUpdate");
    }

    /**
     * These overrides route to the Compat methods with typed arguments.
     */
    @Override
    protected void onProgressUpdate(Integer... values) {
        this.onProgressUpdateCompat(values);
    }

    @Override
    protected void onPostExecute(String result) {
        this.onPostExecuteCompat(result);
    }
}
