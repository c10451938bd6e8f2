/*
 * Response body for the videos call, holding the video entries and their categories.
 */
package data;

import java.util.List;

class JSONVideoObject {

    public List<JSONVideos> videos;
    public List<JSONVideoCategory> categories;

}
