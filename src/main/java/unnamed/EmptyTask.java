/*
 * Runs an AsyncTask whose background work is empty: doInBackground hands off to runInBackground,
 * which returns null.
 */
package unnamed;

import android.os.AsyncTask;

final class EmptyTask extends AsyncTask {
    @Override
    protected Object doInBackground(Object[] aVoid) {
        return runInBackground();
    }

    protected Void runInBackground(Void... aVoid) {
        return null;
    }
}
