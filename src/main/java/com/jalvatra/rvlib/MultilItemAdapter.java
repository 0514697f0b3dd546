package com.jalvatra.rvlib;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of a RvComboAdapter: its own data list, view type and item layout. Change notices
 * are passed on to the combo adapter at the section's position.
 */
public abstract class MultilItemAdapter<T> {
    private List<T> dataList = new ArrayList<>();
    private RvComboAdapter mainAdapter;

    /**
     * Same list as getDataList.
     */
    public List<T> getData() {
        return dataList;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        // Null becomes an empty list, so getItemCount never sees null; the given list is kept, not
        // copied.
        this.dataList = dataList == null ? new ArrayList<T>() : dataList;
        // A section not yet added to a combo adapter changes without any notice.
        if (mainAdapter != null) {
            mainAdapter.notifyDataSetChanged();
        }
    }

    public int getItemCount() {
        return dataList.size();
    }

    public abstract int getItemViewType(int position);

    /**
     * The layout the combo adapter inflates for viewType when onCreateViewHolder gives none.
     */
    public abstract int getItemLayoutIds(int viewType);

    /**
     * Override to build the holder, e.g. over a data binding; null lets the combo adapter inflate
     * getItemLayoutIds.
     */
    public RvComboAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public abstract void onBindViewHolder(RvComboAdapter.ViewHolder holder, int position);

    /**
     * 1 makes each item of this section fill a whole row of a grid; 0 takes one cell.
     */
    public int getItemMatchType() {
        return 0;
    }

    public RvComboAdapter getMainAdapter() {
        return mainAdapter;
    }

    void setMainAdapter(RvComboAdapter mainAdapter) {
        this.mainAdapter = mainAdapter;
    }

    public void notifyItemChanged(int position) {
        if (mainAdapter != null) {
            // Turns the section position into a list position: with sections of 3 and 5 items,
            // item 2 of the second is position 3 + 2 = 5.
            mainAdapter.notifyItemChanged(mainAdapter.getStartPosition(this) + position);
        }
    }
}
