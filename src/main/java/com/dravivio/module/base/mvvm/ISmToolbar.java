package com.dravivio.module.base.mvvm;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

public interface ISmToolbar {

    void setToolBarTitle(CharSequence text);

    /**
     * 设置标题文字颜色
     *
     * @param text
     * @param colorId
     */
    void setToolBarTitle(CharSequence text, @ColorRes int colorId);

    /**
     * The listener is attached to the title.
     */
    void setToolBarTitle(CharSequence text, View.OnClickListener onClickListener);

    /**
     * toolbar左侧按钮
     *
     * @param backTxt  可替换的文本资源，可为空
     * @param listener 自定义回调，可为空
     */
    void setToolBarBack(CharSequence backTxt, View.OnClickListener listener);

    /**
     * toolbar左侧按钮
     *
     * @param listener 自定义回调，可为空
     */
    void setToolBarBack(View.OnClickListener listener);

    /**
     * toolbar右侧按钮
     *
     * @param rightTxt
     * @param pic
     * @param show
     * @param onClickListener
     */
    void setToolBarRight(CharSequence rightTxt, @Nullable Integer pic, boolean show, View.OnClickListener onClickListener);

    /**
     * toolbar右侧按钮
     *
     * @param rightTxt
     * @param show            是否显示button
     * @param onClickListener
     */
    void setToolBarRight(CharSequence rightTxt, boolean show, View.OnClickListener onClickListener);

    /**
     * Shows the right button as an image taken from a drawable resource.
     */
    void setToolBarRight(@DrawableRes int resId, View.OnClickListener onClickListener);

    /**
     * Shows or hides the text-style back button; listener handles its clicks.
     */
    void showTextBack(boolean show, View.OnClickListener listener);


    /**
     * right chooses which side of the title the drawable is placed on.
     */
    void setToolbarTitleDrawable(Drawable drawable, boolean right);

    /**
     * Takes a resolved color value, not a resource id.
     */
    void setToolBarBackgroundColor(@ColorInt int color);

    /**
     * isTransparent is passed along with the color; how the two combine is up to the
     * implementation.
     */
    void setToolBarBackground(@ColorInt int color, boolean isTransparent);

    /**
     * 获取
     * <br/>右侧按钮
     *
     * @return
     */
    View getToolbarRightButton();


}
