package com.galbedex.module.sms.entity;

/**
 * A reply of the SMS-code service: code 1 when it did what was asked, else msg says why.
 */
public class ReturnSMSJson<T> {
    /**
     * Defaults to 0 until set, which reads as a failure because only 1 means success.
     */
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }
}
