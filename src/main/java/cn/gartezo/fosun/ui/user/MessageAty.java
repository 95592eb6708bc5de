/*
 * Shows a pageable list of group news that can be filtered by department through up to four tabs.
 * afterViewInit asks for the department list, and handleAction appends it after a local "全部" entry
 * whose ID is "-1"; refreshTab then labels and shows the tabs. Each tab click, pull-down, pull-up
 * and resume calls getNewsListData with the shared DeptID and PageIndex. handleAction replaces
 * listNews when PageIndex is 0 and appends to it otherwise, and the adapter redraws from that same
 * list. The flag field blocks tab clicks until some response has arrived, and tapping a row opens
 * MessagInfoDetailAty with that row's news ID.
 */
package cn.gartezo.fosun.ui.user;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.gartezo.customer.entity.CommonObjectEntity;
import cn.gartezo.customer.ui.R;
import cn.gartezo.customer.view.PullToRefreshView;
import cn.gartezo.fosun.adapter.MessageListAdapter;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.entity.DeptEntity;
import cn.gartezo.fosun.entity.InnerGroupNewsEntity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.ui.product.ProductUrlUtil;
import cn.gartezo.fosun.ui.product.ProductUrlUtil2;
import cn.gartezo.fosun.utils.PreferencesUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息中心(部门列表)
 * 
 */
public class MessageAty extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	/**
	 * Request codes that netBehavior hands back as msg.what, so handleAction can tell the
	 * department reply from the news reply.
	 */
	private static final int WHAT_GET_DEP_DATA = 100;
	private static final int WHAT_GET_NEWS_DATA = 101;
	
	private ImageView imgBack;
	private TextView textTitle;
	private TextView textMore;
	
	/**
	 * Index 0 is always the "全部" entry added in initData, and server departments follow it, so tab
	 * n reads index n-1.
	 */
	private List<DeptEntity> listDeptEntities;
	private LinearLayout linearTab,linear1,linear2,linear3,linear4;
	private TextView textAll,text2,text3,text4;
	
	private View line1,line2,line3,line4;
	/**
	 * Current department filter sent with every news request; "-1" matches the ID of the "全部"
	 * entry, so the first load and the 全部 tab send the same filter.
	 */
	private String DeptID="-1";
	
	private ListView listView;
	private TextView textEmpytView;
	private MessageListAdapter adapter;
	private List<InnerGroupNewsEntity> listNews;
	
	private PullToRefreshView pullRefresh;
	/**
	 * Page number that handleAction reads when a reply arrives, not when the request was sent, to
	 * decide between replacing and appending.
	 */
	private int PageIndex=0;
	/**
	 * Set true by handleAction on any reply, empty or not, and never reset; onClick refuses tab
	 * switches while it is false.
	 */
	private boolean flag=false;
	
	
	
	@Override
	protected void initWhat() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_message;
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
		listDeptEntities=new ArrayList<DeptEntity>();
		DeptEntity deptEntity=new DeptEntity();
		deptEntity.DeptID="-1";
		deptEntity.DeptName="全部";
		listDeptEntities.add(deptEntity);
		
		listNews=new ArrayList<InnerGroupNewsEntity>();
		// The adapter holds listNews itself, so changes made by handleAction and onClick only need
		// notifyDataSetChanged to show.
		adapter=new MessageListAdapter(this);
		adapter.setList(listNews);
	}

	@Override
	protected void initView() {
		imgBack=(ImageView)findViewById(R.id.head_img_left_back);
		imgBack.setOnClickListener(this);
		textTitle=(TextView)findViewById(R.id.head_text_center_title);
		textTitle.setText("总部消息");
		textMore=(TextView)findViewById(R.id.head_text_right_more);
		textMore.setVisibility(View.GONE);
		
		textAll=(TextView)findViewById(R.id.message_text_all);
		text2=(TextView)findViewById(R.id.message_text_2);
		text3=(TextView)findViewById(R.id.message_text_3);
		text4=(TextView)findViewById(R.id.message_text_4);
		
		textAll.setOnClickListener(this);
		text2.setOnClickListener(this);
		text3.setOnClickListener(this);
		text4.setOnClickListener(this);
		
		linearTab=(LinearLayout)findViewById(R.id.message_linear_tab);
		// The department tab strip starts hidden; refreshTab shows it once the departments have come.
		linearTab.setVisibility(View.GONE);
		
		linear1=(LinearLayout)findViewById(R.id.linear_tab1);
		linear2=(LinearLayout)findViewById(R.id.linear_tab2);
		linear3=(LinearLayout)findViewById(R.id.linear_tab3);
		linear4=(LinearLayout)findViewById(R.id.linear_tab4);
		line1=findViewById(R.id.message_line1);
		line2=findViewById(R.id.message_line2);
		line3=findViewById(R.id.message_line3);
		line4=findViewById(R.id.message_line4);
		
		listView=(ListView)findViewById(R.id.message_listview);
		listView.setOnItemClickListener(this);
		textEmpytView=(TextView)findViewById(R.id.message_empty_view);
		listView.setEmptyView(textEmpytView);
		listView.setAdapter(adapter);
		// Kept invisible until handleAction makes it visible on the first reply.
		listView.setVisibility(View.INVISIBLE);
		
		pullRefresh=(PullToRefreshView)findViewById(R.id.message_pull_refresh);
		pullRefresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// Pull-down goes back to the first page, so the reply replaces the list.
				PageIndex=0;
				getNewsListData();
			}
		});
		pullRefresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// Pull-up asks for the next page, for example 0 then 1, and the reply is appended.
				PageIndex++;
				getNewsListData();
			}
		});
	}

	@Override
	protected void afterViewInit() {
		// The department list is fetched only here; news loading is left to onResume.
		getDeptData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume and reloads from page 0, so returning from the detail screen
		// replaces the list instead of appending to it.
		PageIndex=0;
		getNewsListData();
	}
	
	@Override
	public void handleAction(Message msg) {
		// Both request types end here: the dialog is dismissed and, on an empty result, both
		// refresh indicators are stopped before the toast.
		dismissLoadingDialog();
		listView.setVisibility(View.VISIBLE);
		String result=(String)msg.obj;
		flag=true;
		if(StringUtils.isEmpty(result))
		{
			pullRefresh.onHeaderRefreshComplete();
			pullRefresh.onFooterRefreshComplete();
			ToastUtil.postShow(this, "网络异常");
		}else
		{
			switch (msg.what) {
			case WHAT_GET_DEP_DATA:
				// Parsed into the generic wrapper; resultCode 0 means success, and any other code
				// shows the server's description instead.
				CommonObjectEntity<DeptEntity> commonEntity=new Gson().fromJson(result, new TypeToken<CommonObjectEntity<DeptEntity>>(){}.getType());
				if(commonEntity.resultCode==0)
				{
					if(commonEntity.getContent().getDeptList()!=null)
					{
						listDeptEntities.addAll(commonEntity.getContent().getDeptList());
					}
					// refreshTab has only four tabs, so with more than three departments only the
					// first three departments get a tab.
					refreshTab();
				}else
				{
					ToastUtil.postShow(this, commonEntity.getDescription());
				}
				break;
				
			case WHAT_GET_NEWS_DATA:
				pullRefresh.onHeaderRefreshComplete();
				pullRefresh.onFooterRefreshComplete();
				CommonObjectEntity<InnerGroupNewsEntity> entity=new Gson().fromJson(result, new TypeToken<CommonObjectEntity<InnerGroupNewsEntity>>(){}.getType());
				if(entity.resultCode==0)
				{
					// With no news list in the reply the toast appears, the list keeps its old
					// rows, and the adapter is still refreshed.
					if(entity.getContent().getInnerGroupNewsList()==null)
					{
						ToastUtil.postShow(this, "暂无消息");
					}else
					{
						// For example, a reply for PageIndex 0 replaces all rows, while a reply
						// for PageIndex 2 is added after the rows of pages 0 and 1.
						if(PageIndex==0)
						{
							listNews.clear();
							listNews.addAll(entity.getContent().getInnerGroupNewsList());
						}else
						{
							listNews.addAll(entity.getContent().getInnerGroupNewsList());
						}
					}
					adapter.notifyDataSetChanged();
				}else
				{
					ToastUtil.postShow(this, entity.getDescription());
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
		case R.id.message_text_all:
			if(!flag)
			{
				ToastUtil.postShow(this, "还在请求网络,请稍等");
			}else
			{
				line1.setVisibility(View.VISIBLE);
				line2.setVisibility(View.INVISIBLE);
				line3.setVisibility(View.INVISIBLE);
				line4.setVisibility(View.INVISIBLE);
				// listNews is cleared only after the request is sent; the response is handled
				// later on the main thread, so the reply still fills the emptied list. Until then
				// the list shows no rows to tap.
				DeptID="-1";
				PageIndex=0;
				getNewsListData();
				listNews.clear();
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.message_text_2:
			if(!flag)
			{
				ToastUtil.postShow(this, "还在请求网络,请稍等");
			}else
			{
				line2.setVisibility(View.VISIBLE);
				line1.setVisibility(View.INVISIBLE);
				line3.setVisibility(View.INVISIBLE);
				line4.setVisibility(View.INVISIBLE);
				// Tab 2 reads index 1, the first server department; refreshTab shows this tab only
				// when that entry exists, and tabs 3 and 4 follow the same rule with indexes 2 and
				// 3.
				DeptID=listDeptEntities.get(1).DeptID;
				PageIndex=0;
				getNewsListData();
				listNews.clear();
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.message_text_3:
			if(!flag)
			{
				ToastUtil.postShow(this, "还在请求网络,请稍等");
			}else
			{
				line3.setVisibility(View.VISIBLE);
				line1.setVisibility(View.INVISIBLE);
				line2.setVisibility(View.INVISIBLE);
				line4.setVisibility(View.INVISIBLE);
				DeptID=listDeptEntities.get(2).DeptID;
				PageIndex=0;
				getNewsListData();
				listNews.clear();
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.message_text_4:
			if(!flag)
			{
				ToastUtil.postShow(this, "还在请求网络,请稍等");
			}else
			{
				line4.setVisibility(View.VISIBLE);
				line1.setVisibility(View.INVISIBLE);
				line2.setVisibility(View.INVISIBLE);
				line3.setVisibility(View.INVISIBLE);
				DeptID=listDeptEntities.get(3).DeptID;
				PageIndex=0;
				getNewsListData();
				listNews.clear();
				adapter.notifyDataSetChanged();
			}
			break;		
			
		case R.id.head_img_left_back:
			terminate(v);
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent=new Intent(this, MessagInfoDetailAty.class);
		// position indexes listNews directly because the adapter shows exactly that list.
		intent.putExtra("GroupNewsID", listNews.get(position).GroupNewsId);
		startActivity(intent);
	}
	
	private void getDeptData()
	{
		HashMap<String, Object> specialMap=new HashMap<String, Object>();
		// Customer and user IDs are read from preferences and become query parameters of the
		// request.
		specialMap.put("CustomerID", PreferencesUtil.get(this, "customerId"));
		specialMap.put("UserID", PreferencesUtil.get(this, "userId"));
		String method="GetDeptList";
		String host=Configuration.getProperty("root_url")+Configuration.getProperty("url_tag_gateway");
		// Removes every "?" from the joined base URL before ProductUrlUtil2 builds the full
		// request URL from it.
		host=host.replace("?", "");
		String url=ProductUrlUtil2.generateReqUrl(this, host, method, specialMap);
		if(CommonUtils.isNetworkAvailable(this))
		{
			showLoadingDialog();
			// The loading dialog is shown only when the request is actually sent; handleAction
			// dismisses it.
			netBehavior.startGet4String(url, WHAT_GET_DEP_DATA);
		}else
		{
			ToastUtil.postShow(getActivity(), "请检查网络连接");
		}
	}
	
	private void refreshTab()
	{
		// Entry count maps to tab count: 1 shows only "全部", 4 or more shows all four tabs with the
		// first four entries.
		linearTab.setVisibility(View.VISIBLE);
		// The size is capped at 4 and is at least 1 because of the "全部" entry; for example 6
		// entries map to case 4.
		switch (Math.min(listDeptEntities.size(), 4)) {
		case 1:
			linear1.setVisibility(View.VISIBLE);
			linear2.setVisibility(View.GONE); 
			linear3.setVisibility(View.GONE); 
			linear4.setVisibility(View.GONE); 
			textAll.setText(listDeptEntities.get(0).DeptName);
			break;
		case 2:
			linear1.setVisibility(View.VISIBLE);
			linear2.setVisibility(View.VISIBLE); 
			linear3.setVisibility(View.GONE); 
			linear4.setVisibility(View.GONE); 
			textAll.setText(listDeptEntities.get(0).DeptName);
			text2.setText(listDeptEntities.get(1).DeptName);
			break;
			
		case 3:
			linear1.setVisibility(View.VISIBLE);
			linear2.setVisibility(View.VISIBLE); 
			linear3.setVisibility(View.VISIBLE); 
			linear4.setVisibility(View.GONE); 
			textAll.setText(listDeptEntities.get(0).DeptName);
			text2.setText(listDeptEntities.get(1).DeptName);
			text3.setText(listDeptEntities.get(2).DeptName);
			break;
			
		case 4:
			linear1.setVisibility(View.VISIBLE);
			linear2.setVisibility(View.VISIBLE); 
			linear3.setVisibility(View.VISIBLE); 
			linear4.setVisibility(View.VISIBLE); 
			textAll.setText(listDeptEntities.get(0).DeptName);
			text2.setText(listDeptEntities.get(1).DeptName);
			text3.setText(listDeptEntities.get(2).DeptName);
			text4.setText(listDeptEntities.get(3).DeptName);
			break;

		default:
			break;
		}
	}
	
	/** 获取通知列表 */
	private void getNewsListData() 
	{
		if (CommonUtils.isNetworkAvailable(this)) 
		{
			Map<String, Object> specialMap=new HashMap<String, Object>();
			specialMap.put("NoticePlatformTypeId", 2);
			specialMap.put("BusType", 0);
			specialMap.put("DeptID", DeptID);
			specialMap.put("PageIndex", PageIndex);
			// A page size of 99 asks for up to 99 items per page; the paging fields go in the
			// query next to the platform, business type and department filters.
			specialMap.put("PageSize", 99);
			// The news list is requested from the "login_url" host with the method name below and
			// the filters above as parameters.
			String url=ProductUrlUtil.generateSeleReqUrl(Configuration.getProperty("login_url"), "Sys.InnerGroupNews.GetInnerGroupNewsList", specialMap);
			netBehavior.startGet4String(url, WHAT_GET_NEWS_DATA);
			 // The dialog is shown after the request starts and closed by handleAction when the
			 // reply arrives.
			 showLoadingDialog();
		} else 
		{
			ToastUtil.postShow(this, "请检查网络连接");
		}
	}
	
	
	
	
}
