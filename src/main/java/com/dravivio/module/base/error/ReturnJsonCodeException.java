/*
 * An IOException wrapping a ReturnJson, whose code, content and tip back the getters and setters;
 * ExceptionHandler reads that object directly.
 */
package com.dravivio.module.base.error;

import android.text.TextUtils;

import com.dravivio.module.base.entity.ReturnJson;

import java.io.IOException;

public class ReturnJsonCodeException extends IOException{

    private ReturnJson mJson;

    /**
     * Delegates to the wrapped ReturnJson, so the code is the server's or the one given to the
     * constructor.
     */
    public int getCode(){return mJson.getCode();}
    public void setCode(int code){mJson.setCode(code);}

    @Override
    public String getMessage() {
        // The message is the tip; without one (the String constructors) it is the text given to
        // super.
        return TextUtils.isEmpty(mJson.getTip()) ? super.getMessage() : mJson.getTip();
    }

    /**
     * Writes the tip, so getMessage returns this text from then on whenever it is non-empty.
     */
    public void setMessage(String message){
        mJson.setTip(message);
    }

    public ReturnJsonCodeException(String message){
        super(message);
        mJson = new ReturnJson();
        mJson.setCode(0);
        mJson.setContent(message);
    }

    public ReturnJsonCodeException(String message, int code){
        super(message);
        mJson = new ReturnJson();
        mJson.setCode(code);
        mJson.setContent(message);
    }

    /**
     * Needs a non-null ReturnJson; super receives the tip or, if that is empty, the content, and
     * the given object itself is kept.
     */
    public ReturnJsonCodeException(ReturnJson returnJson){
        super(TextUtils.isEmpty(returnJson.getTip()) ? returnJson.getContent() : returnJson.getTip());
        this.mJson = returnJson;
    }

    public ReturnJson getReturnJson(){
        return mJson;
    }
}
