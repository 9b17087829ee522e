/*
 * Implements every method of the xUtils ProgressCallback with an empty body, so a subclass handed
 * to a request such as XUtil.DownLoadFile overrides only the events it needs; any event left alone
 * does nothing.
 */
package com.norvira.magface.update;

import org.xutils.common.Callback;

/**
 * Empty xUtils progress callback; callers override what they need and call super.
 */
public class MyProgressCallBack<T> implements Callback.ProgressCallback<T> {

    @Override
    public void onWaiting() {
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
    }

    @Override
    public void onSuccess(T result) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
