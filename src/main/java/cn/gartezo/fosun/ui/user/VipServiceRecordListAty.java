/*
 * Lists the service records of one member, whose id arrives as the intent extra "vipId".
 * `onResume` calls `getServiceRecordData`, so the list reloads on first display and whenever the
 * screen returns to the front. One of those returns is coming back from `WriteServiceRecordeAty`,
 * which the header action opens with the same id. `handleAction` parses the reply with Gson and
 * refills `listRecord`, which the adapter displays. When there are no rows, the list shows
 * `emptyView` instead.
 */
package cn.gartezo.fosun.ui.user;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.gartezo.customer.entity.CommonObjectEntity;
import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.adapter.ServiceRecordAdapter;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.entity.ServiceLogEntity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.global.SessionApp;
import cn.gartezo.fosun.ui.product.ProductUrlUtil;
import cn.gartezo.fosun.utils.PreferencesUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员服务记录
 */
public class VipServiceRecordListAty extends BaseActivity implements View.OnClickListener{

	/**
	 * Tags the service-log request so that its reply is routed to the matching case in
	 * `handleAction`.
	 */
	private static final int WHAT_GET_RECORD_SERVICE_DATA=101;
	
	private ImageView imgBack;
	private TextView textTitle;
	private TextView textMore;
	
	private ListView listView;
	private TextView	emptyView;
	
	/**
	 * Read once in `initData`. It is sent as `VipID` in every request and passed on to the
	 * add-record screen.
	 */
	private String vipId;
	private ServiceRecordAdapter adapter;
	private List<ServiceLogEntity> listRecord;

	@Override
	protected int getLayoutId() {
		return R.layout.aty_vip_service_record;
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
	protected void initWhat() {
		
	}

	@Override
	protected void initData() {
		vipId=getIntent().getStringExtra("vipId");
		listRecord=new ArrayList<ServiceLogEntity>();
		adapter=new ServiceRecordAdapter(this);
		adapter.setList(listRecord);
	}

	@Override
	protected void initView() {
		
		imgBack=(ImageView) findViewById(R.id.head_img_left_back);
		imgBack.setOnClickListener(this);
		textTitle=(TextView) findViewById(R.id.head_text_center_title);
		textTitle.setText("服务记录");
		textMore=(TextView) findViewById(R.id.head_text_right_more);
		textMore.setText("新增记录");
		textMore.setOnClickListener(this);
		
		listView=(ListView) findViewById(R.id.vip_service_record_listview);
		emptyView=(TextView) findViewById(R.id.vip_service_record_empyt);
		// Shown whenever the adapter has no rows, for example before the first reply or when the
		// member has no records.
		listView.setEmptyView(emptyView);
		listView.setAdapter(adapter);
	}
	
	@Override
	protected void afterViewInit() {
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so a record added on the next screen appears on return without any
		// explicit result handling.
		getServiceRecordData();
	}
	
	@Override
	public void handleAction(Message msg) {
		dismissLoadingDialog();
		String result = (String) msg.obj;
		if (StringUtils.isEmpty(result)) {
			ToastUtil.postShow(this, "网络异常");
		}else{
			switch (msg.what) {
			case WHAT_GET_RECORD_SERVICE_DATA:
				Gson gson=new Gson();
				Type type=new TypeToken<CommonObjectEntity<ServiceLogEntity>>(){}.getType();
				CommonObjectEntity<ServiceLogEntity> logEntity=gson.fromJson(result, type);
				int ResultCode=logEntity.resultCode;
				
				if (ResultCode == 0) {
					// The rows are replaced only when the reply carries a non-null list; a null
					// list keeps the rows already shown.
					if(logEntity.getContent().getVipServicesLogList()!=null){
						listRecord.clear();
						listRecord.addAll(logEntity.getContent().getVipServicesLogList());
						listView.setAdapter(adapter);
					}
				}else {
					ToastUtil.postShow(this, logEntity.getDescription());
				}
				// Runs for both success and error result codes.
				adapter.notifyDataSetChanged();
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
			this.terminate(v);
			break;
		case R.id.head_text_right_more:
			Bundle bService=new Bundle();
			bService.putString("vipId", vipId);
			this.jumpActivityWithBundle(WriteServiceRecordeAty.class, bService);
			break;
		default:
		
			break;
		}
	}
	
	/**
	 * Builds and sends one GET request for the member's service logs, using the stored "userId"
	 * and the "data_url" base address.
	 */
	private void getServiceRecordData(){
		String userId = (String) PreferencesUtil.get(this, this.getPackageName(), "userId");
		String baseurl=Configuration.getProperty("data_url");
		Map<String, Object> specialMap=new HashMap<String, Object>();
		// One request asks for page 1 with up to 999 rows instead of paging, so rows past 999 are
		// not requested.
		specialMap.put("PageIndex", 1);
		specialMap.put("PageSize", 999);
		specialMap.put("VipID", vipId);
		// The shared `ChannelId` is set to "2" only for these lines and restored afterwards.
		// Anything that reads it while the URL is built sees "2", and it holds its prior value
		// again once the method returns.
		String before = SessionApp.ChannelId;
		SessionApp.ChannelId = "2";
		String url=ProductUrlUtil.generateVipReqUrl(baseurl.replace("?", ""),userId
				, "Customer.ApiServiceLog.GetApiVipServicesLogList", specialMap);
		// Without a network, nothing is sent and no message is shown, so the list keeps its
		// current rows.
		if(CommonUtils.isNetworkAvailable(this)){
			showLoadingDialog();
			netBehavior.startGet4String(url, WHAT_GET_RECORD_SERVICE_DATA);
		}
		SessionApp.ChannelId = before;
	}

}
