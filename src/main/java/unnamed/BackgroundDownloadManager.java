/*
 * Runs a queue of BackgroundDownloadTask downloads as a process-wide singleton. addTask registers
 * a task and attaches a TaskCallbackImpl; start moves each task in state 101, or able to retry,
 * into the waiting id list as state 102, sizes a fixed thread pool and submits several tasks
 * (FAST) or one (otherwise). When a task finishes or fails, the callback removes its id from the
 * running list, queues another, shuts the pool down if all lists are empty and starts the next
 * waiting task. Events reach TaskListeners on the main thread through dispatchMessage and
 * MainMessageHandler, and release stops everything and drops the singleton.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.SparseArray;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class BackgroundDownloadManager {
    /**
     * 登记listener用于通知事件
     */
    private SparseArray<TaskListener> listeners;
    /**
     * 登记所有添加的任务，用于查询
     */
    private LinkedList<BackgroundDownloadTask> allTasks;
    /**
     * 登记等待下载的task id
     */
    private LinkedList<Integer> waitingIds;
    /**
     * 登记正在下载的task id
     */
    private LinkedList<Integer> runningIds;
    /**
     * 登记暂停下载的task id
     */
    private LinkedList<Integer> pausedIds;
    /**
     * 使用的线程池
     */
    private ThreadPoolExecutor threadPool;
    /**
     * 并发数
     */
    private int threadCount;
    /**
     * FAST by default; initThreadPool reads it to size the pool and start reads it to choose
     * between filling every free slot or starting one task.
     */
    private ThreadMode strategy;
    private Context appContext;
    /**
     * Set when downloads start and cleared when shutdownPoolIfIdle finds nothing left.
     */
    private AtomicBoolean active;
    /**
     * Once set, addTask refuses tasks, scheduling loops stop early and listener notifications are
     * dropped; nothing in this class resets it.
     */
    private AtomicBoolean released;
    private static BackgroundDownloadManager instance;
    /**
     * 主线程的消息处理类
     */
    private Handler mainHandler;

    /**
     * These message codes must equal the case labels in MainMessageHandler.handleMessage, which
     * turns posted messages back into notify calls.
     */
    private final int msgStart = 101;
    private final int msgPause = 102;
    private final int msgWait = 103;
    private final int msgSuccess = 104;
    private final int msgError = 105;
    private final int msgTaskChanged = 106;
    private final int msgProgress = 107;
    private final int msgAllDone = 201;
    // UI更新速度，每500ms更新一次
    private final int updateIntervalMs = 500;
    /**
     * Upper bound on pool size in FAST mode, whatever the processor count.
     */
    private final int maxThreads = 10;
    private final int minThreads = 1;
    private final int singleThreadCount = 1;
    private final int noThreads = 0;
    // 上次刷新进度的时间
    long lastUpdateTime;
    /**
     * Attached to every task accepted by addTask, so task events flow back into this manager's
     * bookkeeping.
     */
    BackgroundDownloadListener callback = new TaskCallbackImpl(this);

    /**
     * Builds only empty state; no thread pool exists until start calls initThreadPool.
     */
    public BackgroundDownloadManager(Context ctx) {
        super();
        // 主线程handler用于处理界面更新逻辑
        mainHandler = new MainMessageHandler(this, Looper.getMainLooper());
        // 使用ApplicationContext
        appContext = ctx.getApplicationContext();
        strategy = ThreadMode.FAST;
        active = new AtomicBoolean(false);
        released = new AtomicBoolean(false);
        allTasks = new LinkedList<>();
        waitingIds = new LinkedList<>();
        runningIds = new LinkedList<>();
        pausedIds = new LinkedList<>();
        listeners = new SparseArray<>();
    }

    /**
     * Synchronized on the class, so concurrent first calls create one instance; the context is
     * used only by the call that creates it.
     */
    public synchronized static BackgroundDownloadManager getInstance(Context ctx) {
        if (null == instance) {
            instance = new BackgroundDownloadManager(ctx);
        }

        return instance;
    }

    /**
     * Builds a pool only when none exists or the previous one was shut down. FAST uses the
     * processor count capped at 10, e.g. 4 cores give 4 threads and 16 cores give 10; SIMPLE uses
     * 1.
     */
    private void initThreadPool() {
        if (null == threadPool || threadPool.isShutdown()) {
            threadCount = noThreads;
            if (ThreadMode.FAST == strategy) {
                int coreCount = Runtime.getRuntime().availableProcessors();
                if (coreCount > noThreads) {
                    threadCount = Math.min(coreCount, maxThreads);
                }
            } else if (ThreadMode.SIMPLE == strategy) {
                threadCount = singleThreadCount;
            }

            NamedThreadFactory factory = new NamedThreadFactory(this, "thread-pool", Process.THREAD_PRIORITY_BACKGROUND);
            LinkedBlockingQueue<Runnable> jobs = new LinkedBlockingQueue<>();
            // Core and maximum size are equal and the queue is unbounded, so extra submissions
            // wait in the queue instead of adding threads.
            threadPool = new ThreadPoolExecutor(threadCount, threadCount, 0L, TimeUnit.SECONDS, jobs, factory);
        }
    }

    public void setStrategy(ThreadMode strategy) {
        this.strategy = strategy;
    }

    /**
     * 释放所有任务和监听，并销毁当前实例
     */
    public void release() {
        // Set before stop, so scheduling loops and listener notifications that check the flag stop
        // early.
        released.set(true);
        // 清理队列
        stop();
        // 这里直接销毁，随后会重新创建实例
        instance = null;
    }

    /**
     * 根据task id查找对应的下载任务信息
     */
    public synchronized BackgroundDownloadTask findTask(int id) {
        // Returns null for ids of 0 or below without searching.
        BackgroundDownloadTask target = null;

        if (id <= 0) {
            return target;
        }

        // After release the search walks a copy of the registry rather than the list itself; both
        // branches return the first task whose id matches.
        if (released.get()) {
            LinkedList<BackgroundDownloadTask> temp = new LinkedList<>(allTasks);
            Iterator<BackgroundDownloadTask> iterator = temp.iterator();
            while (iterator.hasNext()) {
                BackgroundDownloadTask task = iterator.next();
                if (task.getId() == id) {
                    target = task;
                    break;
                }
            }
        } else {
            Iterator<BackgroundDownloadTask> iterator = allTasks.iterator();
            while (iterator.hasNext()) {
                BackgroundDownloadTask task = iterator.next();
                if (task.getId() == id) {
                    target = task;
                    break;
                }
            }
        }

        return target;
    }

    /**
     * 将任务添加到登记列表
     */
    public synchronized void addTask(BackgroundDownloadTask task) {
        if (null == task || released.get()) {
            return;
        }

        // Ids must be unique: a task whose id is already registered is ignored and the first one
        // is kept.
        final BackgroundDownloadTask target = findTask(task.getId());
        if (null != target) {
            return;
        }

        task.addListener(callback);
        // Registering does not start the task; start or scheduleNext must move it into the waiting
        // list.
        enqueueTask(task);
    }

    /**
     * 返回正在等待的任务
     */
    public int getWaitingCount() {
        // These counts are read without locking; isIdle calls them under the instance lock.
        return waitingIds.size();
    }

    /**
     * 返回正在下载的任务
     */
    public int getRunningCount() {
        return runningIds.size();
    }

    /**
     * 返回暂停的任务
     */
    public int getPausedCount() {
        return pausedIds.size();
    }

    /**
     * 所有任务都没有在运行、等待和暂停中
     */
    public synchronized boolean isIdle() {
        return (getRunningCount() + getWaitingCount() + getPausedCount()) == 0;
    }

    /**
     * 开始下载
     */
    public synchronized void start() {
        // Without network nothing starts: every id list is cleared and each task below state 131
        // is failed with code 2001.
        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            pauseAllForNetwork();
            return;
        }

        active.set(true);
        // 将待下载或可重试的任务置为等待中
        LinkedList<BackgroundDownloadTask> temp = new LinkedList<>(allTasks);
        int size = temp.size();
        for (int i = 0; i < size; i++) {
            if (released.get()) {
                return;
            }

            BackgroundDownloadTask task = temp.get(i);
            if (null == task) {
                continue;
            }

            // Only tasks in state 101, or tasks whose canRetry returns true, become waiting (102),
            // in registry order.
            if (101 == task.getState() || task.canRetry()) {
                task.setState(102);
                addToWaiting(task.getId());
            }
        }

        // The pool must exist before any task is started, since executeTask does nothing without a
        // live pool.
        initThreadPool();
        if (ThreadMode.FAST == strategy) {
            // fast模式同时启动多个任务
            startWaitingTasks();
        } else {
            // 简单模式，依次逐个下载
            startNextTaskIfAllowed();
        }
    }

    /**
     * 停止所有任务并清理
     */
    public synchronized void stop() {
        // Order matters: paused and waiting are emptied here and running is emptied by
        // pauseRunningTasks, so shutdownPoolIfIdle finds all three lists empty and shuts the pool
        // down; the registry is cleared last because pauseRunningTasks looks tasks up in it.
        clearPaused();
        clearWaiting();
        pauseRunningTasks();
        shutdownPoolIfIdle();
        clearListeners();
        if (null != mainHandler) {
            // Drops messages already posted to the main thread, so no queued event reaches a
            // listener after stop.
            mainHandler.removeCallbacksAndMessages(null);
        }
        clearAllTasks();
    }

    /**
     * 尝试启动指定数量的等待任务
     */
    private synchronized void startWaitingTasks() {
        // 计算可用空间
        final int available = threadCount - runningIds.size();
        for (int i = 0; i < available; i++) {
            if (released.get()) {
                break;
            }

            if (waitingIds.size() > 0) {
                // Waiting ids are taken from the head, so tasks start in the order they were
                // queued.
                int taskId = waitingIds.remove(0);
                startTask(taskId);
            }
        }
    }

    /**
     * 尝试启动一个等待中的任务
     */
    final synchronized void startNextTaskIfAllowed() {
        // Starts at most one task, and only when a slot is free and something is waiting; the
        // network is checked after these, so a full pool never triggers the no-network failure.
        if (runningIds.size() >= threadCount || waitingIds.size() <= 0) {
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(appContext)) {
            pauseAllForNetwork();
            return;
        }

        if (released.get()) {
            return;
        }

        active.set(true);
        int taskId = waitingIds.remove(0);
        startTask(taskId);
    }

    /**
     * An id with no registered task is dropped, having already been removed from the waiting list.
     */
    private void startTask(int taskId) {
        BackgroundDownloadTask task = findTask(taskId);
        if (null != task) {
            executeTask(task);
        }
    }

    private void executeTask(BackgroundDownloadTask task) {
        if (null != threadPool && !threadPool.isShutdown()) {
            // The id is recorded as running before submission, so slot counts include it while it
            // sits in the pool queue; with no live pool, neither step happens.
            addToRunning(task.getId());
            threadPool.execute(task);
        }
    }

    /**
     * 没有网络，则逐个通知进行回调
     */
    private void pauseAllForNetwork() {
        if (null == allTasks) {
            return;
        }

        synchronized (BackgroundDownloadManager.class) {
            runningIds.clear();
            waitingIds.clear();
            pausedIds.clear();
        }

        LinkedList<BackgroundDownloadTask> temp = new LinkedList<>(allTasks);
        for (BackgroundDownloadTask task : temp) {
            if (released.get()) {
                return;
            }

            // Only tasks below state 131, the state onFinish sets after a verified download, are
            // failed; they get state 99 and an error event carrying code 2001.
            if (task.getState() < 131) {
                task.setState(99);
                // 2001: 网络不可用
                task.setErrorCode(2001);
                notifyTaskError(task);
            }
        }
    }

    private void clearListeners() {
        listeners.clear();
    }

    private void enqueueTask(BackgroundDownloadTask task) {
        allTasks.add(task);
    }

    private void clearAllTasks() {
        allTasks.clear();
    }

    /**
     * 从任务列表中取一个待下载的任务加入等待队列
     */
    final void scheduleNext() {
        if (released.get()) {
            return;
        }

        LinkedList<BackgroundDownloadTask> temp = new LinkedList<>(allTasks);
        int size = temp.size();
        for (int i = 0; i < size; i++) {
            if (released.get()) {
                return;
            }

            BackgroundDownloadTask task = temp.get(i);
            if (null == task) {
                continue;
            }

            if (task.getState() <= 101 || task.canRetry()) {
                task.setState(102);
                waitingIds.add(task.getId());
                break;
            }
        }
    }

    private void addToWaiting(int id) {
        waitingIds.add(id);
    }

    private void clearWaiting() {
        waitingIds.clear();
    }

    private void addToRunning(int id) {
        runningIds.add(id);
    }

    /**
     * Removes only the first matching id, and returns false if the id is absent or the manager has
     * been released; the Integer entry is unboxed for the comparison.
     */
    final boolean removeFromRunning(int id) {
        int size = runningIds.size();
        for (int i = 0; i < size; i++) {
            if (released.get()) {
                break;
            }

            Integer executing = runningIds.get(i);
            if (id == executing) {
                runningIds.remove(i);
                return true;
            }
        }

        return false;
    }

    private void pauseRunningTasks() {
        // Running is copied and emptied before pausing, so the pauses act on a snapshot; findTask
        // must still see the registry, which stop clears only afterwards.
        LinkedList<Integer> temp = new LinkedList<>(runningIds);
        runningIds.clear();
        for (Integer id : temp) {
            BackgroundDownloadTask task = findTask(id);
            task.pause();
        }
    }

    private void clearPaused() {
        pausedIds.clear();
    }

    /**
     * 仅在全部任务闲置下来，才关闭线程池
     */
    final void shutdownPoolIfIdle() {
        // Shuts down only when running, waiting and paused are all empty; shutdownNow interrupts
        // the workers, and the field is nulled so initThreadPool builds a fresh pool on the next
        // start.
        if (getRunningCount() == 0 && getWaitingCount() == 0 && getPausedCount() == 0) {
            active.set(false);
            if (null != threadPool && !threadPool.isShutdown()) {
                threadPool.shutdownNow();
                threadPool = null;
            }
        }
    }

    public void addListener(TaskListener listener) {
        if (null != listener) {
            if (null == listeners) {
                listeners = new SparseArray<>();
            }

            // Listeners are keyed by hashCode, so a listener whose hash code matches a registered
            // one is ignored, even if it is a different object.
            int hash = listener.hashCode();
            TaskListener found = listeners.get(hash);
            if (null == found) {
                listeners.put(hash, listener);
            }
        }
    }

    /**
     * 在子线程分发消息，主线程的消息会直接处理
     */
    final void dispatchMessage(int msg, int arg1, int arg2, int arg3, Object data) {
        Looper looper = Looper.myLooper();
        if (looper == Looper.getMainLooper()) {
            switch (msg) {
                case msgStart:
                    notifyStart(arg1);
                    break;
                case msgPause:
                    notifyPause(arg1);
                    break;
                case msgWait:
                    notifyWait(arg1);
                    break;
                case msgSuccess:
                    notifySuccess(arg1);
                    break;
                case msgError:
                    notifyError(arg1, arg2, String.valueOf(data));
                    break;
                case msgTaskChanged:
                    notifyTaskChanged((BackgroundDownloadTask) data);
                    break;
                case msgProgress:
                    notifyProgress(arg1, arg2);
                    break;
                case msgAllDone:
                    notifyAllDone();
                    break;
            }
        } else {
            switch (msg) {
                case msgStart:
                    mainHandler.obtainMessage(msgStart, arg1, -1).sendToTarget();
                    break;
                case msgPause:
                    mainHandler.obtainMessage(msgPause, arg1, -1).sendToTarget();
                    break;
                case msgWait:
                    mainHandler.obtainMessage(msgWait, arg1, -1).sendToTarget();
                    break;
                case msgSuccess:
                    mainHandler.obtainMessage(msgSuccess, arg1, -1).sendToTarget();
                    break;
                case msgError:
                    // String.valueOf turns a null message into the text "null".
                    mainHandler.obtainMessage(msgError, arg1, arg2, String.valueOf(data)).sendToTarget();
                    break;
                case msgTaskChanged:
                    mainHandler.obtainMessage(msgTaskChanged, arg1, -1, data).sendToTarget();
                    break;
                case msgProgress:
                    mainHandler.obtainMessage(msgProgress, arg1, arg2).sendToTarget();
                    break;
                case msgAllDone:
                    // All-done carries no task, so an empty message is enough.
                    mainHandler.sendEmptyMessage(msgAllDone);
                    break;
            }
        }
    }

    /**
     * 通知下载发生错误
     */
    final void notifyTaskError(BackgroundDownloadTask task) {
        // The message text is looked up by error code, and the event goes through dispatchMessage
        // so listeners receive it on the main thread.
        int error = task.getErrorCode();
        String msg = ErrorMessages.getMessage(error);
        dispatchMessage(msgError, task.getId(), error, -1, msg);
    }

    /**
     * 通知下载进度已发生变化
     */
    final void notifyProgress(int task, int progress) {
        // Each notify method returns at once after release, checks the flag again before every
        // listener so a release mid-loop stops delivery, and skips null entries.
        if (null == listeners || released.get()) {
            return;
        }

        int count = listeners.size();
        for (int i = 0; i < count; i++) {
            if (released.get()) {
                break;
            }

            TaskListener listener = listeners.valueAt(i);
            if (null != listener) {
                listener.onProgress(task, progress);
            }
        }
    }

    /**
     * 通知开始下载
     */
    final void notifyStart(int task) {
        if (null == listeners || released.get()) {
            return;
        }

        int count = listeners.size();
        for (int i = 0; i < count; i++) {
            if (released.get()) {
                break;
            }

            TaskListener listener = listeners.valueAt(i);
            if (null != listener) {
                listener.onStart(task);
            }
        }
    }

    /**
     * 通知下载成功
     */
    final void notifySuccess(int task) {
        if (null == listeners || released.get()) {
            return;
        }

        int count = listeners.size();
        for (int i = 0; i < count; i++) {
            if (released.get()) {
                break;
            }

            TaskListener listener = listeners.valueAt(i);
            if (null != listener) {
                listener.onSuccess(task);
            }
        }
    }

    /**
     * 通知下载暂停
     */
    final void notifyPause(int id) {
        if (null == listeners || released.get()) {
            return;
        }

        int count = listeners.size();
        for (int i = 0; i < count; i++) {
            if (released.get()) {
                break;
            }

            TaskListener listener = listeners.valueAt(i);
            if (null != listener) {
                listener.onPause(id);
            }
        }
    }

    /**
     * 通知进入等待队列
     */
    final void notifyWait(int id) {
        if (null == listeners || released.get()) {
            return;
        }

        int count = listeners.size();
        for (int i = 0; i < count; i++) {
            if (released.get()) {
                break;
            }

            TaskListener listener = listeners.valueAt(i);
            if (null != listener) {
                listener.onWait(id);
            }
        }
    }

    /**
     * 通知下载出错
     */
    final void notifyError(int id, int errno, String msg) {
        if (null == listeners || released.get()) {
            return;
        }

        int count = listeners.size();
        for (int i = 0; i < count; i++) {
            if (released.get()) {
                break;
            }

            TaskListener listener = listeners.valueAt(i);
            if (null != listener) {
                listener.onError(id, errno, msg);
            }
        }
    }

    /**
     * 通知下载状态发生变化
     */
    final void notifyTaskChanged(BackgroundDownloadTask task) {
        if (null == listeners || released.get()) {
            return;
        }

        int count = listeners.size();
        for (int i = 0; i < count; i++) {
            if (released.get()) {
                break;
            }

            TaskListener listener = listeners.valueAt(i);
            if (null != listener) {
                listener.onTaskChanged(task);
            }
        }
    }

    /**
     * After every listener is told, the whole listener set is cleared, so listeners must register
     * again to hear about later downloads; a release mid-loop returns before that clearing.
     */
    final void notifyAllDone() {
        if (null == listeners || released.get()) {
            return;
        }

        int count = listeners.size();
        for (int i = 0; i < count; i++) {
            if (released.get()) {
                return;
            }

            TaskListener listener = listeners.valueAt(i);
            if (null != listener) {
                listener.onAllDone();
            }
        }

        clearListeners();
    }
}
