/*
 * Background job that clears old image files while the clear_old_img preference is true or unset,
 * then fetches the welcome configuration and starts the picture download. When it finishes, it
 * resets WelcomeUtils.updating so another run may start.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;

class WelcomeImageTask extends AsyncTask<Context, Context, Void> {

    @Override
    protected Void doInBackground(Context... ctx) {
		if(ctx == null || ctx.length == 0)
			return null;
		Context appContext = ctx[0];

		boolean needClearOldImg = PrefsUtil.getBoolean(appContext, "clear_old_img", true);
		if (needClearOldImg) {
	        File dir = new File(WelcomeUtils.imageDir);
	        File[] files = null;
	        if (dir != null) {
	        	files = dir.listFiles();
	        }
	        if (files != null) {
	            for (int i = 0; i < files.length; i++) {
	                String name = files[i].getName();
	                // Only entries whose names are exactly 32 characters long are deleted;
	                // welcome.img and any other names are kept.
	                if (name != null && name.length() == 32) {
	                    try {
	                		files[i].delete();
	                    } catch(Throwable e) {
	                    }
	                }
	            }
	        }
	        // Cleared after one pass, so later runs skip the deletion.
	        PrefsUtil.putBoolean(appContext, "clear_old_img", false);
		}
    	WelcomeInfo welcomeInfo = WelcomeUtils.fetchWelcomeConfig(appContext);
		if(welcomeInfo != null && !TextUtils.isEmpty(welcomeInfo.pictureUrl)) {
			WelcomeUtils.downloadCloudFile(appContext, "welcome", welcomeInfo.pictureUrl, WelcomeUtils.welcomeImagePath);
		}
    	return null;
    }

    @Override
    public void onPostExecute(Void v) {
    	super.onPostExecute(v);
        WelcomeUtils.updating.set(false);
    }

}
