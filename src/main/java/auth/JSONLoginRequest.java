/*
 * Holds the body that UserApiInterface.loginUser posts; the email argument is stored in the
 * username field.
 */
package auth;

public class JSONLoginRequest
{
    public String type, username, password;


    public JSONLoginRequest(String data_request, String email, String password)
    {
      this.type = data_request;
      this.password = password;
      this.username = email;
    }
}
