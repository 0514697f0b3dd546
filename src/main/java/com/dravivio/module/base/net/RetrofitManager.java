/*
 * Builds and caches Retrofit instances, and turns their raw string responses into typed results on
 * the right threads. init sets the default base URL and drops the default instance, which
 * createApi(Class) then builds lazily. createApi(String, Class) keeps one soft-referenced instance
 * per base URL, so memory pressure can release it and a later call rebuilds it. Every instance
 * registers only the scalars converter, so endpoints yield String bodies. rxTransformer(Type) runs
 * each body through dispatchTransformer on an IO thread, which unwraps the code/data or
 * code/content envelope and parses the payload with Gson, and results are delivered on the main
 * thread.
 */
package com.dravivio.module.base.net;

import androidx.collection.ArrayMap;

import com.dravivio.module.base.entity.ReturnContentBeanJson;
import com.dravivio.module.base.entity.ReturnDataBeanJson;
import com.dravivio.module.base.entity.ReturnJson;
import com.dravivio.module.base.error.ReturnJsonCodeException;
import com.dravivio.module.base.util.GsonSingleton;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.SoftReference;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitManager {

    private static Retrofit retrofit;
    private static String BASE_URL;
    /**
     * Keyed by base URL. Soft values let the collector reclaim an unused Retrofit, and the
     * synchronized wrapper guards the ArrayMap, which is not thread-safe on its own.
     */
    private static Map<String, SoftReference<Retrofit>> referenceMap = Collections.synchronizedMap(new ArrayMap<String, SoftReference<Retrofit>>());

    /**
     * 初始化主域名
     */
    public static void init(String baseUrl) {
        // Clearing the cached instance makes the next createApi(Class) build a new one against the
        // new base URL. API objects already created keep the old URL.
        retrofit = null;
        BASE_URL = baseUrl;
    }

    /**
     * 生成retrofit，使用指定的Base_Url
     *
     * @param classType：Api接口类
     */
    public static <T> T createApi(String baseUrl, Class<T> classType) {
        SoftReference<Retrofit> reference = referenceMap.get(baseUrl);
        // held strongly from here on, so the collector cannot clear it before create()
        Retrofit target = checkNull(reference) ? null : reference.get();
        if (target == null) {
            synchronized (RetrofitManager.class) {
                // Re-read under the lock so that two threads that both missed do not each build
                // and store an instance.
                reference = referenceMap.get(baseUrl);
                target = checkNull(reference) ? null : reference.get();
                if (target == null) {
                    target = initRetrofit(baseUrl);
                    referenceMap.put(baseUrl, new SoftReference<>(target));
                }
            }
        }
        return target.create(classType);
    }

    private static boolean checkNull(SoftReference<Retrofit> reference) {
        return reference == null || reference.get() == null;
    }

    /**
     * 生成retrofit，使用基本Base_Url
     *
     * @param classType：Api接口类
     */
    public static <T> T createApi(Class<T> classType) {
        if (null == retrofit) {
            synchronized (RetrofitManager.class) {
                if (null == retrofit) {
                    // BASE_URL must have been set by init first, because Retrofit's builder
                    // rejects a null base URL.
                    retrofit = initRetrofit(BASE_URL);
                }
            }
        }
        return retrofit.create(classType);
    }

    private static Retrofit initRetrofit(String baseUrl) {
        // Call adapter factories are consulted in the order added, so a return type that RxJava2
        // can adapt never reaches the LiveData factory. Retrofit also requires the base URL to end
        // in '/'.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(OkHttpUtil.getOkHttpClient())
                .addConverterFactory(ScalarsConverterFactory.create()) //解析原始数据
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addCallAdapterFactory(LiveDataCallAdapterFactory.create())
                .build();
    }

    //临时域名
    public static String BASE_URL_TEMP = "http://api.backend.example/";
    public static String SM_URL_TEMP = "http://gate.backend.example/sm/";
    public static final String ERROR_LOGIN = "请先登录。";
    public static final String ERROR_JSON = "没有数据(103)";
    public static final String ERROR_RETURN_ORIGINAL_JSON = "没有数据(104)";
    public static final String ERROR_NO_ENOUGH_GOLD = "金币不足，请充值";
    public static final String ERROR_RETURN_CONTENT = "没有数据(102)";
    public static final String ERROR_RETURN_OTHER = "没有数据(109)";

    @SuppressWarnings("unchecked")
    public static <D> ObservableTransformer<String, D> rxTransformer(final Type type) {
        // Catching here turns a failed parse, whether a ReturnJsonCodeException or a Gson
        // exception, into an error emission that reaches the subscriber's onError.
        final Function func = new Function<String, ObservableSource<D>>() {
            @Override
            public ObservableSource<D> apply(String response) throws Exception {
                try {
                    return Observable.just(dispatchTransformer(response, type));
                } catch (Exception e) {
                    return Observable.error(e);
                }
            }
        };
        return new ObservableTransformer<String, D>() {
            @Override
            public ObservableSource<D> apply(Observable<String> upstream) {
                // The request runs on the IO scheduler, the second observeOn keeps parsing on IO,
                // and only the final result or error moves to the Android main thread.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .flatMap(func)
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <U> ObservableTransformer<U, U> rxTransformer() {
        return new ObservableTransformer<U, U>() {
            @Override
            public ObservableSource<U> apply(Observable<U> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Envelope detection is by plain substring. A body containing both "code" and "data" anywhere,
     * even inside a value, takes the data branch; "code" with "content" takes the content branch;
     * anything else is parsed whole. A parsed code of 0 always throws with the server's text: msg
     * for data envelopes, tip for content envelopes.
     */
    @SuppressWarnings("unchecked")
    public static <T> T dispatchTransformer(String response, Type type) throws Exception {
        String innerResult;
        // Comparing toString values matches only when type is the ReturnJson class itself. In that
        // case the whole envelope is returned without unwrapping, after the same code-0 check.
        if (type.toString().equals(ReturnJson.class.toString())) {
            ReturnJson returnJson = GsonSingleton.getInstance().fromJson(response, ReturnJson.class);
            if (returnJson == null) {
                throw new ReturnJsonCodeException("服务器错误");
            } else {
                if (returnJson.getCode() == 0) {
                    throw new ReturnJsonCodeException(returnJson.getMsg());
                } else {
                    return (T) returnJson;
                }
            }
        }
        if (response.contains("code") && response.contains("data")) {
            ReturnJson returnJson = GsonSingleton.getInstance().fromJson(response, ReturnJson.class);
            // When Gson yields null for the envelope, the same body is retried as
            // ReturnDataBeanJson. Its data is re-serialized and parsed straight into type,
            // returning early.
            if (returnJson == null) {
                ReturnDataBeanJson returnDataBeanJson = GsonSingleton.getInstance().fromJson(response, ReturnDataBeanJson.class);
                if (returnDataBeanJson != null) {
                    if (returnDataBeanJson.getCode() == 0) {
                        throw new ReturnJsonCodeException(returnDataBeanJson.getMsg());
                    } else {
                        innerResult = GsonSingleton.getInstance().toJson(returnDataBeanJson.getData());
                        T t = GsonSingleton.getInstance().fromJson(innerResult, type);
                        if (t == null) {
                            throw new ReturnJsonCodeException("服务器错误");
                        }
                        return t;
                    }
                } else {
                    throw new ReturnJsonCodeException("服务器错误");
                }
            } else {
                if (returnJson.getCode() == 0) {
                    throw new ReturnJsonCodeException(returnJson.getMsg());
                } else {
                    innerResult = returnJson.getData();
                }
            }

        } else if (response.contains("code") && response.contains("content")) {
            ReturnJson returnJson = GsonSingleton.getInstance().fromJson(response, ReturnJson.class);
            if (returnJson == null) {
                ReturnContentBeanJson returnContentBeanJson = GsonSingleton.getInstance().fromJson(response, ReturnContentBeanJson.class);
                if (returnContentBeanJson != null) {
                    if (returnContentBeanJson.getCode() == 0) {
                        throw new ReturnJsonCodeException(returnContentBeanJson.getTip());
                    } else {
                        innerResult = GsonSingleton.getInstance().toJson(returnContentBeanJson.getContent());
                        T t = GsonSingleton.getInstance().fromJson(innerResult, type);
                        if (t == null) {
                            throw new ReturnJsonCodeException("服务器错误");
                        }
                        return t;
                    }
                } else {
                    throw new ReturnJsonCodeException("服务器错误");
                }
            } else {
                if (returnJson.getCode() == 0) {
                    throw new ReturnJsonCodeException(returnJson.getTip());
                } else {
                    innerResult = returnJson.getContent();
                }
            }
        } else {
            innerResult = response;
        }
        // For String, the untouched body is returned with its envelope, not the extracted payload.
        // For example, {"code":1,"data":"x"} comes back as that whole text.
        if (type.toString().equals(String.class.toString())) {
            return (T) response;
        } else if ("1".equals(innerResult) || "0".equals(innerResult)) {
            // A payload of exactly "1" or "0" is rejected as empty, so a numeric type can never
            // receive those two values.
            throw new ReturnJsonCodeException("没有数据");
        } else {
            // Any Gson failure or null result is logged and rethrown as the same generic no-data
            // error, which hides the parser's own message.
            try {
                T t = GsonSingleton.getInstance().fromJson(innerResult, type);
                if (t == null) {
                    throw new ReturnJsonCodeException("没有数据");
                }
                return t;
            } catch (Exception e) {
                e.printStackTrace();
                throw new ReturnJsonCodeException("没有数据");
            }
        }
    }
}
