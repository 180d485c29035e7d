/*
 * Shows a pull-to-refresh list of messages, with an edit mode for selecting and deleting entries.
 * onCreate binds the views and attaches MessageAdapter and several listener objects, each of which
 * receives this activity. It then starts the first load and zeroes NewMessageManager's new-message
 * count. Loads run through MessageLoadTask or ApiClient.queryZ, and a shared loading flag stops a
 * second request from starting while one is outstanding. The static accessors let those separate
 * listener classes read and change private state, such as clearing the flag or toggling edit mode.
 */
package com.qihoo.freewifi.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.freewifi.view.RefreshListView;
import com.wifi.wn.R;

import java.util.Comparator;

import unnamed.ApiClient;
import unnamed.DeleteConfirmClickListener;
import unnamed.DeleteDialogClickListener;
import unnamed.HeaderRightClickListener;
import unnamed.MessageItemClickListener;
import unnamed.ItemLongClickListener;
import unnamed.ListViewListener;
import unnamed.MessageAdapter;
import unnamed.MessageFetchCallback;
import unnamed.MessageInfo;
import unnamed.MessageLoadCallback;
import unnamed.MessageLoadListener;
import unnamed.MessageLoadTask;
import unnamed.NewMessageManager;
import unnamed.MessageTitleComparator;
import unnamed.MessageUpdateCallback;
import unnamed.SwitchClickListener;

public class MessageActivity extends BaseActivity{

	public RefreshListView listView;
	public MessageAdapter adapter;
	public RelativeLayout loadingLayout;
	public RelativeLayout loadingLayout2;
	public RelativeLayout dataLayout;
	public TextView headerRightText;
	RelativeLayout delBtnContainer;
	TextView selectAllText;
	public Button delButton;

    /**
     * Tracks whether selection controls are shown. Only toggleEditMode flips it, and it also
     * pushes the new value to the adapter.
     */
    private boolean editing = false;
    public int pageIndex = 0;
	
    private boolean created = false;
    /**
     * Guard shared by loadInitialData and loadMore. Nothing in this class sets it back to false,
     * so it stays true until a caller uses setLoading.
     */
    private boolean loading = false;

    /**
     * These static entry points give the listener classes, which hold this activity, access to
     * private members. Each setter returns the value it stored.
     */
    public static void performToggleEditMode(MessageActivity activity) {
        activity.toggleEditMode();
    }

    public static boolean setLoading(MessageActivity activity, boolean loading) {
        activity.loading = loading;
        return loading;
    }

    public static DialogInterface.OnClickListener getDialogClickListener(MessageActivity activity) {
        return activity.dialogClickListener;
    }

    public static boolean setCreated(MessageActivity activity, boolean created) {
        activity.created = created;
        return created;
    }

    public static void performLoadInitialData(MessageActivity activity) {
        activity.loadInitialData();
    }

    public static void performLoadMore(MessageActivity activity) {
        activity.loadMore();
    }

    public static MessageLoadCallback getLoadCallback(MessageActivity activity) {
        return activity.listener;
    }

    public static boolean isCreated(MessageActivity activity) {
        return activity.created;
    }

    public static Comparator getItemComparator(MessageActivity activity) {
        return activity.itemComparator;
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView( R.layout.message_layout );
		
		initHeader1(getString(R.string.my_message));
		listView = (RefreshListView) findViewById(R.id.message_list);
		headerRightText = (TextView) findViewById(R.id.headerRightText);
		loadingLayout = (RelativeLayout) findViewById(R.id.data_loading);
		loadingLayout2 = (RelativeLayout) findViewById(R.id.data_loading2);
		dataLayout = (RelativeLayout) findViewById(R.id.data_list);
		delBtnContainer = (RelativeLayout) findViewById(R.id.del_btn_container);
		selectAllText = (TextView) findViewById(R.id.del_selectall);
		delButton = (Button) findViewById(R.id.del_btn);
		
		
		adapter = new MessageAdapter( this, delButton );
		listView.setPullLoadEnable(true);
		listView.setAdapter(adapter);
		listView.setHintNormal(R.string.listview_header_hint_normal);
		listView.setHintReady(R.string.listview_header_hint_ready);
		listView.setHintText(R.string.listview_header_hint_loading);
		
		listView.setOnItemClickListener( new MessageItemClickListener(MessageActivity.this) );
		listView.setOnItemLongClickListener( new ItemLongClickListener(MessageActivity.this) );
		listView.setListViewListener(refreshListener);
		
		headerRightText.setOnClickListener(new HeaderRightClickListener(this));

        // Set before the first load starts; isCreated exposes it to other classes.
        created = true;
		loadData();
		
		selectAllText.setOnClickListener(new SwitchClickListener(this));
		delButton.setOnClickListener(new DeleteConfirmClickListener(this));
		
		// Entering this screen zeroes the shared new-message count and then calls notifyOnStop on
		// the same manager.
		NewMessageManager.getInstance().setNewMessageCount( 0 );
		NewMessageManager.getInstance().notifyOnStop();
		
	}
	
	
	/**
	 * The select-all icon and the delete button both follow adapter.isAllSelected, so this method
	 * enables delete only while every item is selected.
	 */
	public void updateSelectAllState(){
		if( adapter.isAllSelected() ){
			selectAllText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_del_sel, 0, 0, 0);
			delButton.setEnabled(true);
		}else{
			selectAllText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_del_nosel, 0, 0, 0);
			delButton.setEnabled(false);
		}
	}
	
	/**
	 * Flips edit mode, swaps the header text between edit and cancel, and animates the delete bar
	 * in or out. setVisibility runs before startAnimation, so the view is already in its final
	 * state when the animation plays. Entering edit mode disables delete first, and
	 * updateSelectAllState then re-derives both the icon and the button from the adapter.
	 */
	private void toggleEditMode(){
        if (editing) {
            editing = false;
            headerRightText.setText(R.string.edit);
            delBtnContainer.setVisibility(View.GONE);
            delBtnContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_bottom_out));
        } else {
            editing = true;
            headerRightText.setText(R.string.editcancel);
            delBtnContainer.setVisibility(View.VISIBLE);
            delBtnContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_bottom_in));
            delButton.setEnabled(false);
        }
        adapter.setEditMode(editing);
        updateSelectAllState();
    }
	
	
	/**
	 * Instance field initializers like this one run when the object is constructed, before
	 * onCreate, so these listeners exist by the time onCreate registers them.
	 */
	private DialogInterface.OnClickListener dialogClickListener = new DeleteDialogClickListener(MessageActivity.this);

	private void loadData(){
		loadInitialData();
	}
	
	/**
	 * Starts MessageLoadTask with a null second argument, but only when no load is in progress. A
	 * call made while loading is dropped without notice.
	 */
	private void loadInitialData() {
        if (!loading) {
            loading = true;
            new MessageLoadTask(this,null).execute();
        }
    }

    /**
     * Fetches through ApiClient.queryZ under the same loading guard, so a pull-up during the
     * initial load does nothing.
     */
    private void loadMore() {
        if (!loading) {
            loading = true;
            ApiClient.queryZ(new MessageFetchCallback(MessageActivity.this));
        }
    }
    
	final ListViewListener refreshListener = new MessageUpdateCallback(MessageActivity.this);
	private MessageLoadCallback listener = new MessageLoadListener(MessageActivity.this);
	private Comparator<MessageInfo> itemComparator = new MessageTitleComparator(MessageActivity.this);
}
