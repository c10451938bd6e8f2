/*
 * Retrofit endpoints for scraped HTML pages and user calls: the two page requests return RxJava
 * Singles of jspoon-annotated page models, while the user methods return Calls that send the
 * options map as query parameters.
 */
package data;

import entity.Content;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;

interface ApiInterface {
    @GET("/")
    Single<HomePage> getHomeContent();

    @GET("view_book?all")
    Single<BookPage> getAllFeaturedContent();

    @GET("user")
    Call<Content> getUser(@QueryMap Map<String, String> options);

    @POST("user")
    Call<Content> postUser(@QueryMap Map<String, String> options);

    @PUT("user")
    Call<Content> updateUser(@QueryMap Map<String, String> options);
}
