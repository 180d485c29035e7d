/*
 * Turns task events into manager bookkeeping and listener events. Finish and error both remove the
 * task from running, queue another task, shut the pool down if idle and start the next waiting
 * task, in that order, before reporting the outcome. A finished download is then verified by hash,
 * or by length when no hash is set. Start, wait, progress and change events are only forwarded to
 * the main thread.
 */
package unnamed;

import android.text.TextUtils;

class TaskCallbackImpl implements BackgroundDownloadListener {
    final BackgroundDownloadManager manager;

    TaskCallbackImpl(BackgroundDownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStart(int task) {
        this.manager.dispatchMessage(101, task, -1, -1, null);
    }

    @Override
    public void onProgress(int task, int progress) {
        // 限制进度刷新频率
        final BackgroundDownloadTask target = manager.findTask(task);
        if (null != target) {
            long current = System.currentTimeMillis();
            // 每隔500ms刷新一次
            if (current - manager.lastUpdateTime >= 500L || progress >= 100) {
                manager.lastUpdateTime = current;
                manager.dispatchMessage(107, task, progress, -1, null);
            }
        }
    }

    @Override
    public synchronized void onFinish(int task) {
        final BackgroundDownloadTask target = manager.findTask(task);
        // Unknown or canceled tasks are ignored entirely, including the running-list removal
        // below.
        if (null == target || target.isCanceled()) {
            return;
        }

        // 删除运行中任务标志
        manager.removeFromRunning(task);
        // 从任务列表中取一个任务加入等待队列
        manager.scheduleNext();
        // 所有任务都空闲时关闭线程池
        manager.shutdownPoolIfIdle();
        // 启动下一个等待中的任务
        manager.startNextTaskIfAllowed();
        // hash是可选字段，通过这个字段客户端可以提供一个校验文件的方式。
        // 在没有对应hash字段的情况下仅校验长度是否相符合
        final BackgroundDownloadInfo info = target.getTask();
        if (!TextUtils.isEmpty(info.getHash())) {
            if (info.isFileValid()) {
                target.setState(131);
                // 放在关闭线程池后，这里会触发所有任务都完成的回调
                manager.dispatchMessage(104, task, -1, -1, null);
                notifyAllDoneIfIdle();
            } else {
                target.setState(99);
                // 5002: hash校验失败
                target.setErrorCode(5002);
                // A failed check reports an error but does not run the all-done check.
                manager.notifyTaskError(target);
            }
        } else if (info.isFileComplete()) {
            target.setState(131);
            // 放在关闭线程池后，这里会触发所有任务都完成的回调
            manager.dispatchMessage(104, task, -1, -1, null);
            notifyAllDoneIfIdle();
        } else {
            target.setState(99);
            // 5001: 文件大小校验失败
            target.setErrorCode(5001);
            manager.notifyTaskError(target);
        }
    }

    @Override
    public synchronized void onError(int task, int errorCode, String errorMsg) {
        // 删除运行中任务标志
        manager.removeFromRunning(task);
        // 从任务列表中取一个任务加入等待队列
        manager.scheduleNext();
        // 所有任务都空闲时关闭线程池
        manager.shutdownPoolIfIdle();
        // 启动下一个等待中的任务
        manager.startNextTaskIfAllowed();
        // 放在关闭线程池后，这里会触发所有任务都完成的回调
        manager.dispatchMessage(105, task, errorCode, -1, errorMsg);
        // Runs after the bookkeeping above, so isIdle sees this task already removed.
        notifyAllDoneIfIdle();
    }

    @Override
    public void onWait(int task) {
        this.manager.dispatchMessage(103, task, -1, -1, null);
    }

    @Override
    public void onTaskChanged(BackgroundDownloadTask task) {
        manager.dispatchMessage(106, task.getId(), -1, -1, task);
    }

    /**
     * 所有任务都空闲时通知全部完成
     */
    private void notifyAllDoneIfIdle() {
        if (manager.isIdle()) {
            manager.dispatchMessage(201, -1, -1, -1, null);
        }
    }
}
