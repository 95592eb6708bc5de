/*
 * Picks one settings file from a stored preference and serves its values by key to the rest of the
 * app. loadProperty replaces the shared Properties wholesale, so a changed preference takes effect
 * only at the next loadProperty call. getProperty falls back to the production file when nothing
 * is loaded yet, so callers that run before or without loadProperty still get answers.
 */
package cn.gartezo.fosun.global;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * The server addresses, read from one of four settings files on the class path, chosen by the
 * switch_plat_tag preference: 1 production, 2 development, 3 pre-production, 4 test.
 */
public class Configuration {
	private static Properties properties;

	public static void loadProperty(Context context) {
		// A missing preference reads as 1, and any tag other than 2, 3 or 4 lands in the default
		// branch.
		int tag = PreferenceManager.getDefaultSharedPreferences(context).getInt("switch_plat_tag", 1);
		switch (tag) {
		case 2:
			properties = load("devconfig.properties");
			break;
		case 3:
			properties = load("testconfig.properties");
			break;
		case 4:
			properties = load("test2config.properties");
			break;
		default:
			properties = load("config.properties");
			break;
		}
	}

	/** Before loadProperty has run, the production file is used. */
	public static String getProperty(String key) {
		if (properties == null) {
			properties = load("config.properties");
		}
		return properties.getProperty(key);
	}

	private static Properties load(String name) {
		Properties p = new Properties();
		InputStream in = Configuration.class.getClassLoader().getResourceAsStream(name);
		try {
			// Read through a UTF-8 reader because Properties.load on a bare InputStream assumes
			// ISO-8859-1, which would garble non-ASCII values.
			p.load(new InputStreamReader(in, "UTF-8"));
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return p;
	}
}
