/*
 * Room row of book_category_table holding a category name, a featured flag and a priority, plus an
 * in-memory title with "&amp;" decoded.
 */
package entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "book_category_table")
public class ContentCategory {

	@PrimaryKey
	public int id;
	public String category;
	public Boolean featured;
	public int priority;
	@Ignore
	public String title;

	public ContentCategory(int id, String category ) {
		// Room's constructor, so loaded rows start as not featured with priority 0 before Room
		// sets the remaining public fields.
		this(id, category, false, 0);
	}

	@Ignore
	public ContentCategory(int id, String category, Boolean featured, int priority) {
		this.id = id;
		this.category = category;
		this.featured = featured;
		this.priority = priority;
		if (this.category != null) {
			this.title = this.category.replaceAll("&amp;","&");
		} else this.title = "";
	}

	@Ignore
	public String getTitle() {
	 	// Recomputes from category on each call, unlike title, which is fixed at construction.
	 	if (category == null) return "";
		return category.replaceAll("&amp;","&");
	}
}
