/*
 * Plain holder with the same fields as Content, but keyed by _id and without image, meta or
 * derived values.
 */
package data.models;

public class JSONBook {
	public int _id;
	public String title;
	public String desc;
	public String cat_id;
	public String cat;
	public String lang;
	public String author;
	public String pubDate;
	public String img;
	public String thumb_img;
	public String app_img;
	public String rating;
	public String rent;
	public String buy;
	public String content_type;
	public Boolean featured;
	public int priority;
}
