/*
 * Lists the user's month-by-month rewards. initData creates the row list and hands it to the
 * adapter, and initView binds the adapter and calls getMonthRewardData. That method sends a
 * MonthRewards GET request for the stored userId, tagged WHAT_GET_MONTH_REWAR_DATA. handleAction
 * parses the reply into a MonthRewardListInfo and copies its monthRewardList into the shared list
 * before telling the adapter to redraw.
 */
package cn.gartezo.fama.aty;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fama.adapter.MgMonthRewardAdapter;
import cn.gartezo.fama.entry.CWFResponseByBean;
import cn.gartezo.fama.entry.MonthRewardEntity;
import cn.gartezo.fama.entry.MonthRewardListInfo;
import cn.gartezo.fama.util.ProductUrlUtil;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.utils.PreferencesUtil;

import com.google.gson.Gson;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

/**
 * 月度奖励
 * 
 */
public class MonthRewardAty extends BaseActivity implements View.OnClickListener {
	/**
	 * Tag linking the request in getMonthRewardData to its case in handleAction. Both must use
	 * this same constant.
	 */
	private static final int WHAT_GET_MONTH_REWAR_DATA = 101;
	private TextView textTitle;
	private TextView textMore;
	private ImageView imgBack;
	/**
	 * Read by the adapter through the reference set in initData. Rows are added to it in
	 * handleAction.
	 */
	private List<MonthRewardEntity> list;
	private ListView listView;
	private MgMonthRewardAdapter adapter;
	private TextView emptyView;

	@Override
	protected void initWhat() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_mg_month_reward;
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
		this.adapter = new MgMonthRewardAdapter(MonthRewardAty.this);
		this.list = new ArrayList<MonthRewardEntity>();
		// Because adapter and activity share this one list, changes made in handleAction need only
		// notifyDataSetChanged to show.
		this.adapter.setList(list);
	}

	@Override
	protected void initView() {
		this.imgBack = (ImageView) findViewById(R.id.head_img_left_back);
		this.imgBack.setOnClickListener(this);
		this.textTitle = (TextView) findViewById(R.id.head_text_center_title);
		this.textTitle.setText("每月奖励");
		this.textMore = (TextView) findViewById(R.id.head_text_right_more);
		this.textMore.setVisibility(View.GONE);
		this.listView = (ListView) findViewById(R.id.mg_month_reward_listview);
		this.emptyView = (TextView) findViewById(R.id.mg_month_reward_text_empty);
		// While the list is empty, the ListView shows this text view in its place.
		this.listView.setEmptyView(emptyView);
		this.listView.setAdapter(adapter);
		// The load starts once the views and adapter are in place, and one request is sent per
		// screen build.
		getMonthRewardData();
	}

	@Override
	protected void afterViewInit() {
	}

	@Override
	public void handleAction(Message msg) {
		// The dialog is closed on every reply, including empty ones, before the result is checked.
		this.dismissLoadingDialog();
		String result = (String) msg.obj;
		// A null or empty response string means the request failed, so only a toast is shown.
		if (StringUtils.isEmpty(result)) {
			ToastUtil.postShow(this, "网络异常");
		} else {
			switch (msg.what) {
			case WHAT_GET_MONTH_REWAR_DATA:
				Gson gson = new Gson();
				// The anonymous TypeReference gives Gson the generic type, so the bean is built as
				// a MonthRewardListInfo.
				CWFResponseByBean<MonthRewardListInfo> responseByBean = gson.fromJson(result,
						new TypeReference<CWFResponseByBean<MonthRewardListInfo>>() {
						}.getType());
				// The text result code is turned into a number. "0" means success, and anything
				// else shows responseByBean.message.
				int resultCode = Integer.valueOf(responseByBean.resultCode);
				if (resultCode == 0) {
					// A null monthRewardList leaves the list and the display untouched.
					if (responseByBean.bean.getMonthRewardList() != null) {
						list.addAll(responseByBean.bean.getMonthRewardList());
						adapter.notifyDataSetChanged();
					}
				} else {
					ToastUtil.postShow(MonthRewardAty.this, responseByBean.message);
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

	// request reward data
	private void getMonthRewardData() {
		Map<String, Object> specialMap = new HashMap<String, Object>();
		// The user id is read from preferences stored under the package name and sent as
		// UserOrRetailID, so the server returns that user's rewards.
		specialMap.put("UserOrRetailID", PreferencesUtil.get(this, this.getPackageName(), "userId"));
		String url = ProductUrlUtil.generateReqUrl(
				MonthRewardAty.this,
				(Configuration.getProperty("root_url") + Configuration.getProperty("fama_url_gate")).replace("?", ""),
				"MonthRewards", specialMap);
		// When offline, no dialog opens and no request is sent. Only the toast tells the user.
		if (CommonUtils.isNetworkAvailable(MonthRewardAty.this)) {
			this.showLoadingDialog();
			this.netBehavior.startGet4String(url, WHAT_GET_MONTH_REWAR_DATA);
		} else {
			ToastUtil.postShow(this.getActivity(), "请检查网络连接");
		}
	}

}
