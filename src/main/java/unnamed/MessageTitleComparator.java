/*
 * Orders message objects by their createTime strings, compared as text ignoring case, so the order
 * follows time only when those strings sort that way. Passing any other type makes the cast throw.
 */
package unnamed;

import com.qihoo.freewifi.activity.MessageActivity;

import java.util.Comparator;

public class MessageTitleComparator implements Comparator {

    final MessageActivity activity;
    
    public MessageTitleComparator(MessageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public int compare(Object first, Object second) {
        return compareByCreateTime((MessageInfo)first, (MessageInfo)second);
    }

    public int compareByCreateTime(MessageInfo first, MessageInfo second) {
        return first.createTime.compareToIgnoreCase(second.createTime);
    }
}
