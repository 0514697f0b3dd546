/*
 * Interface for loading images from URLs, Uris and resources either into an ImageView or into an
 * ImageLoaderListener<Drawable>, with circular, rounded, blurred, masked, GIF and thumbnail
 * variants. Methods taking an SmContextWrap tie the load to the page it wraps, and resume and
 * pause take that same wrapper, so a page can hold back and restart its own loads; methods taking
 * a plain Context have no such link. ImageLoader reaches an implementation through its shared
 * instance.
 */
package com.dravivio.module.base.apis.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView

import com.dravivio.module.base.entity.SmContextWrap

/**
 * Loads images into views or listeners; resume and pause follow the lifecycle of the page that
 * contextWrap wraps.
 */
interface IImageLoader {
    fun load(contextWrap: SmContextWrap, url: String, defaultid: Int, imageview: ImageView)
    /**
     * The listener form serves loads with no target view; the listener is nullable here and in
     * every other listener overload.
     */
    fun load(contextWrap: SmContextWrap, url: String, defaultid: Int, listener: ImageLoaderListener<Drawable>?)
    /**
     * Keyed by the same SmContextWrap that the load calls receive, so it acts on that page's
     * loads.
     */
    fun resume(contextWrap: SmContextWrap)
    fun pause(contextWrap: SmContextWrap)
    /**
     * These Context-based loads accept a null ImageView, unlike most SmContextWrap loads, whose
     * view parameters are non-null.
     */
    fun loadImage(context: Context, resizeX: Int, resizeY: Int, imageView: ImageView?, uri: Uri)
    fun loadAnimatedGifImage(context: Context, resizeX: Int, resizeY: Int, imageView: ImageView?, uri: Uri)
    fun loadUri(contextWrap: SmContextWrap, uri: Uri, imageview: ImageView, defaultid: Int)
    fun loadUri(contextWrap: SmContextWrap, uri: Uri, defaultid: Int, listener: ImageLoaderListener<Drawable>?)
    fun loadCircle(contextWrap: SmContextWrap, url: String, view: ImageView, defaultResId: Int)
    fun loadCircleBound(contextWrap: SmContextWrap, url: String, view: ImageView, colorId: Int, widthDp: Int, defaultResId: Int)
    fun loadCircleBoundResource(context: Context, resId: Int, view: ImageView, colorId: Int, widthDp: Int)
    fun loadCircleResource(context: Context, resId: Int, view: ImageView)
    fun loadGif(contextWrap: SmContextWrap, url: String, defaultResId: Int, imageView: ImageView)
    fun loadGif(contextWrap: SmContextWrap, url: String, defaultResId: Int, listener: ImageLoaderListener<Drawable>?)
    fun loadGifUri(contextWrap: SmContextWrap, uri: Uri, imageview: ImageView, defaultResId: Int)
    fun loadWithThumb(contextWrap: SmContextWrap, url: String, thumb: String, glideDrawableImageViewTarget: ImageLoaderListener<Drawable>?)
    fun loadResource(context: Context, resId: Int, imageView: ImageView)
    fun loadResource(context: Context, resId: Int, listener: ImageLoaderListener<Drawable>?)
    fun loadResource(context: Context, resId: Int, w: Int, height: Int, listener: ImageLoaderListener<Drawable>?)
    fun loadAnimatedGifThumbnail(context: Context, resize: Int, placeholder: Drawable, imageView: ImageView?, uri: Uri)
    fun loadThumbnail(context: Context, placeholder: Drawable, imageView: ImageView?, uri: Uri, resize: Int)
    fun loadRound(contextWrap: SmContextWrap, url: String, imageview: ImageView, radius: Float, placeholder: Int)
    fun loadBlur(contextWrap: SmContextWrap, url: String, radius: Int, placeholder: Int, imageview: ImageView)
    fun loadBlur(contextWrap: SmContextWrap, url: String, radius: Int, placeholder: Int, listener: ImageLoaderListener<Drawable>?)
    fun loadMask(contextWrap: SmContextWrap, url: String, maskId: Int, listener: ImageLoaderListener<Drawable>?)
    /**
     * Takes a required TextView but a nullable ImageView, with isBlur passed alongside the tag
     * string.
     */
    fun loadTextView(contextWrap: SmContextWrap, tag: String, view: TextView, imageView: ImageView?, isBlur: Boolean)
}
