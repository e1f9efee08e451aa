/*
 * Runs on a worker thread to count ticks from 0 up to total, sleeping divide seconds after each
 * tick. Start, tick and finish callbacks are posted to the main looper, so subclasses may update
 * UI from them. Subclasses must implement onTimeChange and may override onTimeStart and
 * onTimeFinish. Calling start() begins the count.
 */
package com.solvovik.util;

import android.os.Handler;
import android.os.Looper;

public abstract class TimeCount extends Thread {

    private int total;             // 时长，单位：秒
    private float divide;          // 进度步增，单位：秒
    /**
     * Checked before every tick. Once it is true the loop ends, and the finish callback is still
     * posted.
     */
    private boolean interrupt = false;
    private Handler mainHandler = null;

    public TimeCount(int total, float divide) {

        this.total = total;
        this.divide = divide;
    }

    @Override
    public void run() {

        // The handler is created at the top of run, so the send methods work only while run is
        // active. mainHandler is null before run starts and after it ends.
        mainHandler = new Handler(Looper.getMainLooper());
        sendTimeStart();

        try {

            // The bound is inclusive. With total=3 the ticks are 0, 1, 2 and 3, giving four
            // onTimeChange calls and four sleeps, about 4*divide seconds in all.
            for (int i = 0; i <= this.total && !this.interrupt; i++) {

                final int curTime = i;
                sendTimeChange(curTime, this.total);
                // divide is in seconds, so 0.5 becomes a 500 ms sleep. The cast to long truncates
                // any fraction of a millisecond.
                Thread.sleep((long) (this.divide * 1000));
            }
        } catch (Exception e) {
            // An exception, such as an interrupted sleep, stops the count early. The finally block
            // still runs, so onTimeFinish is posted in that case too.
            return;
        } finally {

            sendTimeFinish();
            // The handler is cleared only after the finish Runnable has been queued, so that
            // callback still runs on the main thread.
            this.mainHandler = null;
        }
    }

    /**
     * 事件开始启动
     */
    public void onTimeStart() {

    }

    /**
     * 事件执行中
     *
     * @param curTime
     *            当前时间
     * @param totalTime
     *            总时间
     */
    public abstract void onTimeChange(int curTime, int totalTime);

    /**
     * 事件完成
     */
    public void onTimeFinish() {

    }

    private void sendTimeStart() {

        mainHandler.post(new Runnable() {

            @Override
            public void run() {

                onTimeStart();
            }
        });
    }

    private void sendTimeChange(final int curTime, final int totalTime) {

        mainHandler.post(new Runnable() {

            @Override
            public void run() {

                onTimeChange(curTime, totalTime);
            }
        });
    }

    private void sendTimeFinish() {

        mainHandler.post(new Runnable() {

            @Override
            public void run() {

                onTimeFinish();
            }
        });
    }
}
