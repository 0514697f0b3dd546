/*
 * Turns a Throwable from network or server calls into either user-facing text or an SmError. Both
 * mappings test exception types in a fixed order, and that order matters. ReturnJsonCodeException
 * and SmCacheException extend IOException, so they have to be checked before the generic
 * IOException branch. handleErrorMessage turns an SmError into text through its resource id or its
 * message.
 */
package com.dravivio.module.base.error;

import android.content.Context;
import android.text.TextUtils;

import com.dravivio.module.base.R;
import com.dravivio.module.base.entity.ReturnJson;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 错误处理员，捕捉{@link Throwable}
 */

public class ExceptionHandler {

    /**
     * 捕捉异常
     * @param context null可以
     * @param e     捕获异常
     * @return  提示语
     */
    public static String catchTheError(Context context, Throwable e){
        // Stays empty for unmatched types, which sends them to the fallbacks below.
        String errorMessage = "";
        if(e instanceof ConnectException || e instanceof UnknownHostException){
            errorMessage = "亲，您的网络有点问题";
        }else if(e instanceof SmCacheException){
        }else if (e instanceof HttpException){
                errorMessage = "网络繁忙(" + ((HttpException) e).code() + ")";
        }else if(e instanceof SmErrorException){//自定义异常
            SmError smError = ((SmErrorException)e).getSmError();
            // Can return null or an empty string, and the fallback below then takes over.
            errorMessage = handleErrorMessage(context, smError);
        }else if(e instanceof ReturnJsonCodeException) {
            ReturnJsonCodeException ex = (ReturnJsonCodeException) e;
            if (ex.getReturnJson() != null) {
                ReturnJson returnJson = ex.getReturnJson();
                errorMessage = TextUtils.isEmpty(returnJson.getTip()) ? returnJson.getContent() : returnJson.getTip();
                // A server text containing "fail" is swapped for the sm_error_no_data resource,
                // but only when a context is available to read it.
                if (!TextUtils.isEmpty(errorMessage) && errorMessage.contains("fail") && context != null) {
                    errorMessage = context.getString(R.string.sm_error_no_data);
                }
            } else {
                errorMessage = e.getMessage();
            }
        }else if(e instanceof IOException){
            errorMessage = "网络错误";
        }

        //过滤类名：XXException
        if(TextUtils.isEmpty(errorMessage)& e!=null){
            // Reached for a cache exception, an unmatched type or an empty mapped text; if this
            // also yields nothing, the default text below is used.
            String causeMsg = e.getLocalizedMessage();
            if(!TextUtils.isEmpty(causeMsg)){
                // Drops everything up to the first colon, so "Foo: bar" yields " bar" with its
                // leading space kept.
                int index = causeMsg.indexOf(":");
                errorMessage = index>-1?causeMsg.substring(index+1):causeMsg;
            }
        }

        if(TextUtils.isEmpty(errorMessage)){
            errorMessage = "呀~发生错误了...";
        }
        return errorMessage;
    }

    public static SmError catchTheErrorSmError(Throwable e) {
        SmError error = null;
        // A branch that writes message or customCode works on its own copy of the shared constant.
        if(e instanceof ConnectException || e instanceof UnknownHostException){
            error = SmError.ERROR_NO_CONNECT;
        }else if (e instanceof HttpException){
            // Keeps the no-connect code and resource but no message, and records the HTTP status
            // as customCode.
            error = new SmError(SmError.ERROR_NO_CONNECT.errorCode, SmError.ERROR_NO_CONNECT.msgRes, null);
            error.customCode = ((HttpException) e).code();
        }else if(e instanceof SmCacheException){
            error = SmError.ERROR_CACHE;
        }else if(e instanceof ReturnJsonCodeException) {
            // Resource 0 makes handleErrorMessage return the message set below rather than a
            // resource string.
            error = new SmError(SmError.ERROR_CUSTOM.errorCode, 0, SmError.ERROR_CUSTOM.message);
            ReturnJsonCodeException ex = (ReturnJsonCodeException) e;
            if (ex.getReturnJson() != null) {
                ReturnJson returnJson = ex.getReturnJson();
                if (returnJson != null) {
                    error.message = TextUtils.isEmpty(returnJson.getTip()) ? returnJson.getContent() : returnJson.getTip();
                    error.customCode = returnJson.getCode();
                }
            } else {
                error.message = e.getMessage();
            }
        }else if(e instanceof IOException){
            error = SmError.ERROR_NETWORK;
        } else {
            // Every other type, including SmErrorException, maps to the shared ERROR_CUSTOM.
            error = SmError.ERROR_CUSTOM;
        }
        return error;
    }

    public static String handleErrorMessage(Context context, SmError smError) {
        // smError must be non-null. A resource id with no context yields an empty string, while a
        // zero id returns the message, which can be null.
        if(context == null && smError.msgRes != 0)
            return "";
        return smError.msgRes == 0 ? smError.message : context.getString(smError.msgRes);
    }
}
