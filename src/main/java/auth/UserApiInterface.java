/*
 * Declares the server calls: every method POSTs its argument as the request body to the same
 * app_api/ path, so only the body tells the calls apart, and each returns a Single yielding one
 * parsed response.
 */
package auth;

import data.models.JSONBook;
import data.models.UserDetail;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserApiInterface
{
    @POST("app_api/") Single<JSONUser>   loginUser(@Body JSONLoginRequest user);

    @POST("app_api/") Single<RegisterResponse>   registerUser(@Body UserDetail user);

    @POST("app_api/") Single<SubscriptionResponse>   fetchTopUpLink(@Body SubscriptionRequest request);

    /**
     * Takes the same body as fetchSubscription but expects a bare list of books, not a wrapping
     * SubscriptionResponse.
     */
    @POST("app_api/") Single< List<JSONBook> >  fetchSubscription2(@Body SubscriptionRequest request);

    @POST("app_api/") Single<SubscriptionResponse>   fetchSubscription(@Body SubscriptionRequest request);
}
