/*
 * Lazily created manager for the message store. It inserts, deletes and looks up messages through
 * the content resolver, keeps the new-message count in preferences, and forwards start and stop
 * events to registered VisibilityToggle listeners. refreshMessages hands a MessageRefreshTask to a
 * network query.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;

import com.qihoo.freewifi.Application;

import java.util.ArrayList;

public class NewMessageManager {

    private static NewMessageManager instance = null;
    private Context context = Application.getInstance();

    public static NewMessageManager getInstance(){
        if(instance==null){
            instance = new NewMessageManager();
        }
        return instance;
    }
    
    private ArrayList<VisibilityToggle> listeners;
    /**
     * The list is created on the first add and kept unique by equals, so adding the same listener
     * twice has no effect.
     */
    public synchronized void addListener(VisibilityToggle l) {
        if(listeners == null) {
            listeners = new ArrayList<VisibilityToggle>();
        }
        if(!listeners.contains(l)) {
            listeners.add(l);
        }
    }
    
    public synchronized void removeListener(VisibilityToggle l) {
        if(listeners != null) {
            listeners.remove(l);
        }
    }
    
    /**
     * Calls show on every listener, in the order they were added, while holding this object's
     * lock.
     */
    public synchronized void notifyOnStart() {
        if(listeners != null) {
            for(VisibilityToggle l : listeners) {
                l.show();
            }
        }
    }
    
    public synchronized void notifyOnStop() {
        if(listeners != null) {
            for(VisibilityToggle l : listeners) {
                l.hide();
            }
        }
    }

    /**
     * Copies the message fields into a MarkReadTask, stamps it with the current user id and
     * inserts it. The id is parsed from the returned row URI, and any exception yields 0.
     */
    public long insertMessage(final MessageInfo info){
        long id = 0;
        try{
            MarkReadTask msg = new MarkReadTask();
            msg.setTitle(info.title);
            msg.setMessageid(info.messageId);
            msg.setDescription(info.description);
            msg.setContent(info.content);
            msg.setCreatetime(info.createTime);
            msg.setReaded(info.readed);
            msg.setMtype(info.mtype);
            msg.setDetailHtml(info.detailHtml);
            msg.setQid(AccountManager.getInstance().getUserId());
            id = ContentUris.parseId(msg.insert(context.getContentResolver()));
        }catch(Exception e){
        }
        return id;
    }

    public boolean deleteMessage(long id){
        MessageIdsBuilder query=new MessageIdsBuilder();
        query.whereId(new long[]{id});
        int returnCode = query.delete(context.getContentResolver());
        // True only when exactly one row was removed; zero rows and more than one row both count
        // as failure.
        if(1 == returnCode){
            return true;
        }else{
            return false;
        }
    }

    public boolean hasMessage(String messageid){
        MessageIdsBuilder query=new MessageIdsBuilder();
        query.whereMessageid(new String[]{messageid});
        MessageCursor cursor = query.query(context.getContentResolver());
        int count = 0;
        // A null cursor counts as no match.
        if(cursor != null){
            count = cursor.getCount();
            cursor.close();
        }
        if(count < 1) {
            return false;
        }
        return true;
    }

    public int getNewMessageCount(){
        return PrefsUtil.getInt(context, "have_new_message", 0);
    }

    public void setNewMessageCount(int count) {
        PrefsUtil.putInt(context, "have_new_message", count);
    }

    public void refreshMessages() {    	
    	WifiRequests.queryZ(new MessageRefreshTask(this));
    }

    
}
