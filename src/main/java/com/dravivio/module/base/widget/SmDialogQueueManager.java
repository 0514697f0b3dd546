/*
 * Shows queued dialog jobs one at a time, in the order they were put, through a single shared
 * instance. put() adds a job and starts get() when nothing else is driving the queue. get() polls
 * the next job and posts to the handler, which asks the job to build its dialog against the
 * current activity and shows it. That dialog's dismiss listener calls get() again, and a 60-second
 * countdown per shown job cancels it if it lasts longer. With no running activity, or a welcome
 * screen the job may not appear on, the job is re-queued and get() is retried after 3 seconds.
 */
package com.dravivio.module.base.widget;

import android.app.Activity;
import android.os.Handler;

import com.dravivio.module.base.util.ActivityManagerUtil;
import com.dravivio.module.base.util.AppUtil;
import com.dravivio.module.base.util.SmLogger;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 单例的 Dialog 队列管理器，按排队顺序逐个显示 Dialog
 *
 */
public class SmDialogQueueManager {
    /**
     * Created in the constructor, so it is bound to the Looper of the thread that first calls
     * getInstance(); that thread needs a Looper, and dialogs are built and shown on it.
     */
    private Handler mHandler;
    /**
     * Static and shared by every caller; jobs leave from the head in the order they were put.
     */
    private static LinkedBlockingQueue<DialogJob> mQueue = new LinkedBlockingQueue<>();
    /**
     * The job whose dialog is shown or about to be built; while it is not cancelled and its dialog
     * is null or showing, get() polls nothing.
     */
    private DialogJob currentJob;
    private static TimerTask countDownTask;
    /**
     * One timer thread runs both the 3-second retries and the 60-second countdowns, so their calls
     * to get() come from that thread.
     */
    private static Timer mTimer = new Timer();
    private TimerTask getDelayTask;
    private static SmDialogQueueManager instance;
    /**
     * Set true at the start of get() and by countDown(), and cleared only when get() finds the
     * queue empty; while true, put() on a non-empty queue does not call get().
     */
    private boolean isTimingGet;

    private SmDialogQueueManager() {
        mHandler = new Handler();
    }

    public static SmDialogQueueManager getInstance() {
        if (instance == null) {
            synchronized (SmDialogQueueManager.class) {
                if (instance == null) {
                    instance = new SmDialogQueueManager();
                }
            }
        }
        return instance;
    }

    /**
     * Takes the job out of the queue and dismisses its dialog without marking it cancelled; if the
     * queue showed that dialog, its dismiss listener then calls get().
     */
    public void remove(DialogJob dialogjob) {
        if (dialogjob != null) {
            if (mQueue != null) {
                mQueue.remove(dialogjob);
            }

            if (dialogjob.dialog != null) {
                dialogjob.dialog.needDismiss();
            }
        }
    }

    public synchronized void put(DialogJob dialogjob) {
        put(dialogjob, true);
    }

    /**
     * get() passes needGet=false when it puts a job back, so re-queuing does not start another
     * get() from inside it.
     */
    public synchronized void put(DialogJob dialogjob, boolean needGet) {
        SmLogger.d( "当前的job：income put()");
        if (mQueue == null) {
            return;
        }

        try {
            String className = dialogjob.getClass().getName();
            // On an empty queue, get() starts directly if asked; on a non-empty one it runs only
            // when isTimingGet is false.
            if (mQueue.isEmpty()) {
                SmLogger.d( "当前的job：income put-->mQueue isEmpty." + className);
                mQueue.put(dialogjob);
                if (needGet) {
                    SmLogger.d( "当前的job：income put-->get()." + className);
                    get();
                }
            } else {
                SmLogger.d( "当前的job：income put-->mQueue put." + className);
                mQueue.put(dialogjob);
                checkTimerAndPost();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkTimerAndPost() {
        if (!isTimingGet) {
            get();
        }
    }

    /**
     * Each retry task clears getDelayTask before calling get(), so that get() can schedule a fresh
     * retry if the activity is still not ready.
     */
    private TimerTask getDelayGetJobTask() {
        return new TimerTask() {

            @Override
            public void run() {
                SmLogger.d( "当前的job：getDelayGetJobTask 重新get");
                getDelayTask = null;
                get();
            }
        };
    }

    /**
     * Runs on the caller's thread, on the timer thread or from the handler, one call at a time
     * under the same lock as put(), and sets isTimingGet so that put() does not start a second
     * get() while this one runs.
     */
    private synchronized void get() {
        isTimingGet = true;
        SmLogger.d( "当前的job：income get()");
        if (mQueue == null || mQueue.isEmpty()) {
            isTimingGet = false;
            return;
        }

        SmLogger.d( "当前的job：get()");
        Activity activity = ActivityManagerUtil.getScreenManager().currentActivity();
        // With no running activity the current job, unless cancelled or queued already, is
        // re-queued and get() is retried every 3000 ms until an activity is running.
        if (AppUtil.isActivityNotRun(activity)) {
            SmLogger.d( "当前的job：isActivityNotRun");
            try {
                if (currentJob != null && !currentJob.isCanceled && !mQueue.contains(currentJob)) {
                    getInstance().put(currentJob, false);
                }
                // Only one retry is pending at a time; a job put back while a retry waits does not
                // schedule another.
                if (getDelayTask == null) {
                    getDelayTask = getDelayGetJobTask();
                    isTimingGet = true;
                    mTimer.schedule(getDelayTask, 3000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return;
        }

        // The current job blocks the queue until its dialog is dismissed (its dismiss listener
        // calls get() again) or it is cancelled, also while its dialog is still to be shown.
        if (currentJob != null && !currentJob.isCanceled && (currentJob.dialog == null || currentJob.dialog.isShowing())) {
            SmLogger.d( "当前的job：currentJob.isshowing");
            return;
        }

        // Example: with queue [A, B], a get() polls A and posts it; B stays queued until A's
        // dialog is dismissed or A's countdown ends. A cancelled job polled here is skipped by
        // calling get() again.
        currentJob = mQueue.poll();
        if (currentJob == null) {
            get();
        } else if (currentJob.isCanceled) {
            SmLogger.d( "当前的job：get currentJob.isCanceled");
            get();
        } else if (ActivityManagerUtil.getScreenManager().isWelcomeView(activity) && !currentJob.showInWelcomeView) {
            SmLogger.d( "当前的job：get isWelcomeView");
            getInstance().put(currentJob, false);
            if (getDelayTask == null) {
                getDelayTask = getDelayGetJobTask();
                isTimingGet = true;
                SmLogger.d( "当前的job：get isWelcomeView 3s后重新get");
                mTimer.schedule(getDelayTask, 3000);
            }
        } else {
            SmLogger.d( "当前的job：androidHandler()");
            mHandler.post(new Runnable() {

                public void run() {
                    // Starting the countdown also cancels the previous job's countdown and any
                    // pending 3-second retry.
                    countDown(currentJob);
                    if (currentJob == null) {
                        SmLogger.d( "当前的job：androidHandler() currentJob is null");
                        get();
                        return;
                    }

                    SmLogger.d( "当前的job：" + currentJob.getClass().getName());
                    // Prefers the activity found in get(), falling back to whatever is current
                    // when the runnable runs.
                    Activity context = activity;
                    if (AppUtil.isActivityNotRun(context)) {
                        context = ActivityManagerUtil.getScreenManager().currentActivity();
                    }

                    // Still no activity: the job is queued again through put(), and get() runs at
                    // once.
                    if (AppUtil.isActivityNotRun(context)) {
                        put(currentJob);
                        get();
                    } else {
                        // onShow() may return null; then nothing is shown and the job stays
                        // current with a null dialog, which holds the queue until its countdown
                        // cancels it.
                        currentJob.dialog = currentJob.onShow(context);
                        if (currentJob.dialog != null) {
                            final DialogJob shownJob = currentJob;
                            currentJob.dialog.setOnDialogDismissListener(new OnDialogDismissListener() {
                                @Override
                                public void onDismiss() {
                                    SmLogger.d( "当前的job：" + shownJob.getClass().getName() + ".onDismiss()");
                                    // a job that the countdown already replaced is no longer current
                                    if (currentJob == shownJob) {
                                        currentJob = null;
                                    }
                                    get();
                                }
                            });

                            SmLogger.d( "当前的job：" + currentJob.getClass().getName() + ".needShow()");
                            currentJob.dialog.needShow();
                        }
                    }
                }
            });
        }
    }

    /**
     * Replaces any earlier countdown, so only the job shown last is timed. Example: a job shown at
     * 0 s and still on screen at 60 s is marked cancelled and its dialog reference cleared; the
     * dialog is dismissed first only if dismissAfterDelay is set, and then get() moves on.
     */
    private void countDown(final DialogJob dialogJob) {
        if (countDownTask != null) {
            countDownTask.cancel();
            countDownTask = null;
        }
        if (getDelayTask != null) {
            getDelayTask.cancel();
            getDelayTask = null;
        }
        countDownTask = new TimerTask() {
            public void run() {
                if (dialogJob != null) {
                    if (dialogJob.dismissAfterDelay) {
                        if (dialogJob.dialog != null) {
                            dialogJob.dialog.needDismiss();
                        }
                    }
                    dialogJob.dialog = null;
                    dialogJob.isCanceled = true;
                }

                get();
            }
        };

        mTimer.schedule(countDownTask, 60000);
        isTimingGet = true;
    }

    public interface OnDialogDismissListener {
        void onDismiss();
    }

    /**
     * Subclasses build their dialog in onShow(). cancel() covers a queued job, which get() then
     * skips, and a showing one, whose dismissal triggers the next get().
     */
    public static abstract class DialogJob {
        protected ISmDialog dialog;                                //对话框
        private boolean isCanceled;                                //是否已被取消
        private boolean showInWelcomeView;                         // 是否在欢迎页也显示
        private boolean dismissAfterDelay;                         // 是否A时间后自动 dismiss

        public abstract ISmDialog onShow(Activity context);

        public void cancel() {

            isCanceled = true;
            if (dialog != null && dialog.isShowing()) {
                dialog.needDismiss();
            }
        }

        public void setShowInWelcomeView(boolean show) {
            showInWelcomeView = show;
        }

        public void setDismissAfterDelay(boolean dismiss) {
            dismissAfterDelay = dismiss;
        }
    }
}
