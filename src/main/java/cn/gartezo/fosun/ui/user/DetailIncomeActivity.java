/*
 * Loads the first page of monthly income amounts once and shows them in a list. When the network
 * is available, initData sends a GetAmountDetail request for page 1 with a size of 30.
 * handleAction parses the reply's AmountMonthList into MonthAmount objects and attaches a new
 * DetailIncomeAdapter over them. There is no paging or refresh, and when offline no request is
 * sent and nothing is shown to the user.
 */
package cn.gartezo.fosun.ui.user;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.gartezo.customer.entity.MonthAmount;
import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.adapter.DetailIncomeAdapter;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.ui.product.ProductUrlUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DetailIncomeActivity extends BaseActivity {

	/**
	 * Ties the request sent in initData to its case in handleAction.
	 */
	private static final int WHAT_GET_AMOUNT_DETAIL = 100;

	/**
	 * Stays null until a successful reply; each reply replaces it together with the adapter.
	 */
	private List<MonthAmount> mList;
	private ImageView mBack;
	private TextView mTitle;
	private ListView mListView;
	private DetailIncomeAdapter mAdapter;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_detail_orders;
	}

	@Override
	protected void initWhat() {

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
		if (CommonUtils.isNetworkAvailable(DetailIncomeActivity.this)) {
			showLoadingDialog();
			Map<String, Object> specialMap = new HashMap<String, Object>();
			specialMap.put("PageSize", "30");
			specialMap.put("PageIndex", "1");
			String url = ProductUrlUtil.generateSeleReqUrl(Configuration
					.getProperty("sale_url"), "GetAmountDetail",
					specialMap);
			netBehavior.startGet4String(url, WHAT_GET_AMOUNT_DETAIL);
		}
	}

	@Override
	protected void initView() {
		mBack = (ImageView) findViewById(R.id.image_left_button);
		mTitle = (TextView) findViewById(R.id.activity_header_tv_center);
		mListView = (ListView) findViewById(R.id.detail_orders_listview);
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTitle.setText("收入明细");
	}

	@Override
	protected void afterViewInit() {
	}

	@Override
	public void handleAction(Message msg) {
		dismissLoadingDialog();
		final String result = (String) msg.obj;
		// Replies with any other what value fall through and are ignored.
		switch (msg.what) {
		case WHAT_GET_AMOUNT_DETAIL:
			JSONObject obj;
			try {
				// An empty or malformed body throws here or on a missing key; the exception is
				// caught below and only printed, and the list keeps what it showed.
				obj = new JSONObject(result);
				int resultCode = obj.getInt("ResultCode");
				if (resultCode == 0) {
					String array = obj.getJSONObject("Data").getJSONArray(
							"AmountMonthList").toString();
					Gson gson = new Gson();
					mList = gson.fromJson(array.toString(),
							new TypeToken<List<MonthAmount>>() {
							}.getType());
					// A fresh adapter is built for each reply instead of refreshing an existing
					// one, because mList is replaced rather than filled in place.
					mAdapter = new DetailIncomeAdapter(this, mList);
					mListView.setAdapter(mAdapter);
				
				}else{
					ToastUtil.show(DetailIncomeActivity.this, obj.getString("Message"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
