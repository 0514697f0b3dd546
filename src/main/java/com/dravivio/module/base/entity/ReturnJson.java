/*
 * Holder that the server's JSON reply is mapped into; code, tip and content have setters, while
 * msg and data have only getters, so only a parser that writes fields directly can fill them.
 */
package com.dravivio.module.base.entity;

/**
 * The server's code/tip/content reply; msg and data come with the code/msg/data form.
 */
public class ReturnJson {
    private int code;
    private String tip;
    private String content;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
