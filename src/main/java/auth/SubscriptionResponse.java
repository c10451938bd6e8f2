/*
 * Response type of fetchTopUpLink and fetchSubscription: status, balance and points held as
 * strings, plus a list of books.
 */
package auth;

import data.models.JSONBook;

import java.util.List;

public class SubscriptionResponse
{
    public String status_code;
    public String version;
    public String wallet_balance;
    public String points;
    public String status;
    public String message;

    public List<JSONBook>  books;

}
