/*
 * Relays changes announced by broadcast to the listeners of one MultiprocessSharedPreferences. A
 * broadcast counts only when its "name" extra equals that instance's name and its "value" extra
 * holds a key list; each key, last to first, goes to every listener still held by its soft
 * reference.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.global.sdk.report.common.MultiprocessSharedPreferences;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class MultiprocessPrefsReceiver extends BroadcastReceiver {

    final MultiprocessSharedPreferences preferences;

    public MultiprocessPrefsReceiver(final MultiprocessSharedPreferences preferences) {
        super();
        this.preferences = preferences;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String name = intent.getStringExtra("name");
        List keysModified = (List)intent.getSerializableExtra("value");
        if(MultiprocessSharedPreferences.nameOf(preferences).equals(name) && keysModified!=null) {
            // Looping over a copy means a listener that registers or unregisters during its
            // callback leaves this loop's list unchanged.
            List listeners = new ArrayList<>(MultiprocessSharedPreferences.listenersOf(preferences));

            for(int i=keysModified.size()-1; i>=0; --i) {
                String key = (String)keysModified.get(i);

                for (SoftReference reference : (List<SoftReference>) listeners) {
                    SharedPreferences.OnSharedPreferenceChangeListener listener = (SharedPreferences.OnSharedPreferenceChangeListener)reference.get();
                    // A cleared soft reference yields null and is skipped, not removed from the
                    // list.
                    if(listener!=null) {
                        listener.onSharedPreferenceChanged(this.preferences, key);
                    }
                }
            }
        }

    }
}
