package com.dravivio.module.base.net;

/**
 * What a LiveData request hands its observer: the result code, the parsed payload or the error,
 * and the page that was asked for.
 */
public class ResponseData<T> {
    private int code;
    private T data;
    private Throwable error;
    /**
     * Echoes the page that was requested, so an observer can tell a first load from a later page.
     */
    private int page;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Throwable getError() {
        return error;
    }

    public void setError(Throwable error) {
        this.error = error;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
