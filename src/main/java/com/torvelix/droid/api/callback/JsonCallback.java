/*
 * Turns an OkGo response into a typed object: convertSuccess reads the whole body as text and
 * hands it to one shared Gson instance, together with a type found by reflection on the runtime
 * subclass. The type is worked out again on every response. A subclass must fix the type argument
 * itself, usually by being anonymous, or the lookup fails.
 */
package com.torvelix.droid.api.callback;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Parses the response body with Gson into the type argument of the concrete (usually anonymous)
 * subclass, e.g. new BaseCallback<BaseResponse<List<SourceEntity>>>(){} gives
 * BaseResponse<List<SourceEntity>>.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    private static final Gson GSON = new Gson();

    @Override
    public T convertSuccess(Response response) throws Exception {
        String body = response.body().string();
        return GSON.fromJson(body, getResultType());
    }

    /**
     * Walks up the superclasses until one is parameterized and takes its first type argument.
     */
    private Type getResultType() {
        Class<?> cls = getClass();
        Type type = cls.getGenericSuperclass();
        // Example: for new JsonCallback<BaseResponse<String>>(){} the first generic superclass is
        // already parameterized, the loop never runs and BaseResponse<String> is returned.
        while (!(type instanceof ParameterizedType)) {
            cls = cls.getSuperclass();
            if (cls == null || cls == Object.class) {
                throw new IllegalStateException("No type argument on " + getClass().getName());
            }
            type = cls.getGenericSuperclass();
        }
        return ((ParameterizedType) type).getActualTypeArguments()[0];
    }
}
