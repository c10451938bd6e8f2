/*
 * Room row of package_table describing a subscription package. It is filled either by Room through
 * the empty constructor or from a JSON object. Prices are kept as strings and shown in dollars
 * through price_usd_text or getPrice.
 */
package entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

import org.json.JSONException;
import org.json.JSONObject;

@Entity(tableName = "package_table")
public class MixaPackage {
	@PrimaryKey
	public int _id;
	public String package_name;
	public String package_time;
	public String period;
	public String price_ugx;
	public String price_usd;
	public String free_books;
	public String paid_books;
	public String e_paper;
	public String print_paper;
	public String videos;
	public String audio_books;
	public String tutorials;
	public String mixa_center;
	public String no_of_books;
	public String games;
	@Ignore
	public String price_usd_text;

	public MixaPackage() {}

	@Ignore
	public MixaPackage(JSONObject obj) throws JSONException {
		_id = obj.getInt("_id");
		package_name = obj.getString("package_name");
		package_time = obj.getString("package_time");
		period = obj.getString("period");
		price_ugx = obj.getString("price_ugx");
		price_usd = obj.getString("price_usd");
		free_books = obj.getString("free_books");
		paid_books = obj.getString("paid_books");
		e_paper = obj.getString("e_paper");
		print_paper = obj.getString("print_paper");
		videos = obj.getString("videos");
		audio_books = obj.getString("audio_books");
		tutorials = obj.getString("tutorials");
		mixa_center = obj.getString("mixa_center");
		// Fixed at construction; for example, price_usd "5" gives "$5". getPrice rebuilds the same
		// text from the current price_usd.
		price_usd_text = "$" + price_usd;
	}

	@Ignore
	public String getPrice() {
		return "$" + price_usd;
	}
}
