/*
 * Shows a store's VIP report: summary counts, a per-level table, this month's new VIPs by level, a
 * twelve-month new-VIP line chart and a paged VIP list. After the views are bound, afterViewInit
 * sends two GET requests, getData for the overview and getVipData for the first list page. Both
 * replies come back as strings through handleAction, which tells them apart by their what code.
 * Scrolling to the bottom of the ScrollView asks for the next list page; flag guards this and
 * pageTotal bounds it. The expand control swaps the list adapter between every loaded row and the
 * first page only.
 */
package cn.gartezo.fosun.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fama.entry.CWFResponseByBean;
import cn.gartezo.fama.util.ProductUrlUtil;
import cn.gartezo.fosun.adapter.ReportDataVipBottomAdapter;
import cn.gartezo.fosun.adapter.ReportDataVipTopAdapter;
import cn.gartezo.fosun.entity.MonthVipEntity;
import cn.gartezo.fosun.entity.ReportVipBottomEntity;
import cn.gartezo.fosun.entity.ReportVipDataTopEntity;
import cn.gartezo.fosun.entity.ReportVipLeftEntity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.ui.user.AllVipAty;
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

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.codehaus.jackson.type.TypeReference;

public class ReportVipLeftFragment extends MyBaseFragment implements
		View.OnClickListener {
	/**
	 * Message what codes; handleAction uses them to send a reply to the overview parser or the
	 * list parser.
	 */
	private final static int WHAT_GET_DATA = 101;
	private final static int WHAT_GET_VIP_DATA = 102;
	private TextView textAllVipNum;
	private TextView textActiveVipNum;
	private TextView textValueVipNum;
	private ListViewForScrollView listviewTop;
	private ReportDataVipTopAdapter topAdapter;
	private List<ReportVipDataTopEntity> listTop;
	private RelativeLayout allVipRlLayout;
	private TextView textAddVipCount;
	private TextView textGoldVipCount;
	private TextView textSilverVipCount;
	private TextView textCustomVipCount;
	private TextView textGoldLabel;
	private TextView textSilverLabel;
	private TextView textCustomLabel;
	private ListViewForScrollView listviewBottoom;
	private View botoomHeaderView;
	private  ReportDataVipBottomAdapter vipBotoomAdapter;
	private List<ReportVipBottomEntity.VipEntity> listBotoom;
	private List <ReportVipBottomEntity.VipEntity> shortVipList;//vip列表不打开的实体
	/**
	 * Zero-based page number sent as PageIndex. A scroll-triggered request increments it first,
	 * and it is decremented back when that request cannot be sent or returns an empty string.
	 */
	private int PageIndex = 0;
	/**
	 * Set from the list reply's TotalCount and compared with PageIndex before a scroll-triggered
	 * request is made.
	 */
	private int pageTotal = 1;
	private TextView textVipAddPercent;
	private ImageView imgVipExpends;
	private RelativeLayout rlVipMore;
	private RelativeLayout rlChaLayout;
	private XYMultipleSeriesDataset dataset ;
	/**
	 * Month points from the overview reply. getDataset and the label loop in getRenderer read
	 * indexes 0 to 11, so the list must hold at least twelve entries.
	 */
	private List<MonthVipEntity> Unit12MonthNewVipCountList ;

	private XYMultipleSeriesRenderer render ;
	private	XYSeriesRenderer xyRender ;
	private XYSeries series ;
	private GraphicalView gv;
	private ScrollView scrollView;
	
	/**
	 * Set lazily by getInstance and cleared in onDestroy.
	 */
	public static ReportVipLeftFragment instance;
	
	/**
	 * True while the bottom adapter shows listBotoom (all loaded pages); false while it shows
	 * shortVipList.
	 */
	private boolean flagShow=true;
	/**
	 * Y axis maximum. It starts at 4 and getRenderer raises it to a multiple of 4; as a field it
	 * keeps its largest value across loads on this instance.
	 */
	private int Ymax = 4;
	/**
	 * Returns the cached static fragment, creating one if none is held. After onDestroy clears the
	 * field, the next call builds a fresh instance.
	 */
	public static ReportVipLeftFragment getInstance() {
		if (instance == null) {
			instance = new ReportVipLeftFragment();
		}
		return instance;
	}
	

	
	@Override
	public void handleAction(Message message) {
		// Runs for every reply, failures included, so the loading dialog shown by getData or
		// getVipData is closed.
		dismissLoadingDialog();
		String result = (String) message.obj;
		if (StringUtils.isEmpty(result)) {
			// An empty reply to a list request re-arms the scroll loader and undoes the PageIndex
			// increment, so the next bottom scroll asks for the same page again.
			if (message.what == WHAT_GET_VIP_DATA) {
				flag = true;
				if (PageIndex > 0) {
					PageIndex--;
				}
			}
			ToastUtil.postShow(getActivity(), "网络异常");
		} else {
			switch (message.what) {
			case WHAT_GET_DATA:
				Gson gson = new Gson();
				// The anonymous TypeReference subclass carries the full generic type, so Gson
				// fills bean as a ReportVipLeftEntity.
				CWFResponseByBean<ReportVipLeftEntity> responseByBean = gson
						.fromJson(
								result,
								new TypeReference<CWFResponseByBean<ReportVipLeftEntity>>() {
								}.getType());
				// Integer.valueOf throws NumberFormatException if resultCode is not numeric. Zero
				// means success.
				int resultCode = Integer.valueOf(responseByBean.resultCode);
				if (resultCode == 0) {
					//总会员数
					if (responseByBean.bean.UnitVipCountList.size()>0) {
						textAllVipNum.setText(responseByBean.bean.UnitVipCountList
								.get(0).VipCount + "");
					}
					if (responseByBean.bean.UnitActiveVipCountList.size()>0) {
						textActiveVipNum
								.setText(responseByBean.bean.UnitActiveVipCountList
										.get(0).VipCount + "");
					}
					
					if (responseByBean.bean.UnitHighValueVipCountList.size()>0) {
						textValueVipNum
								.setText(responseByBean.bean.UnitHighValueVipCountList
										.get(0).VipCount + "");
					}
					
					// The span starts after the three-character prefix and colours the rest. For
					// example, a MoM value of 5 gives the text "比上月  +5", and "  +5" is coloured
					// red; a negative value gets green instead.
					SpannableString ss = new SpannableString("比上月  +"+responseByBean.bean.UnitCurrentMonthNewVipCountMoM);
					if (responseByBean.bean.UnitCurrentMonthNewVipCountMoM>=0) {
						 ss.setSpan(new ForegroundColorSpan(Color.RED),3,ss.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						textVipAddPercent.setText(ss );
					}else {
						 ss.setSpan(new ForegroundColorSpan(Color.GREEN),3,ss.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						textVipAddPercent.setText(ss );
					}
					
					
					// 折线图
					Unit12MonthNewVipCountList = responseByBean.bean.Unit12MonthNewVipCountList; 
					// Both builders read Unit12MonthNewVipCountList, so it is assigned before they
					// run. The resulting chart view is added to rlChaLayout to fill it.
					dataset = getDataset();
					render = getRenderer();
	                getResources().getDisplayMetrics();  
	                gv = ChartFactory.getLineChartView(getActivity(), dataset, render);  
	                rlChaLayout.addView(gv, new ViewGroup.LayoutParams(  
	                		ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
					
					if (responseByBean.bean.UnitVipCountList!=null && responseByBean.bean.UnitVipCountList.size()>0) {
						// Starts at 1 to skip the total row, and reads the same index from all
						// three count lists, so the active and high-value lists must be at least
						// as long as UnitVipCountList. For example, a total plus two levels is
						// three entries and gives two table rows.
						for (int i = 1; i < responseByBean.bean.UnitVipCountList
								.size(); i++) {
							ReportVipDataTopEntity topEntity = new ReportVipDataTopEntity();
							topEntity.levelName = responseByBean.bean.UnitVipCountList
									.get(i).VipCardLevelName;
							topEntity.level1Count = responseByBean.bean.UnitVipCountList
									.get(i).VipCount;
							topEntity.level2Count = responseByBean.bean.UnitActiveVipCountList
									.get(i).VipCount;
							topEntity.level3Count = responseByBean.bean.UnitHighValueVipCountList
									.get(i).VipCount;
							listTop.add(topEntity);
						}
						// 生成列表布局
						topAdapter.notifyDataSetChanged();

						// UnitCurrentMonthNewVipCountList must be non-empty here; index 0 is the
						// total of new VIPs this month.
						textAddVipCount
								.setText(responseByBean.bean.UnitCurrentMonthNewVipCountList
										.get(0).VipCount + "");
						// The list size decides how many level slots are filled. Entry 1 goes to
						// the gold slot, entry 2 to the silver slot and entry 3 to the custom
						// slot, and unused slots are hidden. For example, size 3 fills gold and
						// silver and hides custom.
						switch (responseByBean.bean.UnitCurrentMonthNewVipCountList
								.size()) {
						case 1:
							textGoldLabel.setVisibility(View.GONE);
							textGoldVipCount.setVisibility(View.GONE);
							textSilverLabel.setVisibility(View.GONE);
							textSilverVipCount.setVisibility(View.GONE);
							textCustomLabel.setVisibility(View.GONE);
							textCustomVipCount.setVisibility(View.GONE);
							break;
						case 2:
							textGoldLabel
									.setText(responseByBean.bean.UnitCurrentMonthNewVipCountList
											.get(1).VipCardLevelName);
							textGoldVipCount
									.setText(responseByBean.bean.UnitCurrentMonthNewVipCountList
											.get(1).VipCount + "");
							textSilverLabel.setVisibility(View.GONE);
							textSilverVipCount.setVisibility(View.GONE);
							textCustomLabel.setVisibility(View.GONE);
							textCustomVipCount.setVisibility(View.GONE);
							break;
						case 3:
							textGoldLabel
									.setText(responseByBean.bean.UnitCurrentMonthNewVipCountList
											.get(1).VipCardLevelName);
							textGoldVipCount
									.setText(responseByBean.bean.UnitCurrentMonthNewVipCountList
											.get(1).VipCount + "");
							textSilverLabel
									.setText(responseByBean.bean.UnitCurrentMonthNewVipCountList
											.get(2).VipCardLevelName);
							textSilverVipCount
									.setText(responseByBean.bean.UnitCurrentMonthNewVipCountList
											.get(2).VipCount + "");
							textCustomLabel.setVisibility(View.GONE);
							textCustomVipCount.setVisibility(View.GONE);
							break;
						case 4:
							textGoldLabel
									.setText(responseByBean.bean.UnitCurrentMonthNewVipCountList
											.get(1).VipCardLevelName);
							textGoldVipCount
									.setText(responseByBean.bean.UnitCurrentMonthNewVipCountList
											.get(1).VipCount + "");
							textSilverLabel
									.setText(responseByBean.bean.UnitCurrentMonthNewVipCountList
											.get(2).VipCardLevelName);
							textSilverVipCount
									.setText(responseByBean.bean.UnitCurrentMonthNewVipCountList
											.get(2).VipCount + "");
							textCustomLabel
									.setText(responseByBean.bean.UnitCurrentMonthNewVipCountList
											.get(3).VipCardLevelName);
							textCustomVipCount
									.setText(responseByBean.bean.UnitCurrentMonthNewVipCountList
											.get(3).VipCount + "");
							break;

						// Sizes above four leave the three slots as the layout defines them.
						default:
							break;
						}

					}else {
						// 金银,高级都不显示
										textGoldLabel.setVisibility(View.GONE);
										textGoldVipCount.setVisibility(View.GONE);
										textSilverLabel.setVisibility(View.GONE);
										textSilverVipCount.setVisibility(View.GONE);
										textCustomLabel.setVisibility(View.GONE);
										textCustomVipCount.setVisibility(View.GONE);
					}
				} else if (!StringUtils.isEmpty(responseByBean.message)) {
					ToastUtil.postShow(getActivity(), responseByBean.message);
				} else {
					responseByBean.message = "error";
					ToastUtil.postShow(getActivity(), responseByBean.message);
				}
				break;
			case WHAT_GET_VIP_DATA:
				// Re-arms the scroll loader as soon as a non-empty list reply arrives, whatever
				// its result code.
				flag=true;
				CWFResponseByBean<ReportVipBottomEntity> responseBean = new Gson().fromJson(
				result,new TypeReference<CWFResponseByBean<ReportVipBottomEntity>>() {}.getType());
				
				int result_code = Integer.valueOf(responseBean.resultCode);
				if (result_code==0) {
					// Stored so the scroll listener can stop requesting once PageIndex reaches
					// this value.
					pageTotal=responseBean.bean.TotalCount;
					if (responseBean.bean.VipList!=null) {
						// Only page 0's rows go into shortVipList, so the collapsed view shows
						// just the first page. Every page is appended to listBotoom.
						if (PageIndex==0) {
							shortVipList.addAll(responseBean.bean.VipList);
						}
						listBotoom.addAll(responseBean.bean.VipList);
					}
					vipBotoomAdapter.notifyDataSetChanged();
					
				}else if (!StringUtils.isEmpty(responseBean.message)) {
					ToastUtil.postShow(getActivity(), responseBean.message);
				} else {
					responseBean.message = "error";
					ToastUtil.postShow(getActivity(), responseBean.message);
				}
				vipBotoomAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void initWhat() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_report_vip_left;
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
		// The adapters must exist before initView attaches them. Both lists start empty and are
		// filled by handleAction.
		listTop = new ArrayList<ReportVipDataTopEntity>();
		topAdapter = new ReportDataVipTopAdapter(getActivity());
		topAdapter.setList(listTop);
		vipBotoomAdapter=new ReportDataVipBottomAdapter(getActivity());
		listBotoom=new ArrayList<ReportVipBottomEntity.VipEntity>();
		shortVipList=new ArrayList<ReportVipBottomEntity.VipEntity>();
		// The bottom adapter starts on listBotoom, which matches flagShow starting as true.
		vipBotoomAdapter.setList(listBotoom);
	}

	@Override
	protected void initView(View root) {
		scrollView=(ScrollView) root.findViewById(R.id.fragment_report_vip_left_scrollview);
		// The listener watches move events to detect when the content has been scrolled to its
		// bottom.
		scrollView.setOnTouchListener(new TouchListenerImpl());
		textAllVipNum = (TextView) root
				.findViewById(R.id.fragment_report_vip_num);
		textActiveVipNum = (TextView) root
				.findViewById(R.id.fragment_report_vip_active_num);
		textValueVipNum = (TextView) root
				.findViewById(R.id.fragment_report_vip_value_num);	
		listviewTop = (ListViewForScrollView) root
				.findViewById(R.id.fragment_report_vip_top_listview);
		listviewTop.setAdapter(topAdapter);
		allVipRlLayout = (RelativeLayout) root
				.findViewById(R.id.fragment_report_vip_rl_all_vip);
		allVipRlLayout.setOnClickListener(this);
		textAddVipCount = (TextView) root
				.findViewById(R.id.report_vip_left_add_amount);
		textGoldVipCount = (TextView) root
				.findViewById(R.id.report_vip_left_gold_amount);
		textSilverVipCount = (TextView) root
				.findViewById(R.id.report_vip_left_silver_amount);
		textCustomVipCount = (TextView) root
				.findViewById(R.id.report_vip_left_custom_amount);
		textGoldLabel = (TextView) root
				.findViewById(R.id.report_vip_left_gold_label);
		textSilverLabel = (TextView) root
				.findViewById(R.id.report_vip_left_silver_label);
		textCustomLabel = (TextView) root
				.findViewById(R.id.report_vip_left_custom_label);
		listviewBottoom=(ListViewForScrollView) root.findViewById(R.id.fragment_report_vip_left_botoom_listview);
		// The header is inflated from the row layout and added before setAdapter, as ListView on
		// older platforms requires.
		botoomHeaderView=View.inflate(getActivity(), R.layout.report_vip_list_item, null);
		listviewBottoom.addHeaderView(botoomHeaderView);
		listviewBottoom.setAdapter(vipBotoomAdapter);
		textVipAddPercent=(TextView)root.findViewById(R.id.report_vip_left_add_percent);
		imgVipExpends=(ImageView)root.findViewById(R.id.report_vip_left_img_vip_more);
		// The arrow image and its row share one click case, so either one toggles the list.
		imgVipExpends.setOnClickListener(this);
		rlVipMore=(RelativeLayout)root.findViewById(R.id.report_vip_left_rl_vip_more);
		rlVipMore.setOnClickListener(this);
		rlChaLayout=(RelativeLayout)root.findViewById(R.id.report_vip_left_rl_chart);
	}

	@Override
	protected void afterViewInit() {
		
		// The overview and page 0 of the list are requested together. handleAction handles each by
		// its what code, so the replies may arrive in either order.
		getData();
		getVipData();
		
		
	}

	/**
	 * Set to false while a scroll-triggered page request is outstanding, so repeated move events
	 * at the bottom send only one request. handleAction resets it on a list reply or an empty
	 * reply, and getVipData resets it when offline.
	 */
	private boolean flag=true;
	/**
	 * Triggers paging from touch moves on the ScrollView and reads its first child's measured
	 * height as the full content height.
	 */
	private class TouchListenerImpl  implements View.OnTouchListener {

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				// view.getScrollY() 在y轴已经滑动的距离,
				int scrollY = view.getScrollY();
				// view.getHeight()，获取空间高度;  
				int height = view.getHeight();
				// 获取ScrollView中真实高度;  
				int scrollViewMeasuredHeight = scrollView.getChildAt(0).getMeasuredHeight();
		        
		        // At the very top there is nothing to load, so the event is left alone.
		        if (scrollY == 0) {
		            System.out.println("滑动到了顶端 view.getScrollY()="+scrollY);
		            break;
		        }
		        
		        // 滑动到了底部; 判断的方法, scrollY+ view.getHeight() == 真实高度

		        if (scrollY + height == scrollViewMeasuredHeight) {
		            
		        	// PageIndex is incremented before the bound check. For example, with pageTotal
		        	// 3 and PageIndex 2 it becomes 3, which is not below 3, so no request is sent.
		        	if (flag) {
		        		flag=false;
		        		PageIndex++;
		        		if (PageIndex<pageTotal) {
		        			getVipData();
		        		}
		        		
		        	
		        	
		            System.out.println("滑动到了底部"+" scrollY="+scrollY);
		              
		        	}

		            

		        }
				

				

				break;

			default:
				break;
			}

			// Returning false lets the ScrollView still handle the touch and keep scrolling.
			return false;
		}

	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the static reference so getInstance builds a new fragment next time.
		instance = null;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_report_vip_rl_all_vip:
			Intent allVipIntent = new Intent(getActivity(), AllVipAty.class);
		    startActivity(allVipIntent);
			break;
		case R.id.report_vip_left_rl_vip_more:
		case R.id.report_vip_left_img_vip_more:
			// Collapsing plays the close animation and shows shortVipList; expanding plays the
			// open animation and shows every loaded row again. The same adapter is reused, with
			// only its list swapped.
			if (flagShow) {
					startAnimation(imgVipExpends, false);
					flagShow=false;
					vipBotoomAdapter.setList(shortVipList);
					vipBotoomAdapter.notifyDataSetChanged();
				}else {
					startAnimation(imgVipExpends, true);
					flagShow=true;
					vipBotoomAdapter.setList(listBotoom);
					vipBotoomAdapter.notifyDataSetChanged();
				}
			break;
		default:
			break;
		}
	}
	

    /**
     * 拼装参数获取数据
     */
    private void getData(){
        // Customer and unit IDs are read from the preferences file named after the app's package.
        Map<String, Object> specialMap = new HashMap<String, Object>();
        specialMap.put("CustomerID", PreferencesUtil.get(getActivity(),getActivity().getPackageName(),"customerId"));
        specialMap.put("UnitID", PreferencesUtil.get(getActivity(),getActivity().getPackageName(), "unitId"));
        Date d = new Date();
        
        // Today's date is sent as yyyy-MM-dd, so the report covers the current day.
        specialMap.put("Date", new SimpleDateFormat("yyyy-MM-dd").format(d));
        StringUtils.getFormatTime();
        String baseurl =Configuration.getProperty("login_url");
        // The "?" is stripped from the configured base URL before ProductUrlUtil adds the method
        // name and parameters; the reply arrives in handleAction under WHAT_GET_DATA.
        String url = ProductUrlUtil.generateReqUrl(getActivity(),baseurl.replace("?", ""), "Report.StoreManagerReport.GetUnitVipOverviewReport",specialMap);
        // The loading dialog is shown only when a request is actually sent; offline, only a
        // check-the-network toast appears.
        if(CommonUtils.isNetworkAvailable(getActivity())) {
            netBehavior.startGet4String(
                    url,
                    WHAT_GET_DATA);
            //显示提示框
            showLoadingDialog();
        }else {
            ToastUtil.postShow(getActivity(),"请检查网络连接");
        }

    }
    
    private void getVipData(){
        Map<String, Object> specialMap = new HashMap<String, Object>();
        
        specialMap.put("CustomerID", PreferencesUtil.get(getActivity(),getActivity().getPackageName(),"customerId"));
        specialMap.put("UnitID", PreferencesUtil.get(getActivity(),getActivity().getPackageName(), "unitId"));
        Date d = new Date();
        
        specialMap.put("Date", new SimpleDateFormat("yyyy-MM-dd").format(d));
        // Type is fixed at 1 and the page size at 10. PageIndex is the value the scroll listener
        // has already incremented.
        specialMap.put("Type", 1);
        specialMap.put("PageIndex", PageIndex);
        specialMap.put("PageSize", 10);
        
        
        StringUtils.getFormatTime();
        String baseurl =Configuration.getProperty("login_url");
        String url = ProductUrlUtil.generateReqUrl(getActivity(),baseurl.replace("?", ""), "Report.StoreManagerReport.GetUnitVipList",specialMap);
        if(CommonUtils.isNetworkAvailable(getActivity())) {
            netBehavior.startGet4String(
                    url,
                    WHAT_GET_VIP_DATA);
            //显示提示框
            showLoadingDialog();
        }else {
            // Offline, the same rollback as an empty reply is done: flag is re-armed and the page
            // increment undone.
            flag = true;
            if (PageIndex > 0) {
                PageIndex--;
            }
            ToastUtil.postShow(getActivity(),"请检查网络连接");
        }

    }

      /** 
         * 
         * @return dataset
         */  
        private XYMultipleSeriesDataset getDataset() {  
            // A new dataset is built on each call and holds a single unnamed series.
            dataset = new  XYMultipleSeriesDataset();  
            // series用来存放曲线数据  
            series = new  XYSeries( "");
  
            for ( int  k = 0; k < 12; k++) {                
            	// The x value is the month's position, 0 to 11, and y is that month's new-VIP
            	// count.
            	series.add(k, Unit12MonthNewVipCountList.get(k).NewVipCount);    // 这个方法是添加第k个点的参数
            }  
            dataset.addSeries(series);    // 加入一条曲线  
            return  dataset;  
        }  
          
        /** 
         * 配置该曲线的数据 点和线 
         * @return render 
         */  
        @SuppressLint("ResourceAsColor")
		public XYMultipleSeriesRenderer getRenderer() {
        	
        	// Raises Ymax to the next multiple of 4 strictly above any larger count. For example,
        	// a count of 9 gives (9/4+1)*4 = 12, and a count of 12 gives 16. Counts at or below
        	// the current Ymax leave it unchanged.
        	for (int i = 0; i < Unit12MonthNewVipCountList.size(); i++) {
        		if (Ymax<Unit12MonthNewVipCountList.get(i).NewVipCount) {
        			Ymax=((Unit12MonthNewVipCountList.get(i).NewVipCount/4)+1)*4;
        		}
			}
        	
            render = new  XYMultipleSeriesRenderer();  // 获取渲染定位类的对象  
               render.setInScroll( false) ;  
                render.setXLabels( 12) ;                  // x坐标轴上的点数  
                render.setYLabels( 4) ;                   // y坐标轴上的点数  
                render.setMargins( new  int [] { 50,  50,  50,  30});    // int[]  {  top, left, bottom, right}  
                render.setAxesColor(Color.parseColor("#e9e7ef"));                  // 坐标所占图表颜色  
                render.setLabelsColor(Color.parseColor("#e9e7ef"));  
                render.setLabelsTextSize( 25);                  // 设置坐标标签的字体大小  
                render.setYLabelsAlign(Paint. Align.LEFT);  
                render.setXLabelsAlign(Paint. Align.CENTER);  
                render.setShowGrid( true) ;                    // 设置显示网格  
                render.setGridColor(com.melsanor.lib.ui.R.color.white);  
                render.setBackgroundColor( Color.WHITE);  
                render.setApplyBackgroundColor( true) ;  
                render.setMarginsColor(Color.WHITE);    // 图表 边框颜色  
                // The axis is pinned from 0 to Ymax, so every point fits vertically.
                render.setYAxisMax( Ymax);                          // y轴的最大值  
                render.setYAxisMin( 0.0);  
                render.setPanEnabled(true,false);        // Y轴不可移动，仅x可以移动  
          
                // 关于x轴上点的显示，注意，先调用  setXLabels(0); 这个方法，首先 不显示坐标上的点；  
                // 然后调用addXTextLabel(int x, String label)  ，即可进行 指定坐标（x,y）的显示坐标名称。  
                render.setXLabels( 0);  
                for( int  i=0;i<12;i++){
                	// Month text from index 5 on is the month part. A January month, written "01"
                	// or "1", is labelled with its first four characters instead, which marks
                	// where a new year begins on the axis.
                	if ("01".equals(Unit12MonthNewVipCountList.get(i).Month.substring(5)) || "1".equals(Unit12MonthNewVipCountList.get(i).Month.substring(5))) {
                		  render.addXTextLabel(i, Unit12MonthNewVipCountList.get(i).Month.substring(0,4));  
                		
					}else {
						  render.addXTextLabel(i, Unit12MonthNewVipCountList.get(i).Month.substring(5));  
                		
					}
                }  
                  
                // The one series renderer is added to match the dataset's one series. Its settings
                // give a blue line with hollow circle points, a light fill below the line and the
                // values drawn above the points.
                xyRender= new  XYSeriesRenderer();    // 创建要加入的点, 上面对点的设置都是针对 点的集合而言的，  
                xyRender.setShowLegendItem( false);                  // 不显示图例名称  
                xyRender.setColor(Color.parseColor("#127BD6"));  
                xyRender.setLineWidth( 4);                    // 线的宽度  
                xyRender.setFillPoints( false);                // 下面的图标点是否是实点  
                xyRender.setPointStyle(PointStyle. CIRCLE);    // 设置点的形状  
                xyRender.setFillBelowLine( true);  
                xyRender.setFillBelowLineColor(Color.parseColor("#e3f9fd"));  
                xyRender.setDisplayChartValues( true);    //设置是否显示图表上的值    
                xyRender.setDisplayChartValuesDistance(30);    //图表值显示的最小间距  
                xyRender.setChartValuesTextSize( 30);  
                xyRender.setPointStrokeWidth(20);      //点的描边宽度  
                xyRender.setChartValuesSpacing(( float)20);  
                xyRender.setChartValuesTextAlign(Paint. Align. CENTER);
                ((XYMultipleSeriesRenderer) render).addSeriesRenderer(xyRender);    // 将要绘制的点加入到坐标中  
            return render;  
        }  

        /**
         * Plays open_anim when showflag is true (expanding) and close_anim otherwise, on the arrow
         * image passed in.
         */
        private void startAnimation(ImageView imageView, boolean showflag) {
    		if (showflag) {
    			imageView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.open_anim));
    		} else {
    			imageView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.close_anim));
    		}

    	}

}
