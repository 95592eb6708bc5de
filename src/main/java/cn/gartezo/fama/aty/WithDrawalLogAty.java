/*
 * Withdrawal history screen: initData builds an adapter over a shared list, and initView binds it
 * to the ListView and requests one page of records. The reply reaches handleAction, which replaces
 * the list contents and notifies the adapter. The list's empty view shows while there are no
 * records, and the back arrow closes the screen.
 */
package cn.gartezo.fama.aty;

import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.customer.view.PullToRefreshView;
import cn.gartezo.customer.view.PullToRefreshView.OnFooterRefreshListener;
import cn.gartezo.customer.view.PullToRefreshView.OnHeaderRefreshListener;
import cn.gartezo.fama.adapter.DrawListAdapter;
import cn.gartezo.fama.entry.CWFResponseByBean;
import cn.gartezo.fama.entry.WithDralLogEntity;
import cn.gartezo.fama.entry.WithDralLogListEntry;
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
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

/***
 * 提现日志
 * **/
public class WithDrawalLogAty extends BaseActivity implements OnClickListener{

	private final static int WHAT_GET_LOG_DATA = 100; //获取记录信息
	// 头部
	private ImageView imgBack;
	private TextView textTitle;
	private TextView textMore;
	
	private PullToRefreshView pullToRefreshView;
	private ListView listView;
	private TextView emptyView;
	private DrawListAdapter adapter;
	private WithDralLogEntity drawLogEntity;
	/**
	 * handleAction changes this list in place and then notifies the adapter, which received it in
	 * initData.
	 */
	private List<WithDralLogEntity> list = new ArrayList<WithDralLogEntity>();
	
	@Override
	protected void initWhat() {
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_with_drawal_log;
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
		// Must run before initView, which hands this adapter to the ListView.
		adapter = new DrawListAdapter(this);
		adapter.setList(list);
	}

	@Override
	protected void initView() {
		imgBack = (ImageView) findViewById(R.id.head_img_left_back);
		imgBack.setOnClickListener(this);
		textTitle = (TextView) findViewById(R.id.head_text_center_title);
		textTitle.setText("提现记录");
		textMore = (TextView) findViewById(R.id.head_text_right_more);
		textMore.setVisibility(View.GONE);
		
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.withdraw_listview_pulltorefreshview);
		listView = (ListView) findViewById(R.id.withdraw_listview_lv_listview);
		emptyView = (TextView) findViewById(R.id.withdraw_empty);
		// The empty view is visible while the adapter reports no rows, including before the first
		// reply.
		listView.setEmptyView(emptyView);
		listView.setAdapter(adapter);
		
		pullToRefreshView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				
			}
		});
		
		pullToRefreshView.setOnFooterRefreshListener(new OnFooterRefreshListener() {
			
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				
			}
		});
		getWithDrawalLog();
	}

	@Override
	protected void afterViewInit() {
		
	}

	@Override
	public void handleAction(Message msg) {
		// Closed first so the dialog goes away even when the reply is empty.
		dismissLoadingDialog();
		String result = (String) msg.obj;
		if(StringUtils.isEmpty(result)){
			ToastUtil.postShow(this, "网络异常");
			return;
		}
		switch (msg.what) {
		case WHAT_GET_LOG_DATA: // 获取信息
			Gson gson = new Gson();
			CWFResponseByBean<WithDralLogListEntry> cwfResponseByBean = gson.fromJson(result, new TypeReference<CWFResponseByBean<WithDralLogListEntry>>(){}.getType());
			// A non-numeric resultCode throws NumberFormatException.
			int resultCode = Integer.valueOf(cwfResponseByBean.resultCode);
			if(resultCode == 0){
				// A null list keeps the rows already shown; otherwise the old rows are fully
				// replaced, not appended to.
				if(cwfResponseByBean.bean.getWithdrawDepositList() != null){
					list.clear();
					list.addAll(cwfResponseByBean.bean.getWithdrawDepositList());
					adapter.notifyDataSetChanged();
				}
			} else {
				// Unlike the withdrawal screen, a non-zero code only shows the message and leaves
				// the screen open.
				ToastUtil.postShow(this, cwfResponseByBean.message);
			}
			break;
		default:
			break;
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

	/***
	 * @Title: getWithDrawalLog
	 * @Description: 获取列表信息
	 * @return void
	 */
	private void getWithDrawalLog(){
		if (CommonUtils.isNetworkAvailable(this)) {
			showLoadingDialog();
			Map<String, Object> specialMap = new HashMap<String, Object>();
			// Requests page index 0 with a page size of 50, so at most 50 records are shown.
			specialMap.put("PageSize", 50);
			specialMap.put("PageIndex", 0);
			specialMap.put("IsVip",2);
			// Every "?" in the joined root and gate value is removed before GetWithdrawDeposit is
			// requested.
			String url = ProductUrlUtil.generateReqUrl(this,(Configuration.getProperty("root_url")+
					Configuration.getProperty("withdrawal_gate")).replace("?", ""),
					"GetWithdrawDeposit", specialMap);
			netBehavior.startGet4String(url,
					WHAT_GET_LOG_DATA);
		} else {
			ToastUtil.postShow(getActivity(), "请检查网络连接");
		}
	}
	
	
	
}
