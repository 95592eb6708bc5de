/*
 * Shows a daily report: one request fetches the day's figures, which fill a four-row trade summary
 * and three ranking lists. initData creates the lists and adapters, and initView attaches those
 * adapters to list views with header rows. afterViewInit then starts the request, and the reply
 * comes back through handleAction under WHAT_GET_DAY_DATA. Each ranking keeps a full list and a
 * short list of its first three entries, and a boolean flag per ranking records which of the two
 * its adapter shows. onClick toggles those lists and the trade section's visibility, playing an
 * arrow animation each time.
 */
package cn.gartezo.fosun.fragment;

import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fama.entry.CWFResponseByBean;
import cn.gartezo.fama.util.ProductUrlUtil;
import cn.gartezo.fosun.adapter.ReportDataCollectAdapter;
import cn.gartezo.fosun.adapter.ReportDataDayTradeAdapter;
import cn.gartezo.fosun.adapter.ReportDataGoodsAdapter;
import cn.gartezo.fosun.adapter.ReportDataWorkerAdapter;
import cn.gartezo.fosun.entity.CurrentDayReportEntity;
import cn.gartezo.fosun.entity.ReportVipDataTopEntity;
import cn.gartezo.fosun.entity.UnitDaySetoffEmplTopEntity;
import cn.gartezo.fosun.entity.UnitProductSalesTopEntity;
import cn.gartezo.fosun.entity.UnitSalesAmountEmplTopEntity;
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

public class ReportDayFragment extends MyBaseFragment implements View.OnClickListener {
	/**
	 * Single cached instance handed out by getInstance and cleared in onDestroy, so the first
	 * getInstance after destruction creates a new fragment.
	 */
	public static ReportDayFragment instance;
	private ImageView imgTradeDayExpends;// 日交接班收银展开
	private RelativeLayout rlDayReport;
	private ImageView imgGoodsExpends;// 商品排行
	private RelativeLayout rlGoodsReport;
	private ImageView imgWorkerExpends;// 销售排行
	private RelativeLayout rlWorkerReport;
	private ImageView imgCollectExpends; // 集客排行
	private RelativeLayout rlCollectReport;
	/**
	 * Each flag is true while its adapter shows the full ranking and false while it shows the
	 * first-three short list.
	 */
	private boolean goodsFlag = false;
	private boolean workerFlag = false;
	private boolean collectFlag = false;

	private ListViewForScrollView tradeListView;// 日交接班收银记录
	private View tradeHeaderView;
	private ReportDataDayTradeAdapter dayAdapter;
	private List<ReportVipDataTopEntity> dayList;

	private ListViewForScrollView goodsListView;// 商品排行
	private View goodsHeadeView;
	private List<UnitProductSalesTopEntity> goodsList;
	private List<UnitProductSalesTopEntity> shortGoodsList;// 默认显示的商品排行
	private ReportDataGoodsAdapter goodsAdapter;

	private ListViewForScrollView workerListView;// 导购销售排行
	private View workerHeaderView;
	private List<UnitSalesAmountEmplTopEntity> workerList;
	private List<UnitSalesAmountEmplTopEntity> shortWorkerList;
	private ReportDataWorkerAdapter workerAdapter;

	private ListViewForScrollView collectListView;// 导购集客排行
	private View collectHeaderView;
	private List<UnitDaySetoffEmplTopEntity> collectList;
	private List<UnitDaySetoffEmplTopEntity> shortCollectList;
	private ReportDataCollectAdapter collectAdapter;

	/**
	 * Request code passed to startGet4String and matched in handleAction's switch.
	 */
	private static final int WHAT_GET_DAY_DATA = 101;

	public static ReportDayFragment getInstance() {
		if (instance == null) {
			instance = new ReportDayFragment();
		}
		return instance;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_report_data_day;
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
	public void handleAction(Message msg) {
		// The loading dialog is closed before any check, so it also goes away on empty or failed
		// replies.
		dismissLoadingDialog();
		String info = (String) msg.obj;
		// A null or empty body is treated as a network failure, and nothing is parsed.
		if (StringUtils.isEmpty(info)) {
			ToastUtil.postShow(getActivity(), "网络异常");
			return;
		}
		switch (msg.what) {
		case WHAT_GET_DAY_DATA:
			Gson gson = new Gson();
			CWFResponseByBean<CurrentDayReportEntity> cwfResponseByBean = gson.fromJson(
					info, new TypeReference<CWFResponseByBean<CurrentDayReportEntity>>() {
					}.getType());
			// resultCode arrives as a string; a non-numeric value makes Integer.valueOf throw
			// NumberFormatException.
			int resultCode = Integer.valueOf(cwfResponseByBean.resultCode);
			if (resultCode == 0) {
				// 设置日交接班收银的数据
				ReportVipDataTopEntity entity1 = new ReportVipDataTopEntity();
				// Each of the four rows holds the current day's value, yesterday's value and the
				// day-over-day field in name1, name2 and name3.
				entity1.name1 = cwfResponseByBean.bean.UnitCurrentDaySalesAmount;
				entity1.name2 = cwfResponseByBean.bean.UnitYestodyDaySalesAmount;
				entity1.name3 = cwfResponseByBean.bean.UnitCurrentDaySalesAmountDoD;
				dayList.add(entity1);
				ReportVipDataTopEntity entity2 = new ReportVipDataTopEntity();
				// These count fields are turned into text by string concatenation to fill the text
				// fields.
				entity2.name1 = cwfResponseByBean.bean.UnitCurrentDayNewVipCount + "";
				entity2.name2 = cwfResponseByBean.bean.UnitYestodyDayNewVipCount + "";
				entity2.name3 = cwfResponseByBean.bean.UnitCurrentDayNewVipCountDoD;
				dayList.add(entity2);
				ReportVipDataTopEntity entity3 = new ReportVipDataTopEntity();
				entity3.name1 = cwfResponseByBean.bean.UnitCurrentDayOldVipBackCount + "";
				entity3.name2 = cwfResponseByBean.bean.UnitYestodyDayOldVipBackCount + "";
				entity3.name3 = cwfResponseByBean.bean.UnitCurrentDayOldVipBackCountDoD;
				dayList.add(entity3);
				ReportVipDataTopEntity entity4 = new ReportVipDataTopEntity();
				entity4.name1 = cwfResponseByBean.bean.UnitCurrentDayUseCouponCount + "";
				entity4.name2 = cwfResponseByBean.bean.UnitYestodyDayUseCouponCount + "";
				entity4.name3 = cwfResponseByBean.bean.UnitCurrentDayUseCouponCountDoD;
				dayList.add(entity4);
				// dayList is the same list given to dayAdapter in initData, so notifying the
				// adapter is enough to show the new rows.
				dayAdapter.notifyDataSetChanged();
				// 设置商品排行
				goodsList.addAll(cwfResponseByBean.bean.UnitCurrentDayProductSalesTopList);
				// 销售排行
				workerList.addAll(cwfResponseByBean.bean.UnitCurrentDaySalesAmountEmplTopList);
				// 集客排行
				collectList.addAll(cwfResponseByBean.bean.UnitCurrentDaySetoffEmplTopList);
				// 判断商品排行显示的个数
				if (goodsList.size() <= 3) {
					// A ranking of three or fewer entries is copied whole into its short list.
					shortGoodsList.addAll(goodsList);
				} else {
					// A longer list contributes only indices 0 to 2; for example, five products
					// give a short list of products 0, 1 and 2.
					for (int i = 0; i < 3; i++) {
						shortGoodsList.add(goodsList.get(i));
					}
				}
				// 判断销售排行显示个数
				if (workerList.size() <= 3) {
					// Same three-entry rule as the product ranking.
					shortWorkerList.addAll(workerList);
				} else {
					for (int i = 0; i < 3; i++) {
						shortWorkerList.add(workerList.get(i));
					}
				}
				// 判断集客排行显示个数
				if (collectList.size() <= 3) {
					// Same three-entry rule as the product ranking.
					shortCollectList.addAll(collectList);
				} else {
					for (int i = 0; i < 3; i++) {
						shortCollectList.add(collectList.get(i));
					}
				}
				// Each adapter redraws whichever list it currently holds, short or full, since
				// both were filled above.
				goodsAdapter.notifyDataSetChanged();
				workerAdapter.notifyDataSetChanged();
				collectAdapter.notifyDataSetChanged();
			} else {
				// On a nonzero result code the server's message is shown and no list is changed.
				ToastUtil.postShow(getActivity(), cwfResponseByBean.message);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void initWhat() {

	}

	@Override
	protected void initData() {
		// The lists exist before the adapters that receive them, and initView attaches these
		// adapters, so this must run before initView.
		goodsList = new ArrayList<UnitProductSalesTopEntity>();
		shortGoodsList = new ArrayList<UnitProductSalesTopEntity>();
		workerList = new ArrayList<UnitSalesAmountEmplTopEntity>();
		shortWorkerList = new ArrayList<UnitSalesAmountEmplTopEntity>();
		collectList = new ArrayList<UnitDaySetoffEmplTopEntity>();
		shortCollectList = new ArrayList<UnitDaySetoffEmplTopEntity>();
		dayList = new ArrayList<ReportVipDataTopEntity>();
		// 日交接班收银
		dayAdapter = new ReportDataDayTradeAdapter(getActivity());
		dayAdapter.setList(dayList);
		// 商品排行
		goodsAdapter = new ReportDataGoodsAdapter(getActivity());
		// The ranking adapters start on the short lists, which matches the flags starting false.
		goodsAdapter.setList(shortGoodsList);
		// 销售排行
		workerAdapter = new ReportDataWorkerAdapter(getActivity());
		workerAdapter.setList(shortWorkerList);
		// 集客排行
		collectAdapter = new ReportDataCollectAdapter(getActivity());
		collectAdapter.setList(shortCollectList);
	}

	@Override
	protected void initView(View view) {
		// 初始化日交单班收银记录
		tradeListView = (ListViewForScrollView) view.findViewById(R.id.fragment_report_data_day_listview_trade);
		tradeHeaderView = View.inflate(getActivity(), R.layout.report_list_trade_header_view, null);
		// On older Android versions, ListView throws if a header is added after setAdapter, so
		// each section adds its header first.
		tradeListView.addHeaderView(tradeHeaderView);
		tradeListView.setAdapter(dayAdapter);
		imgTradeDayExpends = (ImageView) view.findViewById(R.id.fragment_report_data_day_img_expand);
		imgTradeDayExpends.setOnClickListener(this);
		// Plays close_anim once at start, the same animation used when the trade list is shown.
		startAnimation(imgTradeDayExpends, false);
		// 初始化商品排行
		goodsListView = (ListViewForScrollView) view.findViewById(R.id.fragment_report_data_listview_goods_rank);
		imgGoodsExpends = (ImageView) view.findViewById(R.id.fragment_report_data_goods_img_expand);
		imgGoodsExpends.setOnClickListener(this);
		goodsHeadeView = View.inflate(getActivity(), R.layout.report_data_day_goods_list_item, null);
		goodsListView.addHeaderView(goodsHeadeView);
		goodsListView.setAdapter(goodsAdapter);
		
		// 初始化导购销售排行
		workerListView = (ListViewForScrollView) view.findViewById(R.id.fragment_report_data_listview_worker_rank);
		imgWorkerExpends = (ImageView) view.findViewById(R.id.fragment_report_data_worker_rank_img_expand);
		imgWorkerExpends.setOnClickListener(this);
		workerHeaderView = View.inflate(getActivity(), R.layout.report_data_day_worker_list_item, null);
		workerListView.addHeaderView(workerHeaderView);
		workerListView.setAdapter(workerAdapter);

		// 导购集客排行
		collectListView = (ListViewForScrollView) view.findViewById(R.id.fragment_report_data_listview_worker_collect_rank);
		imgCollectExpends = (ImageView) view.findViewById(R.id.fragment_report_data_collect_rank_img_expand);
		imgCollectExpends.setOnClickListener(this);
		// The collect ranking reuses the worker row layout as its header and only relabels the
		// third column.
		collectHeaderView = View.inflate(getActivity(), R.layout.report_data_day_worker_list_item, null);
		TextView tvCollect = (TextView) collectHeaderView.findViewById(R.id.report_list_worker_item_three);
		tvCollect.setText("今日集客(人)");
		collectListView.addHeaderView(collectHeaderView);
		collectListView.setAdapter(collectAdapter);

		// 日报的展开
		rlDayReport = (RelativeLayout) view.findViewById(R.id.fragment_report_data_day_rl_expand);
		rlDayReport.setOnClickListener(this);
		// 商品排行展开
		rlGoodsReport = (RelativeLayout) view.findViewById(R.id.fragment_report_data_goods_rl_expand);
		rlGoodsReport.setOnClickListener(this);
		// 销售排行展开
		rlWorkerReport = (RelativeLayout) view.findViewById(R.id.fragment_report_data_worker_rl_expand);
		rlWorkerReport.setOnClickListener(this);
		// 集客排行展开
		rlCollectReport = (RelativeLayout) view.findViewById(R.id.fragment_report_data_collect_rl_expand);
		rlCollectReport.setOnClickListener(this);
	}

	@Override
	protected void afterViewInit() {
		// The request starts only after the views and adapters exist, because the reply updates
		// those adapters.
		getData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the static field stops getInstance from returning a destroyed fragment.
		instance = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The row and its arrow image share one case, so tapping either one toggles the section.
		case R.id.fragment_report_data_goods_rl_expand:
		case R.id.fragment_report_data_goods_img_expand:
			// When the flag is true the full list is showing, so the section switches back to the
			// short list with open_anim; otherwise it switches to the full list with close_anim.
			if (goodsFlag) {
				goodsFlag = false;
				startAnimation(imgGoodsExpends, true);
				goodsAdapter.setList(shortGoodsList);
			} else {
				goodsFlag = true;
				startAnimation(imgGoodsExpends, false);
				goodsAdapter.setList(goodsList);
			}
			// The refresh redraws the list view from the list just passed to setList.
			goodsAdapter.notifyDataSetChanged();
			break;
		case R.id.fragment_report_data_worker_rl_expand:
		case R.id.fragment_report_data_worker_rank_img_expand:
			if (workerFlag) {
				workerFlag = false;
				startAnimation(imgWorkerExpends, true);
				workerAdapter.setList(shortWorkerList);
			} else {
				workerFlag = true;
				workerAdapter.setList(workerList);
				startAnimation(imgWorkerExpends, false);
			}
			workerAdapter.notifyDataSetChanged();
			break;
		case R.id.fragment_report_data_collect_rl_expand:
		case R.id.fragment_report_data_collect_rank_img_expand:
			if (collectFlag) {
				collectFlag = false;
				startAnimation(imgCollectExpends, true);
				collectAdapter.setList(shortCollectList);
			} else {
				collectFlag = true;
				startAnimation(imgCollectExpends, false);
				collectAdapter.setList(collectList);
			}
			collectAdapter.notifyDataSetChanged();
			break;
		case R.id.fragment_report_data_day_rl_expand:
		case R.id.fragment_report_data_day_img_expand:
			// Here the visibility itself is the state: isShown decides whether the trade list is
			// hidden with open_anim or shown with close_anim.
			if (tradeListView.isShown()) {
				startAnimation(imgTradeDayExpends, true);
				tradeListView.setVisibility(View.GONE);
			} else {
				startAnimation(imgTradeDayExpends, false);
				tradeListView.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

	// 获取数据
	private void getData() {
		Map<String, Object> specialMap = new HashMap<String, Object>();
		// The customer and unit ids are read from preferences stored under the package name.
		specialMap.put("CustomerID", PreferencesUtil.get(getActivity(), getActivity().getPackageName(), "customerId"));
		specialMap.put("UnitID", PreferencesUtil.get(getActivity(), getActivity().getPackageName(), "unitId"));
		Date d = new Date();
		// Today's date in yyyy-MM-dd format selects the report day.
		specialMap.put("Date", new SimpleDateFormat("yyyy-MM-dd").format(d));
		StringUtils.getFormatTime();
		String baseurl = Configuration.getProperty("login_url");
		// String.replace removes every question mark from the base URL before ProductUrlUtil
		// builds the request for the named report method.
		baseurl = baseurl.replace("?", "");
		String url = ProductUrlUtil.generateReqUrl(getActivity(), baseurl, "Report.StoreManagerReport.GetUnitDayReport", specialMap);
		// Without a network connection a toast is shown, and neither the request nor the dialog
		// starts.
		if (CommonUtils.isNetworkAvailable(getActivity())) {
			netBehavior.startGet4String(url, WHAT_GET_DAY_DATA);
			// The dialog stays up until handleAction dismisses it when the reply arrives.
			showLoadingDialog();
		} else {
			ToastUtil.postShow(getActivity(), "请检查网络连接");
		}
	}

	// 设置ImageView旋转动画
	private void startAnimation(ImageView imageView, boolean flag) {
		// true loads open_anim and false loads close_anim; callers pass true when collapsing a
		// section and false when expanding one.
		if (flag) // 向上
		{
			imageView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.open_anim));
		} else { // 向下
			imageView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.close_anim));
		}
	}
}
