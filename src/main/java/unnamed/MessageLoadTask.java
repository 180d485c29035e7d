/*
 * Loads one page of the current user's messages from a content provider on a background thread and
 * delivers it on the main thread. doInBackground runs loadMessages, and onPostExecute passes the
 * resulting list to showMessages. showMessages advances the activity's pageIndex and reports to
 * the activity's load callback as an OLD load.
 */
package unnamed;

import android.os.AsyncTask;

import com.qihoo.freewifi.activity.MessageActivity;

import java.util.ArrayList;

public class MessageLoadTask extends AsyncTask {
    
    final MessageActivity activity;
    
    private MessageLoadTask(MessageActivity activity) {
        this.activity = activity;
    }

    // Entry point for the activity; the second argument is unused.
    public MessageLoadTask(MessageActivity activity, MessageActivityAccess access) {
        this(activity);
    }

    protected ArrayList<MessageInfo> loadMessages(Void... paramVarArgs) {
        ArrayList<MessageInfo> list = new ArrayList<MessageInfo>();
        MessageIdsBuilder query = new MessageIdsBuilder();
        query.whereQid(new String[] { AccountManager.getInstance().getUserId() });
        
        // Pages are ten rows, newest first, starting pageIndex rows in. With pageIndex 0 the query
        // returns rows 0–9, and after ten results the next query starts at offset 10.
        MessageCursor cursor = query.query(activity.getContentResolver(), null, "createtime desc limit 10 offset " + activity.pageIndex);
        // A null cursor gives an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                MessageInfo item = new MessageInfo();
                item.id = cursor.getId();
                item.messageId = cursor.getMessageid();
                item.title = cursor.getTitle();
                item.content = cursor.getContent();
                item.description = cursor.getDescription();
                item.readed = cursor.isReaded();
                item.createTime = cursor.getCreatetime();
                item.mtype = cursor.getMtype();
                item.detailHtml = cursor.getDetailHtml();
                list.add(item);
            }
            cursor.close();
        }
        return list;
    }
    
    protected void showMessages(ArrayList<MessageInfo> result) {
        MessageActivity.setLoading(activity, false);
        if (result.size() > 0) {
            activity.pageIndex+=result.size();
            MessageActivity.getLoadCallback(activity).onLoadedWithData(LoadType.OLD, result);
        } else {
            MessageActivity.getLoadCallback(activity).onLoaded(LoadType.OLD);
        }
        
        // A short page of fewer than ten rows, zero included, is taken as the end, so pull-to-load
        // is turned off.
        if (result.size() < 10) {
            activity.listView.setPullLoadEnable(false);
        }
        
        // While the created flag is set, performLoadMore runs once and the flag is cleared, so
        // later completions do not repeat it.
        if (MessageActivity.isCreated(activity)) {
            MessageActivity.performLoadMore(activity);
            MessageActivity.setCreated(activity, false);
        }
    }
    

    /* (non-Javadoc)
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
    @Override
    protected Object doInBackground(Object[] params) {
        return loadMessages();
    }

    /* (non-Javadoc)
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected void onPostExecute(Object result) {
        showMessages((ArrayList<MessageInfo>)result);
    }

}
