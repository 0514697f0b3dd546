/*
 * An IOException carrying only a message, which ExceptionHandler maps to ERROR_CACHE.
 */
package com.dravivio.module.base.error;

import java.io.IOException;

public class SmCacheException extends IOException {

    public SmCacheException(String message){
        super(message);
    }
}
