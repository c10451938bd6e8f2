/*
 * Room row of user_status_table linking a user to a content id with download and subscription
 * strings. user_status_id is generated on insert.
 */
package entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "user_status_table")
@SuppressWarnings({"unused"})
public class UserStatus {
	@PrimaryKey(autoGenerate = true)
	@NonNull
	public int user_status_id;
	public int user_id;
	public int user_content_id;
	public String user_download;
	public String subscription;
}
