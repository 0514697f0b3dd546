/*
 * Builder only stores options; build then makes the RvComboAdapter, gives it the empty adapter,
 * asks the listener to fill a new list of sections and hands that list to the adapter. If a
 * RecyclerView was given, build sets its layout manager, drops its animator if asked, and sets the
 * adapter last.
 */
package com.jalvatra.rvlib;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a RvComboAdapter and sets it up on a RecyclerView.
 */
public class RecyclerViewAdapterFactory {

    /**
     * Called once, inside build, and only if a listener was set.
     */
    public interface OnCreateAdaptersListener {
        /**
         * Adds the sections the adapter starts with to list.
         */
        void onCreate(List<MultilItemAdapter<?>> list);
    }

    public static class Builder {
        private final Context context;
        private BaseEmptyAdapter emptyAdapter;
        private RecyclerView.LayoutManager layoutManager;
        /**
         * Read only in build, and only when a RecyclerView is attached.
         */
        private boolean closeAnim;
        private OnCreateAdaptersListener onCreateAdaptersListener;
        private RecyclerView recyclerView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setEmptyLoadingAdapter(BaseEmptyAdapter emptyAdapter) {
            this.emptyAdapter = emptyAdapter;
            return this;
        }

        /**
         * Without one the list is vertical.
         */
        public Builder setLayoutManager(RecyclerView.LayoutManager layoutManager) {
            this.layoutManager = layoutManager;
            return this;
        }

        /**
         * Turns off the item animations.
         */
        public Builder closeAllAnim() {
            closeAnim = true;
            return this;
        }

        public Builder setOnCreateAdaptersListener(OnCreateAdaptersListener listener) {
            onCreateAdaptersListener = listener;
            return this;
        }

        public Builder attachToRecyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            return this;
        }

        public RvComboAdapter build() {
            RvComboAdapter adapter = new RvComboAdapter();
            // A null emptyAdapter is passed on as is; the combo adapter then never shows the empty
            // item.
            adapter.setEmptyAdapter(emptyAdapter);
            if (onCreateAdaptersListener != null) {
                List<MultilItemAdapter<?>> list = new ArrayList<>();
                // The filled list itself, not a copy, becomes the adapter's section list.
                onCreateAdaptersListener.onCreate(list);
                adapter.setMultiItems(list);
            }
            if (recyclerView != null) {
                // The layout manager is set before the adapter so that
                // RvComboAdapter.onAttachedToRecyclerView already sees a GridLayoutManager and
                // installs its span lookup.
                recyclerView.setLayoutManager(layoutManager != null ? layoutManager : new LinearLayoutManager(context));
                if (closeAnim) {
                    // With no ItemAnimator, adding, removing or changing items has no animation.
                    recyclerView.setItemAnimator(null);
                }
                recyclerView.setAdapter(adapter);
            }
            return adapter;
        }
    }
}
