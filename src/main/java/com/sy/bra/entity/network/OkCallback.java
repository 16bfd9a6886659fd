package com.sy.bra.entity.network;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of the request callbacks. mType is the subclass's type argument: OkHttpHelper hands the
 * body over as text when it is String.class and parses it with Gson otherwise.
 */
public abstract class OkCallback<T> {
    public Type mType;

    public OkCallback() {
        mType = getSuperclassTypeParameter(getClass());
    }

    static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return parameterized.getActualTypeArguments()[0];
    }

    public abstract void onRequestBefore();

    public abstract void onFailure(Request request, Exception e);

    public abstract void onSuccess(Response response, T t, int tag);

    public abstract void onError(Response response, int errorCode, Exception e, int tag);
}
