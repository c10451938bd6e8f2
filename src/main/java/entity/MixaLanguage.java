/*
 * Room row of language_table naming one language by id. selected is an in-memory flag that is not
 * stored.
 */
package entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "language_table")
public class MixaLanguage {
	@PrimaryKey
	public int language_id;
	public String language;
	@Ignore
	public boolean selected;

	/**
	 * Room builds rows through this empty constructor and fills the public fields.
	 */
	public MixaLanguage() {
	}

	@Ignore
	public MixaLanguage(int language_id, String language) {
		this.language_id = language_id;
		this.language = language;
	}
}
