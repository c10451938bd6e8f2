/*
 * Room row of content_table describing one catalogue item: prices, image links, and an optional
 * stored image blob. dims and clean_title live only in memory. Room builds rows through the one
 * constructor not marked @Ignore. The other two constructors chain into the full constructor,
 * which sets content_type to "read" and derives clean_title from title.
 */
package entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "content_table")
public class Content {
	@PrimaryKey
	@NonNull
	public int id;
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
	/**
	 * Stored as a BLOB. No constructor sets image or meta, so they come from their columns through
	 * Room or are assigned directly.
	 */
	@ColumnInfo(typeAffinity = ColumnInfo.BLOB)
	public byte[] image;
	public String meta;

	@Ignore
	public int[] dims;

	@Ignore
	public String clean_title;

	@Ignore
	public String getCategory(){
		// Only "&amp;" is decoded, and other entities stay as they are.
		if (this.cat == null) return "";
		return this.cat.replaceAll("&amp;", "&");
	}

	@Ignore
	public Content(int id, String title, String desc, String cat_id, String cat, String lang, String author,
	               String pubDate, String img, String thumb_img, String rating, String rent, String buy, Boolean featured) {
		// Passes null for app_img and 0 for priority.
		this(id, title, desc, cat_id, cat, lang, author, pubDate, img, thumb_img, null, rating, rent, buy, featured, 0);
	}

	public Content(int id, String title, String desc, String cat_id, String cat, String lang, String author,
	               String pubDate, String img, String thumb_img, String app_img, String rating, String rent, String buy, Boolean featured) {
		this(id, title, desc, cat_id, cat, lang, author, pubDate, img, thumb_img, app_img, rating, rent, buy, featured, 0);
	}

	@Ignore
	public Content(int id, String title, String desc, String cat_id, String cat, String lang, String author,
					String pubDate, String img, String thumb_img, String app_img ,String rating, String rent, String buy,
					Boolean featured, int priority) {
		this.id = id;
		this.title = title;
		this.desc = desc;
		this.cat_id = cat_id;
		this.cat = cat;
		this.lang = lang;
		this.author = author;
		this.pubDate = pubDate;
		this.img = img;
		this.thumb_img = thumb_img;
		this.app_img = app_img;
		this.rating = rating;
		this.rent = rent;
		this.buy = buy;
		this.featured = featured;
		this.priority = priority;
		// Every object built through this constructor starts typed "read", so any other type has
		// to be assigned after construction.
		this.content_type = "read";
		// Computed once here, so later changes to title don't update it; for example, "Tom &amp;
		// Jerry" gives "Tom & Jerry".
		this.clean_title = this.title == null ? "" : this.title.replaceAll("&amp;","&");
	}

	public boolean isFree() {
		// Free only when both prices are non-null and exactly "UGX 0.00". For example, rent "UGX
		// 0.00" with buy "UGX 500.00" gives false, and any other spelling of zero also gives
		// false.
		return this.buy != null && this.rent != null && this.rent.equals("UGX 0.00") && this.buy.equals("UGX 0.00") ;
	}

	public Content getContent() {
		return this;
	}
}
