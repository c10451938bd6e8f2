package entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;

/**
 * Gets its own table containing every Content column plus user_id.
 */
@Entity(tableName = "lib_content_table")
public class LibContent extends  Content{
	public int user_id;

	public LibContent(int id, String title, String desc, String cat_id, String cat, String lang, String author,
	                  String pubDate, String img, String thumb_img, String app_img, String rating, String rent, String buy, Boolean featured, int user_id) {
		super(id, title, desc, cat_id, cat, lang, author, pubDate, img, thumb_img, app_img, rating, rent, buy, featured);
		this.user_id = user_id;
	}

	@Ignore
	public LibContent(int id, String title, String desc, String cat_id, String cat, String lang, String author,
	                  String pubDate, String img, String thumb_img, String app_img ,String rating, String rent, String buy,
	                  Boolean featured, int priority,int user_id) {
		super(id, title, desc, cat_id, cat, lang, author, pubDate, img, thumb_img, app_img, rating, rent, buy, featured, priority);
		this.user_id = user_id;
	}

	/**
	 * image, meta and dims are not copied, and user_id starts at 0 for the caller to set.
	 * content_type is copied after the Content constructor
	 * has set it to "read", so the library keeps videos and games under their own type.
	 */
	@Ignore
	public LibContent(Content content){
		this(
			content.id,
			content.title,
			content.desc,
			content.cat_id,
			content.cat,
			content.lang,
			content.author,
			content.pubDate,
			content.img,
			content.thumb_img,
			content.app_img,
			content.rating,
			content.rent,
			content.buy,
			content.featured,
			content.priority,
			0
		);
		this.content_type = content.content_type;
	}
}
