/*
 * Room row of status_table recording a progress number and download and meta strings for one
 * content id. status_id is generated on insert.
 */
package entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "status_table")
@SuppressWarnings({"unused"})
public class Status {
	@PrimaryKey(autoGenerate = true)
	@NonNull
	public int status_id;
	public int content_id;
	public int progress;
	public String download;
	public String meta_data;
}
