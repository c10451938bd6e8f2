/*
 * Retrofit service that posts a JSONRequest to app_api/ and emits one JSONBook reply.
 */
package com.landara.landara;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

interface JsonApiInterface {
    @POST("app_api/")
    Single<JSONBook> getVideo(@Body JSONRequest requestBody);
}
