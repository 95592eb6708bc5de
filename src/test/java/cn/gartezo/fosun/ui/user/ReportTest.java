/*
 * Holds what the report tests share: seeding by date, opening screens under test control and
 * closing them afterwards. open() builds each screen with a Robolectric controller and keeps that
 * controller. After every test, close() finishes the kept screens and walks them through pause,
 * stop and destroy. rows() and child() read list and container contents for the assertions.
 */
package cn.gartezo.fosun.ui.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import testsupport.AppTest;

/**
 * What the report tests share: seeds whose dates follow the day the screens ask for ("@today", and "@halfyear"
 * six months before), and screens that are left as Android leaves them (finished, then destroyed).
 */
public abstract class ReportTest extends AppTest {
	/**
	 * Controllers of the screens opened in the current test, in opening order; close() empties the
	 * list after each test.
	 */
	private final List<ActivityController<?>> open = new ArrayList<ActivityController<?>>();

	/**
	 * Today and the day six months earlier, both written as yyyy-MM-dd. Calendar.add clamps to the
	 * end of a shorter month, so a 31st maps to that month's last day.
	 */
	protected static void seedDated(String name) {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		String today = f.format(c.getTime());
		c.add(Calendar.MONTH, -6);
		seed(name, "@today", today, "@halfyear", f.format(c.getTime()));
	}

	/** Starts a screen as start() does, keeping it to be closed. */
	protected <T extends Activity> T open(Intent intent) throws Exception {
		// Class.forName returns Class<?>, so the cast to Class<T> cannot be checked. The intent
		// must name a component, otherwise getComponent() returns null and this line throws.
		@SuppressWarnings("unchecked")
		ActivityController<T> c = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
		// Recorded before setup(), so a screen that fails while being set up is still closed after
		// the test.
		open.add(c);
		// setup() drives the screen through create, start, post-create, resume and visible before
		// it is returned.
		return c.setup().get();
	}

	/** Leaves the open screens: each is finished, then paused, stopped and destroyed. */
	@After
	public void close() {
		for (ActivityController<?> c : open) {
			// Finishing first means the screen reports isFinishing() during the pause, stop and
			// destroy calls that follow.
			c.get().finish();
			c.pause().stop().destroy();
		}
		open.clear();
		// Runs whatever the teardown posted to the main looper before the next test begins.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The rows a list shows, headers left out. */
	protected static int rows(View list) {
		ListView l = (ListView) list;
		// With headers added, the ListView's adapter count includes them, so one header over 10
		// members gives 11 − 1 = 10. Footer views are still counted.
		return l.getAdapter().getCount() - l.getHeaderViewsCount();
	}

	protected static View child(View group, int i) {
		// Throws ClassCastException if the view is not a ViewGroup. Returns null for an index past
		// the last child, which is what the waits in the tests rely on while fragments are still
		// being added.
		return ((ViewGroup) group).getChildAt(i);
	}
}
