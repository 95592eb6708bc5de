/*
 * Shows the monthly member growth trend as a list of MemberTrendEntry rows. initData creates the
 * list and hands it to the adapter. initView binds the adapter and calls getMemberData, which
 * sends a MonthVipRiseTrand GET request tagged WHAT_GET_TREND_DATA. handleAction parses the reply
 * with Gson and replaces the list contents in place, and the adapter sees the change through its
 * shared reference.
 */
package cn.gartezo.fama.aty;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fama.adapter.MgMonthAddMemTrendAdapter;
import cn.gartezo.fama.entry.CWFResponseByBean;
import cn.gartezo.fama.entry.MemberTrendEntry;
import cn.gartezo.fama.entry.MemberTrendInfo;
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
 * 月度会员增长趋势
 * 
 */
public class MonthAddMemberTrendAty extends BaseActivity implements View.OnClickListener {
	/**
	 * Matches the tag given to startGet4String, so handleAction can pick the reply out from other
	 * messages.
	 */
	private static final int WHAT_GET_TREND_DATA = 101;
	private TextView textTitle;
	private TextView textMore;
	private TextView textYear;
	private ImageView imgBack;
	/**
	 * Owned by this activity but read by the adapter. Only its contents change, never the
	 * reference.
	 */
	private List<MemberTrendEntry> list;
	private ListView listView;
	private MgMonthAddMemTrendAdapter adapter;
	private TextView emptyView;

	@Override
	protected void initWhat() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_mg_month_add_member_trend;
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
		this.list = new ArrayList<MemberTrendEntry>();
		this.adapter = new MgMonthAddMemTrendAdapter(MonthAddMemberTrendAty.this);
		// The adapter must be given the list before initView attaches it to the ListView.
		this.adapter.setList(list);
	}

	@Override
	protected void initView() {
		this.imgBack = (ImageView) findViewById(R.id.head_img_left_back);
		this.imgBack.setOnClickListener(this);
		this.textTitle = (TextView) findViewById(R.id.head_text_center_title);
		this.textTitle.setText("月度会员增长趋势");
		this.textMore = (TextView) findViewById(R.id.head_text_right_more);
		this.textMore.setVisibility(View.GONE);
		this.textYear = (TextView) findViewById(R.id.mg_month_add_member_trend_text_year);
		this.listView = (ListView) findViewById(R.id.mg_month_add_member_trend_listview);
		this.emptyView = (TextView) findViewById(R.id.mg_month_add_member_trend_empty);
		// The empty text stays visible while the list has no rows, including the time before the
		// reply arrives.
		this.listView.setEmptyView(emptyView);
		this.listView.setAdapter(adapter);
		// The fetch is started from initView, so one request is sent each time the screen is
		// built.
		this.getMemberData();
	}

	@Override
	protected void afterViewInit() {
	}

	@Override
	public void handleAction(Message msg) {
		// The loading dialog is closed before any branch, so both failure and success clear it.
		this.dismissLoadingDialog();
		String result = (String) msg.obj;
		// A null or empty result is reported as a network error, and parsing is skipped.
		if (StringUtils.isEmpty(result)) {
			ToastUtil.postShow(this, "网络异常");
		} else {
			switch (msg.what) {
			case WHAT_GET_TREND_DATA:
				Gson gson = new Gson();
				// The TypeReference subclass keeps the MemberTrendInfo type argument, so Gson can
				// fill the generic bean field.
				CWFResponseByBean<MemberTrendInfo> responseByBean = gson.fromJson(result,
						new TypeReference<CWFResponseByBean<MemberTrendInfo>>() {
						}.getType());
				// Any nonzero code counts as a failure and shows the server's message text. Only
				// "0" updates the list.
				int resultCode = Integer.valueOf(responseByBean.resultCode);
				if (resultCode == 0) {
					// Earlier rows are cleared before the new ones are added, so repeated loads do
					// not pile up duplicates.
					list.clear();
					if (responseByBean.bean.getVipRiseList() != null) {
						list.addAll(responseByBean.bean.getVipRiseList());
						adapter.notifyDataSetChanged();
					}
				} else {
					ToastUtil.postShow(MonthAddMemberTrendAty.this, responseByBean.message);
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

		default:
			break;
		}
	}

	// request data
	private void getMemberData() {
		HashMap<String, Object> specialMap = new HashMap<String, Object>();
		// The gate URL is root_url plus fama_url_gate with '?' stripped. No extra parameters are
		// sent beyond the action name MonthVipRiseTrand.
		String url = ProductUrlUtil.generateReqUrl(
				MonthAddMemberTrendAty.this,
				(Configuration.getProperty("root_url") + Configuration.getProperty("fama_url_gate")).replace("?", ""),
				"MonthVipRiseTrand", specialMap);
		// The network is checked before anything is shown. When offline, only a toast appears and
		// no request is made.
		if (CommonUtils.isNetworkAvailable(MonthAddMemberTrendAty.this)) {
			this.showLoadingDialog();
			this.netBehavior.startGet4String(url, WHAT_GET_TREND_DATA);
		} else {
			ToastUtil.postShow(this.getActivity(), "请检查网络连接");
		}

	}

}
