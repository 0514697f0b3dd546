/*
 * Item decoration that reserves a gap after each item but the last and paints it in one colour.
 * getItemOffsets and onDraw use the same last-item test and orientation switch, so the painted
 * rectangle lands exactly in the reserved space.
 */
package com.dravivio.module.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider lines between items: orientation 0 draws a line under each item but the last (a
 * vertical list), any other value a line right of each item (a horizontal list). size is in
 * pixels.
 */
public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int size;
    private final Paint paint = new Paint();

    public RecyclerViewItemDecoration(Context context, int orientation, @ColorRes int colorRes, int size) {
        this.orientation = orientation;
        this.size = size;
        // Resolves the colour resource once, at construction, rather than on every draw.
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Compares the adapter position with the state's item count; with 5 items, position 4 gets
        // no gap.
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == 0) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            if (orientation == 0) {
                // Fills from the child's bottom edge down by size; a child ending at y=200 with
                // size 2 gets a bar from 200 to 202, spanning the child's width.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
