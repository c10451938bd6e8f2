/*
 * Plain holder for a user's account, contact, login and verification fields.
 */
package data.models;

public class UserDetail {
	public String fname;
	public String lname;
	public String username;
	public String country;
	public String phone;
	public String email;
	public String password;
	public String type;
	public String v_code;
	public String login_token;
}
