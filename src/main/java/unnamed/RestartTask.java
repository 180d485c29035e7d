/*
 * Runs after the wind-down pause and calls onSpinFinished on the spinner's owning RefreshLayout,
 * reaching it through the FinishSpinTask that posted it.
 */
package unnamed;

class RestartTask
        implements Runnable {
    final FinishSpinTask finishTask;

    RestartTask(FinishSpinTask finishTask) {
        this.finishTask = finishTask;
    }

    @Override
    public void run() {
        this.finishTask.task.owner.onSpinFinished();
    }
}
