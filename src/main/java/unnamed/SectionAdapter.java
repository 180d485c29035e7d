/*
 * Flattens sections into one list in which each section takes a header row followed by its items.
 * getCount, getSectionForPosition and isSectionHeader walk the sections in order, subtracting one
 * header plus the items for each section.
 */
package unnamed;

import android.view.View;

/**
 * 
 * 节列表适配器
 * 
 */
public abstract class SectionAdapter extends DefaultListAdapter {
    public abstract int getSectionCount();

    public abstract int getSectionItemCount(int section);

    public abstract View getSectionView(View convertView, int section);

    /**
     * 根据列表项位置position获取所在节section
     * 
     * @param position
     *            列表项位置
     * @return 节section
     */
    public final int getSectionForPosition(int position) {
        // Positions outside 0..getCount()-1 give -1.
        if (position < 0 || position >= getCount()) {
            return -1;
        }
        int sectionCount = getSectionCount();
        int count = position;
        // Example with item counts 2 and 3: rows 0 to 2 are section 0, row 3 is section 1's header
        // and rows 4 to 6 its items. For position 4, section 0 leaves 4-1-2 = 1, then 3 > 0
        // returns section 1.
        for (int i = 0; i < sectionCount; i++) {
            if (count == 0) {
                return i;
            }
            if (getSectionItemCount(i) > count - 1) {
                return i;
            } else {
                count = count - 1 - getSectionItemCount(i);
            }
        }
        return -1;
    }

    /**
     * 判断列表项视图position是否为节的头视图
     * 
     * @param position
     *            列表项位置
     * @return 判断结果
     */
    public final boolean isSectionHeader(int position) {
        if (position < 0 || position >= getCount()) {
            return false;
        }
        int sectionCount = getSectionCount();
        int count = position;
        for (int i = 0; i < sectionCount; i++) {
            if (count == 0) {
                return true;
            }
            if (getSectionItemCount(i) > count - 1) {
                return false;
            } else {
                count = count - 1 - getSectionItemCount(i);
            }
        }
        return false;
    }

    /**
     * 获取列表项总数
     * 
     * @return 列表项总数
     */
    @Override
    public final int getCount() {
        // Zero or fewer sections give an empty list, whatever the item counts.
        int sectionCount = getSectionCount();
        int count = 0;
        if (sectionCount > 0) {
            count = sectionCount;
            for (int i = 0; i < sectionCount; i++) {
                count = count + getSectionItemCount(i);
            }
        }
        return count;
    }
}
