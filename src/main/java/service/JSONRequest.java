/*
 * Body sent to the app API. One constructor fills book_id, the other fills video_id and ignores
 * its third string, and the id left unset stays 0.
 */
package service;

class JSONRequest {
    public String type;
    public int book_id;
    public int video_id;
    public String login_token;

    public JSONRequest(String type, String login_token, int book_id) {
        this.type = type;
        this.login_token = login_token;
        this.book_id = book_id;
    }

    public JSONRequest(String type, String login_token, String dummy, int video_id) {
        this.type = type;
        this.login_token = login_token;
        this.video_id = video_id;
    }


}
