/*
 * Runs one callback at a time on the main thread after a delay that doubles with each retry that
 * has fired, and lets the owner cancel the pending attempt.
 */
package com.fenvabex.libmodumediation;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 指数级回退方式重试机制
 * <p>
 * 每次计算间隔时间为 ：2的n次方 * 固定间隔(默认5s)
 */
public class MEDAdsRetry {
    private int retryCount;
    private long delayTime;
    private boolean isRunning;
    private static final long MAX_RETRY_COUNT = 6;
    private static final long INTERVAL_FACTOR_MSEL = 5000L;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());


    public interface IRetryTimeCallback {

        void call();
    }


    public void retry(final IRetryTimeCallback callback) {
        // The count wraps once it passes six, so the longest wait is 2^6 * 5s = 320s and the retry
        // after that drops back to 5s.
        if (retryCount > MAX_RETRY_COUNT) {
            retryCount = 0;
        }

        calculateDelayTime();

        HANDLER.postAtTime(new Runnable() {
            @Override
            public void run() {
                // retryCount rises only when a retry actually fires, so a cancelled attempt does
                // not lengthen the next delay.
                synchronized (MEDAdsRetry.this) {
                    retryCount++;
                    callback.call();
                    isRunning = false;
                }
            }
        }, this, SystemClock.uptimeMillis() + delayTime);
        isRunning = true;
    }


    public boolean isRunning() {
        return isRunning;
    }

    public void cancel() {
        // The handler is static; the token keeps this to this instance's pending retry.
        HANDLER.removeCallbacksAndMessages(this);
    }


    /**
     * 计算间隔时间
     */
    private void calculateDelayTime() {
        delayTime = (long) Math.pow(2, retryCount) * INTERVAL_FACTOR_MSEL;
    }


}
