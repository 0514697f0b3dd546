package com.dravivio.module.base.apis.image

/**
 * Receives the result of an image load that has no view to go into.
 */
interface ImageLoaderListener<T>
