/*
 * Implements IImageLoader with every method left empty, so any call returns at once without
 * loading anything, touching the passed ImageView or TextView, or calling a listener. It can stand
 * wherever an IImageLoader is required when no image loading should happen. Each overload accepts
 * and discards its arguments, so views keep showing whatever they already held.
 */
package com.dravivio.module.base.apis.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView

import com.dravivio.module.base.entity.SmContextWrap

/**
 * a simple IImageLoader whose methods do nothing.
 */
class SmSimpleIImageLoader : IImageLoader {

    /**
     * Leaves the ImageView unchanged, and defaultid is not applied either, so the view does not
     * even get the placeholder resource.
     */
    override fun load(contextWrap: SmContextWrap, url: String, defaultid: Int, imageview: ImageView) {

    }

    /**
     * The listener may be null and is never invoked, so callers of this overload, or of the other
     * listener overloads, get neither a result callback nor a failure callback.
     */
    override fun load(contextWrap: SmContextWrap, url: String, defaultid: Int, listener: ImageLoaderListener<Drawable>?) {

    }

    /**
     * Resume and pause keep no state, so they can be called in any order and any number of times.
     */
    override fun resume(contextWrap: SmContextWrap) {

    }

    override fun pause(contextWrap: SmContextWrap) {

    }

    override fun loadImage(context: Context, resizeX: Int, resizeY: Int, imageView: ImageView?, uri: Uri) {

    }

    override fun loadAnimatedGifImage(context: Context, resizeX: Int, resizeY: Int, imageView: ImageView?, uri: Uri) {

    }

    override fun loadUri(contextWrap: SmContextWrap, uri: Uri, imageview: ImageView, defaultid: Int) {

    }

    override fun loadUri(contextWrap: SmContextWrap, uri: Uri, defaultid: Int, listener: ImageLoaderListener<Drawable>?) {

    }

    override fun loadCircle(contextWrap: SmContextWrap, url: String, view: ImageView, defaultResId: Int) {

    }

    override fun loadCircleBound(contextWrap: SmContextWrap, url: String, view: ImageView, colorId: Int, widthDp: Int, defaultResId: Int) {

    }

    override fun loadCircleBoundResource(context: Context, resId: Int, view: ImageView, colorId: Int, widthDp: Int) {

    }

    override fun loadCircleResource(context: Context, resId: Int, view: ImageView) {

    }

    override fun loadGif(contextWrap: SmContextWrap, url: String, defaultResId: Int, imageView: ImageView) {

    }

    override fun loadGif(contextWrap: SmContextWrap, url: String, defaultResId: Int, listener: ImageLoaderListener<Drawable>?) {

    }

    override fun loadGifUri(contextWrap: SmContextWrap, uri: Uri, imageview: ImageView, defaultResId: Int) {

    }

    /**
     * glideDrawableImageViewTarget is a listener like the others and is likewise never called.
     */
    override fun loadWithThumb(contextWrap: SmContextWrap, url: String, thumb: String, glideDrawableImageViewTarget: ImageLoaderListener<Drawable>?) {

    }

    override fun loadResource(context: Context, resId: Int, imageView: ImageView) {

    }

    override fun loadResource(context: Context, resId: Int, listener: ImageLoaderListener<Drawable>?) {

    }

    override fun loadResource(context: Context, resId: Int, w: Int, height: Int, listener: ImageLoaderListener<Drawable>?) {

    }

    override fun loadAnimatedGifThumbnail(context: Context, resize: Int, placeholder: Drawable, imageView: ImageView?, uri: Uri) {

    }

    override fun loadThumbnail(context: Context, placeholder: Drawable, imageView: ImageView?, uri: Uri, resize: Int) {

    }

    override fun loadRound(contextWrap: SmContextWrap, url: String, imageview: ImageView, radius: Float, placeholder: Int) {

    }


    override fun loadBlur(contextWrap: SmContextWrap, url: String, radius: Int, placeholder: Int, imageview: ImageView) {

    }

    override fun loadBlur(contextWrap: SmContextWrap, url: String, radius: Int, placeholder: Int, listener: ImageLoaderListener<Drawable>?) {

    }

    override fun loadMask(contextWrap: SmContextWrap, url: String, maskId: Int, listener: ImageLoaderListener<Drawable>?) {

    }

    /**
     * Leaves the TextView and the optional ImageView untouched, whatever tag and isBlur hold.
     */
    override fun loadTextView(contextWrap: SmContextWrap, tag: String, view: TextView, imageView: ImageView?, isBlur: Boolean) {
    }
}
