package com.dravivio.module.base.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * One shared Gson. Parsing answers null, instead of throwing, for text that is not JSON of the
 * asked shape, so callers can try another shape.
 */
public class GsonSingleton {
    private static final GsonSingleton INSTANCE = new GsonSingleton();
    private final Gson gson = new Gson();

    public static GsonSingleton getInstance() {
        return INSTANCE;
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        // The cast sends this call to the Type overload; without it, overload resolution would
        // pick this method again and recurse forever.
        return fromJson(json, (Type) classOfT);
    }

    public <T> T fromJson(String json, Type typeOfT) {
        try {
            return gson.fromJson(json, typeOfT);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
