/*
 * Room query result that flattens the columns of one Content, one Status and one UserStatus into a
 * single row.
 */
package entity;

import android.arch.persistence.room.Embedded;

@SuppressWarnings("unused")
public class ContentStatus {
	@Embedded
	public Content content;
	@Embedded
	public Status status;
	@Embedded
	public UserStatus userStatus;
}
