/*
 * Views of one keyword row that SearchHistoryAdapter.getChildView looks up and stores as the row's
 * tag.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class SearchHistoryViewHolder {

    /** 删除按钮*/
    public ImageView deleteButton;

    /** 历史关键字*/
    public TextView keywordText;

    /** 分隔线*/
    public ImageView divider;

    /** 整个项*/
    public View itemView;

}
