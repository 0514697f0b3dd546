/*
 * Binds one status row whose text and widget visibility follow the base adapter's current state.
 * initMessages stores a message per state index, and onBindViewHolder looks up the entry for
 * getCurrentState() and shows the image, spinner, text and button to match. The listener stored by
 * setRetryListener is wrapped so that a button press first switches to state 0 and redraws item 0,
 * then calls the listener.
 */
package com.jalvatra.rvlib;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvatra.rv_lib.R;

public class SmMultiAdaptersEmpty extends BaseEmptyAdapter {

    public SmMultiAdaptersEmpty(Context context) {
        super(context);
    }

    @Override
    protected void initMessages() {
        super.initMessages();
        // Only state indices 0, 2 and 3 get text here, all with a null drawable, so state 1 has no
        // message from this method.
        setMessages(getContext().getString(R.string.rv_footer_loading), null, 0);
        setMessages(getContext().getString(R.string.rv_footer_again), null, 2);
        setMessages(getContext().getString(R.string.rv_footer_no_data), null, 3);
    }

    @Override
    public void onBindViewHolder(RvComboAdapter.ViewHolder holder, final int position) {
        /*拦截条目点击*/
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // With no message for the current state, binding stops early and the views keep what an
        // earlier bind left.
        ToolAdapter.MessageHolder messageHolder = messages.get(getCurrentState());
        if (messageHolder == null) {
            return;
        }
        ImageView img = holder.getView(R.id.loading_failed);
        ProgressBar circle = holder.getView(R.id.loading_pb);
        if (messageHolder.drawable != null) {
            img.setImageDrawable(messageHolder.drawable);
            img.setVisibility(View.VISIBLE);
        } else {
            img.setVisibility(View.GONE);
        }
        TextView text = holder.getView(R.id.loading_text);
        text.setText(messageHolder.message);

        TextView btn = holder.getView(R.id.loading_btn);
        // Without a listener the button gets no new click handler.
        if (onErrorClickLister != null) {
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Showing the loading state before the callback runs gives feedback at once;
                    // this redraw assumes the row is at position 0.
                    setCurrentState(0);
                    notifyItemChanged(0);
                    onErrorClickLister.onClick(v);
                }
            });
        }

        // State 0 shows only the spinner and removes the click blocker. States 1 and 2 force the
        // image visible even without a drawable. Any other state, such as 3, leaves the spinner
        // and button as they were last set.
        if (getCurrentState() == 0) {
            img.setVisibility(View.GONE);
            circle.setVisibility(View.VISIBLE);
            btn.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
        } else if (getCurrentState() == 1 || getCurrentState() == 2) {
            img.setVisibility(View.VISIBLE);
            btn.setVisibility(View.VISIBLE);
            circle.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemLayoutIds(int viewType) {
        return R.layout.lib_sm_multi_layout_loading;
    }

    private View.OnClickListener onErrorClickLister;

    @Override
    public void setRetryListener(View.OnClickListener onClickListener) {
        onErrorClickLister = onClickListener;
    }

    @Override
    public View.OnClickListener getRetryListener() {
        return onErrorClickLister;
    }

    @Override
    public int getItemMatchType() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 10010;
    }
}
