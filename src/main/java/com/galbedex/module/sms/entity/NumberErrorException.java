/*
 * Checked exception that carries only a message, for a bad number.
 */
package com.galbedex.module.sms.entity;

/**
 * 描述：手机号错误
 */

public class NumberErrorException  extends Exception {
    public NumberErrorException(String message) {
        super(message);
    }
}
