/*
 * Retrofit endpoints as RxJava Singles: getBook and getVideo post a JSONRequest to the same path,
 * and getConfig reads a book's pager.js by key.
 */
package service;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

interface JsonApiInterface {
    @POST("app_api/")
    Single<JSONBook> getBook(@Body JSONRequest jsonRequest);

    @POST("app_api/")
    Single<JSONBook> getVideo(@Body JSONRequest jsonRequest);

    @GET("books/pdf/{key}/files/assets/common/pager.js")
    Single<JSONBookConfig> getConfig(@Path("key") String key);
}
