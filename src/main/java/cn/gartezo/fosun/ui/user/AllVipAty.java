/*
 * Displays the store unit's members as a paged list, requesting 20 rows per page for today's date
 * and appending each page's rows. A row inflated from the item layout sits above the data rows as
 * a list header. The first page is requested from afterViewInit. Further pages come only from
 * footer pulls, and only while the TotalPageCount from the last successful reply says more pages
 * remain. A header pull only closes its indicator and does not reload.
 */
package cn.gartezo.fosun.ui.user;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.customer.view.PullToRefreshView;
import cn.gartezo.fama.entry.CWFResponseByBean;
import cn.gartezo.fama.util.ProductUrlUtil;
import cn.gartezo.fosun.adapter.ReportDataVipBottomAdapter;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.entity.ReportVipBottomEntity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.utils.PreferencesUtil;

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

/**
 * 全部会员
 * 
 * 
 */

public class AllVipAty extends BaseActivity implements View.OnClickListener {
	private static final int WHAT_GET_VIP_DATA = 101;
	private ImageView imgBack;
	private TextView textTitle, textRight;
	private ReportDataVipBottomAdapter vipAdapter;
	private ListView vipListViewl;
	private List<ReportVipBottomEntity.VipEntity> vipList;
	private PullToRefreshView refreshView;
	private View headerView;
	/**
	 * Zero-based page last requested; failed or rejected requests roll it back by one.
	 */
	private int PageIndex = 0;
	/**
	 * Page total from the last successful reply. It stays 0 until a reply arrives, so before then
	 * 0 + 1 >= 0 holds and footer pulls do nothing.
	 */
	private int pageCount=0;
	
	
	
	@Override
	protected void initWhat() {
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_all_vip;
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
		vipList = new ArrayList<ReportVipBottomEntity.VipEntity>();
		vipAdapter = new ReportDataVipBottomAdapter(this);
		vipAdapter.setList(vipList);
	}

	@Override
	protected void initView() {
		imgBack = (ImageView) findViewById(R.id.head_img_left_back);
		imgBack.setOnClickListener(this);

		textTitle = (TextView) findViewById(R.id.head_text_center_title);
		textTitle.setText("全部会员");

		textRight = (TextView) findViewById(R.id.head_text_right_more);
		textRight.setVisibility(View.GONE);

		refreshView = (PullToRefreshView) findViewById(R.id.all_vip_pull_refresh);

		vipListViewl = (ListView) findViewById(R.id.all_vip_listview);
		headerView = View.inflate(getActivity(), R.layout.report_vip_list_item,
				null);
		// The header is added before setAdapter, which older Android ListView versions require.
		vipListViewl.addHeaderView(headerView);

		vipListViewl.setAdapter(vipAdapter);

		refreshView
				.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
					@Override
					public void onHeaderRefresh(PullToRefreshView view) {
						// The list is neither cleared nor reloaded; the indicator is simply
						// closed.
						refreshView.onHeaderRefreshComplete();
                    }
				});

		refreshView
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						// pageCount comes from the last successful response. Once PageIndex
						// reaches the last page (pageCount - 1), the indicator is closed here, and
						// handleAction closes it after each response.
						if (PageIndex + 1 >= pageCount) {
							refreshView.onFooterRefreshComplete();
							return;
                        }
						// Example: with pageCount 3 and PageIndex 1, this pull requests page 2;
						// from PageIndex 2 the check 2 + 1 >= 3 stops further requests.
						PageIndex++;
						getVipData();
					}
				});
	}

	@Override
	protected void afterViewInit() {
		getVipData();
	}

	@Override
	public void handleAction(Message msg) {
		// Both the footer indicator and the dialog are closed before parsing, for success and
		// failure alike.
		refreshView.onFooterRefreshComplete();
		dismissLoadingDialog();
		String result = (String) msg.obj;
		if (StringUtils.isEmpty(result)) {
			if (PageIndex > 0) {
				PageIndex--;
			}
			ToastUtil.postShow(getActivity(), "网络异常");
		} else {

			switch (msg.what) {
			case WHAT_GET_VIP_DATA:

				Gson gson = new Gson();

				CWFResponseByBean<ReportVipBottomEntity> responseByBean = gson.fromJson(result,
						new TypeReference<CWFResponseByBean<ReportVipBottomEntity>>() {
						}.getType());
				// The result code arrives as a string, and 0 marks success; rows are only ever
				// appended, because nothing in this class clears vipList.
				int resultCode = Integer.valueOf(responseByBean.resultCode);

				if (0 == resultCode) {
					
					pageCount = responseByBean.bean.TotalPageCount;
					if(responseByBean.bean.VipList!=null){
						vipList.addAll(responseByBean.bean.VipList);
					}
					vipAdapter.notifyDataSetChanged();
				} else {
					// A rejected reply undoes the page increment, so the next pull retries the
					// same page.
					if (PageIndex > 0) {
						PageIndex--;
					}
					ToastUtil.postShow(getActivity(), responseByBean.message);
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
		case R.id.head_img_left_back:
			terminate(v);
			break;

		default:
			break;
		}

	}

	private void getVipData() {
		Map<String, Object> specialMap = new HashMap<String, Object>();
		// Customer and unit IDs are read from stored preferences.
		specialMap.put("CustomerID", PreferencesUtil.get(getActivity(),
				getPackageName(), "customerId"));// 客户id，唯一标识
		specialMap.put("UnitID", PreferencesUtil.get(getActivity(),
				getPackageName(), "unitId"));

		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

		// The current date from the clock is sent.
		specialMap.put("Date", format.format(date));// 日期
		specialMap.put("Type", 4);// 预留
		specialMap.put("PageIndex", PageIndex);// 请求页码
		specialMap.put("PageSize", 20);// 当前页显示条数
		String finalMap = StringUtils.getFormatTime();// 发送请求时间
		String baseurl = Configuration.getProperty("login_url");

		String url = ProductUrlUtil.generateReqUrl(getActivity(),
				baseurl.replace("?", ""), "Report.StoreManagerReport.GetUnitVipList", specialMap);

		if (CommonUtils.isNetworkAvailable(getActivity())) {
			netBehavior.startGet4String(url, WHAT_GET_VIP_DATA);
			showLoadingDialog();
		} else {
			// Without a network, the increment is undone and the footer indicator is closed, so
			// the pull does not stay open.
			if (PageIndex > 0) {
				PageIndex--;
			}
			refreshView.onFooterRefreshComplete();
			ToastUtil.postShow(getActivity(), "请检查网络连接");
		}

	}

}
