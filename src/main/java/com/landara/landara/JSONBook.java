/*
 * Reply from the content API: status fields plus download, read and stream URLs.
 */
package com.landara.landara;

class JSONBook  {
    public String status;
    public String message;
    public String download_url;
    public String read_url;
    public String stream_url;
    public int status_code;

}
