/*
 * Shows a birthday-member report made of two parts: member counts by card level, and a paged list
 * of members. Both are loaded over the network once the view is built. afterViewInit sends two GET
 * requests tagged WHAT_GET_DATA and WHAT_GET_VIP_DATA. handleAction parses each string reply with
 * Gson and fills topList or vipList, which the adapters already hold by reference from initData.
 * Scrolling the ScrollView to its exact bottom requests the next page, guarded by flag. Tapping
 * the "more" row switches the bottom adapter between the full list and shortVipList.
 */
package cn.gartezo.fosun.fragment;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fama.entry.CWFResponseByBean;
import cn.gartezo.fama.util.ProductUrlUtil;
import cn.gartezo.fosun.adapter.ReportDataVipBottomAdapter;
import cn.gartezo.fosun.adapter.ReportVipOldAdapter;
import cn.gartezo.fosun.entity.ReportVipBottomEntity;
import cn.gartezo.fosun.entity.ReportVipDataTopEntity;
import cn.gartezo.fosun.entity.ReportVipRightEntity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.utils.PreferencesUtil;
import cn.gartezo.fosun.widget.ListViewForScrollView;

import com.google.gson.Gson;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

public class ReportVipRightFragment extends MyBaseFragment implements
		View.OnClickListener {

	/**
	 * Each request is tagged with one of these codes, and handleAction uses the code to decide how
	 * to parse the reply.
	 */
	private static final int WHAT_GET_DATA = 101;
	private static final int WHAT_GET_VIP_DATA = 102;
	/**
	 * getInstance reuses this shared instance, and onDestroy clears it so the next call builds a
	 * new fragment.
	 */
	public static ReportVipRightFragment instance = null;
	private TextView lable1TextView, lable2TextView;
	private TextView textMonthBackCount, textYearBackCount;
	private TextView textLable1, textLable2;
	private ListViewForScrollView vipTopListView, vipBotoomListView;
	private ReportVipOldAdapter vipOldAdapter;
	private List<ReportVipDataTopEntity> topList;
	private List<ReportVipBottomEntity.VipEntity> vipList, shortVipList;
	private RelativeLayout rlVipMore;
	private ImageView imgVipExpends;
	private ReportDataVipBottomAdapter vipAdapter;
	private View botoomHeaderView;
	/**
	 * Zero-based page number sent with each list request. The touch listener raises it before
	 * sending, and it is lowered again when the request cannot be sent or gets an empty reply.
	 */
	private int PageIndex = 0;
	/**
	 * Starts at 1 so that, before any list reply, a bottom scroll gives PageIndex 1, and since 1 <
	 * 1 is false no request is sent.
	 */
	private int pageTotal = 1;// 总页数
	/**
	 * True while the full vipList is shown, so the first tap collapses the list to shortVipList.
	 */
	private boolean flagShow = true;
	private ScrollView scrollView;
	/**
	 * Set false when a next-page load starts and back to true when a member-list response arrives
	 * or no request can be sent.
	 * If the last page was already passed, nothing resets it, so later scrolls to the bottom load
	 * nothing.
	 */
	private boolean flag = true;// 防止重复加载下一页

	public static ReportVipRightFragment getInstance() {
		if (instance == null) {
			instance = new ReportVipRightFragment();
		}
		return instance;

	}

	@Override
	public void handleAction(Message msg) {
		// Runs for every reply, empty or not, so the loading dialog closes even on failure.
		dismissLoadingDialog();
		String result = (String) msg.obj;
		if (StringUtils.isEmpty(result)) {
			ToastUtil.postShow(getActivity(), "网络异常");
			// Undoing the page increment and reopening flag means the next bottom scroll retries
			// the same page. For example, a failed request for page 2 leaves PageIndex at 1, and
			// the next scroll asks for page 2 again.
			if (msg.what == WHAT_GET_VIP_DATA) {
				flag = true;
				if (PageIndex > 0) {
					PageIndex--;
				}
			}
		} else {
			switch (msg.what) {
			case WHAT_GET_DATA:// 获取基本数据
				Gson g1 = new Gson();
				CWFResponseByBean<ReportVipRightEntity> resultBean1 = g1
						.fromJson(
								result,
								new TypeReference<CWFResponseByBean<ReportVipRightEntity>>() {
								}.getType());
				// resultCode arrives as text; 0 means success, and any other code shows the server
				// message, or "error" if the message is empty.
				int mark1 = Integer.valueOf(resultBean1.resultCode);
				if (mark1 == 0) {
					// Index 0 of both lists holds the totals shown in the two count labels. Each
					// later index becomes one card-level row built from the same index in both
					// lists, so a four-entry list yields three rows.
					if (resultBean1.bean.UnitCurrentMonthBirthdayVipCountList != null
							&& resultBean1.bean.UnitCurrentMonthBirthdayVipCountList
									.size() > 0) {
						textMonthBackCount
								.setText(resultBean1.bean.UnitCurrentMonthBirthdayVipCountList
										.get(0).VipCount + "");
						textYearBackCount
								.setText(resultBean1.bean.UnitCurrentMonthBirthdayVipNoBackCountList
										.get(0).VipCount + "");
						for (int i = 1; i < resultBean1.bean.UnitCurrentMonthBirthdayVipCountList
								.size(); i++) {
							ReportVipDataTopEntity entity = new ReportVipDataTopEntity();
							entity.levelName = resultBean1.bean.UnitCurrentMonthBirthdayVipCountList
									.get(i).VipCardLevelName;
							entity.level1Count = resultBean1.bean.UnitCurrentMonthBirthdayVipCountList
									.get(i).VipCount;
							entity.level2Count = resultBean1.bean.UnitCurrentMonthBirthdayVipNoBackCountList
									.get(i).VipCount;
							// Rows are appended to the list the adapter already holds, and
							// notifyDataSetChanged then redraws it.
							topList.add(entity);
						}
						vipOldAdapter.notifyDataSetChanged();
					}
				} else {
					if (StringUtils.isEmpty(resultBean1.message)) {
						resultBean1.message = "error";
					}
					ToastUtil.postShow(getActivity(), resultBean1.message);
				}
				break;

			case WHAT_GET_VIP_DATA:// vip
				// Reopened on any non-empty reply, whether or not resultCode signals success.
				flag = true;
				Gson g2 = new Gson();
				CWFResponseByBean<ReportVipBottomEntity> resultBean2 = g2
						.fromJson(
								result,
								new TypeReference<CWFResponseByBean<ReportVipBottomEntity>>() {
								}.getType());
				int mark2 = Integer.valueOf(resultBean2.resultCode);
				if (mark2 == 0) {
					// It is compared against PageIndex as a page count; if it is really a
					// record count, paging runs on past the last page.
					pageTotal = resultBean2.bean.TotalCount;
					if (resultBean2.bean.VipList != null) {
						// Only page zero is copied into shortVipList, which is the collapsed view;
						// later pages go only into vipList.
						if (PageIndex == 0) {
							shortVipList.addAll(resultBean2.bean.VipList);
						}
						vipList.addAll(resultBean2.bean.VipList);
					}
					// The adapter may be showing either list at this point, and this redraws
					// whichever one it holds.
					vipAdapter.notifyDataSetChanged();
				} else {
					if (StringUtils.isEmpty(resultBean2.message)) {
						resultBean2.message = "error";
					}
					ToastUtil.postShow(getActivity(), resultBean2.message);
				}
				break;

			}
		}

	}

	@Override
	protected void initWhat() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_report_vip_mid;
	}

	@Override
	protected int getTitleType() {
		return 0;
	}

	@Override
	protected int getTitleLayout() {
		return 0;
	}

	@Override
	protected void initData() {
		// These lists are created once and shared with the adapters by reference, and handleAction
		// later mutates the same objects. initView hands these adapters to the list views, so this
		// must have run first.
		topList = new ArrayList<ReportVipDataTopEntity>();

		vipOldAdapter = new ReportVipOldAdapter(getActivity());
		vipOldAdapter.setList(topList);

		vipList = new ArrayList<ReportVipBottomEntity.VipEntity>();
		shortVipList = new ArrayList<ReportVipBottomEntity.VipEntity>();
		vipAdapter = new ReportDataVipBottomAdapter(getActivity());
		vipAdapter.setList(vipList);

	}

	@Override
	protected void initView(View view) {
		scrollView = (ScrollView) view
				.findViewById(R.id.fragment_report_vip_mid_scrollview);
		// This listener drives paging; the ScrollView itself still scrolls because the listener
		// returns false.
		scrollView.setOnTouchListener(new TouchListenerImpl());
		lable1TextView = (TextView) view
				.findViewById(R.id.fragment_report_vip_mid_text_lable1);
		lable1TextView.setText("生日会员（人）");

		lable2TextView = (TextView) view
				.findViewById(R.id.fragment_report_vip_mid_text_lable2);
		lable2TextView.setText("当月未回店生日会员名单");

		textMonthBackCount = (TextView) view
				.findViewById(R.id.fragment_report_vip_mid_month_back_counts);
		textYearBackCount = (TextView) view
				.findViewById(R.id.fragment_report_vip_mid_year_back_counts);

		textLable1 = (TextView) view
				.findViewById(R.id.fragment_report_vip_mid_month_text_lableName1);
		textLable2 = (TextView) view
				.findViewById(R.id.fragment_report_vip_mid_month_text_lableName2);
		textLable1.setText("当月生日会员");
		textLable2.setText("当月未回店");

		vipTopListView = (ListViewForScrollView) view
				.findViewById(R.id.fragment_report_vip_mid_lv_old);
		vipTopListView.setAdapter(vipOldAdapter);

		rlVipMore = (RelativeLayout) view
				.findViewById(R.id.fragment_report_vip_mid_rl_more);
		rlVipMore.setOnClickListener(this);
		imgVipExpends = (ImageView) view
				.findViewById(R.id.fragment_report_vip_mid_img_more);
		imgVipExpends.setOnClickListener(this);
		vipBotoomListView = (ListViewForScrollView) view
				.findViewById(R.id.fragment_report_vip_mid_lv_new);
		botoomHeaderView = View.inflate(getActivity(),
				R.layout.report_vip_list_item, null);
		// The inflated item view sits above the member rows as a fixed header, so it is not part
		// of vipList.
		vipBotoomListView.addHeaderView(botoomHeaderView);
		vipBotoomListView.setAdapter(vipAdapter);

	}

	@Override
	protected void afterViewInit() {
		// The two requests run independently; replies may come back in either order because each
		// is routed by its what code.
		getData();
		getVipData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_report_vip_mid_rl_more:
		case R.id.fragment_report_vip_mid_img_more:
			// Swaps the adapter's backing list rather than copying rows; notifyDataSetChanged
			// below redraws it.
			if (flagShow) {
				startAnimation(imgVipExpends, false);
				flagShow = false;
				vipAdapter.setList(shortVipList);
			} else {
				startAnimation(imgVipExpends, true);
				flagShow = true;
				vipAdapter.setList(vipList);
			}
			vipAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}

	}

	/**
	 * 获取生日会员数据
	 */
	private void getData() {
		// The customer and unit ids come from preferences stored under the package name, and the
		// date is today in yyyy-MM-dd form.
		Map<String, Object> specialMap = new HashMap<String, Object>();
		specialMap.put("CustomerID", PreferencesUtil.get(getActivity(),
				getActivity().getPackageName(), "customerId"));
		specialMap.put("UnitID", PreferencesUtil.get(getActivity(),
				getActivity().getPackageName(), "unitId"));
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String data = sdf.format(d);
		specialMap.put("Date", data);// 日期

		StringUtils.getFormatTime();

		// The "?" is removed from the configured base URL before generateReqUrl adds the method
		// name and parameters.
		String baseurl = Configuration.getProperty("login_url");
		String url = ProductUrlUtil
				.generateReqUrl(getActivity(), baseurl.replace("?", ""),
						"Report.StoreManagerReport.GetUnitBirthdayVipReport",
						specialMap);
		// When offline, only a toast appears; no request goes out, so no reply arrives and no
		// dialog is shown.
		if (CommonUtils.isNetworkAvailable(getActivity())) {
			netBehavior.startGet4String(url, WHAT_GET_DATA);
			showLoadingDialog();
		} else {
			ToastUtil.postShow(getActivity(), "请检查网络连接");
		}
	}

	/**
	 * 获取生日会员列表
	 */
	private void getVipData() {
		Map<String, Object> specialMap = new HashMap<String, Object>();
		specialMap.put("CustomerID", PreferencesUtil.get(getActivity(),
				getActivity().getPackageName(), "customerId"));
		specialMap.put("UnitID", PreferencesUtil.get(getActivity(),
				getActivity().getPackageName(), "unitId"));
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String data = sdf.format(d);
		specialMap.put("Date", data);// 日期
		// The page size is fixed at 20, and PageIndex selects which page the server returns.
		specialMap.put("Type", 3);
		specialMap.put("PageIndex", PageIndex);// 当前页
		specialMap.put("PageSize", 20);// 每页记录数

		StringUtils.getFormatTime();

		String baseurl = Configuration.getProperty("login_url");
		String url = ProductUrlUtil.generateReqUrl(getActivity(),
				baseurl.replace("?", ""),
				"Report.StoreManagerReport.GetUnitVipList", specialMap);
		if (CommonUtils.isNetworkAvailable(getActivity())) {
			netBehavior.startGet4String(url, WHAT_GET_VIP_DATA);
			showLoadingDialog();
		} else {
			// No request is sent here, so the page increment is undone and flag reopened, just as
			// for an empty reply in handleAction.
			ToastUtil.postShow(getActivity(), "请检查网络连接");
			flag = true;
			if (PageIndex > 0) {
				PageIndex--;
			}
		}
	}

	/**
	 * 设置动画
	 * 
	 * @param imageView
	 * @param showflag
	 *            是否显示更多数据
	 */
	private void startAnimation(ImageView imageView, boolean showflag) {
		// showflag true plays open_anim, used when expanding to the full list; false plays
		// close_anim, used when collapsing.
		if (showflag) {
			imageView.startAnimation(AnimationUtils.loadAnimation(
					getActivity(), R.anim.open_anim));
		} else {
			imageView.startAnimation(AnimationUtils.loadAnimation(
					getActivity(), R.anim.close_anim));
		}
	}

	/**
	 * ScrollView滚动监听类
	 * 
	 */
	private class TouchListenerImpl implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int scrollY = 0;
			int height = 0;
			// Only ACTION_MOVE is checked, so the bottom is detected while the finger is still
			// dragging.
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				scrollY = v.getScrollY();// 当前scrollview移动过的距离
				height = v.getHeight();// 当前scrollView的高度
				int scrollViewMeasuredHeight = scrollView.getChildAt(0)
						.getMeasuredHeight();// 获取scrollview内容的总高度
				// At the very top nothing is loaded.
				if (scrollY == 0) {
					System.out.println("滑动到了顶端 view.getScrollY()=" + scrollY);
					break;
				}
				// The bottom counts as reached only when scroll offset plus viewport height equals
				// the content height exactly. For example, content of 2000 px and a view of 800 px
				// match at scrollY 1200.
				if ((scrollY + height) == scrollViewMeasuredHeight) {
					// 加载更多
					if (flag) {
						// Closed before sending so that further ACTION_MOVE events at the bottom
						// do not send duplicate requests while one is pending.
						flag = false;
						PageIndex++;
						// With pageTotal 3, successive bottom scrolls request pages 1 and 2; the
						// next one raises PageIndex to 3 and sends nothing.
						if (PageIndex < pageTotal) {
							getVipData();
						}
						System.out.println("滑动到了底部 scrollViewMeasuredHeight="
								+ scrollViewMeasuredHeight);
					}
				}
				break;
			}
			// Returning false leaves the event unconsumed, so the ScrollView keeps handling
			// scrolling normally.
			return false ;
		}
	}

}
