/*
 * Shows the members added in the current month as a list. initData creates the backing list and
 * gives it to the adapter. initView binds that adapter to the ListView and then calls
 * getMonthVipData, which sends an asynchronous GetMonthVipList GET request tagged
 * WHAT_GET_VIP_DATA. The reply comes back through handleAction, which parses it with Gson and
 * refills the same list in place. Because initView attaches the adapter that initData creates,
 * initData has to run first.
 */
package cn.gartezo.fama.aty;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.customer.view.PullToRefreshView;
import cn.gartezo.fama.adapter.MgMonthAddMemberAdapter;
import cn.gartezo.fama.entry.CWFResponseByBean;
import cn.gartezo.fama.entry.VipEntry;
import cn.gartezo.fama.entry.VipInfo;
import cn.gartezo.fama.util.ProductUrlUtil;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.global.Configuration;

import com.google.gson.Gson;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * 本月新增会员
 * 
 */
public class MonthAddMemberAty extends BaseActivity implements View.OnClickListener {
	/**
	 * Message code given to startGet4String and matched in handleAction, so the reply is sent to
	 * the right parser.
	 */
	private static final int WHAT_GET_VIP_DATA = 101;
	private ListView listView;
	private MgMonthAddMemberAdapter adapter;
	/**
	 * Shared with the adapter by reference. It is cleared and refilled rather than replaced, so
	 * the adapter always reads the current rows.
	 */
	private List<VipEntry> list;
	private TextView textTitle;
	private TextView textMore;
	private ImageView imgBack;
	private TextView emptyView;
	private PullToRefreshView pullToRefreshView;

	@Override
	protected void initWhat() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_mg_month_add_member;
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
		adapter = new MgMonthAddMemberAdapter(MonthAddMemberAty.this);
		list = new ArrayList<VipEntry>();
		// The adapter keeps this same list, so later edits followed by notifyDataSetChanged redraw
		// the ListView.
		adapter.setList(list);
	}

	@Override
	protected void initView() {
		imgBack = (ImageView) findViewById(R.id.head_img_left_back);
		imgBack.setOnClickListener(this);
		textTitle = (TextView) findViewById(R.id.head_text_center_title);
		textTitle.setText("本月新增会员");
		textMore = (TextView) findViewById(R.id.head_text_right_more);
		textMore.setVisibility(View.GONE);

		pullToRefreshView = (PullToRefreshView) findViewById(R.id.month_add_member_pull_view);
		pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// A header pull only ends the refresh animation. No new request is sent.
				pullToRefreshView.onHeaderRefreshComplete();
			}
		});
		pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// A footer pull also just ends its animation, because no paging is done.
				pullToRefreshView.onFooterRefreshComplete();
			}
		});

		listView = (ListView) findViewById(R.id.mg_month_add_member_listview);
		emptyView = (TextView) findViewById(R.id.mg_month_add_member_empty);
		// Until rows arrive, or when the adapter has none, the ListView shows this text view in
		// their place.
		listView.setEmptyView(emptyView);
		listView.setAdapter(adapter);
		// The request starts only after the adapter is attached, so handleAction can fill the list
		// right away.
		getMonthVipData();
	}

	@Override
	protected void afterViewInit() {

	}

	@Override
	public void handleAction(Message msg) {
		// The dialog is closed first, on every path, so the one opened in getMonthVipData does not
		// stay up after a reply.
		this.dismissLoadingDialog();
		String result = (String) msg.obj;
		// A null or empty body is treated as a network failure, and no parsing is tried.
		if (StringUtils.isEmpty(result)) {
			ToastUtil.postShow(this, "网络异常");
		} else {
			switch (msg.what) {
			case WHAT_GET_VIP_DATA:
				Gson gson = new Gson();
				// The anonymous TypeReference subclass captures the full generic type, so Gson
				// builds a CWFResponseByBean whose bean is a VipInfo.
				CWFResponseByBean<VipInfo> responseByBean = gson.fromJson(result,
						new TypeReference<CWFResponseByBean<VipInfo>>() {
						}.getType());
				// The result code arrives as text. For example, "0" takes the success branch,
				// while "1" shows the server's message.
				int resultCode = Integer.valueOf(responseByBean.resultCode);
				if (resultCode == 0) {
					// Old rows are dropped first, so a reload replaces the members instead of
					// adding to them.
					list.clear();
					if (responseByBean.bean.getVipList() != null) {
						list.addAll(responseByBean.bean.getVipList());
						adapter.notifyDataSetChanged();
					}
				} else {
					ToastUtil.postShow(MonthAddMemberAty.this, responseByBean.message);
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img_left_back:
			terminate(v);
			break;
		}
	}

	// request monthly member data

	private void getMonthVipData() {
		// The endpoint is root_url followed by fama_url_gate, with every '?' removed. The action
		// name GetMonthVipList and an empty parameter map go to generateReqUrl.
		HashMap<String, Object> specialMap = new HashMap<String, Object>();
		String url = ProductUrlUtil.generateReqUrl(
				MonthAddMemberAty.this,
				(Configuration.getProperty("root_url") + Configuration.getProperty("fama_url_gate")).replace("?", ""),
				"GetMonthVipList", specialMap);
		// If no network is available, no request is sent and no dialog is opened. Only a toast
		// appears.
		if (CommonUtils.isNetworkAvailable(MonthAddMemberAty.this)) {
			this.showLoadingDialog();
			this.netBehavior.startGet4String(url, WHAT_GET_VIP_DATA);
		} else {
			ToastUtil.postShow(this.getActivity(), "请检查网络连接");
		}
	}
}
