package service;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The web host's book page, read with jspoon.
 */
interface ApiInterface {
    @GET("read_book")
    Single<BookPage> readBook(@Query("user") String user, @Query("bid") String bid);
}
