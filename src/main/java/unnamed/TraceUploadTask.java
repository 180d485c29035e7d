/*
 * An AsyncTask that runs the trace upload off the calling thread. doInBackground hands the first
 * event list to WifiRequests.uploadTraces together with a TraceUploadCallback bound to that same
 * list.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;

class TraceUploadTask extends AsyncTask<ArrayList<StatisticsEvent>, Void, Void> {
    final TraceUploader owner;

    TraceUploadTask(TraceUploader owner) {
        this.owner = owner;
    }

    @Override
    protected Void doInBackground(ArrayList<StatisticsEvent>... params) {
        uploadBatches(params);
        return null;
    }

    protected Void uploadBatches(ArrayList<StatisticsEvent>... events) {

        // Only the first list is used and any others are ignored. With null or no arguments, no
        // upload starts and no callback runs.
        if (events != null && events.length != 0) {
            ArrayList<StatisticsEvent> batch = events[0];

            WifiRequests.uploadTraces(batch, new TraceUploadCallback(this, batch));

        }

        return null;
    }

}
