/*
 * Orders MessageInfo objects by their createTime strings compared ignoring case, so the order is
 * textual rather than numeric.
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
    public int compare(Object paramObject1, Object paramObject2) {
        return compareByTitle((MessageInfo)paramObject1, (MessageInfo)paramObject2);
    }

    public int compareByTitle(MessageInfo paramTaskItem1, MessageInfo paramTaskItem2) {
        // Compared as text, "9" sorts after "10" because '9' is greater than '1'.
        return paramTaskItem1.createTime.compareToIgnoreCase(paramTaskItem2.createTime);
    }
}
