/*
 * Calls the fragment's loadNews on the AsyncTask worker thread.
 */
package unnamed;

import android.os.AsyncTask;

import com.qihoo.freewifi.fragment.OptionCheckAccessPointFragment;

public class FragmentRefreshTask extends AsyncTask<Void, Integer, Integer> {
	final OptionCheckAccessPointFragment fragment;

	public FragmentRefreshTask(OptionCheckAccessPointFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Called in working thread
	 */
	@Override
	protected Integer doInBackground(Void... params) {
		fragment.loadNews();
		// The returned 0 is ignored because onPostExecute is empty, so no UI step follows the load
		// here.
		return 0;
	}

	@Override
	protected void onPostExecute(Integer result) {
	}
}
