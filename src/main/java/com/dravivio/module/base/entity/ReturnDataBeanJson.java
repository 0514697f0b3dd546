package com.dravivio.module.base.entity;

/**
 * Any other JSON object reply, read as code/msg/data.
 */
public class ReturnDataBeanJson {
    private int code;
    private String msg;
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
