package cn.gartezo.fosun.ui.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.time.YearMonth;

import org.robolectric.RuntimeEnvironment;

import cn.gartezo.customer.ui.R;
import cn.gartezo.customer.view.PullToRefreshView;
import testsupport.AppTest;

/** What the "my account" tests share: dates of this month in a seed, the user's pull up, the title's popup list. */
public abstract class AccountAppTest extends AppTest {

	/** Starts the stand-in with the seed whose "MONTH" stands for this month (yyyy-MM). */
	protected static void seedThisMonth(String name) {
		seed(name, "MONTH", YearMonth.now().toString());
	}

	/** The user pulls the list up past its end: the view hands the pull to the screen's footer listener. */
	protected static void pullUp(Activity a, int id) throws Exception {
		PullToRefreshView v = (PullToRefreshView) a.findViewById(id);
		Field f = PullToRefreshView.class.getDeclaredField("onFooterRefreshListener");
		f.setAccessible(true);
		((PullToRefreshView.OnFooterRefreshListener) f.get(v)).onFooterRefresh(v);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The list of the popup window shown last. */
	protected static ListView popupList() {
		return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.common_list);
	}
}
