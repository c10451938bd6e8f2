/*
 * Response type of UserApiInterface.loginUser: public status fields plus the user's id, login
 * token and profile details.
 */
package auth;

public class JSONUser {

    public String status_code;
    public String message;
    public String status;
    public int user_id;
    public String login_token;
    public String phone;
    public String email;
    public String username;
    public String full_name;
    public String image;
    public String image_thumb;
}
