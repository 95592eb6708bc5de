/*
 * Shows a paged list of the current unit's members with headline counts, loading ten records per
 * request from the sale service. getData builds the query from status and indexPage and starts a
 * GET. handleAction receives the string reply, fills the summary texts and tab labels, and then
 * replaces or extends the rows in list. Pull-down resets to page 0, pull-up advances indexPage
 * until it reaches pageSize, and the three radio tabs change status and reload from page 0. When a
 * request fails or cannot start, indexPage is stepped back so the same page is asked for again.
 */
package cn.gartezo.fosun.ui.user;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.gartezo.customer.entity.CWFResponseByBean;
import cn.gartezo.customer.entity.MyMemberInfo;
import cn.gartezo.customer.entity.MyVipEntity;
import cn.gartezo.customer.ui.R;
import cn.gartezo.customer.view.PullToRefreshView;
import cn.gartezo.fosun.adapter.MyMemberListAdapter;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.global.SessionApp;
import cn.gartezo.fosun.ui.cashback.MemberServiceActivity2;
import cn.gartezo.fosun.ui.product.ProductUrlUtil;
import cn.gartezo.fosun.utils.GsonUtils;

import com.google.gson.reflect.TypeToken;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员信息界面
 */
public class MyMemberActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
	/**
	 * Request code passed to startGet4String and matched in handleAction to route the member-list
	 * reply.
	 */
	private static final int WHAT_GET_MEMBER_DATA = 100;
	/* 布局 */
	private TextView textNum, textRange; // 会员数+排名
	private TextView textTitle; // 标题头
	private ImageView imgBack; // 返回键
	private PullToRefreshView pullToRefreshView; // 上/下拉刷新控件
	private ListView listView; // 列表视图
	private TextView emptyView; // 无数据视图
	private View lineAll, linePostional, lineStop; // 三分割线
	private RadioButton textAll, textPosition, textStop; // 三个选择按钮

	private MyMemberListAdapter adapter; // 适配器
	private List<MyVipEntity> list = new ArrayList<MyVipEntity>(); // 数据源
	/**
	 * Zero-based page sent as PageIndex; 0 means the next reply replaces the list instead of being
	 * added to it.
	 */
	private int indexPage = 0; // 页码
	/**
	 * Holds TotalPageCount from the last successful reply; pull-up stops asking once indexPage
	 * reaches it.
	 */
	private int pageSize = 0; // 总页
	private RadioGroup rg;
	/**
	 * Sent as Status: 2 for the all tab, 1 for potential, 0 for disabled; it starts at 2 to match
	 * the all tab.
	 */
	private int status = 2; // 会员状态
	/**
	 * Set true by the first reply of any kind and never cleared, so it only blocks tab switches
	 * while the first load is pending.
	 */
	private boolean flag = false; // 控制上次请求数据

	@Override
	protected void initWhat() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_my_member;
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

		// The adapter gets the list before the first request, so rows that handleAction adds can
		// be shown through notifyDataSetChanged.
		adapter = new MyMemberListAdapter(this);
		adapter.setList(list);
		getData();

	}

	@Override
	protected void initView() {

		imgBack = (ImageView) findViewById(R.id.image_left_button);
		imgBack.setOnClickListener(this);

		textTitle = (TextView) findViewById(R.id.activity_header_tv_center);
		textTitle.setText("我的会员");

		pullToRefreshView = (PullToRefreshView) findViewById(R.id.mymember_listview_pulltorefreshview);
		listView = (ListView) findViewById(R.id.mymember_listview_lv_listview);
		listView.setOnItemClickListener(this);
		emptyView = (TextView) findViewById(R.id.mymember_empty);
		listView.setEmptyView(emptyView);
		listView.setAdapter(adapter);
		// Kept invisible until handleAction runs, so neither the list nor its empty view shows
		// before the first reply.
		listView.setVisibility(View.INVISIBLE);

		/* 下拉刷新 */
		pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// Resetting to page 0 makes handleAction clear the list before adding the reply.
				indexPage = 0;
				getData();
			}
		});

		/* 上拉加载 */
		pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				indexPage++;
				Log.i("test", indexPage + "<<<>>>" + pageSize);
				// Example: a TotalPageCount of 3 means pages 0 to 2; the pull that makes indexPage
				// 3 shows the last-page toast and only closes the footer.
				if (indexPage >= pageSize) {
					ToastUtil.postShow(MyMemberActivity.this, "已经最后一页");
					pullToRefreshView.onFooterRefreshComplete();
				} else
					getData();
			}
		});

		/* 各项分项数据 */
		textNum = (TextView) findViewById(R.id.my_member_text_num);
		textRange = (TextView) findViewById(R.id.my_member_text_range);

		rg = (RadioGroup) findViewById(R.id.my_member_rg);
		rg.setOnCheckedChangeListener(this);
		lineAll = (View) findViewById(R.id.my_member_line_all);
		linePostional = (View) findViewById(R.id.my_member_line_potential);
		lineStop = (View) findViewById(R.id.my_member_line_stop);
		textAll = (RadioButton) findViewById(R.id.my_member_rb_all);
		textPosition = (RadioButton) findViewById(R.id.my_member_rb_position);
		textStop = (RadioButton) findViewById(R.id.my_member_rb_stop);

	}

	@Override
	protected void afterViewInit() {

	}

	@Override
	public void handleAction(Message msg) {
		String result = (String) msg.obj;
		// Both refresh indicators are closed on every reply, whichever pull started the request.
		pullToRefreshView.onHeaderRefreshComplete();
		pullToRefreshView.onFooterRefreshComplete();
		flag = true;
		listView.setVisibility(View.VISIBLE);
		if (StringUtils.isEmpty(result)) {
			dismissLoadingDialog();
			ToastUtil.postShow(this, "网络请求异常");
			// Undoes the page step made by pull-up, so the next pull asks for the same page again.
			if (indexPage > 0) {
				indexPage--;
			}
		} else {
			switch (msg.what) {
			case WHAT_GET_MEMBER_DATA: // 获取服务数据
				dismissLoadingDialog();
				CWFResponseByBean<MyMemberInfo> resDate = GsonUtils.convertBeanFromJson(result, new TypeToken<CWFResponseByBean<MyMemberInfo>>() {
				});
				// A code of "0" marks success; any other code shows the server message and leaves
				// the list as it was.
				if (resDate.code.equals("0")) {
					if (indexPage == 0) {
						list.clear();
					}
					textNum.setText(resDate.bean.MyVipCount + ""); // 会员数量
					// A ranking of 0 is shown as a dash instead of a number.
					if (resDate.bean.Ranking == 0) {
						textRange.setText("-");
					} else {
						textRange.setText(resDate.bean.Ranking + ""); // 会员排名
					}
					pageSize = resDate.bean.TotalPageCount;

					textAll.setText("注册会员(" + resDate.bean.Registered + ")");
					textPosition.setText("潜在会员(" + resDate.bean.Latent + ")");
					textStop.setText("停用(" + resDate.bean.Disabled + ")");
					// Adds this page's rows; on page 0 the clear above makes this a full
					// replacement.
					list.addAll(resDate.bean.getMyVipList());
					adapter.notifyDataSetChanged();
				} else {
					ToastUtil.postShow(this, resDate.message);
				}
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.image_left_button:
			terminate(v);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.my_member_rb_all:
			// Each tab refuses to reload until the first reply has arrived.
			if (!flag) {
				ToastUtil.postShow(this, "还在请求网络,请稍等");
				break;
			}
			lineAll.setVisibility(View.VISIBLE);
			linePostional.setVisibility(View.INVISIBLE);
			lineStop.setVisibility(View.INVISIBLE);
			// A tab switch restarts paging at page 0 with the new status.
			indexPage = 0;
			status = 2;
			adapter.clear();
			getData();

			break;
		case R.id.my_member_rb_position:
			if (!flag) {
				ToastUtil.postShow(this, "还在请求网络,请稍等");
				break;
			}
			linePostional.setVisibility(View.VISIBLE);
			lineAll.setVisibility(View.INVISIBLE);
			lineStop.setVisibility(View.INVISIBLE);
			status = 1;
			indexPage = 0;
			adapter.clear();
			getData();
			break;
		case R.id.my_member_rb_stop:
			if (!flag) {
				ToastUtil.postShow(this, "还在请求网络,请稍等");
				break;
			}
			lineStop.setVisibility(View.VISIBLE);
			lineAll.setVisibility(View.INVISIBLE);
			linePostional.setVisibility(View.INVISIBLE);
			status = 0;
			indexPage = 0;
			adapter.clear();
			getData();
			break;

		default:
			break;
		}

	}

	/**
	 * 获取各项数据
	 */
	private void getData() {
		if (CommonUtils.isNetworkAvailable(this)) {
			showLoadingDialog();
			Map<String, Object> specialMap = new HashMap<String, Object>();
			specialMap.put("Status", status);
			specialMap.put("UnitID", SessionApp.unitId);
			// Asks for ten rows per page.
			specialMap.put("PageSize", 10);
			specialMap.put("PageIndex", indexPage);
			String url = ProductUrlUtil.generateSeleReqUrl(Configuration.getProperty("sale_url"), "GetMyVipList", specialMap);
			netBehavior.startGet4String(url, WHAT_GET_MEMBER_DATA);
		} else {
			ToastUtil.postShow(this, "请检查网络连接");
			// When offline the request never starts, so a pull-up's page step is undone here as
			// well.
			if (indexPage > 0) {
				indexPage--;
			}
			// The first load runs from initData, before initView has made the pull view.
			if (pullToRefreshView != null) {
				pullToRefreshView.onHeaderRefreshComplete();
				pullToRefreshView.onFooterRefreshComplete();
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// Opens the member's service screen with the member's VIP id and a from value of 2.
		bundle.putString("userId", list.get(position).getVipID());
		bundle.putInt("from", 2);
		jumpActivityWithBundle(MemberServiceActivity2.class, bundle);

	}

}
