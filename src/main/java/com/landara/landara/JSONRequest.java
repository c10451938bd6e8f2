/*
 * Request body posted to the content API, naming the action, the login token and either a book or
 * a video id.
 */
package com.landara.landara;

class JSONRequest {
    public String type;
    public String login_token;
    public int book_id;
    public int video_id;

    public JSONRequest(String type, String login_token, int book_id) {
        this.type = type;
        this.login_token = login_token;
        this.book_id = book_id;
    }

    public JSONRequest(String type, String login_token, String nothing, int video_id) {
        this.type = type;
        this.login_token = login_token;
        this.video_id = video_id;
    }
}
