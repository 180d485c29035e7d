/*
 * A Runnable that gives the list supplied at construction to MergeMacDBHelper.handleScanResults
 * when it runs, so the work can be scheduled on another thread.
 */
package unnamed;

import com.qihoo.freewifi.statistics.mergemac.MergeMacDBHelper;

import java.util.List;

public final class MergeMacTask implements Runnable {
    final List macList;

    public MergeMacTask(List list) {
        macList = list;
    }

    @Override
    public void run() {
        MergeMacDBHelper.handleScanResults(macList);
    }
}
