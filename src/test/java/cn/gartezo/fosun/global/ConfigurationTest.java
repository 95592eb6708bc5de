/*
 * Checks that Configuration, after switch_plat_tag is stored, loads the settings file for that
 * tag: 2 gives dev, 3 uat, 4 test and 1 prod.
 */
package cn.gartezo.fosun.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import org.junit.Test;

import testsupport.AppTest;

/** Configuration reads the settings file of the environment saved in switch_plat_tag. */
public class ConfigurationTest extends AppTest {

	private static String envAfterSwitchTo(int tag) {
		// commit writes at once, so loadProperty reads the new tag.
		PreferenceManager.getDefaultSharedPreferences(app()).edit().putInt("switch_plat_tag", tag).commit();
		Configuration.loadProperty(app());
		return Configuration.getProperty("env");
	}

	@Test
	public void eachTagReadsItsOwnFile() {
		assertEquals("dev", envAfterSwitchTo(2));
		// The dev settings point root_url at the stub server's port.
		assertTrue(Configuration.getProperty("root_url").endsWith(":" + stubserver.StubServer.PORT + "/dev"));
		assertEquals("uat", envAfterSwitchTo(3));
		assertEquals("test", envAfterSwitchTo(4));
		assertEquals("prod", envAfterSwitchTo(1));
	}
}
