package unnamed;

import android.content.Context;

/**
 * Makes the share object of the chat app's share service for an app id.
 */
public class DialogFactory {

    public static ShareDialog create(Context context, String appId) {
        return new ShareDialog(context, appId);
    }
}
