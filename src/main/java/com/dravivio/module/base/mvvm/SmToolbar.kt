/*
 * Drives a toolbar layout inside a given root view. Each call looks up its child views by id
 * rather than caching them, so a root that lacks a child simply skips that view. The right side
 * has two controls, the text button btn_reply and the image button toolbar_right_ib: every
 * setToolBarRight overload that shows one hides the other, and getToolbarRightButton reports
 * whichever is visible. The left side likewise swaps the back image for the text view tv_last_step
 * when back text is given. The constructor hides both right controls, so they stay hidden until a
 * setter shows one.
 */
package com.dravivio.module.base.mvvm

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dravivio.module.base.R

/**
 * mRootView is kept for the object's lifetime and searched on every call, so it must contain the
 * toolbar's child views for any setter to have an effect.
 */
class SmToolbar(val mRootView: View) :
    ISmToolbar {

    init {
        val logoutBtn = mRootView.findViewById<View>(R.id.btn_reply)
        val rightBtn = mRootView.findViewById<View>(R.id.toolbar_right_ib)
        // Both right controls are hidden only when both ids are found; if either is missing from
        // the layout, neither is touched.
        if (rightBtn != null && logoutBtn != null) {
            rightBtn.visibility = View.GONE
            logoutBtn.visibility = View.GONE
        }
    }

    /**
     * bg goes straight to setBackgroundColor, so it must be a color value such as 0xFFFFFFFF, not
     * a color resource id.
     */
    override fun setToolBarBackground(bg: Int, showDecoration: Boolean) {
        val ll = mRootView.findViewById<View>(R.id.sm_toolbar_layout)
        if (ll != null) {
            ll.setBackgroundColor(bg)
        }
    }

    override fun setToolBarBackgroundColor(color: Int) {
        val ll = mRootView.findViewById<View>(R.id.sm_toolbar_layout)
        if (ll != null) {
            ll.setBackgroundColor(color)
        }
    }

    /**
     * Only replaces the back image's click handler and leaves its visibility unchanged; passing
     * null removes the handler.
     */
    override fun setToolBarBack(onClickListener: View.OnClickListener?) {
        val imageButton = mRootView.findViewById<View>(R.id.toolbar_left_ib)
        if (imageButton != null) {
            imageButton.setOnClickListener(onClickListener)
        }
    }

    /**
     * Moves the left side from the image button to tv_last_step, which gets the text and handler;
     * the image button stays gone until another call shows it.
     */
    override fun setToolBarBack(text: CharSequence?, onClickListener: View.OnClickListener?) {
        val ib = mRootView.findViewById<View>(R.id.toolbar_left_ib)
        if (ib != null) {
            ib.visibility = View.GONE
        }
        val tvCancel = mRootView.findViewById<TextView>(R.id.tv_last_step)
        if (tvCancel != null) {
            tvCancel.visibility = View.VISIBLE
        }
        if (tvCancel != null) {
            tvCancel.text = text
        }
        if (tvCancel != null) {
            tvCancel.setOnClickListener(onClickListener)
        }
    }

    override fun showTextBack(
        show: Boolean,
        onClickListener: View.OnClickListener?
    ) {
        // With show true on an already visible button, the listener is not replaced either. An
        // INVISIBLE button always passes the check, and a missing view passes it too but the ?.
        // calls then do nothing.
        val textButton = mRootView.findViewById<View>(R.id.toolbar_left_ib_2)
        // Nothing to do when the button is already in the requested state
        if (!(textButton != null && textButton.visibility == View.VISIBLE && show) && !(textButton != null && textButton.visibility == View.GONE && !show)) {
            textButton?.visibility = if (show) View.VISIBLE else View.GONE
            textButton?.setOnClickListener(onClickListener)
        }
    }

    /**
     * Delegates with a null listener, which removes any click handler set on the title earlier.
     */
    override fun setToolBarTitle(title: CharSequence?) {
        setToolBarTitle(title, null)
    }

    override fun setToolBarTitle(
        title: CharSequence?,
        l: View.OnClickListener?
    ) {
        val tv = mRootView.findViewById<TextView>(R.id.tv_topbar_title)
        if (tv != null) {
            tv.text = title
        }
        if (tv != null) {
            tv.setOnClickListener(l)
        }
    }

    override fun setToolBarTitle(title: CharSequence?, colorId: Int) {
        val tv = mRootView.findViewById<TextView>(R.id.tv_topbar_title)
        if (tv != null) {
            tv.text = title
        }
        // Zero means keep the current color; any other value is a color resource id.
        if (colorId != 0 && tv != null) {
            tv.setTextColor(ContextCompat.getColor(tv.context, colorId))
        }
    }

    /**
     * Bounds are set to the intrinsic size because setCompoundDrawables draws with whatever bounds
     * the drawable already has. A null d leaves all four slots empty, since the second call also
     * passes null. A non-null d fills one slot and clears the other three, including a drawable
     * set earlier on the opposite side.
     */
    override fun setToolbarTitleDrawable(d: Drawable?, isRight: Boolean) {
        val tv = mRootView.findViewById<TextView>(R.id.tv_topbar_title)
        if (d == null) {
            tv?.setCompoundDrawables(null, null, null, null)
        } else {
            d.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
        }
        if (isRight) {
            tv?.setCompoundDrawables(null, null, d, null)
        } else {
            tv?.setCompoundDrawables(d, null, null, null)
        }
    }

    /**
     * Shows the text button and hides the image button, even for null text. With showBG true, the
     * background and text color are left as they were, so white text from an earlier call without
     * a background stays. For example, textSizeDip 14 gives 28 px at density 2, whatever the
     * user's font scale.
     */
    override fun setToolBarRight(
        text: CharSequence?,
        textSizeDip: Int?,
        showBG: Boolean,
        listener: View.OnClickListener?
    ) {
        val logoutBtn = mRootView.findViewById<TextView>(R.id.btn_reply)
        val rightBtn = mRootView.findViewById<View>(R.id.toolbar_right_ib)
        if (!showBG) {
            logoutBtn?.background = null
            // White text for a button drawn without its background.
            logoutBtn?.setTextColor(Color.WHITE)
        }
        logoutBtn?.text = text
        if (textSizeDip != null) {
            // Size is in dip here, not in the TextView default sp unit.
            logoutBtn?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDip.toFloat())
        }
        logoutBtn?.setOnClickListener(listener)
        logoutBtn?.visibility = View.VISIBLE
        rightBtn?.visibility = View.GONE
    }

    /**
     * Unlike the overload above, null or empty text hides the text button and leaves the image
     * button's visibility as it was. Only non-empty text shows the text button and hides the image
     * button.
     */
    override fun setToolBarRight(
        text: CharSequence?,
        showBG: Boolean,
        listener: View.OnClickListener?
    ) {
        val logoutBtn = mRootView.findViewById<TextView>(R.id.btn_reply)
        val rightBtn = mRootView.findViewById<View>(R.id.toolbar_right_ib)
        if (TextUtils.isEmpty(text)) {
            logoutBtn?.visibility = View.GONE
        } else {
            // Without a background, this overload uses the color resource text_33 rather than
            // white.
            if (!showBG) {
                logoutBtn?.background = null
                logoutBtn?.setTextColor(
                    ContextCompat.getColor(
                        logoutBtn.context,
                        R.color.text_33
                    )
                )
            }
            // SPANNABLE stores the text as a Spannable, keeping any spans it carries.
            logoutBtn?.setText(text, TextView.BufferType.SPANNABLE)
            logoutBtn?.setOnClickListener(listener)
            logoutBtn?.visibility = View.VISIBLE
            rightBtn?.visibility = View.GONE
        }
    }

    /**
     * The text button is always hidden. An icon of -1 also hides the image button, leaving the
     * right side empty, and keeps the old listener; any other value is used as a drawable resource
     * id.
     */
    override fun setToolBarRight(icon: Int, listener: View.OnClickListener?) {
        val logoutBtn = mRootView.findViewById<TextView>(R.id.btn_reply)
        val rightBtn = mRootView.findViewById<ImageView>(R.id.toolbar_right_ib)
        logoutBtn?.visibility = View.GONE
        if (icon == -1) {
            rightBtn?.visibility = View.GONE
            return
        }
        rightBtn?.setImageResource(icon)
        rightBtn?.visibility = View.VISIBLE
        rightBtn?.setOnClickListener(listener)
    }

    /**
     * The text button wins if both are visible. If neither is VISIBLE or found, the result is
     * null.
     */
    override fun getToolbarRightButton(): View? {
        val logoutBtn = mRootView.findViewById<TextView>(R.id.btn_reply)
        var rightBtn = mRootView.findViewById<View>(R.id.toolbar_right_ib)
        rightBtn =
            if (logoutBtn != null && logoutBtn.visibility == View.VISIBLE) logoutBtn else if (rightBtn != null && rightBtn.visibility == View.VISIBLE) rightBtn else null
        return rightBtn
    }

}
