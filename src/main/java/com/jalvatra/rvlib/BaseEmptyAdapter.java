package com.jalvatra.rvlib;

import android.content.Context;

/**
 * The single item a RvComboAdapter shows while it has no data; it starts in state 0 (loading).
 */
public abstract class BaseEmptyAdapter extends ToolAdapter<Object> {
    private final Context context;

    public BaseEmptyAdapter(Context context) {
        this.context = context;
        // Runs before any subclass field initializer, so an override may use getContext but not
        // its own fields.
        initMessages();
    }

    /**
     * Sets the default message of each state.
     */
    protected void initMessages() {
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
