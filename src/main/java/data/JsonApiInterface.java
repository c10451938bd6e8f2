/*
 * Retrofit endpoints that all POST a JSONRequest body to the same app_api path, so the server can
 * tell the calls apart only through the body's fields. Each call returns an RxJava Single of the
 * parsed response, which is an array, a list or a wrapper object.
 */
package data;

import data.models.JSONBook;

import entity.ContentCategory;
import entity.MixaLanguage;
import entity.MixaPackage;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

interface JsonApiInterface {
    @POST("app_api/")
    Single<List<ContentCategory>> getCategories(@Body JSONRequest request);
    @POST("app_api/")
    Single<MixaLanguage[]> getLanguages(@Body JSONRequest request);

    @POST("app_api/")
    Single<JSONVideoObject> getAllVideos(@Body JSONRequest request);

    @POST("app_api/")
    Single<JSONBookObject> getAllBooks(@Body JSONRequest request);

    @POST("app_api/")
    Single<List<JSONBook>> getAllBooksList(@Body JSONRequest request);

    @POST("app_api/")
    Single<MixaPackage[]> getPackages(@Body JSONRequest request);
}
