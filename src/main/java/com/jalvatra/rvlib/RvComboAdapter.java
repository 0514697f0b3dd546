/*
 * Positions run through the sections end to end: sectionAt subtracts each section's count until
 * the position falls inside one, and getStartPosition adds up the counts before a section to turn
 * a global position into a local one. When no section has an item and an empty adapter is set,
 * that adapter becomes the one section and shows a single row. getItemViewType records which
 * section owns each view type, so that onCreateViewHolder, which gets only the type, can ask that
 * section for the holder or its layout.
 */
package com.jalvatra.rvlib;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the items of its sections one after another; while they hold no item, it shows its
 * empty/loading adapter in the state last set by notifyLoadingStateChanged.
 */
public class RvComboAdapter extends RecyclerView.Adapter<RvComboAdapter.ViewHolder> {
    private List<MultilItemAdapter<?>> multiItems = new ArrayList<>();
    private BaseEmptyAdapter emptyAdapter;
    /**
     * Keys are view types, so two sections that report the same type share one entry, and the one
     * that reported it last wins.
     */
    private final SparseArray<MultilItemAdapter<?>> typeAdapters = new SparseArray<>();

    void setEmptyAdapter(BaseEmptyAdapter emptyAdapter) {
        this.emptyAdapter = emptyAdapter;
        if (emptyAdapter != null) {
            // The empty adapter is not in multiItems, so getStartPosition returns 0 for it, and
            // its notifyItemChanged(0) reaches position 0, the single empty row.
            emptyAdapter.setMainAdapter(this);
        }
    }

    public List<MultilItemAdapter<?>> getMultiItems() {
        return multiItems;
    }

    public void setMultiItems(List<MultilItemAdapter<?>> multiItems) {
        // A null list becomes an empty one; a non-null list is kept by reference.
        this.multiItems = multiItems == null ? new ArrayList<MultilItemAdapter<?>>() : multiItems;
        for (MultilItemAdapter<?> adapter : this.multiItems) {
            adapter.setMainAdapter(this);
        }
        notifyDataSetChanged();
    }

    public void notifyLoadingStateChanged(int state) {
        notifyLoadingStateChanged(null, state);
    }

    /**
     * Puts the empty adapter in state; a message replaces that state's text and keeps its drawable.
     */
    public void notifyLoadingStateChanged(String message, int state) {
        if (emptyAdapter == null) {
            return;
        }
        if (message != null) {
            // If the state has no holder yet, the drawable is null.
            ToolAdapter.MessageHolder old = emptyAdapter.messages.get(state);
            emptyAdapter.setMessages(message, old == null ? null : old.drawable, state);
        }
        emptyAdapter.setCurrentState(state);
        // The empty row may appear or disappear, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    /**
     * This is true with no sections at all, or when every section has 0 items, but only if an
     * empty adapter is set.
     */
    private boolean showsEmpty() {
        for (MultilItemAdapter<?> adapter : multiItems) {
            if (adapter.getItemCount() > 0) {
                return false;
            }
        }
        return emptyAdapter != null;
    }

    int getStartPosition(MultilItemAdapter<?> section) {
        int start = 0;
        for (MultilItemAdapter<?> adapter : multiItems) {
            if (adapter == section) {
                return start;
            }
            start += adapter.getItemCount();
        }
        // A section not in the list, such as the empty adapter, starts at 0.
        return 0;
    }

    /**
     * For example, with section counts 2 and 3, position 3 is not below 2, so it becomes 1, which
     * is below 3; the result is the second section, whose local index 3 minus its start 2 is also
     * 1.
     */
    private MultilItemAdapter<?> sectionAt(int position) {
        if (showsEmpty()) {
            return emptyAdapter;
        }
        for (MultilItemAdapter<?> adapter : multiItems) {
            if (position < adapter.getItemCount()) {
                return adapter;
            }
            position -= adapter.getItemCount();
        }
        // This happens only for a position at or past the total count.
        throw new IndexOutOfBoundsException("no item at " + position);
    }

    @Override
    public int getItemCount() {
        if (showsEmpty()) {
            return 1;
        }
        int count = 0;
        for (MultilItemAdapter<?> adapter : multiItems) {
            count += adapter.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        MultilItemAdapter<?> section = sectionAt(position);
        int type = section.getItemViewType(position - getStartPosition(section));
        // The section is stored for this type before RecyclerView asks onCreateViewHolder for it.
        typeAdapters.put(type, section);
        return type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MultilItemAdapter<?> section = typeAdapters.get(viewType);
        ViewHolder holder = section.onCreateViewHolder(parent, viewType);
        if (holder == null) {
            // Inflating with attachToRoot false leaves adding the view to RecyclerView.
            holder = new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(section.getItemLayoutIds(viewType), parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MultilItemAdapter<?> section = sectionAt(position);
        section.onBindViewHolder(holder, position - getStartPosition(section));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The span lookup is installed only if the manager is a grid at the moment the adapter is
        // attached.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // For example, with spanCount 3, an item of match type 1 takes 3 cells, a
                    // whole row, and any other item takes 1.
                    return sectionAt(position).getItemMatchType() == 1 ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The item's data binding, or null for a holder over a plain view.
         */
        public final ViewDataBinding binding;
        /**
         * Views cached by id, so findViewById runs once per id; a null result is cached as null
         * and looked up again next time.
         */
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            super(itemView);
            binding = null;
        }

        public ViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            // The unchecked cast lets the caller pick the view type; a wrong type fails with
            // ClassCastException where the value is used.
            return (V) view;
        }

        public ViewHolder setText(int id, CharSequence text) {
            TextView textView = getView(id);
            textView.setText(text);
            return this;
        }
    }
}
