/*
 * An exception carrying an SmError, whose message becomes the exception's message.
 */
package com.dravivio.module.base.error;

/**
 * 自定义异常
 */

public class SmErrorException extends Exception {
    private SmError smError;
    public SmErrorException(SmError smError){
        super(smError.message);
        this.smError = smError;
    }

    public SmError getSmError(){
        return smError;
    }
}
