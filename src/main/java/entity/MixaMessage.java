/*
 * Room row of mixa_message holding one titled message for a user, with a read flag and a long
 * timestamp. id is generated on insert.
 */
package entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "mixa_message")
public class MixaMessage {
	@PrimaryKey(autoGenerate = true)
	public int id;
	public int user_id;
	public String title;
	public String message;
	public boolean read;
	public long tstamp;
}
