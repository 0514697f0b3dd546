/*
 * IOException that carries a ReturnSMSJson with a code and message, so callers read both through
 * getReturnJson(). The message-only constructor uses code 0. The JSON constructor keeps the given
 * object.
 */
package com.galbedex.module.sms.entity;

import android.text.TextUtils;

import java.io.IOException;

/**
 * 描述：发送短信数据异常
 */

public class ReturnSMSCodeException extends IOException {


    private ReturnSMSJson mJson;

    public ReturnSMSCodeException(String message) {
        super(message);
        mJson = new ReturnSMSJson<>();
        mJson.setCode(0);
        mJson.setMsg(message);

    }

    public ReturnSMSCodeException(String message, int code) {
        super(message);
        mJson = new ReturnSMSJson<>();
        mJson.setCode(code);
        mJson.setMsg(message);
    }


    public ReturnSMSCodeException(ReturnSMSJson json) {
        // An empty JSON message becomes "" for the exception text.
        super(TextUtils.isEmpty(json.getMsg())?"":json.getMsg());

        this.mJson = json;
    }

    public ReturnSMSJson getReturnJson() {

        return mJson;

    }
}
