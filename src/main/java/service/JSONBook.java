/*
 * Reply to book and video lookups; download_url, read_url, status and status_code decide which
 * route follows.
 */
package service;

class JSONBook {
    public String read_url;
    public String download_url;
    public String stream_url;
    public String status;
    public int status_code;
    public String message;
}
