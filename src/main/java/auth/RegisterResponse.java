/*
 * Response type of registerUser; user_id is a boxed Integer, so it stays null unless set.
 */
package auth;

public class RegisterResponse
{
    public String status_code, message, status;
    public Integer user_id;
    public String login_token;
}
