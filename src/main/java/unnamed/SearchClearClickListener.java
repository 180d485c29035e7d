/*
 * On click, clears the keyword field, hides the delete button, switches the search button to its
 * cancel label and puts focus back on the field.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.SearchActivity;

public class SearchClearClickListener implements View.OnClickListener {

    final SearchActivity activity;
    
    public SearchClearClickListener(SearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.keywordEdit.setText("");
        activity.deleteButton.setVisibility(View.GONE);
        activity.searchButton.setText("取 消");
        activity.keywordEdit.requestFocus();
    }

}
