/*
 * Replaces LocalActivityManager under Robolectric. Each tab id gets one real ActivityController,
 * built on the first startActivity for that id, tied to the parent through mParent and
 * mEmbeddedID, and run through create, start and postCreate. groupState follows the parent's
 * dispatch calls, and only the child held in resumed is resumed along with the group. Every child
 * is stopped on dispatchStop, and all of them are destroyed and forgotten on dispatchDestroy.
 * states keeps each child's last step, so moveTo can choose which controller calls lie between two
 * steps.
 */
package testsupport;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part for a TabActivity, as a device does it. Robolectric's own shadows fake the tabs (a TabHost that
 * starts no activity), so these put the real ActivityGroup, TabActivity, TabHost and TabSpec back, and
 * LocalActivityManager runs each tab's activity with Robolectric's controller, embedded in its parent, through the
 * parent's lifecycle. Use with @Config(shadows = {ActivityGroupHost.class and its nested classes}).
 */
@Implements(LocalActivityManager.class)
public class ActivityGroupHost {
	/**
	 * The constants are ordered so that comparisons such as now < RESUMED mean "not resumed yet".
	 */
	private static final int CREATED = 1, STARTED = 2, RESUMED = 3;

	private Activity parent;
	private int groupState = CREATED;
	/**
	 * LinkedHashMap keeps start order, so stop and destroy visit the children in the order they
	 * were started.
	 */
	private final Map<String, ActivityController<? extends Activity>> byId = new LinkedHashMap<>();
	private final Map<ActivityController<? extends Activity>, Integer> states = new LinkedHashMap<>();
	/**
	 * The child last passed to startActivity; it is null before the first call and after
	 * dispatchDestroy.
	 */
	private ActivityController<? extends Activity> resumed;

	@Implementation
	protected void __constructor__(Activity parent, boolean singleMode) {
		this.parent = parent;
	}

	@Implementation
	@SuppressWarnings("unchecked")
	protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
		// An id seen before reuses its activity instead of building a second one.
		ActivityController<? extends Activity> c = byId.get(id);
		if (c == null) {
			c = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()),
					intent);
			// Set by reflection before create, because create runs the child's onCreate; isChild
			// and getParent then answer as they would for an embedded activity.
			ReflectionHelpers.setField(Activity.class, c.get(), "mParent", parent);
			ReflectionHelpers.setField(Activity.class, c.get(), "mEmbeddedID", id);
			Shadows.shadowOf(c.get()).setParent(parent);
			byId.put(id, c.create().start().postCreate(null));
			// A new child stops at STARTED and is resumed only when the group is resumed.
			states.put(c, STARTED);
		}
		// Switching tabs in a resumed group pauses the previous child before the new one resumes.
		if (resumed != null && resumed != c && groupState == RESUMED) {
			moveTo(resumed, STARTED);
		}
		resumed = c;
		if (groupState == RESUMED) {
			moveTo(c, RESUMED);
		}
		// TabHost puts this window's decor view into the tab's content area.
		return c.get().getWindow();
	}

	@Implementation
	protected Activity getCurrentActivity() {
		return resumed == null ? null : resumed.get();
	}

	@Implementation
	protected Activity getActivity(String id) {
		return byId.containsKey(id) ? byId.get(id).get() : null;
	}

	@Implementation
	protected void dispatchResume() {
		groupState = RESUMED;
		if (resumed != null) {
			moveTo(resumed, RESUMED);
		}
	}

	@Implementation
	protected void dispatchPause(boolean finishing) {
		// finishing is not used; the child is paused and kept.
		groupState = STARTED;
		if (resumed != null) {
			moveTo(resumed, STARTED);
		}
	}

	@Implementation
	protected void dispatchStop() {
		groupState = CREATED;
		// All children go to CREATED, not just the resumed one; for a child already at CREATED,
		// moveTo calls nothing.
		for (ActivityController<? extends Activity> c : states.keySet()) {
			moveTo(c, CREATED);
		}
	}

	@Implementation
	protected void dispatchDestroy(boolean finishing) {
		for (ActivityController<? extends Activity> c : states.keySet()) {
			// Destroys the children in start order and then drops every reference, so a later
			// startActivity builds fresh ones.
			c.destroy();
		}
		byId.clear();
		states.clear();
		resumed = null;
	}

	/** Steps an activity from its state to the given one: restarted, resumed, paused or stopped. */
	private void moveTo(ActivityController<? extends Activity> c, int state) {
		// The order of the checks matters. CREATED to RESUMED runs restart and then resume.
		// RESUMED to CREATED runs pause and then stop. Moving to the same state runs nothing.
		int now = states.get(c);
		if (now == CREATED && state > CREATED) {
			c.restart();
		}
		if (now < RESUMED && state == RESUMED) {
			c.resume();
		}
		if (now == RESUMED && state < RESUMED) {
			c.pause();
		}
		if (now > CREATED && state == CREATED) {
			c.stop();
		}
		states.put(c, state);
	}

	/** The real ActivityGroup: its current activity is the LocalActivityManager's. */
	@Implements(ActivityGroup.class)
	public static class Group extends ShadowActivity {
	}

	/** The real TabActivity: its TabHost is the one of its layout. */
	@Implements(TabActivity.class)
	public static class Tabs extends Group {
	}

	/** The real TabHost: a tab's Intent content is started by the LocalActivityManager. */
	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	/** The real TabSpec. */
	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
