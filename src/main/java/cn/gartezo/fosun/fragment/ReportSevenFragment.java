/*
 * Shows a store's weekly report: getData requests the week's figures once the views exist, and
 * handleAction parses the JSON reply into headline totals with week-over-week percentages, three
 * ranking lists and three line charts that compare this week with last week day by day. Each
 * ranking list is shown through an adapter that starts on a short list of at most three entries,
 * and onClick switches it to the full list and back; onClick also folds and unfolds the three
 * chart panels. Before the charts are built, the y-axis caps are raised from the reply data. One
 * renderer field is then rebuilt for each chart in turn. A static instance field holds a lazily
 * created shared fragment, which onDestroy clears.
 */
package cn.gartezo.fosun.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fama.entry.CWFResponseByBean;
import cn.gartezo.fama.util.ProductUrlUtil;
import cn.gartezo.fosun.adapter.ReportDataGoodsAdapter;
import cn.gartezo.fosun.adapter.ReportDataSevenFourAdapter;
import cn.gartezo.fosun.adapter.ReportDataWorkerAdapter;
import cn.gartezo.fosun.entity.CurrentWeekReportEntity;
import cn.gartezo.fosun.entity.NewVipEntity;
import cn.gartezo.fosun.entity.UnitProductSalesTopEntity;
import cn.gartezo.fosun.entity.UnitSalesAmountEmplTopEntity;
import cn.gartezo.fosun.entity.UnitWeekSetoffEmplTopEntity;
import cn.gartezo.fosun.entity.WeekOldVipEntity;
import cn.gartezo.fosun.entity.WeekSaleEntity;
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

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.codehaus.jackson.type.TypeReference;

/**
 * Ranking lists, toggle flags, y caps and chart objects are all fields: handleAction fills them
 * from the reply, and onClick later reads them, so their state lasts as long as the fragment.
 */
public class ReportSevenFragment extends MyBaseFragment implements View.OnClickListener {

    private TextView tradeTextCount;
    private TextView labelTextPercent;
    private TextView weekAddVipText;
    private TextView weekAddVipTextPercent;
    private TextView weekOldVipText;
    private TextView weekOldVipTextPercent;
    private TextView weekUseCouponText;
    private View goodsHeadeView;
    private View workerHeaderView;
    private View collectHeaderView;
    private RelativeLayout rlGoodsReport;
    private RelativeLayout rlWorkerReport;
    private RelativeLayout rlCollectReport;
    private ImageView imgGoodsExpends;
    private ImageView imgWorkerExpends;
    private ImageView imgCollectExpends;
    private ImageView imgWeelSaleExpends;//销售额
    private ImageView imgWeekAddVip;//新增会员
    private ImageView imgWeekOldVip;//回流老会员

    /**
     * Full ranking lists in the order received; handleAction appends to them, and onClick binds an
     * adapter to one when its section is expanded.
     */
    private List<UnitProductSalesTopEntity> goodsList;
    /**
     * Holds at most the first three entries of goodsList; the goods adapter is bound to it first,
     * so the ranking opens collapsed.
     */
    private List<UnitProductSalesTopEntity> shortGoodsList;//缩写商品排行
    private List<UnitSalesAmountEmplTopEntity> workerList;
    private List<UnitSalesAmountEmplTopEntity> shortWorkerList;//缩写员工排行
    private List<UnitWeekSetoffEmplTopEntity> collectList;
    private List<UnitWeekSetoffEmplTopEntity> shortCollectList;//缩写集客排行
    /**
     * Per-day lists for the current and previous week, replaced on each successful reply; the
     * chart builders read entries 0 to 6 of each, so each must hold at least seven.
     */
    private List<WeekSaleEntity> currentWeekSaleList;
    private List<NewVipEntity> currentWeekNewVip;
    private List<WeekOldVipEntity> currentWeekOldVip;
    private List<WeekSaleEntity> lastWeekSaleList;
    private List<NewVipEntity> lastWeekNewVip;
    private List<WeekOldVipEntity> lastWeekOldVip;
    private ListViewForScrollView goodsListView;
    private ListViewForScrollView workerListView;
    private ListViewForScrollView collectListView;

    private ReportDataGoodsAdapter goodsAdapter;
    private ReportDataWorkerAdapter workerAdapter;
    private ReportDataSevenFourAdapter collectAdapter;

    /**
     * Each rank flag is true while its adapter shows the full list and false while it shows the
     * short one.
     */
    private boolean goodsFlag = false;
    private boolean workerFlag = false;
    private boolean collectFlag = false;
    /**
     * Chart panel flags are true while the panel is unfolded; the sales panel starts unfolded and
     * both member panels start folded.
     */
    private boolean weekSaleFlag = true;
    private boolean weekAddVipFlag = false;
    private boolean weekOldVipFlag = false;

    /**
     * Request code sent with the week report request and matched by the switch in handleAction.
     */
    private static final int WHAT_GET_WEEK_DATA = 101;

    private LinearLayout weekSaleReLayout;
    private LinearLayout weekAddVipLinear;
    private LinearLayout weekOldVipLinear;

    /**
     * A single view field reused for all three charts; handleAction reassigns it three times and
     * adds each chart to its own layout.
     */
    private GraphicalView saleGv;
    private XYSeries saleSeries;//销售额
    private XYSeries saleBlueSeries;//销售额
    private XYMultipleSeriesDataset saleDataset;
    /**
     * Shared renderer that each getSaleRenderer call replaces, so a chart must be created from it
     * before the next call rebuilds it.
     */
    private XYMultipleSeriesRenderer saleRender;
    private XYSeriesRenderer xySaleRender;
    private XYSeriesRenderer xySaleBlueRender;

    private XYSeries addVipSeries;//新增会员
    private XYSeries addBlueSeries;//新增会员
    private XYMultipleSeriesDataset addVipDataset;//新增会员集合

    private XYSeries oldVipSeries;//回流会员
    private XYSeries oldBlueSeries;//回流会员
    private XYMultipleSeriesDataset oldVipDataset;//回流会员集合

    /**
     * Y-axis caps start at 4 and only ever grow; handleAction raises them to a multiple of 4 above
     * the data, and nothing resets them.
     */
    private int SaleYmax = 4;//销售额
    private int NewVipYmax = 4;//新增会员
    private int OldVipYmax = 4;//回流会员

    public static ReportSevenFragment instance;//单例

    private LinearLayout saleLinearLabel1, saleLinearLabel2, newVipLinearLabel1, newVipLinearLabel2, oldVipLinearLable1, oldVipLinearLable2;//线的颜色标识

    /**
     * Returns the stored fragment, creating one on first use or after onDestroy has cleared it.
     */
    public static ReportSevenFragment getInstance() {
        if (instance == null) {
            instance = new ReportSevenFragment();
        }
        return instance;
    }

    @Override
    protected int getTitleLayout() {
        return 0;
    }

    @Override
    protected int getTitleType() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report_data_seven;
    }

    @Override
    protected void initWhat() {

    }

    @Override
    protected void initData() {
        goodsList = new ArrayList<UnitProductSalesTopEntity>();
        shortGoodsList = new ArrayList<UnitProductSalesTopEntity>();
        workerList = new ArrayList<UnitSalesAmountEmplTopEntity>();
        shortWorkerList = new ArrayList<UnitSalesAmountEmplTopEntity>();
        collectList = new ArrayList<UnitWeekSetoffEmplTopEntity>();
        shortCollectList = new ArrayList<UnitWeekSetoffEmplTopEntity>();
        goodsAdapter = new ReportDataGoodsAdapter(getActivity());
        goodsAdapter.setList(shortGoodsList);
        workerAdapter = new ReportDataWorkerAdapter(getActivity());
        workerAdapter.setList(shortWorkerList);
        collectAdapter = new ReportDataSevenFourAdapter(getActivity());
        collectAdapter.setList(shortCollectList);

    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initView(View v) {
        tradeTextCount = ((TextView) v.findViewById(R.id.report_seven_day_text_count));
        labelTextPercent = ((TextView) v.findViewById(R.id.report_seven_day_text_percent));
        weekAddVipText = ((TextView) v.findViewById(R.id.report_seven_day_text_week_add));
        weekAddVipTextPercent = ((TextView) v.findViewById(R.id.report_seven_day_text_week_percent));
        weekOldVipText = ((TextView) v.findViewById(R.id.report_seven_day_text_week_comeback));
        weekOldVipTextPercent = ((TextView) v.findViewById(R.id.report_seven_day_text_week_back_percent));
        weekUseCouponText = ((TextView) v.findViewById(R.id.report_seven_day_text_week_use_coupon));

        goodsListView = (ListViewForScrollView) v.findViewById(R.id.fragment_report_data_listview_goods_rank);
        imgGoodsExpends = (ImageView) v.findViewById(R.id.fragment_report_data_goods_img_expand);
        imgGoodsExpends.setOnClickListener(this);
        goodsHeadeView = View.inflate(getActivity(), R.layout.report_data_day_goods_list_item, null);
        // The header row is added before setAdapter, the order ListView needs on older platform
        // versions.
        goodsListView.addHeaderView(goodsHeadeView);
        goodsListView.setAdapter(goodsAdapter);

        workerListView = (ListViewForScrollView) v.findViewById(R.id.fragment_report_data_listview_worker_rank);
        imgWorkerExpends = (ImageView) v.findViewById(R.id.fragment_report_data_worker_rank_img_expand);
        imgWorkerExpends.setOnClickListener(this);
        workerHeaderView = View.inflate(getActivity(), R.layout.report_data_day_worker_list_item, null);
        ((TextView) workerHeaderView.findViewById(R.id.report_list_worker_item_three)).setText("本周业绩(元)");
        workerListView.addHeaderView(workerHeaderView);
        workerListView.setAdapter(workerAdapter);

        collectListView = (ListViewForScrollView) v.findViewById(R.id.fragment_report_data_listview_worker_collect_rank);
        imgCollectExpends = (ImageView) v.findViewById(R.id.fragment_report_data_collect_rank_img_expand);
        imgCollectExpends.setOnClickListener(this);
        collectHeaderView = View.inflate(getActivity(), R.layout.report_seven_list_four_item, null);
        ((TextView) collectHeaderView.findViewById(R.id.report_seven_list_four_item_text4)).setText("月累计集客");
        ((TextView) collectHeaderView.findViewById(R.id.report_seven_list_four_item_text3)).setText("本周集客");
        collectListView.addHeaderView(collectHeaderView);
        collectListView.setAdapter(collectAdapter);


        rlGoodsReport = (RelativeLayout) v.findViewById(R.id.fragment_report_data_goods_rl_expand);
        rlGoodsReport.setOnClickListener(this);

        rlWorkerReport = (RelativeLayout) v.findViewById(R.id.fragment_report_data_worker_rl_expand);
        rlWorkerReport.setOnClickListener(this);

        rlCollectReport = (RelativeLayout) v.findViewById(R.id.fragment_report_data_collect_rl_expand);
        rlCollectReport.setOnClickListener(this);

        weekSaleReLayout = (LinearLayout) v.findViewById(R.id.week_linear_sale);//销售额
        imgWeelSaleExpends = (ImageView) v.findViewById(R.id.week_sale_img_expends);
        imgWeelSaleExpends.setOnClickListener(this);

        // Plays the same animation that onClick plays when it unfolds the sales panel, matching
        // the start value of weekSaleFlag, which is true.
        startAnimation(imgWeelSaleExpends, false);

        imgWeekAddVip = (ImageView) v.findViewById(R.id.week_add_vip_img_expends);//新增会员
        imgWeekAddVip.setOnClickListener(this);
        weekAddVipLinear = (LinearLayout) v.findViewById(R.id.week_linear_add_vip);

        imgWeekOldVip = (ImageView) v.findViewById(R.id.week_old_vip_img_expends);//回流旧会员
        imgWeekOldVip.setOnClickListener(this);
        weekOldVipLinear = (LinearLayout) v.findViewById(R.id.week_linear_old_vip);

        saleLinearLabel1 = (LinearLayout) v.findViewById(R.id.report_seven_day_linear_sale_lable1);
        saleLinearLabel2 = (LinearLayout) v.findViewById(R.id.report_seven_day_linear_sale_lable2);

        newVipLinearLabel1 = (LinearLayout) v.findViewById(R.id.report_seven_day_linear_newvip_lable1);
        newVipLinearLabel2 = (LinearLayout) v.findViewById(R.id.report_seven_day_linear_newvip_lable2);
        // Member chart color keys start hidden because their flags start false; onClick shows them
        // together with their chart layouts.
        newVipLinearLabel1.setVisibility(View.GONE);
        newVipLinearLabel2.setVisibility(View.GONE);

        oldVipLinearLable1 = (LinearLayout) v.findViewById(R.id.report_seven_day_linear_old_lable1);
        oldVipLinearLable2 = (LinearLayout) v.findViewById(R.id.report_seven_day_linear_old_lable2);
        oldVipLinearLable1.setVisibility(View.GONE);
        oldVipLinearLable2.setVisibility(View.GONE);

    }

    @Override
    protected void afterViewInit() {
        // The request is sent only after initView has run, because the reply handler writes into
        // the views it found.
        getData();
    }

    @Override
    public void handleAction(Message msg) {
        // Dismissed first so the dialog closes on every path, including an empty reply or an error
        // code.
        dismissLoadingDialog();
        String result = (String) msg.obj;
        // An empty reply body is reported as a network failure, and no view or list is touched.
        if (StringUtils.isEmpty(result)) {
            ToastUtil.postShow(getActivity(), "网络异常");
            return;
        }
        switch (msg.what) {
            case WHAT_GET_WEEK_DATA:
                Gson gson = new Gson();
                // Jackson's TypeReference is used here only to capture the generic type; its
                // getType() gives Gson the full CWFResponseByBean<CurrentWeekReportEntity> type so
                // the nested bean is filled.
                CWFResponseByBean<CurrentWeekReportEntity> responseByBean = gson.fromJson(result, new TypeReference<CWFResponseByBean<CurrentWeekReportEntity>>() {
                }.getType());
                int resultCode = Integer.valueOf(responseByBean.resultCode);
                // Code 0 is success; any other code skips all updates and shows the server's
                // message instead.
                if (resultCode == 0) {

                    tradeTextCount.setText(responseByBean.bean.UnitCurrentWeekSalesAmount);
                    // The week-over-week value is a fraction scaled by 100. For example, 0.1234
                    // shows as "+12.34%" in red and -0.05 shows as "-5.00%" in green. Zero counts
                    // as growth and shows as "+0.00%".
                    double weekCount = Double.valueOf(responseByBean.bean.UnitCurrentWeekSalesAmountWoW);
                    // At least one integer digit and exactly two decimals, rounded, with no
                    // grouping separators.
                    DecimalFormat df = new DecimalFormat("######0.00");
                    if (weekCount >= 0) {
                        labelTextPercent.setTextColor(Color.RED);
                        labelTextPercent.setText("+" + df.format((weekCount * 100)) + "%");
                    } else {
                        labelTextPercent.setTextColor(Color.GREEN);
                        labelTextPercent.setText(df.format((weekCount * 100)) + "%");
                    }

                    weekAddVipText.setText(responseByBean.bean.UnitCurrentWeekNewVipCount + "");
                    // New-member change uses the same sign, color and format rule as the sales
                    // percentage.
                    double weekAdd = Double.valueOf(responseByBean.bean.UnitCurrentWeekNewVipCountWoW);
                    if (weekAdd >= 0) {
                        weekAddVipTextPercent.setTextColor(Color.RED);
                        weekAddVipTextPercent.setText("+" + df.format((weekAdd * 100)) + "%");
                    } else {
                        weekAddVipTextPercent.setTextColor(Color.GREEN);
                        weekAddVipTextPercent.setText(df.format((weekAdd * 100)) + "%");
                    }


                    weekOldVipText.setText(responseByBean.bean.UnitCurrentWeekOldVipBackCount + "");
                    // Returning-member change follows the same rule again.
                    double weekOld = Double.valueOf(responseByBean.bean.UnitCurrentWeekOldVipBackCountWoW);
                    if (weekOld >= 0) {
                        weekOldVipTextPercent.setTextColor(Color.RED);
                        weekOldVipTextPercent.setText("+" + df.format((weekOld * 100)) + "%");
                    } else {
                        weekOldVipTextPercent.setTextColor(Color.GREEN);
                        weekOldVipTextPercent.setText(df.format((weekOld * 100)) + "%");
                    }

                    weekUseCouponText.setText(responseByBean.bean.UnitCurrentWeekUseCouponCount + "");

                    // The full lists are appended to, not replaced, and the adapters are notified
                    // once the short lists are filled.
                    goodsList.addAll(responseByBean.bean.UnitCurrentWeekProductSalesTopList);
                    workerList.addAll(responseByBean.bean.UnitCurrentWeekSalesAmountEmplTopList);
                    collectList.addAll(responseByBean.bean.UnitCurrentWeekSetoffEmplTopList);

                    // The short list takes the first three entries in the order received. With
                    // five goods it gets entries 0 to 2; with two goods it gets both.
                    if (goodsList.size() <= 3) {
                        shortGoodsList.addAll(goodsList);
                    } else {
                        for (int i = 0; i < 3; i++) {
                            shortGoodsList.add(goodsList.get(i));
                        }
                    }

                    if (workerList.size() <= 3) {
                        shortWorkerList.addAll(workerList);
                    } else {
                        for (int i = 0; i < 3; i++) {
                            shortWorkerList.add(workerList.get(i));
                        }
                    }

                    if (collectList.size() <= 3) {
                        shortCollectList.addAll(collectList);
                    } else {
                        for (int i = 0; i < 3; i++) {
                            shortCollectList.add(collectList.get(i));
                        }
                    }
                    // Each adapter holds whichever list onClick last set, so notifying refreshes
                    // its rows from that list.
                    goodsAdapter.notifyDataSetChanged();
                    workerAdapter.notifyDataSetChanged();
                    collectAdapter.notifyDataSetChanged();

                    currentWeekSaleList = responseByBean.bean.UnitCurrentWeekSalesAmountList;
                    lastWeekSaleList = responseByBean.bean.UnitLastWeekSalesAmountList;

                    // Each value above the current cap raises the cap to the next multiple of 4
                    // strictly above that value. A SalesAmount of 4530.5 gives (1132 + 1) * 4 =
                    // 4532. A later value equal to the cap leaves it unchanged, and if every value
                    // is 4 or less the cap stays at 4.
                    for (int i = 0; i < currentWeekSaleList.size(); i++) {
                        if (SaleYmax < currentWeekSaleList.get(i).SalesAmount) {
                            SaleYmax = (((int) (currentWeekSaleList.get(i).SalesAmount / 4.00)) + 1) * 4;
                        }
                    }

                    // Last week's values are checked against the same cap so both lines fit on one
                    // axis.
                    for (int i = 0; i < lastWeekSaleList.size(); i++) {
                        if (SaleYmax < lastWeekSaleList.get(i).SalesAmount) {
                            SaleYmax = (((int) (lastWeekSaleList.get(i).SalesAmount / 4.00)) + 1) * 4;
                        }
                    }


                    currentWeekNewVip = responseByBean.bean.UnitCurrentWeekNewVipCountList;//当前新会员
                    lastWeekNewVip = responseByBean.bean.UnitLastWeekNewVipCountList;//上周新会员

                    currentWeekOldVip = responseByBean.bean.UnitCurrentWeekOldVipBackCountList;//当前老会员（回流）
                    lastWeekOldVip = responseByBean.bean.UnitLastWeekOldVipBackCountList;//上周老会员（回流）

                    // Counts use integer division. A count of 9 gives (2 + 1) * 4 = 12. A count of
                    // 8 against the starting cap of 4 also gives 12, because 8 / 4 is 2.
                    for (int i = 0; i < currentWeekNewVip.size(); i++) {
                        if (NewVipYmax < currentWeekNewVip.get(i).NewVipCount) {
                            NewVipYmax = (currentWeekNewVip.get(i).NewVipCount / 4 + 1) * 4;
                        }
                    }

                    for (int i = 0; i < lastWeekNewVip.size(); i++) {
                        if (NewVipYmax < lastWeekNewVip.get(i).NewVipCount) {
                            NewVipYmax = (lastWeekNewVip.get(i).NewVipCount / 4 + 1) * 4;
                        }
                    }

                    // Returning members get their own cap, raised the same way from both weeks'
                    // counts.
                    for (int i = 0; i < currentWeekOldVip.size(); i++) {
                        if (OldVipYmax < currentWeekOldVip.get(i).OldVipBackCount) {
                            OldVipYmax = (currentWeekOldVip.get(i).OldVipBackCount / 4 + 1) * 4;
                        }
                    }

                    for (int i = 0; i < lastWeekOldVip.size(); i++) {
                        if (OldVipYmax < lastWeekOldVip.get(i).OldVipBackCount) {
                            OldVipYmax = (lastWeekOldVip.get(i).OldVipBackCount / 4 + 1) * 4;
                        }
                    }

                    //销售额趋势
                    getSaleDataset();//传入两组Y轴的值
                    // Besides the cap, the renderer takes its x-axis labels from the current
                    // week's sale dates.
                    getSaleRenderer(SaleYmax);//传入封顶值
                    getResources().getDisplayMetrics();
                    // The chart view is built from the dataset and renderer made just above, so
                    // both must be rebuilt before this call.
                    saleGv = ChartFactory.getLineChartView(getActivity(), saleDataset, saleRender);
                    weekSaleReLayout.addView(saleGv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

                    //新增会员趋势
                    getSaleRenderer(NewVipYmax);//传入封顶值
                    // The renderer was rebuilt with NewVipYmax on the line above. Its x labels
                    // still come from the current week's sale dates, and its two line styles are
                    // the same red and blue pair.
                    getAddVipDataset();
                    getResources().getDisplayMetrics();
                    // saleGv now refers to the new-member chart; the sales chart stays in
                    // weekSaleReLayout.
                    saleGv = ChartFactory.getLineChartView(getActivity(), addVipDataset, saleRender);
                    weekAddVipLinear.addView(saleGv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

                    //回流会员趋势
                    getSaleRenderer(OldVipYmax);//传入封顶值
                    // Same order as the new-member chart, with the renderer rebuilt using
                    // OldVipYmax just before.
                    getOldVipDataset();
                    getResources().getDisplayMetrics();
                    saleGv = ChartFactory.getLineChartView(getActivity(), oldVipDataset, saleRender);
                    weekOldVipLinear.addView(saleGv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

                } else {
                    // A non-zero code leaves every list, text and chart unchanged.
                    ToastUtil.postShow(getActivity(), responseByBean.message);
                }

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static reference makes the next getInstance call create a fresh fragment
        // instead of returning this destroyed one.
        instance = null;
    }

    @Override
    public void onClick(View v) {
        // The header layout and the arrow image share a case, so tapping either toggles the same
        // list.
        switch (v.getId()) {
            case R.id.fragment_report_data_goods_rl_expand:
            case R.id.fragment_report_data_goods_img_expand:
                // Collapsing plays open_anim and expanding plays close_anim, as startAnimation
                // maps them. The adapter is pointed at one list object or the other, so nothing is
                // copied.
                if (goodsFlag) {
                    goodsFlag = false;
                    startAnimation(imgGoodsExpends, true);
                    goodsAdapter.setList(shortGoodsList);
                } else {
                    goodsFlag = true;
                    startAnimation(imgGoodsExpends, false);
                    goodsAdapter.setList(goodsList);
                }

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
                    // Here the list is switched before the animation starts, the reverse of the
                    // other two sections; the result is the same.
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

            case R.id.week_sale_img_expends://销售额趋势
                // Folding hides the chart layout and both color-key rows, and unfolding shows all
                // three again. The chart itself is built only in handleAction; here only its
                // visibility changes.
                if (weekSaleFlag) {
                    weekSaleFlag = false;
                    startAnimation(imgWeelSaleExpends, true);
                    weekSaleReLayout.setVisibility(View.GONE);
                    saleLinearLabel1.setVisibility(View.GONE);
                    saleLinearLabel2.setVisibility(View.GONE);
                } else {
                    weekSaleFlag = true;
                    startAnimation(imgWeelSaleExpends, false);
                    weekSaleReLayout.setVisibility(View.VISIBLE);
                    saleLinearLabel1.setVisibility(View.VISIBLE);
                    saleLinearLabel2.setVisibility(View.VISIBLE);
                }

                break;

            case R.id.week_add_vip_img_expends://新增会员
                // Same fold and unfold steps for the new-member chart and its two color keys.
                if (weekAddVipFlag) {
                    startAnimation(imgWeekAddVip, true);
                    weekAddVipFlag = false;
                    weekAddVipLinear.setVisibility(View.GONE);
                    newVipLinearLabel1.setVisibility(View.GONE);
                    newVipLinearLabel2.setVisibility(View.GONE);
                } else {
                    startAnimation(imgWeekAddVip, false);
                    weekAddVipFlag = true;
                    weekAddVipLinear.setVisibility(View.VISIBLE);
                    newVipLinearLabel1.setVisibility(View.VISIBLE);
                    newVipLinearLabel2.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.week_old_vip_img_expends://回流旧会员
                // Same fold and unfold steps for the returning-member chart and its two color
                // keys.
                if (weekOldVipFlag) {
                    startAnimation(imgWeekOldVip, true);
                    weekOldVipFlag = false;
                    weekOldVipLinear.setVisibility(View.GONE);
                    oldVipLinearLable1.setVisibility(View.GONE);
                    oldVipLinearLable2.setVisibility(View.GONE);
                } else {
                    startAnimation(imgWeekOldVip, false);
                    weekOldVipFlag = true;
                    weekOldVipLinear.setVisibility(View.VISIBLE);
                    oldVipLinearLable1.setVisibility(View.VISIBLE);
                    oldVipLinearLable2.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private void getData() {
        // Builds the week report request from the customer and unit ids stored in preferences plus
        // today's date, and sends it only when a network is available.
        Map<String, Object> specialMap = new HashMap<String, Object>();
        specialMap.put("CustomerID", PreferencesUtil.get(getActivity(), getActivity().getPackageName(), "customerId"));
        specialMap.put("UnitID", PreferencesUtil.get(getActivity(), getActivity().getPackageName(), "unitId"));
        Date d = new Date();
        // Today's date in the device's default time zone, formatted as four-digit year, month and
        // day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(d);
        specialMap.put("Date", date);


        StringUtils.getFormatTime();
        String baseurl = Configuration.getProperty("login_url");
        // String.replace removes every question mark from the configured base URL before
        // ProductUrlUtil builds the request URL for the named report method.
        baseurl = baseurl.replace("?", "");
        String url = ProductUrlUtil.generateReqUrl(getActivity(), baseurl, "Report.StoreManagerReport.GetUnitWeekReport", specialMap);

        if (CommonUtils.isNetworkAvailable(getActivity())) {
            // The request is tagged with WHAT_GET_WEEK_DATA, the code handleAction switches on;
            // handleAction also dismisses the loading dialog shown next.
            netBehavior.startGet4String(url, WHAT_GET_WEEK_DATA);
            showLoadingDialog();
        } else {
            // Without a network no request is sent and the loading dialog is not shown.
            ToastUtil.postShow(getActivity(), "请检查网络连接");
        }
    }


    /**
     * Plays open_anim when flag is true and close_anim when it is false. Callers pass true when
     * folding a section and false when unfolding it.
     */
    private void startAnimation(ImageView imageView, boolean flag) {
        if (flag) {
            imageView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.open_anim));
        } else {
            imageView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.close_anim));
        }
    }


    /**
     * 两组Y轴的值
     */
    private XYMultipleSeriesDataset getSaleDataset() {
        // Builds a fresh dataset on each call. Series "1" holds this week's daily sales and series
        // "2" holds last week's, with x values 0 to 6 as day indexes. Each list needs at least
        // seven entries, or get throws IndexOutOfBoundsException.
        saleDataset = new XYMultipleSeriesDataset();
        saleSeries = new XYSeries("1");//红色线

        for (int k = 0; k < 7; k++) {
            double a = currentWeekSaleList.get(k).SalesAmount;
            saleSeries.add(k, a);
        }
        // Series order matters: the renderer pairs the first series added with its first, red line
        // style and the second series with the blue one.
        saleDataset.addSeries(saleSeries);

        saleBlueSeries = new XYSeries("2");//蓝色线

        for (int k = 0; k < 7; k++) {
            double a = lastWeekSaleList.get(k).SalesAmount;
            saleBlueSeries.add(k, a);
        }
        saleDataset.addSeries(saleBlueSeries);
        return saleDataset;
    }

    /**
     * 封装了一个折现图的所有的样式；包括折线的个数
     */
    @SuppressLint("ResourceAsColor")
    public XYMultipleSeriesRenderer getSaleRenderer(int ymax) {
        // Builds a new renderer on each call, stores it in saleRender and also returns it. ymax
        // becomes the top of the y axis, and the bottom is fixed at 0.
        saleRender = new XYMultipleSeriesRenderer();
        saleRender.setInScroll(false);
        saleRender.setXLabels(7);//X轴上显示的轴标签数（单个部分之间的差异）。内部计算的值。典型地幅度为1-2-5。默认值为5
        saleRender.setYLabels(5);//Y轴上显示的轴标记数(单个部分之间的差异)。内部计算的值。典型地幅度为1-2-5。默认值为5。

        saleRender.setMargins(new int[]{50, 50, 50, 30});//标签到左边的距离，坐标到顶部的距离，标签到右边的距离，标签--》底部的坐标
        saleRender.setAxesColor(Color.GRAY);//设置坐标轴的颜色
        saleRender.setLabelsColor(Color.GRAY);//设置标签的颜色
        saleRender.setLabelsTextSize(25);//设置图形上显示的文本大小
        saleRender.setYLabelsAlign(Paint.Align.LEFT);//设置Y轴文本居左显示
        saleRender.setXLabelsAlign(Paint.Align.CENTER);//设置X轴文本居中显示
        saleRender.setGridColor(com.melsanor.lib.ui.R.color.white);//设置网格线的颜色
        saleRender.setBackgroundColor(Color.WHITE);//设置整个视图的背景颜色，所有视图
        saleRender.setApplyBackgroundColor(true);//设置应用背景颜色
        saleRender.setMarginsColor(Color.WHITE);//设置外边距区域的颜色

        saleRender.setYAxisMax(ymax);//设置Y轴最大值
        saleRender.setYAxisMin(0);//设置Y轴最小值
        saleRender.setPanEnabled(true, false);//设置可以左右拖动

        // Setting the numeric x label count to 0 after the earlier 7 hides the numeric labels, so
        // only the text labels added below appear.
        saleRender.setXLabels(0);
        for (int i = 0; i < 7; i++) {
            // Each label is cut from the current week's Date string: the first five characters are
            // dropped and the text ends at the first space, so a value in the form "yyyy-MM-dd
            // HH:mm:ss" yields "MM-dd". A value with no space makes indexOf return -1, and
            // substring then throws. All three charts use these labels, whatever their data.
            saleRender.addXTextLabel(i, currentWeekSaleList.get(i).Date.substring(5, currentWeekSaleList.get(i).Date.indexOf(" ")));
        }

        saleRender.setShowGrid(true); // 显示网格

        //下面定义第一条线条
        xySaleRender = new XYSeriesRenderer();//创建线条图象
        // Legend entries are hidden for this line, and also for the blue one below.
        xySaleRender.setShowLegendItem(false);
        xySaleRender.setColor(Color.RED);//设置曲线的颜色
        xySaleRender.setLineWidth(4);//设置笔刷大小
        xySaleRender.setFillPoints(false);//设置是否填充点
        xySaleRender.setPointStyle(PointStyle.CIRCLE);//设置点类型－空心圆
        xySaleRender.setFillBelowLine(false);//设置是否显示曲线下方的区域
        // Each point's value is drawn on the chart, centered over its point.
        xySaleRender.setDisplayChartValues(true);
        xySaleRender.setDisplayChartValuesDistance(30);
        xySaleRender.setChartValuesTextSize(30);
        xySaleRender.setPointStrokeWidth(20);// 设置点的粗度
        xySaleRender.setChartValuesSpacing((float) 20);//设置所有曲线上显示坐标点的数值与坐标点之间的留白区域 (数值到下面的距离）

        xySaleRender.setChartValuesTextAlign(Paint.Align.CENTER);//折线结点处的值居中
        saleRender.addSeriesRenderer(xySaleRender);//加入线条

        // The second line style, in blue, applies to series "2", last week's line; only its color
        // differs from the red style.
        xySaleBlueRender = new XYSeriesRenderer();//创建线条图象
        xySaleBlueRender.setShowLegendItem(false);
        xySaleBlueRender.setColor(Color.parseColor("#ff00ACEE"));//设置曲线的颜色
        xySaleBlueRender.setLineWidth(4);//设置笔刷大小
        xySaleBlueRender.setFillPoints(false);//设置是否填充点
        xySaleBlueRender.setPointStyle(PointStyle.CIRCLE);//设置点类型－空心圆
        xySaleBlueRender.setFillBelowLine(false);//设置是否显示曲线下方的区域
        xySaleBlueRender.setDisplayChartValues(true);
        xySaleBlueRender.setDisplayChartValuesDistance(30);
        xySaleBlueRender.setChartValuesTextSize(30);
        xySaleBlueRender.setPointStrokeWidth(20);// 设置点的粗度
        xySaleBlueRender.setChartValuesSpacing((float) 20);//设置所有曲线上显示坐标点的数值与坐标点之间的留白区域 (数值到下面的距离）

        xySaleBlueRender.setChartValuesTextAlign(Paint.Align.CENTER);//折线结点处的值居中
        saleRender.addSeriesRenderer(xySaleBlueRender);//加入线条

        //多条线需要分别加入各自的样式
        return saleRender;
    }


    /**
     * 两组Y轴的值
     */
    private XYMultipleSeriesDataset getAddVipDataset() {
        // Builds a fresh dataset of daily new-member counts. Series "1" is the current week and
        // series "2" is the previous week, so they pair with the red and blue styles in that
        // order. Both lists need at least seven entries.
        addVipDataset = new XYMultipleSeriesDataset();
        addVipSeries = new XYSeries("1");//红色线

        for (int k = 0; k < 7; k++) {
            double a = currentWeekNewVip.get(k).NewVipCount;
            addVipSeries.add(k, a);
        }
        addVipDataset.addSeries(addVipSeries);

        addBlueSeries = new XYSeries("2");//蓝色线

        for (int k = 0; k < 7; k++) {
            double a = lastWeekNewVip.get(k).NewVipCount;
            addBlueSeries.add(k, a);
        }
        addVipDataset.addSeries(addBlueSeries);
        return addVipDataset;
    }

    /**
     * 两组Y轴的值
     */
    private XYMultipleSeriesDataset getOldVipDataset() {
        // Builds a fresh dataset of daily returning-member counts, with the same series order and
        // the same seven-entry requirement as the other two datasets.
        oldVipDataset = new XYMultipleSeriesDataset();
        oldVipSeries = new XYSeries("1");//红色线

        for (int k = 0; k < 7; k++) {
            double a = currentWeekOldVip.get(k).OldVipBackCount;
            oldVipSeries.add(k, a);
        }
        oldVipDataset.addSeries(oldVipSeries);

        oldBlueSeries = new XYSeries("2");//蓝色线

        for (int k = 0; k < 7; k++) {
            double a = lastWeekOldVip.get(k).OldVipBackCount;
            oldBlueSeries.add(k, a);
        }
        oldVipDataset.addSeries(oldBlueSeries);
        return oldVipDataset;
    }

}
