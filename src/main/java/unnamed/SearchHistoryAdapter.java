/*
 * Sectioned list of search keywords, with recent keywords in section 0 and suggested ones in
 * section 1. Flat SectionAdapter positions are mapped to a section and a child index. Each
 * position becomes either a header or a keyword row. Each keyword row's click and delete-button
 * listeners report back through listener. The keyword lists are copied when set, and a list that
 * was never set counts as empty.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.freewifi.utils.Util;
import com.wifi.wn.R;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends SectionAdapter {

    private List<SearchHistoryItem> recentKeywords = null;

    private List<SearchHistoryItem> suggestKeywords = null;

    private Context context;

    HistoryCallback listener;

    public SearchHistoryAdapter(Context context, HistoryCallback callback) {
        this.context = context;
        this.listener = callback;
    }

    /**
     * Copies the list, so later changes to the caller's list do not affect the rows.
     */
    public void setRecentKeywords(List<SearchHistoryItem> value)
    {
        recentKeywords = new ArrayList<SearchHistoryItem>(value);
    }

    public void setSuggestKeywords(List<SearchHistoryItem> value)
    {
        suggestKeywords = new ArrayList<SearchHistoryItem>(value);
    }

    public void clearSuggestKeywords() {
        if (suggestKeywords != null) {
            suggestKeywords.clear();
        }
    }

    /**
     * Every child has the id 0.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return 0L;
    }

    /**
     * Any group other than 0 or 1, or a list that was never set, yields null; an out-of-range
     * child index throws from List.get.
     */
    public SearchHistoryItem getChildItem(int groupPosition, int childPosition) {
        SearchHistoryItem item = null;

        switch (groupPosition) {
            case 0:
                if (recentKeywords != null)
                    item = recentKeywords.get(childPosition);
                break;
            case 1:
                if (suggestKeywords != null)
                    item = suggestKeywords.get(childPosition);
                break;
        }
        return item;
    }

    /**
     * Always two groups, even when one of them has no keywords.
     */
    public int getGroupCount() {
        return 2;
    }

    public int getChildrenCount(int groupPosition) {
        int count = 0;
        switch (groupPosition) {
            case 0:
                if (recentKeywords != null)
                    count = recentKeywords.size();
                break;
            case 1:
                if (suggestKeywords != null)
                    count = suggestKeywords.size();
                break;
        }
        return count;
    }

    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    /**
     * Recent rows show the divider, the delete button and the history icon with 10dp padding;
     * suggestion rows show none of them.
     */
    protected void bindChildView(int groupPosition, SearchHistoryItem dataItem, SearchHistoryViewHolder viewHolder) {

        if (groupPosition == 0) {
            viewHolder.divider.setVisibility(View.VISIBLE);
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
            viewHolder.keywordText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_search_history, 0, 0, 0);
            viewHolder.keywordText.setCompoundDrawablePadding((int) Util.dp2px(context, 10.0F));
        } else {
            viewHolder.divider.setVisibility(View.GONE);
            viewHolder.deleteButton.setVisibility(View.GONE);
            viewHolder.keywordText.setCompoundDrawables(null, null, null, null);
            viewHolder.keywordText.setCompoundDrawablePadding(0);
        }

        viewHolder.keywordText.setText(dataItem.keyword);

        viewHolder.itemView.setOnClickListener(new KeywordClickListener(this, dataItem));
        viewHolder.deleteButton.setOnClickListener(new KeywordDeleteListener(this, dataItem));
    }

    /**
     * Each call inflates and tags a new row view, then binds it only when an item exists at that
     * index.
     */
    public View getChildView(int groupPosition, int childPosition, View header, ViewGroup parent) {
        View view = View.inflate(context, R.layout.list_item_searchhistory, null);
        SearchHistoryViewHolder vh = new SearchHistoryViewHolder();
        vh.deleteButton = (ImageView)view.findViewById(R.id.keyword_delete);
        vh.keywordText = (TextView)view.findViewById(R.id.keyword);
        vh.itemView = view.findViewById(R.id.keyworditem);
        vh.divider = (ImageView)view.findViewById(R.id.spilt);
        view.setTag(vh);
        SearchHistoryItem item = getChildItem(groupPosition, childPosition);

        if (item != null) {
            bindChildView(groupPosition, item, vh);
        }

        return view;
    }

    public View getGroupView(int groupPosition, View header, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Section 1 gets the search-history header layout only when both lists are non-empty;
        // every other header uses list_header_empty.
        if (groupPosition == 1 && null != suggestKeywords && suggestKeywords.size() > 0
                && null != recentKeywords && recentKeywords.size() > 0) {
            return inflater.inflate(R.layout.search_history_list_header_empty, null);
        } else {
            return inflater.inflate(R.layout.list_header_empty, null);
        }
    }

    @Override
    public int getSectionCount() {
        return getGroupCount();
    }

    @Override
    public int getSectionItemCount(int section) {
        return getChildrenCount(section);
    }

    @Override
    public View getSectionView(View convertView, int section) {
        return getGroupView(section, convertView, null);
    }

    /**
     * A section header row or the keyword row of its section.
     */
    @Override
    protected View createItemView(int position, View convertView) {
        int section = getSectionForPosition(position);
        if (isSectionHeader(position)) {
            return getSectionView(convertView, section);
        }
        return getChildView(section, childIndexOf(position, section), convertView, null);
    }

    @Override
    public Object getItem(int position) {
        int section = getSectionForPosition(position);
        // A negative section or a header position has no data item.
        if (section < 0 || isSectionHeader(position)) {
            return null;
        }
        return getChildItem(section, childIndexOf(position, section));
    }

    /**
     * The row's index within its section: the rows before it, less the sections' headers and the
     * earlier sections' rows.
     */
    private int childIndexOf(int position, int section) {
        // For example, with 3 recent keywords, position 5 falls in section 1: 5 - 1 = 4, then
        // minus (1 + 3) gives 0, the first suggestion.
        int index = position - 1;
        for (int i = 0; i < section; i++) {
            index -= 1 + getSectionItemCount(i);
        }
        return index;
    }

}
