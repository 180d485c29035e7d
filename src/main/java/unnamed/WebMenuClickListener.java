/*
 * Click handler shared by the web menu's three buttons: it dismisses the popup, then calls the
 * listener method matching the button id, provided a listener is set.
 */
package unnamed;

import android.view.View;

import com.wifi.wn.R;

class WebMenuClickListener implements View.OnClickListener {

    final WebMenuPopup popup;

	WebMenuClickListener(WebMenuPopup webMenuPopup) {

    	popup = webMenuPopup;
    
    }

	@Override
	public void onClick(View v) {

	    // Dismissal happens before dispatch, so even an unmatched id closes the popup.
	    popup.dismiss();
	    
	    if (v.getId() == R.id.btnOpen_Browser) {
	       
	    	if (popup.listener != null) {
				popup.listener.onOpenBrowser();
			}
	            
	    } else if (v.getId() == R.id.btnShare) {
	        
	    	if (popup.listener != null) {
				popup.listener.onShare();
			}
	            
	    } else if (v.getId() == R.id.btnRefresh) {
	        
	    	if (popup.listener != null) {
				popup.listener.onRefresh();
			}
	            
	    }
	
	}

}
