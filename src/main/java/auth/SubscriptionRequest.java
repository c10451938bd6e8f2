/*
 * Request body shared by the top-up and subscription calls in UserApiInterface, carrying a request
 * type, a login token and an optional user id.
 */
package auth;

public class SubscriptionRequest
{

    public String type, login_token;
    public int user_id;

    /**
     * Without an id, user_id keeps its default of 0.
     */
    public SubscriptionRequest(String subscriptionRequestType, String login_token)
    {
       this.type = subscriptionRequestType;
       this.login_token = login_token;
    }

    public SubscriptionRequest(String subscriptionRequestType, String login_token, int id)
    {
        this.type = subscriptionRequestType;
        this.login_token = login_token;
        this.user_id = id;
    }
}
