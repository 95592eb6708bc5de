/*
 * Shows the unit's sales board for today: the day's and month's sales figures, the month
 * completion rate, the remaining days and the daily target, plus a line chart of seven daily sales
 * amounts. afterViewInit calls getData, which sends a GET with the customer, the unit and today's
 * date. handleAction parses the reply and fills the text views. It then builds the chart from
 * Unit7DaysSalesAmountList through getDataset and getRenderer. The two shortcut texts open the
 * trade and member report screens.
 */
package cn.gartezo.fosun.ui.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fama.entry.CWFResponseByBean;
import cn.gartezo.fama.util.ProductUrlUtil;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.entity.SalesBoardEntity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.utils.PreferencesUtil;
import cn.gartezo.fosun.utils.StringUtil;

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

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.codehaus.jackson.type.TypeReference;

public class ReportDataAty extends BaseActivity implements View.OnClickListener {

	private ImageView imgBack;
	private TextView textTitle, textRight, textData, textVip, textToday, textMonth, textMonthPrecent, textDoneAmount, textTodoAmount, textLeftDay,
			textEveryDayAmount;

	private XYSeries series;
	private XYMultipleSeriesDataset dataset;
	private XYMultipleSeriesRenderer render;
	private XYSeriesRenderer xyRender;
	private List<SalesBoardEntity.UnitDaySalesAmount> listSaleAmounts;
	private GraphicalView gv;
	private LinearLayout linearChar;
	/**
	 * Request code passed to startGet4String and matched in handleAction for the sales-board
	 * reply.
	 */
	private static final int WHAT_GET_BOARD_DATA = 101;
	/**
	 * Upper bound of the chart's Y axis; it starts at 4 and is only raised, in handleAction, when
	 * a daily amount exceeds it.
	 */
	private double YMax = 4;

	@Override
	protected void initWhat() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_report_data;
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
		listSaleAmounts = new ArrayList<SalesBoardEntity.UnitDaySalesAmount>();
	}

	@Override
	protected void initView() {
		imgBack = (ImageView) findViewById(R.id.head_img_left_back);
		imgBack.setOnClickListener(this);
		textTitle = (TextView) findViewById(R.id.head_text_center_title);
		textTitle.setText(PreferencesUtil.get(this, getPackageName(), "UnitName") + " | "
				+ PreferencesUtil.get(this, getPackageName(), "userName"));
		textTitle.setTextSize(14);
		textRight = (TextView) findViewById(R.id.head_text_right_more);
		textRight.setVisibility(View.GONE);
		textData = (TextView) findViewById(R.id.report_data_text_data);
		textData.setOnClickListener(this);
		textVip = (TextView) findViewById(R.id.report_data_text_vip);
		textVip.setOnClickListener(this);
		textToday = (TextView) findViewById(R.id.report_data_text_today);
		textMonth = (TextView) findViewById(R.id.report_data_text_month);
		textMonthPrecent = (TextView) findViewById(R.id.report_data_text_month_precent);
		textDoneAmount = (TextView) findViewById(R.id.report_data_text_month_done);
		textTodoAmount = (TextView) findViewById(R.id.report_data_text_month_todo);
		textLeftDay = (TextView) findViewById(R.id.report_data_text_left_day);
		textEveryDayAmount = (TextView) findViewById(R.id.report_data_text_everyday_amount);
		linearChar = (LinearLayout) findViewById(R.id.report_data_linear_char);

	}

	@Override
	protected void afterViewInit() {

		getData();

	}

	@Override
	public void handleAction(Message msg) {
		dismissLoadingDialog();
		String result = (String) msg.obj;
		if (StringUtils.isEmpty(result)) {
			ToastUtil.postShow(this, "网络异常");
		} else {

			switch (msg.what) {
			case WHAT_GET_BOARD_DATA:
				Gson gson = new Gson();
				CWFResponseByBean<SalesBoardEntity> responseByBean = gson.fromJson(result, new TypeReference<CWFResponseByBean<SalesBoardEntity>>() {
				}.getType());
				// resultCode arrives as text and is parsed as an integer; 0 means success, and any
				// other value shows description instead.
				int resultCode = Integer.valueOf(responseByBean.resultCode);
				if (resultCode == 0) {
					textToday.setText(responseByBean.bean.UnitCurrentDaySalesAmount);
					textMonth.setText(responseByBean.bean.UnitCurrentMonthSalesAmountPlan);
					// The achievement rate arrives as text, is parsed as a float and formatted by
					// createTwoDigits before the percent sign is added.
					textMonthPrecent.setText(StringUtil.createTwoDigits(Float.valueOf(responseByBean.bean.UnitCurrentMonthSalesAchievementRate)) + "%");
					textDoneAmount.setText(responseByBean.bean.UnitCurrentMonthCompleteSalesAmount);
					textTodoAmount.setText(responseByBean.bean.UnitCurrentMonthNoCompleteSalesAmount);
					textLeftDay.setText(responseByBean.bean.UnitCurrentMonthDaysRemaining);
					textEveryDayAmount.setText(responseByBean.bean.UnitCurrentMonthDayTargetSalesAmount);
					// Replaces the empty list from initData with the reply's seven-day list, which
					// getDataset and getRenderer then read.
					listSaleAmounts = responseByBean.bean.Unit7DaysSalesAmountList;
					for (int i = 0; i < listSaleAmounts.size(); i++) {

						// Whenever an amount exceeds the current ceiling, YMax becomes (amount / 4
						// + 1) * 4, which is always above that amount, so the highest point stays
						// below the top of the axis.
						if (YMax < listSaleAmounts.get(i).SalesAmount) {
							YMax = (listSaleAmounts.get(i).SalesAmount / 4 + 1) * 4;
						}

					}
					// getDataset and getRenderer fill the dataset and render fields that the chart
					// factory call reads, so they must run before it.
					getDataset();
					getRenderer();
					getResources().getDisplayMetrics();
					gv = ChartFactory.getLineChartView(this, dataset, render);
					// The chart view is sized to fill the chart container.
					linearChar.addView(gv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				} else {
					ToastUtil.postShow(this, responseByBean.description);
				}

				break;

			default:
				break;
			}
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.report_data_text_data:
			intent = new Intent(this, ReportTradeDataAty.class);
			startActivity(intent);
			break;
		case R.id.report_data_text_vip:
			intent = new Intent(this, ReportVipDataAty.class);
			startActivity(intent);
			break;
		case R.id.head_img_left_back:
			terminate(null);
			break;
		default:
			break;
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void getData() {

		Map<String, Object> specialMap = new HashMap<String, Object>();
		specialMap.put("CustomerID", PreferencesUtil.get(this, getPackageName(), "customerId"));
		specialMap.put("UnitID", PreferencesUtil.get(this, getPackageName(), "unitId"));
		Date d = new Date();
		// Today's date in yyyy-MM-dd form goes into the Date parameter.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String date = sdf.format(d);
		specialMap.put("Date", date);
		StringUtils.getFormatTime();
		// The question mark is removed from the configured base URL before ProductUrlUtil builds
		// the request URL.
		String url = ProductUrlUtil.generateReqUrl(this, Configuration.getProperty("login_url").replace("?", ""),
				"Report.StoreManagerReport.GetUnitSalesBoard", specialMap);
		// The URL is built even when offline; only the request itself is skipped.
		if (CommonUtils.isNetworkAvailable(this)) {
			showLoadingDialog();
			netBehavior.startGet4String(url, WHAT_GET_BOARD_DATA);
		} else {
			ToastUtil.postShow(getActivity(), "请检查网络连接");
		}

	}

	@SuppressLint("ResourceAsColor")
	public XYMultipleSeriesRenderer getRenderer() {
		render = new XYMultipleSeriesRenderer();
		render.setInScroll(false);
		render.setYLabels(5);

		render.setMargins(new int[] { 50, 50, 50, 30 });

		render.setAxesColor(Color.GRAY);
		render.setLabelsColor(Color.GRAY);

		render.setLabelsTextSize(25);
		render.setYLabelsAlign(Paint.Align.LEFT);
		render.setXLabelsAlign(Paint.Align.CENTER);

		render.setGridColor(R.color.gray);

		render.setBackgroundColor(Color.WHITE);
		render.setApplyBackgroundColor(true);
		render.setMarginsColor(Color.WHITE);

		// The Y range runs from 0 to the YMax computed from the reply, so this must run after the
		// loop in handleAction.
		render.setYAxisMax(YMax);
		render.setYAxisMin(0);
		// Panning is allowed along the X axis only.
		render.setPanEnabled(true, false);
		render.setShowGrid(true);

		// 显示横轴X刻度
		render.setXLabels(0);
		// Reads exactly the first seven entries, so the reply's list must hold at least seven.
		for (int i = 0; i < 7; i++) {

			// Each label is the Date text from index 5 up to the first space; for a value shaped
			// yyyy-MM-dd hh:mm:ss this leaves MM-dd.
			render.addXTextLabel(i, listSaleAmounts.get(i).Date.substring(5, listSaleAmounts.get(i).Date.indexOf(" ")));
		}
		xyRender = new XYSeriesRenderer();
		xyRender.setColor(getResources().getColor(R.color.orange));
		xyRender.setShowLegendItem(false);
		xyRender.setLineWidth(4);
		xyRender.setFillPoints(false);
		xyRender.setPointStyle(PointStyle.CIRCLE);
		xyRender.setFillBelowLine(false);
		// Each point's value is drawn next to it, at the distance, size and spacing set below.
		xyRender.setDisplayChartValues(true);
		xyRender.setDisplayChartValuesDistance(30);
		xyRender.setChartValuesTextSize(30);
		xyRender.setPointStrokeWidth(20);
		xyRender.setChartValuesSpacing(20);
		xyRender.setChartValuesTextAlign(Paint.Align.CENTER);

		// One series renderer, matching the single series that getDataset builds.
		render.addSeriesRenderer(xyRender);

		return render;

	}

	private XYMultipleSeriesDataset getDataset() {
		dataset = new XYMultipleSeriesDataset();
		// A single unnamed series: x is the day index 0 to 6 and y is that day's SalesAmount, so
		// each point lines up with the X text label of the same index set in getRenderer.
		series = new XYSeries("");

		for (int k = 0; k < 7; k++) {
			series.add(k, listSaleAmounts.get(k).SalesAmount);

		}

		dataset.addSeries(series);
		return dataset;
	}

}
