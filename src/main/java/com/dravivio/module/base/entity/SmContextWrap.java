package com.dravivio.module.base.entity;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * The page an image load belongs to, so a loader can follow that page's lifecycle.
 */
public class SmContextWrap {
    private final Fragment fragment;

    /**
     * Private, so instances come only from obtain.
     */
    private SmContextWrap(Fragment fragment) {
        this.fragment = fragment;
    }

    public static SmContextWrap obtain(Fragment fragment) {
        return new SmContextWrap(fragment);
    }

    public Context getContext() {
        // Null while the fragment is not attached, so callers must handle a missing context.
        return fragment.getContext();
    }
}
