/*
 * Shows an income ranking of members, with the signed-in user's total income in the header.
 * initWhat reads the avatar path from the Intent, and initView binds the header, the name stored
 * in preferences and the list. When the network is up, initData sends one GetVipAccount request
 * for page 1 with a size of 15. handleAction parses UserAccountInfoSelf for the total and
 * UserAccountList into IncomeMember rows, then replaces both the list and its adapter. There is no
 * paging or refresh.
 */
package cn.gartezo.fosun.ui.user;

import android.graphics.Color;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.gartezo.customer.entity.IncomeMember;
import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.adapter.IncomeListAdapter;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.ui.product.ProductUrlUtil;
import cn.gartezo.fosun.utils.ImageLoaderUtil;
import cn.gartezo.fosun.utils.PreferencesUtil;
import cn.gartezo.fosun.utils.StringUtil;
import cn.gartezo.fosun.widget.CircleImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 收入榜
 * 
 * 
 */
public class IncomeListActivity extends BaseActivity {

	/**
	 * Ties the request sent in initData to its case in handleAction.
	 */
	private static final int WHAT_GET_INCOME_LIST = 100;
	/**
	 * Null until the first successful reply; each reply swaps in a new list and a new adapter.
	 */
	private List<IncomeMember> mList;
	private TextView emptyView;
	private ListView mListView;
	private IncomeListAdapter mAdapter;
	private CircleImageView imgHead;
	private TextView textName;
	private TextView textIncome;
	private String headImgUrl;

	@Override
	protected void initWhat() {
		// initView shows the avatar only if headImgUrl has already been set here by the time it
		// runs.
		headImgUrl = getIntent().getStringExtra("headUrl");
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_income_list;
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
		// Offline, nothing is sent and no message is shown, so the list stays hidden.
		if (CommonUtils.isNetworkAvailable(IncomeListActivity.this)) {
			showLoadingDialog();
			Map<String, Object> specialMap = new HashMap<String, Object>();
			specialMap.put("PageSize", "15");
			specialMap.put("PageIndex", "1");
			String url = ProductUrlUtil
					.generateSeleReqUrl(
							Configuration.getProperty("sale_url"),
							"GetVipAccount", specialMap);
			netBehavior.startGet4String(url, WHAT_GET_INCOME_LIST);
		}
	}

	@Override
	protected void initView() {
		// back up
		findViewById(R.id.image_left_button).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		((TextView) findViewById(R.id.activity_header_tv_center)).setText("收入榜");

		imgHead = (CircleImageView) findViewById(R.id.income_img_head);
		textName = (TextView) findViewById(R.id.income_text_name);
		textName.setText(PreferencesUtil.getString(this, "userName"));
		textIncome = (TextView) findViewById(R.id.income_text_income);
		if (!StringUtils.isEmpty(headImgUrl)) {
			ImageLoaderUtil.displayImageByUrl(imgHead,
					Configuration.getProperty("root_url") + headImgUrl, null,
					0);
		}
		mListView = (ListView) findViewById(R.id.income_list);

		emptyView = (TextView) findViewById(R.id.income_list_empty);
		mListView.setEmptyView(emptyView);
		// Stays invisible until handleAction gets a non-empty reply; after an empty one it remains
		// hidden.
		mListView.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void afterViewInit() {
	}

	@Override
	public void handleAction(Message msg) {
		dismissLoadingDialog();
		final String result = (String) msg.obj;
		// An empty body returns before the list is made visible.
		if (StringUtils.isEmpty(result)) {
			ToastUtil.postShow(this, "接口请求异常");
			return;
		}
		mListView.setVisibility(View.VISIBLE);
		switch (msg.what) {
		case WHAT_GET_INCOME_LIST:
			try {
				JSONObject obj = new JSONObject(result);
				int resultCode = obj.getInt("ResultCode");
				if (resultCode == 0) {

					JSONObject vipObject = obj.getJSONObject("Data")
							.getJSONObject("UserAccountInfoSelf");

					String strCollect = "总收入："
							+ StringUtil.createTwoDigits(Float.valueOf(vipObject
									.getString("GetVipAmount"))) + "元";
					SpannableString sp2 = new SpannableString(strCollect);
					// The prefix is four characters, so the span from 4 to length - 1 colors the
					// formatted amount but not the trailing unit; e.g. if the amount formats as
					// 12.50, the string is ten characters long and indices 4 to 8 are colored.
					sp2.setSpan(new ForegroundColorSpan(Color
							.parseColor("#FD7D24")), 4, strCollect.length() - 1,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					textIncome.setText(sp2);

					String array = obj.getJSONObject("Data")
							.getJSONArray("UserAccountList").toString();
					List<IncomeMember> list = new ArrayList<IncomeMember>();

					Gson gson = new Gson();
					list = gson.fromJson(array.toString(),
							new TypeToken<List<IncomeMember>>() {
							}.getType());
					// The parsed list replaces mList rather than being added to it, so each reply
					// shows only the latest rows.
					mList = list;
					mAdapter = new IncomeListAdapter(IncomeListActivity.this,
							mList);
					mListView.setAdapter(mAdapter);
				} else {
					ToastUtil.show(IncomeListActivity.this,
							obj.getString("Message"));
				}
			} catch (Exception e) {
				// Parse failures are only printed; the header may already show the new total if
				// the failure came after it was set.
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

}
