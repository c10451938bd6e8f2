/*
 * Holds display settings for four content sections, keyed "read", "watch", "listen" and "play".
 * Each section has a "colors" map with three integer colors. Selecting a section, by button id or
 * by name, points contentCfg and contentColors at that section. The getters then read colors and a
 * title from the current section.
 */
package data.models;

import com.landara.landara.R;

import java.util.HashMap;

public class ConfigModel {

	public HashMap<String, HashMap> config = new HashMap<>();
	protected String selectedItem;
	protected int selected;
	protected HashMap contentCfg;
	protected HashMap contentColors;

	/**
	 * Builds every section's colors map. The last two assignments make "read" the current colors,
	 * so getBgColor works before any selection, but selectedItem stays null until a setter runs.
	 */
	public ConfigModel() {
		config.put("read", new HashMap());
		config.put("watch", new HashMap());
		config.put("listen", new HashMap());
		config.put("play", new HashMap());
		HashMap options = config.get("read");
		options.put("colors", new HashMap());
		HashMap colors = (HashMap) options.get("colors");
		colors.put("mainColor", 9699539);
		colors.put("bgColor", -1718030);
		colors.put("titleColor", -12517283);
		options = config.get("watch");
		options.put("colors", new HashMap());
		colors = (HashMap) options.get("colors");
		colors.put("mainColor", 14878227);
		colors.put("bgColor", -738884);
		colors.put("titleColor", -10157818);
		options = config.get("listen");
		options.put("colors", new HashMap());
		colors = (HashMap) options.get("colors");
		colors.put("mainColor", 15962880);
		colors.put("bgColor", -467273);
		colors.put("titleColor", -7712000);
		options = config.get("play");
		options.put("colors", new HashMap());
		colors = (HashMap) options.get("colors");
		colors.put("mainColor", 8434458);
		colors.put("bgColor", -2496578);
		colors.put("titleColor", -12032754);
		contentCfg = config.get("read");
		contentColors = (HashMap) contentCfg.get("colors");
	}

	/**
	 * An id that matches none of the four buttons falls back to "read", because name starts there.
	 */
	public void setSelected(int id) {
		selected = id;
		String name = "read";
		switch (id) {
			case R.id.read_btn:
				name = "read";
				break;
			case R.id.watch_btn:
				name = "watch";
				break;
			case R.id.play_btn:
				name = "play";
				break;
			case R.id.listen_btn:
				name = "listen";
				break;
		}
		setSelectedItem(name);
	}

	/**
	 * name must be one of the four config keys. Any other value makes config.get return null, and
	 * the next line then throws NullPointerException.
	 */
	public void setSelectedItem(String name) {
		selectedItem = name;
		contentCfg = config.get(selectedItem);
		contentColors = (HashMap) contentCfg.get("colors");
	}

	public int getBgColor() {
		// Values were stored as boxed integers, so the cast unboxes them. Every section holds all
		// three keys.
		return (int) contentColors.get("bgColor");
	}

	public int getTitleColor() {
		return (int) contentColors.get("titleColor");
	}

	public String getFreeTitle() {
		String title = "Free to read";
		// Switching on a null String throws, so setSelected or setSelectedItem must run first. The
		// constructor alone leaves selectedItem null.
		switch (selectedItem) {
			case "listen":
				title = "Free to listen";
				break;
			case "watch":
				title = "Free to watch";
				break;
			case "play":
				title = "Free to play";
				break;
		}
		return title;
	}

	public String getSelectedItem() {
		return selectedItem;
	}
}
