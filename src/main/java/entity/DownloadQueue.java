/*
 * Room row of downloads_table that queues one content item for a user together with their login
 * token. The attached Content exists only in memory.
 */
package entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "downloads_table")
public class DownloadQueue {
	/**
	 * Room generates the key on insert when id is 0.
	 */
	@PrimaryKey(autoGenerate = true)
	@NonNull
	public int id;
	public int content_id;
	public int user_id;
	public String login_token;
	@Ignore
	public Content content;

	public DownloadQueue(int id, int content_id, int user_id, String login_token) {
		// Room uses this constructor, so content is null on rows loaded from the table.
		this(id, content_id, user_id, login_token, null);
	}

	@Ignore
	public DownloadQueue(int id, int content_id, int user_id, String login_token, Content content) {
		this.id = id;
		this.content_id = content_id;
		this.user_id = user_id;
		this.login_token = login_token;
		this.content = content;
	}
}
