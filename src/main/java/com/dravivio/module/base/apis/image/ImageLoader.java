package com.dravivio.module.base.apis.image;

import com.dravivio.module.base.entity.SmContextWrap;

/**
 * The app's image loader; it hands each call on to the IImageLoader the base module ships.
 */
public class ImageLoader {
    /**
     * Built when the class loads; the loader it wraps stays fixed for the life of the process.
     */
    private static final ImageLoader INSTANCE = new ImageLoader();
    private final IImageLoader loader = new SmSimpleIImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void resume(SmContextWrap contextWrap) {
        loader.resume(contextWrap);
    }

    public void pause(SmContextWrap contextWrap) {
        loader.pause(contextWrap);
    }
}
