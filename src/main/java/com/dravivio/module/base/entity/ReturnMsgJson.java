package com.dravivio.module.base.entity;

/**
 * The code/msg/data reply of the public API; data is whatever JSON the server put there.
 */
public class ReturnMsgJson {
    private int code;
    private String msg;
    /**
     * Declared as Object: a JSON object arrives as a map and any number as a Double.
     */
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
