/*
 * Retrofit converter factory built on one Gson: responses of every type are parsed by
 * GsonResponseBodyConverter with Gson's adapter for that type, and request bodies are written as
 * JSON with AppDroid.mediaType.
 */
package com.android.baseline.framework.logic.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import com.android.baseline.AppDroid;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 描述: 用 GsonResponseBodyConverter 解析返回信息; 非 RequestBody 的请求体以 JSON 发送
 */
public class GsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new GsonResponseBodyConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Serialises by the declared parameter type, so a generic value keeps that type's shape
        // rather than its runtime class's.
        return value -> RequestBody.create(AppDroid.mediaType, gson.toJson(value, type));
    }
}
