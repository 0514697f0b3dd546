package com.jalvatra.rvlib;

import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;

/**
 * A section that shows a state (loading, error, no data) instead of data: a message and drawable
 * per state, the current state and a retry listener.
 */
public abstract class ToolAdapter<T> extends MultilItemAdapter<T> {
    protected final SparseArray<MessageHolder> messages = new SparseArray<>();
    /**
     * Starts at 0, so a fresh adapter is in state 0 until setCurrentState is called.
     */
    private int currentState;

    public void setMessages(String message, Drawable drawable, int state) {
        // Replaces any message and drawable already set for this state; either may be null.
        messages.put(state, new MessageHolder(message, drawable));
    }

    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    public abstract void setRetryListener(View.OnClickListener onClickListener);

    public abstract View.OnClickListener getRetryListener();

    public static class MessageHolder {
        public final String message;
        public final Drawable drawable;

        public MessageHolder(String message, Drawable drawable) {
            this.message = message;
            this.drawable = drawable;
        }
    }
}
