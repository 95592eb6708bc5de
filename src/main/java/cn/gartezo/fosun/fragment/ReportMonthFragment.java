/*
 * Loads and shows a store's report for the current month: sales amount, new members, returning
 * members and coupons used, each with month-on-month and year-on-year change, plus three ranking
 * lists. initData creates an empty full list and short list per ranking and binds each adapter to
 * its short list. initView then attaches those adapters, so initData must run before it.
 * afterViewInit sends one GET request, and handleAction parses the reply into the text views and
 * lists. onClick switches each ranking between its first three rows and the full list.
 */
package cn.gartezo.fosun.fragment;

import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fama.entry.CWFResponseByBean;
import cn.gartezo.fama.util.ProductUrlUtil;
import cn.gartezo.fosun.adapter.ReportDataGoodsAdapter;
import cn.gartezo.fosun.adapter.ReportDataMonthFourAdapter;
import cn.gartezo.fosun.adapter.ReportDataWorkerAdapter;
import cn.gartezo.fosun.entity.CurrentMonthReportEntity;
import cn.gartezo.fosun.entity.UnitMonthSetoffEmplTopEntity;
import cn.gartezo.fosun.entity.UnitProductSalesTopEntity;
import cn.gartezo.fosun.entity.UnitSalesAmountEmplTopEntity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.utils.PreferencesUtil;
import cn.gartezo.fosun.widget.ListViewForScrollView;

import com.google.gson.Gson;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

/**
 * 数据报表--月Fragment
 */
public class ReportMonthFragment extends MyBaseFragment implements View.OnClickListener{
	/**
	 * Static and shared: getInstance hands out this object, and onDestroy resets it to null so the
	 * next call builds a new fragment.
	 */
	public static ReportMonthFragment instance;
	private TextView textMoney,textMoneyMonthPercent,textMoneyYearPercent,textAddVip,textAddVipMonthPercent,textAddVipYearPercent,textOldVip,textOldVipMonthPercent,textOldVipYearPercent,
			textCoupon;
	private ImageView imgGoodsExpends,imgWorkerExpends,imgCollectExpends;
	private ListViewForScrollView goodsListView,workerListView,collectListView;
	private View goodsHeadeView,workerHeaderView,collectHeaderView;
	
	private RelativeLayout rlGoodsReport,rlWorkerReport,rlCollectReport;
	//销售商品排行看是否展开
	private boolean goodsFlag=false;
	//销售人员排行
	private boolean workerFlag=false;
	//集客人员排行
	private boolean collectFlag=false;
	/**
	 * Each ranking keeps two lists: the full list from the server and a short list holding at most
	 * its first three entries; the adapter reads whichever one the matching flag selects.
	 */
	private List<UnitProductSalesTopEntity> goodsList,shortGoodsList;
	private List<UnitSalesAmountEmplTopEntity> workerList,shortWorkerList;
	private List<UnitMonthSetoffEmplTopEntity> collectList,shortCollectList;
	private ReportDataGoodsAdapter goodsAdapter;
	private ReportDataWorkerAdapter workerAdapter;
	private ReportDataMonthFourAdapter collectAdapter;
	/**获取月度报表数据*/
	private static final int WHAT_GET_MONTH_DATA = 0x65;
	/**单例模式获得本fragment实例*/
	public static ReportMonthFragment getInstance() {
		// Creates the fragment lazily on the first call, or again after onDestroy has cleared the
		// cached one.
		if(instance == null) {
			instance = new ReportMonthFragment();
		}
		return instance;
	}
	
	@Override
	public void handleAction(Message msg) {
		// Dismissed before any check, so the loading dialog shown by getData closes on every
		// reply, including empty ones.
		dismissLoadingDialog();
		String result = (String) msg.obj;
		// A null or empty body counts as a network failure; a toast is shown and no view or list
		// is touched.
		if(StringUtils.isEmpty(result)){
			ToastUtil.postShow(getActivity(), "网络异常");
			return;
		}
		switch (msg.what) {
		case WHAT_GET_MONTH_DATA:
			Gson gson = new Gson();
			CWFResponseByBean<CurrentMonthReportEntity> responseByBean =gson.fromJson(result, new TypeReference<CWFResponseByBean<CurrentMonthReportEntity>>(){}.getType());
			// The result code is parsed as an integer; 0 means success, and any other value shows
			// the server's message instead of data.
			if(Integer.valueOf(responseByBean.resultCode)==0){
				// Always prints two decimals and at least one integer digit, for example 0.5
				// becomes "0.50".
				DecimalFormat df = new DecimalFormat("######0.00");
				textMoney.setText(responseByBean.bean.UnitCurrentMonthSalesAmount);
				// The server sends the change as a fraction, which is scaled to a percentage. For
				// example, 0.1234 becomes 12.34 and shows as "+12.34%" in red. For -0.05 the text
				// is "-5.00%" in green, because DecimalFormat writes the minus sign itself. Zero
				// counts as growth and shows "+0.00%" in red.
				double monthCount=Double.valueOf(responseByBean.bean.UnitCurrentMonthSalesAmountMoM);
				if(monthCount>=0){
					textMoneyMonthPercent.setTextColor(Color.RED);
					textMoneyMonthPercent.setText("+"+df.format(100*monthCount)+"%");
				}else{
					textMoneyMonthPercent.setTextColor(Color.GREEN);
					textMoneyMonthPercent.setText(df.format(100*monthCount)+"%");
				}
				double yearCount=Double.valueOf(responseByBean.bean.UnitCurrentMonthSalesAmountYoY);
				if(yearCount>=0){
					textMoneyYearPercent.setTextColor(Color.RED);
					textMoneyYearPercent.setText("+"+df.format(100*yearCount)+"%");
				}else{
					textMoneyYearPercent.setTextColor(Color.GREEN);
					textMoneyYearPercent.setText(df.format(100*yearCount)+"%");
				}
				// Joining the value with "" hands setText a String whatever type the field has, so
				// the numeric resource-id overload of setText is never chosen.
				textAddVip.setText(""+responseByBean.bean.UnitCurrentMonthNewVipCount);
				double monthAddvip = Double.valueOf(responseByBean.bean.UnitCurrentMonthNewVipCountMoM);
				if(monthAddvip>=0){
					textAddVipMonthPercent.setTextColor(Color.RED);
					textAddVipMonthPercent.setText("+"+df.format(100*monthAddvip)+"%");
				}else{
					textAddVipMonthPercent.setTextColor(Color.GREEN);
					textAddVipMonthPercent.setText(df.format(100*monthAddvip)+"%");
				}
				double yearAddVip = Double.valueOf(responseByBean.bean.UnitCurrentMonthNewVipCountYoY);
				if(yearAddVip>=0){
					textAddVipYearPercent.setTextColor(Color.RED);
					textAddVipYearPercent.setText("+"+df.format(100*yearAddVip)+"%");
				}else{
					textAddVipYearPercent.setTextColor(Color.GREEN);
					textAddVipYearPercent.setText(df.format(100*yearAddVip)+"%");
				}
				textOldVip.setText(""+responseByBean.bean.UnitCurrentMonthOldVipBackCount);
				double monthOldVip = Double.valueOf(responseByBean.bean.UnitCurrentMonthOldVipBackCountMoM);
				if(monthOldVip>=0){
					textOldVipMonthPercent.setTextColor(Color.RED);
					textOldVipMonthPercent.setText("+"+df.format(100*monthOldVip)+"%");
				}else{
					textOldVipMonthPercent.setTextColor(Color.GREEN);
					textOldVipMonthPercent.setText(df.format(100*monthOldVip)+"%");
				}
				double yearOldVip = Double.valueOf(responseByBean.bean.UnitCurrentMonthOldVipBackCountYoY);
				if(yearOldVip>=0){
					textOldVipYearPercent.setTextColor(Color.RED);
					textOldVipYearPercent.setText("+"+df.format(100*yearOldVip)+"%");
				}else{
					textOldVipYearPercent.setTextColor(Color.GREEN);
					textOldVipYearPercent.setText(df.format(100*yearOldVip)+"%");
				}
				textCoupon.setText(""+responseByBean.bean.UnitCurrentMonthUseCouponCount);
				
				//商品排行
				goodsList.addAll(responseByBean.bean.UnitCurrentMonthProductSalesTopList);
				goodsAdapter.notifyDataSetChanged();
				//业绩人员排行
				workerList.addAll(responseByBean.bean.UnitCurrentMonthSalesAmountEmplTopList);
				workerAdapter.notifyDataSetChanged();
				//集客人员排行
				collectList.addAll(responseByBean.bean.UnitCurrentMonthSetoffEmplTopList);
				collectAdapter.notifyDataSetChanged();
				//截取前3条
				//商品排行
				if(goodsList.size()<=3){
					shortGoodsList.addAll(goodsList);
				}else{
					for (int i = 0; i < 3; i++) {
						shortGoodsList.add(goodsList.get(i));
					}
				}
				//业绩人员排行
				if(workerList.size()<=3){
					shortWorkerList.addAll(workerList);
				}else{
					for (int i = 0; i < 3; i++) {
						shortWorkerList.add(workerList.get(i));
					}
				}
				//集客人员排行
				if(collectList.size()<=3){
					shortCollectList.addAll(collectList);
				}else{
					for (int i = 0; i < 3; i++) {
						shortCollectList.add(collectList.get(i));
					}
				}
			}else{
				ToastUtil.postShow(getActivity(), responseByBean.message);
			}
			break;
		}
	}

	@Override
	protected void initWhat() {
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_report_data_month;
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
		//商品排行
		goodsList = new ArrayList<UnitProductSalesTopEntity>();
		shortGoodsList = new ArrayList<UnitProductSalesTopEntity>();
		//业绩人员排行
		workerList = new ArrayList<UnitSalesAmountEmplTopEntity>();
		shortWorkerList = new ArrayList<UnitSalesAmountEmplTopEntity>();
		//集客人员排行
		collectList = new ArrayList<UnitMonthSetoffEmplTopEntity>();
		shortCollectList = new ArrayList<UnitMonthSetoffEmplTopEntity>();
		//商品排行
		goodsAdapter = new ReportDataGoodsAdapter(getActivity());
		goodsAdapter.setList(shortGoodsList);
		//业绩人员排行
		workerAdapter = new ReportDataWorkerAdapter(getActivity());
		workerAdapter.setList(shortWorkerList);
		//集客人员排行
		collectAdapter = new ReportDataMonthFourAdapter(getActivity());
		collectAdapter.setList(shortCollectList);
	}

	@Override
	protected void initView(View root) {
		textMoney = (TextView) root.findViewById(R.id.fragment_report_month_text_money);//当月营业金额
		textMoneyMonthPercent = (TextView) root.findViewById(R.id.fragment_report_month_text_money_percent_month);//当月营业额环比增长率
		textMoneyYearPercent = (TextView) root.findViewById(R.id.fragment_report_month_text_money_percent_year);//当月营业额同比增长率
		textAddVip = (TextView) root.findViewById(R.id.fragment_report_month_text_addvip);//当月新增会员
		textAddVipMonthPercent = (TextView) root.findViewById(R.id.fragment_report_month_text_addvip_percent_month);//当月新增会员环比增长率
		textAddVipYearPercent = (TextView) root.findViewById(R.id.fragment_report_month_text_addvip_percent_year);//当月新增会员同比增长率
		textOldVip = (TextView) root.findViewById(R.id.fragment_report_month_text_oldvip);//当月老会员回店
		textOldVipMonthPercent = (TextView) root.findViewById(R.id.fragment_report_month_text_oldvip_percent_month);//当月老会员回店环比增长率
		textOldVipYearPercent = (TextView) root.findViewById(R.id.fragment_report_month_text_oldvip_percent_year);//当月老会员回店同比增长率
		textCoupon = (TextView) root.findViewById(R.id.fragment_report_month_text_coupon);//当月使用优惠券
		//商品排行ListView 展开
		goodsListView = (ListViewForScrollView) root.findViewById(R.id.fragment_report_data_listview_goods_rank);
		imgGoodsExpends = (ImageView) root.findViewById(R.id.fragment_report_data_goods_img_expand);
		imgGoodsExpends.setOnClickListener(this);
		goodsHeadeView = View.inflate(getActivity(), R.layout.report_data_day_goods_list_item,null);
		goodsListView.addHeaderView(goodsHeadeView);
		goodsListView.setAdapter(goodsAdapter);
		//人员业绩列表 数据展开
		workerListView = (ListViewForScrollView) root.findViewById(R.id.fragment_report_data_listview_worker_rank);
		imgWorkerExpends = (ImageView) root.findViewById(R.id.fragment_report_data_worker_rank_img_expand);
		imgWorkerExpends.setOnClickListener(this);
		workerHeaderView = View.inflate(getActivity(), R.layout.report_data_day_worker_list_item,null);
		// The worker header reuses the row layout and relabels only its third column, here as the
		// monthly amount in yuan.
		TextView workerHeaderText = (TextView) workerHeaderView.findViewById(R.id.report_list_worker_item_three);
		workerHeaderText.setText("月度业绩(元)");
		workerListView.addHeaderView(workerHeaderView);
		workerListView.setAdapter(workerAdapter);
		//集客人员排行
		collectListView = (ListViewForScrollView) root.findViewById(R.id.fragment_report_data_listview_worker_collect_rank);
		imgCollectExpends = (ImageView) root.findViewById(R.id.fragment_report_data_collect_rank_img_expand);
		imgCollectExpends.setOnClickListener(this);
		// The collect ranking uses a four-column row layout; columns 3 and 4 are relabelled as
		// this month's and cumulative customer counts.
		collectHeaderView = View.inflate(getActivity(), R.layout.report_seven_list_four_item, null);
		TextView collectHeaderText3 = (TextView) collectHeaderView.findViewById(R.id.report_seven_list_four_item_text3);
		collectHeaderText3.setText("当月集客(人)");
		TextView collectHeaderText4 = (TextView) collectHeaderView.findViewById(R.id.report_seven_list_four_item_text4);
		collectHeaderText4.setText("累计集客(人)");
		collectListView.addHeaderView(collectHeaderView);
		collectListView.setAdapter(collectAdapter);
		
		// Both the row container and the arrow image send clicks here, and onClick handles each
		// pair of ids in a single case.
		rlGoodsReport = (RelativeLayout) root.findViewById(R.id.fragment_report_data_goods_rl_expand);
		rlGoodsReport.setOnClickListener(this);
		rlWorkerReport = (RelativeLayout) root.findViewById(R.id.fragment_report_data_worker_rl_expand);
		rlWorkerReport.setOnClickListener(this);
		rlCollectReport = (RelativeLayout) root.findViewById(R.id.fragment_report_data_collect_rl_expand);
		rlCollectReport.setOnClickListener(this);
	}

	@Override
	protected void afterViewInit() {
		getData();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		instance = null;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//商品排行 展开关闭
		case R.id.fragment_report_data_goods_rl_expand:
		case R.id.fragment_report_data_goods_img_expand:
			if(goodsFlag){
				goodsFlag = false;
				startAnimation(imgGoodsExpends, true);
				goodsAdapter.setList(shortGoodsList);
				
			}else{
				goodsFlag = true;
				startAnimation(imgGoodsExpends, false);
				goodsAdapter.setList(goodsList);
			}
			goodsAdapter.notifyDataSetChanged();
			break;
			//人员业绩展开
		case R.id.fragment_report_data_worker_rl_expand:
		case R.id.fragment_report_data_worker_rank_img_expand:
			if(workerFlag){
				workerFlag = false;
				startAnimation(imgWorkerExpends, true);
				workerAdapter.setList(shortWorkerList);
			}else{
				workerFlag = true;
				workerAdapter.setList(workerList);
				startAnimation(imgWorkerExpends, false);
			}
			workerAdapter.notifyDataSetChanged();
			break;
			//集客人员排行展开
		case R.id.fragment_report_data_collect_rl_expand:
		case R.id.fragment_report_data_collect_rank_img_expand:
			if(collectFlag){
				collectFlag = false;
				startAnimation(imgCollectExpends, true);
				collectAdapter.setList(shortCollectList);
			}else{
				collectFlag = true;
				startAnimation(imgCollectExpends, false);
				collectAdapter.setList(collectList);
			}
			collectAdapter.notifyDataSetChanged();
			break;
		}
	}
	/**
	 * The request carries the customer and unit ids read from the preferences stored under the
	 * app's package name, plus today's date as yyyy-MM-dd.
	 */
	private void getData() {
		Map<String, Object> specialMap = new HashMap<String, Object>();
		specialMap.put("CustomerID",
		PreferencesUtil.get(getActivity(), getActivity().getPackageName(),
			"customerId"));
		specialMap.put("UnitID", PreferencesUtil
			.get(getActivity(), getActivity().getPackageName(),
				"unitId"));
		Date date = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");
		specialMap.put("Date", dateFormat.format(date));
		StringUtils.getFormatTime();
		// Every "?" is removed from the configured base URL before generateReqUrl joins it with
		// the report method name and the parameter map.
		String baseurl = Configuration.getProperty("login_url");
		String url = ProductUrlUtil.generateReqUrl(getActivity(),
			baseurl.replace("?", ""),
			"Report.StoreManagerReport.GetUnitMonthReport",
			specialMap);
		// The loading dialog is shown only when the request is actually sent, and handleAction
		// dismisses it. With no network, only a toast appears and nothing is requested.
		if (CommonUtils.isNetworkAvailable(getActivity())) {
			netBehavior.startGet4String(url,
				WHAT_GET_MONTH_DATA);
			showLoadingDialog();
		} else {
			ToastUtil.postShow(getActivity(), "请检查网络连接");
		}
	}
	/**
	 * 开始动画
	 */
	private void startAnimation(ImageView imageView,boolean flag) {
		// A true flag plays open_anim and a false flag plays close_anim; the animation is loaded
		// fresh from resources on each call.
		if(flag){
			imageView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.open_anim));
		}else{
			imageView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.close_anim));
		}
	}

}
