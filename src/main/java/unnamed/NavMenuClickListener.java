/*
 * Shared click handler for the navigation popup's buttons: it closes the popup, then matches the
 * clicked view's id to the listener method for that button.
 */
package unnamed;

import android.view.View;

import com.wifi.wn.R;

class NavMenuClickListener implements View.OnClickListener {

    final NavMenuPopup popup;

	NavMenuClickListener(NavMenuPopup navMenuPopup) {

    	popup = navMenuPopup;
    
    }

	@Override
	public void onClick(View v) {

	    // Dismissing first means the popup closes even when no listener is set or the id matches
	    // no known button.
	    popup.dismiss();
	    
	    if (v.getId() == R.id.btnMap) {
	       
	    	if (popup.listener != null) {
				popup.listener.onMap();
			}
	            
	    } else if (v.getId() == R.id.btnQR) {
	        
	    	if (popup.listener != null) {
				popup.listener.onQr();
			}
	            
	    } else if (v.getId() == R.id.btnAdd) {
	        
	    	if (popup.listener != null) {
				popup.listener.onAdd();
			}
	            
	    } else if (v.getId() == R.id.btnQuit) {
	        
	    	if (popup.listener != null) {
				popup.listener.onQuit();
			}
	            
	    } else if (v.getId() == R.id.btnSetting) {
	        
	    	if (popup.listener != null) {
				popup.listener.onSetting();
			}
	            
	    }
	
	}

}
