/*
 * Retrofit call-adapter factory that turns service methods returning LiveData<ResponseData<M>>
 * into requests started lazily. get checks the declared type and extracts M. The adapter asks
 * Retrofit for the raw body as a String, enqueues the call when the LiveData first becomes active,
 * and parses the body with the shared Gson instance. The envelope is chosen by top-level keys:
 * code/data, code/content/tip, any other object, or no object at all. The payload is unwrapped
 * into M and posted as a ResponseData holding a code, data or an error.
 */
package com.dravivio.module.base.net;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.dravivio.module.base.entity.ReturnContentBeanJson;
import com.dravivio.module.base.entity.ReturnDataBeanJson;
import com.dravivio.module.base.entity.ReturnJson;
import com.dravivio.module.base.entity.ReturnMsgJson;
import com.dravivio.module.base.error.ReturnJsonCodeException;
import com.dravivio.module.base.error.SmError;
import com.dravivio.module.base.error.SmErrorException;
import com.dravivio.module.base.util.GsonSingleton;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 数据适配器
 */
public class LiveDataCallAdapterFactory extends CallAdapter.Factory {


    public static LiveDataCallAdapterFactory create() {
        return new LiveDataCallAdapterFactory();
    }

    @Nullable
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null lets Retrofit try the next registered factory for return types that are
        // not LiveData.
        if (getRawType(returnType) != LiveData.class) {
            return null;
        }
        // Example: LiveData<ResponseData<List<User>>> gives observableType
        // ResponseData<List<User>>, whose raw type passes the check below.
        Type observableType = getParameterUpperBound(0, (ParameterizedType) returnType);
        Type rawObservableType = getRawType(observableType);
        if (rawObservableType != ResponseData.class) {
            throw new IllegalArgumentException("must be result LiveData<ResponseData<M>>");
        }
        if (!(observableType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("resource must be parameterized");
        }

        // Continuing the example, bodyType is List<User>; every Gson parse in the adapter targets
        // this type.
        Type bodyType = getParameterUpperBound(0, (ParameterizedType) observableType);
        return new LiveDataCallAdapter<>(bodyType);
    }


    public static class LiveDataCallAdapter<T> implements CallAdapter<String, LiveData<ResponseData<T>>> {

        /**
         * Holds the payload type M taken from ResponseData<M>, not the ResponseData type itself.
         */
        private Type observableType;

        public LiveDataCallAdapter(Type observableType) {
            this.observableType = observableType;
        }


        @Override
        public Type responseType() {
            // Retrofit must have a converter that yields the body as a String; all JSON mapping
            // happens in adapt instead.
            return String.class;
        }

        @Override
        public LiveData<ResponseData<T>> adapt(Call<String> call) {

            return new LiveData<ResponseData<T>>() {
                // onActive runs each time the observer count goes from zero to one, and a Retrofit
                // Call can be executed only once, so this flag limits each LiveData to a single
                // enqueue.
                AtomicBoolean started = new AtomicBoolean(false);

                @Override
                protected void onActive() {
                    super.onActive();
                    if (started.compareAndSet(false, true)) {
                        call.enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                ResponseData<T> data = new ResponseData<>();
                                if (response.isSuccessful()) {
                                    String body = response.body();
                                    // The body is parsed into a generic map first so its keys can
                                    // choose the envelope; Gson yields null for a null or empty
                                    // body.
                                    Map<String, Object> map = GsonSingleton.getInstance().fromJson(body, new TypeToken<
                                            Map<String, Object>>() {}.getType());
                                    List<Object> list = null;
                                    if (map == null) {
                                        list = GsonSingleton.getInstance().fromJson(body, new TypeToken<
                                                List>() {}.getType());
                                    }
                                    // When neither parse gives a value, a network-data error is
                                    // posted and no code is set.
                                    if (map == null && list == null) {
                                        data.setError(new SmErrorException(SmError.ERROR_NETWORK_DATA));
                                    } else {
                                        // Order matters: a body holding code, data, content and
                                        // tip matches this first branch and goes to
                                        // handleReturnMsgJson.
                                        if (map != null && map.containsKey("code") && map.containsKey("data")) {
                                            //公版api,返回ReturnMsgJson
                                            handleReturnMsgJson(data, body);
                                        } else if (map != null && map.containsKey("code") && map.containsKey("content") && map
                                                .containsKey("tip")) {
                                            //code/content/tip 格式的数据
                                            if (observableType.toString().equals(ReturnJson.class.toString())) {
                                                // Types are compared by toString, so this matches
                                                // only when M is exactly ReturnJson; the whole body
                                                // then becomes the payload, carrying its own code.
                                                ReturnJson gsonObj = GsonSingleton.getInstance().fromJson(body, ReturnJson
                                                        .class);
                                                if (gsonObj != null) {
                                                    data.setCode(gsonObj.getCode());
                                                    data.setData((T) gsonObj);
                                                }
                                                postValue(data);
                                                // Returns after posting so the shared postValue at
                                                // the end of onResponse does not post a second time.
                                                return;
                                            }
                                            handleReturnContentBeanJson(data, body);
                                        } else if (map != null) {
                                            //表示不为空而又不是上面的两个类型，只需要映射ReturnDataBeanJson部分
                                            handleReturnDataBeanJson(data, body);
                                        } else {
                                            //请求数据集合对象
                                            Object object = GsonSingleton.getInstance().fromJson(body, observableType);
                                            // Reached only when the map parse gave null and the
                                            // list parse did not; the body is parsed straight into
                                            // M, and code 1 marks success.
                                            if (object != null) {
                                                data.setCode(1);
                                                data.setData((T) object);
                                            } else {
                                                data.setCode(SmError.ERROR_NO_DATA.errorCode);
                                                data.setError(new SmErrorException(SmError.ERROR_NO_DATA));
                                            }
                                        }
                                    }
                                } else {
                                    // For HTTP 500 the error body text goes to send2PM; an
                                    // IOException while reading it is printed and ignored.
                                    if (response.code() == 500) {
                                        try {
                                            send2PM(response.errorBody().string());
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Any other non-2xx response posts a ResponseData with an
                                    // error only if an error body exists, and with no code or
                                    // data.
                                    if (response.errorBody() != null) {
                                        data.setError(new SmErrorException(SmError.ERROR_NETWORK_DATA));
                                    }
                                }
                                // postValue can be called from any thread, whichever callback
                                // executor Retrofit uses.
                                postValue(data);
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable throwable) {
                                // Transport failures and exceptions raised while executing the
                                // call arrive here; the throwable becomes the error and no code is
                                // set.
                                ResponseData<T> data = new ResponseData<>();
                                data.setError(throwable);
                                postValue(data);
                            }
                        });
                    }
                }
            };
        }

        private void send2PM(String errorMsg) {
        }

        /**
         * Handles the code/data envelope, where code 0 means failure. Example:
         * {"code":1,"data":{"id":3}} with M as User serializes data back to JSON, parses it into
         * User and keeps code 1.
         */
        private <M> void handleReturnMsgJson(ResponseData<M> data, String body) {
            ReturnMsgJson gsonObj = GsonSingleton.getInstance().fromJson(body, ReturnMsgJson.class);
            // If the envelope parse yields null, the whole body is parsed into M instead, and code
            // 1 marks success.
            if (gsonObj == null) {
                //服务端没有去判定return json的格式，直接返回数据集合对象
                M object = GsonSingleton.getInstance().fromJson(body, observableType);
                if (object != null) {
                    data.setCode(1);
                    data.setData(object);
                } else {
                    data.setCode(SmError.ERROR_NO_DATA.errorCode);
                    data.setError(new SmErrorException(SmError.ERROR_NO_DATA));
                }
            } else {
                // Code 0 becomes a ReturnJsonCodeException carrying msg, and the code is copied
                // unchanged.
                if (gsonObj.getCode() == 0) {
                    data.setCode(gsonObj.getCode());
                    data.setError(new ReturnJsonCodeException(gsonObj.getMsg(), gsonObj.getCode()));
                } else {
                    // When M is String, data is returned, or msg when data is null; a non-string
                    // value is turned into its JSON text, so {"id":3} gives the string {"id":3}.
                    if (observableType.toString().equals(String.class.toString())) {
                        data.setCode(gsonObj.getCode());
                        Object content = gsonObj.getData() == null ? gsonObj.getMsg() : gsonObj.getData();
                        if (!(content instanceof String)) {
                            data.setData((M) GsonSingleton.getInstance().toJson(content));
                        } else {
                            data.setData((M) content);
                        }
                        return;
                    }
                    // A non-zero code without data is reported as no data, and the server code is
                    // replaced by the no-data error code.
                    if (gsonObj.getData() == null) {
                        data.setCode(SmError.ERROR_NO_DATA.errorCode);
                        data.setError(new SmErrorException(SmError.ERROR_NO_DATA));
                    } else {
                        // The data value is serialized and parsed again so it ends up typed as M;
                        // if that parse gives null, the result is also no data.
                        String json = GsonSingleton.getInstance().toJson(gsonObj.getData());
                        M object = GsonSingleton.getInstance().fromJson(json, observableType);
                        if (object != null) {
                            data.setCode(gsonObj.getCode());
                            data.setData(object);
                        } else {
                            data.setCode(SmError.ERROR_NO_DATA.errorCode);
                            data.setError(new SmErrorException(SmError.ERROR_NO_DATA));
                        }
                    }
                }
            }
        }

        /**
         * Handles any JSON object that matched neither other envelope, with the same rules as
         * handleReturnMsgJson except how the failure message is built when code is 0.
         */
        private <M> void handleReturnDataBeanJson(ResponseData<M> data, String body) {
            ReturnDataBeanJson gsonObj = GsonSingleton.getInstance().fromJson(body, ReturnDataBeanJson.class);
            if (gsonObj == null) {
                //服务端没有去判定return json的格式，直接返回数据集合对象
                M object = GsonSingleton.getInstance().fromJson(body, observableType);
                if (object != null) {
                    data.setCode(1);
                    data.setData(object);
                } else {
                    data.setCode(SmError.ERROR_NO_DATA.errorCode);
                    data.setError(new SmErrorException(SmError.ERROR_NO_DATA));
                }
            } else {
                if (gsonObj.getCode() == 0) {
                    data.setCode(gsonObj.getCode());
                    String msg = gsonObj.getMsg();
                    // For code 0, the message comes from msg, or from data when msg is empty and
                    // data is a string. Example: {"code":0,"data":"expired"} gives a
                    // ReturnJsonCodeException with message expired and code 0.
                    if (TextUtils.isEmpty(msg) && gsonObj.getData() instanceof String) {
                        msg = (String) gsonObj.getData();
                    }
                    if (TextUtils.isEmpty(msg)) {
                        msg = gsonObj.getMsg();
                    }
                    // With no text from either field, the failure is reported as no data rather
                    // than as a server message.
                    if (TextUtils.isEmpty(msg)) {
                        data.setCode(SmError.ERROR_NO_DATA.errorCode);
                        data.setError(new SmErrorException(SmError.ERROR_NO_DATA));
                    } else {
                        data.setError(new ReturnJsonCodeException(msg, gsonObj.getCode()));
                    }
                } else {
                    // String payloads follow the same rule as in handleReturnMsgJson: data, else
                    // msg, with a non-string value turned into JSON text.
                    if (observableType.toString().equals(String.class.toString())) {
                        data.setCode(gsonObj.getCode());
                        Object content = gsonObj.getData() == null ? gsonObj.getMsg() : gsonObj.getData();
                        if (!(content instanceof String)) {
                            data.setData((M) GsonSingleton.getInstance().toJson(content));
                        } else {
                            data.setData((M) content);
                        }
                        return;
                    }
                    if (gsonObj.getData() == null) {
                        data.setCode(SmError.ERROR_NO_DATA.errorCode);
                        data.setError(new SmErrorException(SmError.ERROR_NO_DATA));
                    } else {
                        // The payload round-trips through JSON so the parse can target the generic
                        // type M.
                        String json = GsonSingleton.getInstance().toJson(gsonObj.getData());
                        M object = GsonSingleton.getInstance().fromJson(json, observableType);
                        if (object != null) {
                            data.setCode(gsonObj.getCode());
                            data.setData(object);
                        } else {
                            data.setCode(SmError.ERROR_NO_DATA.errorCode);
                            data.setError(new SmErrorException(SmError.ERROR_NO_DATA));
                        }
                    }
                }
            }
        }


        /**
         * Handles the code/content/tip envelope with the same rules as handleReturnDataBeanJson,
         * reading tip in place of msg and content in place of data.
         */
        private <M> void handleReturnContentBeanJson(ResponseData<M> data, String body) {
            ReturnContentBeanJson gsonObj = GsonSingleton.getInstance().fromJson(body, ReturnContentBeanJson.class);
            if (gsonObj == null) {
                //服务端没有去判定return json的格式，直接返回数据集合对象
                M object = GsonSingleton.getInstance().fromJson(body, observableType);
                if (object != null) {
                    data.setCode(1);
                    data.setData(object);
                } else {
                    data.setCode(SmError.ERROR_NO_DATA.errorCode);
                    data.setError(new SmErrorException(SmError.ERROR_NO_DATA));
                }
            } else {
                if (gsonObj.getCode() == 0) {
                    data.setCode(gsonObj.getCode());
                    String msg = gsonObj.getTip();
                    // For code 0, the message is tip, or content when tip is empty and content is
                    // a string. Example: {"code":0,"content":"bad input","tip":""} gives a
                    // ReturnJsonCodeException with message bad input.
                    if (TextUtils.isEmpty(msg) && gsonObj.getContent() instanceof String) {
                        msg = (String) gsonObj.getContent();
                    }
                    if (TextUtils.isEmpty(msg)) {
                        msg = gsonObj.getTip();
                    }
                    // With neither field giving text, the code 0 failure becomes the no-data
                    // error.
                    if (TextUtils.isEmpty(msg)) {
                        data.setCode(SmError.ERROR_NO_DATA.errorCode);
                        data.setError(new SmErrorException(SmError.ERROR_NO_DATA));
                    } else {
                        data.setError(new ReturnJsonCodeException(msg, gsonObj.getCode()));
                    }
                } else {
                    // When M is String, content is returned, or tip when content is null, with
                    // non-string values serialized to JSON text.
                    if (observableType.toString().equals(String.class.toString())) {
                        data.setCode(gsonObj.getCode());
                        Object content = gsonObj.getContent() == null ? gsonObj.getTip() : gsonObj.getContent();
                        if (!(content instanceof String)) {
                            data.setData((M) GsonSingleton.getInstance().toJson(content));
                        } else {
                            data.setData((M) content);
                        }
                        return;
                    }
                    // A success code with null content counts as no data.
                    if (gsonObj.getContent() == null) {
                        data.setCode(SmError.ERROR_NO_DATA.errorCode);
                        data.setError(new SmErrorException(SmError.ERROR_NO_DATA));
                    } else {
                        // Example: {"code":2,"content":[{"n":1}],"tip":""} with M as List<Item>
                        // serializes the array, parses it into the list and keeps code 2.
                        String json = GsonSingleton.getInstance().toJson(gsonObj.getContent());
                        M object = GsonSingleton.getInstance().fromJson(json, observableType);
                        if (object != null) {
                            data.setCode(gsonObj.getCode());
                            data.setData(object);
                        } else {
                            data.setCode(SmError.ERROR_NO_DATA.errorCode);
                            data.setError(new SmErrorException(SmError.ERROR_NO_DATA));
                        }
                    }
                }
            }
        }
    }

}
