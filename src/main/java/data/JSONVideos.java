/*
 * One video entry from the videos response, with its id, title, images, category, author and
 * publish field.
 */
package data;

class JSONVideos {
    public Integer _id;
    public String title;
    public String app_bg;
    public String cover_img;
    public String category;
    public String published_data;
    public String author;
}
