/*
 * Provides one shared background pool of 16 threads and a Handler on the main Looper, both created
 * the first time getInstance loads the holder class. Work goes to the pool through addExecTask or
 * getExecutorNetwork, and back to the UI thread through runOnMainThread.
 */
package com.wa.sdk.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 线程执行池，统一管理线程
 */
public final class WAExecutor {
    private static final int THREAD_POOL_SIZE = 16;

    private final ExecutorService mExecutorNetwork;
    private final Handler mHandlerMain;

    private WAExecutor() {
        mExecutorNetwork = Executors.newFixedThreadPool(THREAD_POOL_SIZE, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r);
            }
        });
        mHandlerMain = new Handler(Looper.getMainLooper());
    }

    public static WAExecutor getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public synchronized void addExecTask(final Runnable runnable) {
        mExecutorNetwork.submit(runnable);
    }

    public ExecutorService getExecutorNetwork() {
        return mExecutorNetwork;
    }

    /**
     * 在主线程中执行任务
     * @param runnable 执行任务
     */
    public void runOnMainThread(Runnable runnable) {
        // On the main thread the task runs at once, before this method returns; from any other
        // thread it is queued and runs later on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mHandlerMain.post(runnable);
        }
    }

    private static class SingletonHolder {
        private static final WAExecutor INSTANCE = new WAExecutor();
    }
}
