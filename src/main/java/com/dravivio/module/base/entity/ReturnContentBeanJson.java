package com.dravivio.module.base.entity;

/**
 * The code/tip/content reply with content left as whatever JSON the server put there.
 */
public class ReturnContentBeanJson {
    private int code;
    private String tip;
    /**
     * Declared as Object, so Gson reads a JSON object here as a map and any number as a Double.
     */
    private Object content;

    public int getCode() {
        return code;
    }

    public String getTip() {
        return tip;
    }

    public Object getContent() {
        return content;
    }
}
