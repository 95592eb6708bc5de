/*
 * Shows two store member reports: repeat-purchase counts for existing members (month and year
 * totals plus one row per card level) and a paged list of members added in the last three months
 * who have not bought again. afterViewInit sends both GET requests through netBehavior, each
 * tagged with its own what code. handleAction parses each string reply with Gson and fills the
 * lists that the two adapters already hold. A touch listener on the scroll view asks for the next
 * page at the bottom, with flag blocking overlapping page requests. The expand control swaps the
 * bottom adapter between all loaded rows and the first page only.
 */
package cn.gartezo.fosun.fragment;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fama.entry.CWFResponseByBean;
import cn.gartezo.fama.util.ProductUrlUtil;
import cn.gartezo.fosun.adapter.ReportDataVipBottomAdapter;
import cn.gartezo.fosun.adapter.ReportVipOldAdapter;
import cn.gartezo.fosun.entity.ReportVipBottomEntity;
import cn.gartezo.fosun.entity.ReportVipDataTopEntity;
import cn.gartezo.fosun.entity.ReportVipMidEntity;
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

public class ReportVipMidFragment extends MyBaseFragment implements View.OnClickListener{

	private ScrollView scrollView;
	private TextView lableOldVipTextView,lableNewVipTextView;
	private TextView textMonthBackCount,textYearBackCount;
	private ListViewForScrollView vipTopListView,vipBotoomListView;
	private RelativeLayout rlVipMore;
	private ImageView imgVipExpends;
	private View botoomHeaderView;
	
	
	
	
	/**
	 * Shared static instance created lazily by getInstance and set back to null in onDestroy, so
	 * the next getInstance call builds a new fragment.
	 */
	public static ReportVipMidFragment instance;
	public static ReportVipMidFragment getInstance(){
		if(instance==null){
			instance=new ReportVipMidFragment();
		}
		return instance;
	}
	
	/**
	 * flagShow true means the bottom list shows every loaded row; flag true means no page request
	 * is waiting for its reply.
	 */
	private boolean flagShow=true,flag=true;//默认为展开
	private List<ReportVipDataTopEntity> topList; //头部数据源
	/**
	 * vipList gathers the rows of every loaded page; shortVipList keeps only page 0 rows and is
	 * shown while the list is collapsed.
	 */
	private List<ReportVipBottomEntity.VipEntity> vipList,shortVipList;
	private ReportDataVipBottomAdapter vipAdapter; //底部数据源
	private ReportVipOldAdapter vipOldAdapter;
	private final static int WHAT_GET_DATA = 101;
	private final static int WHAT_GET_VIP_DATA = 102;
	/**
	 * PageIndex is the zero-based page last asked for; pageTotal takes the reply's TotalCount, and
	 * its start value of 1 stops the scroll listener from asking for page 1 before any reply
	 * arrives.
	 */
	private int PageIndex = 0,pageTotal=1;
	
	@Override
	public void handleAction(Message msg) {
		// Every reply closes the loading dialog, whichever request it answers.
		dismissLoadingDialog();
		String result= (String) msg.obj;
		// An empty reply counts as a network failure; for a page request the earlier increment is
		// undone, so if page 3 fails, PageIndex goes back to 2 and the next bottom scroll asks for
		// 3 again.
		if(StringUtils.isEmpty(result)){
			  ToastUtil.postShow(getActivity(),"网络异常");
			  if(msg.what == WHAT_GET_VIP_DATA){
				  flag=true;
				  if(PageIndex>0)
					  PageIndex--;
			  }
		    return;
		}
		switch (msg.what) {
		case WHAT_GET_DATA:
			Gson gson = new Gson();
	        CWFResponseByBean<ReportVipMidEntity> responseByBean = gson.fromJson(result, new TypeReference<CWFResponseByBean<ReportVipMidEntity>>() {}.getType());
	        // resultCode arrives as a string; Integer.valueOf throws NumberFormatException if it
	        // is not numeric.
	        int resultCode = Integer.valueOf(responseByBean.resultCode);
	        if(resultCode == 0){
	        	//当月复购
				if(responseByBean.bean.UnitCurrentMonthOldVipBackCountList!=null 
						&& responseByBean.bean.UnitCurrentMonthOldVipBackCountList.size()>0){
					// Entry 0 of each list carries the overall count shown in the headline; the
					// year list is read at the same positions as the month list, so it must be at
					// least as long.
					textMonthBackCount.setText(responseByBean.bean.UnitCurrentMonthOldVipBackCountList.get(0).VipCount+"");
					//年复购
					textYearBackCount.setText(responseByBean.bean.UnitCurrentYearOldVipBackCountList.get(0).VipCount+"");
					
				//头部数据源
					for(int i = 1;i<responseByBean.bean.UnitCurrentMonthOldVipBackCountList.size();i++){
					    ReportVipDataTopEntity topEntity = new ReportVipDataTopEntity();
						topEntity.levelName =responseByBean.bean.UnitCurrentMonthOldVipBackCountList.get(i).VipCardLevelName ;
						topEntity.level1Count =responseByBean.bean.UnitCurrentMonthOldVipBackCountList.get(i).VipCount;
						topEntity.level2Count =responseByBean.bean.UnitCurrentYearOldVipBackCountList.get(i).VipCount;
						topList.add(topEntity);
					}
					vipOldAdapter.notifyDataSetChanged();
				}
				
	        }
	        else{
	        	if(StringUtils.isEmpty(responseByBean.message))
	        		responseByBean.message="error";
				ToastUtil.postShow(getActivity(), responseByBean.message);
	        }
			break;
		case WHAT_GET_VIP_DATA:
			// Cleared before parsing, so the next bottom scroll can load again even when the
			// server reports an error code.
			flag=true;
			Gson gsonBean = new Gson();
            CWFResponseByBean<ReportVipBottomEntity> sesultBean = gsonBean.fromJson(result, new TypeReference<CWFResponseByBean<ReportVipBottomEntity>>() {}.getType());
            int code = Integer.valueOf(sesultBean.resultCode);
            
			if(sesultBean.bean != null)
				pageTotal = sesultBean.bean.TotalCount;
			if(code == 0){
			    if(sesultBean.bean.VipList != null){
			    	
			    	// The first page is copied into shortVipList as well, so collapsing always
			    	// shows just those rows.
			    	if(PageIndex==0){
			    		//第一页数据作为收起时的数据源
			    		shortVipList.addAll(sesultBean.bean.VipList);
			    	}
			    	//数据源
			    	vipList.addAll(sesultBean.bean.VipList);
			    }
			    vipAdapter.notifyDataSetChanged();
			}else{
				if(StringUtils.isEmpty(sesultBean.message))
	        		sesultBean.message="error";
				ToastUtil.postShow(getActivity(), sesultBean.message);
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
	protected int getLayoutId() {
		return R.layout.fragment_report_vip_mid;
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
		// The lists are created once and passed to the adapters; later replies change these same
		// lists and only call notifyDataSetChanged. initView sets these adapters on the list
		// views, so they must exist before it runs.
		topList =new ArrayList<ReportVipDataTopEntity>();
		vipOldAdapter = new ReportVipOldAdapter(getActivity());
		vipOldAdapter.setList(topList);
		
		shortVipList =new ArrayList<ReportVipBottomEntity.VipEntity>();
		vipList =new ArrayList<ReportVipBottomEntity.VipEntity>();
		vipAdapter  = new ReportDataVipBottomAdapter(getActivity());
		vipAdapter.setList(vipList);
	}

	@Override
	protected void initView(View root) {
		scrollView=(ScrollView) root.findViewById(R.id.fragment_report_vip_mid_scrollview);
		scrollView.setOnTouchListener(new TouchListenerImpl());
		lableOldVipTextView=(TextView) root.findViewById(R.id.fragment_report_vip_mid_text_lable1);
		lableOldVipTextView.setText("老会员复购（人）");
		lableNewVipTextView=(TextView) root.findViewById(R.id.fragment_report_vip_mid_text_lable2);
		lableNewVipTextView.setText("门店3个月内新增未复购会员");
		
		textMonthBackCount=(TextView) root.findViewById(R.id.fragment_report_vip_mid_month_back_counts);
		textYearBackCount=(TextView) root.findViewById(R.id.fragment_report_vip_mid_year_back_counts);
		
		vipTopListView=(ListViewForScrollView) root.findViewById(R.id.fragment_report_vip_mid_lv_old);
		vipTopListView.setAdapter(vipOldAdapter);
		
		vipBotoomListView=(ListViewForScrollView) root.findViewById(R.id.fragment_report_vip_mid_lv_new);
		// A row layout is inflated as a fixed first row and added before setAdapter, the order
		// ListView expects for header views.
		botoomHeaderView = View.inflate(getActivity(), R.layout.report_vip_list_item, null);
		vipBotoomListView.addHeaderView(botoomHeaderView);
		vipBotoomListView.setAdapter(vipAdapter);
		
		imgVipExpends=(ImageView) root.findViewById(R.id.fragment_report_vip_mid_img_more);
		imgVipExpends.setOnClickListener(this);
		rlVipMore=(RelativeLayout) root.findViewById(R.id.fragment_report_vip_mid_rl_more);
		rlVipMore.setOnClickListener(this);
	}
	@Override
	protected void afterViewInit() {
		// Both requests go out together; their replies can arrive in any order because
		// handleAction tells them apart by msg.what.
		getData();
		getVipData();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_report_vip_mid_rl_more:
		case R.id.fragment_report_vip_mid_img_more:
			
			// Collapsing plays the close animation and points the adapter at shortVipList;
			// expanding plays the open animation and restores vipList. Loaded pages stay in
			// vipList either way.
			if(flagShow){
				startAnimation(imgVipExpends, false);
				flagShow=false;
				vipAdapter.setList(shortVipList);
			}else{
				startAnimation(imgVipExpends, true);
				flagShow=true;
				vipAdapter.setList(vipList);
			}
			vipAdapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		 instance=null;
	}
	/**老会员复购报表，需要门店id和公司id
	 * 
	 */
	private void getData(){
		Map<String, Object> specialMap = new HashMap<String, Object>();
		// Customer and unit ids come from the preferences file named after the app package.
		specialMap.put("CustomerID", PreferencesUtil.get(getActivity(), getActivity().getPackageName(), "customerId"));
		specialMap.put("UnitID", PreferencesUtil.get(getActivity(), getActivity().getPackageName(), "unitId"));
		
		Date d = new Date(); 
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd"); 
		// The report date is today in yyyy-MM-dd form.
		specialMap.put("Date", formatter.format(d));
		StringUtils.getFormatTime();
		String baseurl=Configuration.getProperty("login_url");
		// The question mark is removed from the base URL before ProductUrlUtil adds the method
		// name and parameters.
		String url = ProductUrlUtil.generateReqUrl(getActivity(),
				baseurl.replace("?", ""), "Report.StoreManagerReport.GetUnitOldVipBackReport", specialMap);
		// With no network, nothing is sent and no loading dialog is shown.
		if (CommonUtils.isNetworkAvailable(getActivity())) {
		    netBehavior.startGet4String(url, WHAT_GET_DATA);
			showLoadingDialog();
		}else{
			ToastUtil.postShow(getActivity(), "请检查网络连接");
		}
	}
	/**门店会员信息，需要门店id和公司id
	 * 
	 */
	private void getVipData(){
		Map<String, Object> specialMap = new HashMap<String, Object>();
		specialMap.put("CustomerID", PreferencesUtil.get(getActivity(), getActivity().getPackageName(), "customerId"));
		specialMap.put("UnitID", PreferencesUtil.get(getActivity(), getActivity().getPackageName(), "unitId"));
		
		Date d = new Date(); 
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd"); 
		specialMap.put("Date", formatter.format(d));
		
		specialMap.put("Type", 2);
		// Pages of 20 rows are asked for by the current PageIndex.
		specialMap.put("PageIndex", PageIndex);
		specialMap.put("PageSize", 20);
		StringUtils.getFormatTime();
		String baseurl=Configuration.getProperty("login_url");
		String url = ProductUrlUtil.generateReqUrl(getActivity(),
				baseurl.replace("?", ""), "Report.StoreManagerReport.GetUnitVipList", specialMap);
		if (CommonUtils.isNetworkAvailable(getActivity())) {
		    netBehavior.startGet4String(url, WHAT_GET_VIP_DATA);
			showLoadingDialog();
		}else{
			// Same rollback as for a failed reply, because the scroll listener has already cleared
			// flag and raised PageIndex before calling here.
			flag=true;
			if(PageIndex>0)
				PageIndex--;
			ToastUtil.postShow(getActivity(), "请检查网络连接");
		}
	}
	/**
	 * @param imageView
	 * @param showflag 为true展开，反之
	 */
	private void startAnimation(ImageView imageView,boolean showflag){
		
		// true plays the open animation on the arrow image, false plays the close animation.
		if(showflag){
			//展开和关闭动画
			imageView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.open_anim));
		}else{
			imageView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.close_anim));
		}
	}
	
	/**
	 * 监听滚动控件，当滚动到底部时加载
	 */
	private class TouchListenerImpl implements View.OnTouchListener {	  
	    @Override
	    public boolean onTouch(View view, MotionEvent event) {  
	        switch (event.getAction()) {   
	        case MotionEvent.ACTION_MOVE:   
	            int scrollY = view.getScrollY(); // 当前滚动距离，顶部时为0，向下滑动时会增大
	            int height = view.getHeight(); // scrollview自身的高度
	            // The ScrollView's only child gives the full content height, which is compared
	            // against scroll offset plus visible height.
	            int scrollViewMeasuredHeight = scrollView.getChildAt(0).getMeasuredHeight(); 
	            // At the top there is nothing to load.
	            if (scrollY == 0) {   
	                System.out.println("滑动到了顶端 view.getScrollY()="+scrollY);   
	                break;
	            }   
	            // Exact equality means the load fires only when the content bottom meets the view
	            // bottom; flag stays false until a WHAT_GET_VIP_DATA reply arrives or the request
	            // cannot be sent, so repeated ACTION_MOVE events at the bottom send at most one
	            // request.
	            if ((scrollY + height) == scrollViewMeasuredHeight&&flag){
	            	flag=false;
	            	PageIndex=PageIndex+1;
	            	// The page is asked for only while its index is below pageTotal; with
	            	// pageTotal 3, pages 1 and 2 are asked for, and the check then stops at 3.
	            	if(PageIndex<pageTotal)
	            		getVipData();
	                System.out.println("滑动到了底部 scrollViewMeasuredHeight="  
	                        + scrollViewMeasuredHeight);   
	            }   
	            break;   
	        }   
	        // Returning false lets the ScrollView go on handling the touch and scroll normally.
	        return false;   
	    }
		
	}


}
