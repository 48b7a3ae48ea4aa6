/*
 * Retrofit converter that first parses each body as an InfoResult envelope to read its code, then
 * either converts the whole JSON to T with the adapter or throws ErrorException. Codes "0" and
 * "3", an empty code and a missing code all go on to the adapter. Any other code throws with that
 * code and the description. The body is closed in every case.
 */
package com.android.baseline.framework.logic.net;

import android.text.TextUtils;

import com.android.baseline.framework.logic.ErrorException;
import com.android.baseline.framework.logic.InfoResult;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 描述:返回信息解析
 */
class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    /**
     * Converts to the service's declared type T, while gson is used only to read the InfoResult
     * envelope.
     */
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    private static String getGson(Object obj) {
        return new Gson().toJson(obj);
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            String json = null;
            // The body can be read only once, so it is kept as a string and parsed twice: once as
            // the envelope and once as T.
            json = value.string();
            Type type = new TypeToken<InfoResult>() {}.getType();
            InfoResult obj = gson.fromJson(json, type);
            if (!TextUtils.isEmpty(obj.getCode()) && "3".equals(obj.getCode())) {
                return adapter.fromJson(json);
            } else if (!TextUtils.isEmpty(obj.getCode()) && !"0".equals(obj.getCode())) {
                if (obj.getCode().equals("30002") || obj.getCode().equals("30001") ||
                        obj.getCode().equals("30005") || obj.getCode().equals("30004")
                        || obj.getCode().equals("30008")
                        ) {
                    throw new ErrorException(obj.getCode(), obj.getDesc());
                } else if ("20001".equals(obj.getCode()) || "30003".equals(obj.getCode())
                        || "40001".equals(obj.getCode()) || "30011".equals(obj.getCode())
                        || "30007".equals(obj.getCode()) ||
                        "30006".equals(obj.getCode()) || "30009".equals(obj.getCode())
                        || "30010".equals(obj.getCode())
                        ) {
                    String desc = "";
                    if (!TextUtils.isEmpty(obj.getDesc())) {
                        desc = obj.getDesc();
                    }
                    throw new ErrorException(obj.getCode(), desc);
                } else {
                    throw new ErrorException(obj.getCode(), obj.getDesc());
                }
            }
            return adapter.fromJson(json);
        } finally {
            // Closing here releases the response even when an ErrorException is thrown.
            value.close();
        }
    }
}
