/*
 * Declares one Retrofit call: userRegister posts the field map as the request body and emits the
 * server's InfoResult as an Observable.
 */
package com.rd.buildeducationteacher.api;

import com.android.baseline.framework.logic.InfoResult;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The older API interface, kept for registration.
 */
public interface HighwayApi {
    @POST("basis/front/common/register")
    Observable<InfoResult> userRegister(@Body Map<String, String> info);
}
