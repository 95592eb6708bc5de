/*
 * Form for adding or editing a delivery address. initData reads the extras (an existing entity,
 * "address_type", "FromShoppingCommit") and starts a chain of lookups: provinces, then the cities
 * of the first province, then the districts of the first city. Each reply arrives in handleAction
 * under its request code, and the lists are passed to AddressSelectDialog once it exists.
 * Submitting validates the fields, builds an entity and sends it. On code "200" the screen shows a
 * toast chosen by type, sets its result and ends. The dialog's selection and the prefilled bean
 * share the same addressInfo and cityId state.
 */
package cn.gartezo.fosun.ui.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.entity.CityInfo;
import cn.gartezo.fosun.entity.ConsigneeAddressEntity;
import cn.gartezo.fosun.entity.DistrictInfo;
import cn.gartezo.fosun.entity.ProvinceInfo;
import cn.gartezo.fosun.global.SessionApp;
import cn.gartezo.fosun.ui.product.URLUtils2;
import cn.gartezo.fosun.ui.widget.AddressSelectDialog;
import cn.gartezo.fosun.utils.TextViewUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.DialogUtils;
import com.melsanor.lib.util.ToastUtil;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AddressEditActivity  extends BaseActivity implements View.OnClickListener {
	private final static Logger LOG = LoggerFactory.getLogger(AddressListActivity.class);
	/**
	 * Request codes; netBehavior delivers each reply to handleAction with the matching what.
	 */
	private static final int ADDRESS_EDIT_RESULT = 0x1001;
    private static final int PROVINCES_GET_RESULT = 0x1002;
    private static final int CITIES_GET_RESULT = 0x1003;
    private static final int DISTRICTS_GET_RESULT = 0x1004;
	/**
	 * Index 0 holds the city ID and 1 to 3 the province, city and district names, whether
	 * filled from an existing bean or taken from the dialog's array after a selection.
	 */
	private String[] addressInfo = new String[4];
	/**
	 * Created on the first tap of the address text with whatever lists have loaded by then; later
	 * replies update it through setCityList and setDistrictList.
	 */
	private AddressSelectDialog mAddressSelectDialog;
	private TextView addressText;
	private EditText peopleName;
	private EditText peopleTel;
	private EditText postalCode;
	private EditText addressDetail;
	/**
	 * 1 means add: toast "增加成功" and a null VipAddressID. 2 means edit: its own toast and the
	 * bean's ID. Any other value shows no toast and sets no ID.
	 */
	private int type = -1;
	private ConsigneeAddressEntity bean;
	/**
	 * When true, the success result carries the new entity and a back press returns
	 * RESULT_CANCELED.
	 */
	private boolean fromShoppingCommit;
    private List<CityInfo> cityList;
    private List<DistrictInfo> districtList;
    private List<ProvinceInfo> provinceList;
	
    private String cityId;
    /**
     * Taken from the passed-in bean and sent with the save request; stays null when there is no
     * bean.
     */
    private String vipAddressID;
    /**
     * Built in controlAddress just before the request and put in the result bundle when it
     * succeeds.
     */
    private ConsigneeAddressEntity addressEntity;
    
	@Override
	protected void initWhat() {

	}
	
	private void initIntent() {
        // With no extras, the defaults stay: bean null, type -1, fromShoppingCommit false.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
        	bean = (ConsigneeAddressEntity) bundle.getSerializable("ConsigneeAddressEntity");
        	if(bean != null){
        		vipAddressID = bean.getVipAddressID();
        	}
        	// Bundle.getInt returns 0 when the key is missing, so type becomes 0 in that case and
        	// not -1.
        	type = bundle.getInt("address_type");
        	fromShoppingCommit = bundle.getBoolean("FromShoppingCommit");
        }
    }

	@Override
	protected int getLayoutId() {
		return R.layout.address_add_layout;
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
		initIntent();
		// Starts the province, city and district chain; each step is triggered from the previous
		// step's reply.
		getProvinces();
	}
	
	private void getProvinces(){
		  String header = URLUtils2.getServerUrl("root_url", "url_Data");
		  String url = URLUtils2.getProvince(SessionApp.customerId);
		  // Offline, no request is sent and no message arrives, so the lists stay null.
		  if(CommonUtils.isNetworkAvailable(this)){
	      netBehavior.startGet4String(header+url, PROVINCES_GET_RESULT);
		  }
	}
	
	public void getCityByProvince(String province,boolean hasDailog){
		  String header = URLUtils2.getServerUrl("root_url", "url_Data");
	      String url = URLUtils2.getCityByProvince(province, SessionApp.customerId);
	      if(CommonUtils.isNetworkAvailable(this)){
		  // The chained calls pass false, so no progress dialog appears during the automatic
		  // loads; handleAction cancels the dialog either way.
		  if(hasDailog){
		  DialogUtils.showProgressDialog(this, getString(R.string.loadingTitle));
	      }
		  netBehavior.startGet4String(header+url, CITIES_GET_RESULT);
	      }
	}
	
	public void getDistrictsByDistricID(String districID,boolean hasDailog){
		  String header = URLUtils2.getServerUrl("root_url", "url_Data");
	      String url = URLUtils2.getDistrictsByDistricID(districID, SessionApp.customerId);
	      if(CommonUtils.isNetworkAvailable(this)){
              if(hasDailog){
		      DialogUtils.showProgressDialog(this, getString(R.string.loadingTitle));
              }
		      netBehavior.startGet4String(header+url, DISTRICTS_GET_RESULT);
	      }
	}

	@Override
	protected void initView() {
		TextViewUtil.setText(this, R.id.public_title_center, "增加收货地址");
		findViewById(R.id.public_title_right).setVisibility(View.GONE);
		LinearLayout back = (LinearLayout) findViewById(R.id.ll_left_back);
		back.setOnClickListener(this);
		findViewById(R.id.public_title_right).setOnClickListener(this);
		addressText = (TextView) findViewById(R.id.txt_select_1);
		addressText.setOnClickListener(this);
		findViewById(R.id.address_input_ok).setOnClickListener(this);
		peopleName = (EditText) findViewById(R.id.address_people_name);
		peopleTel = (EditText) findViewById(R.id.address_people_tel);
		postalCode = (EditText) findViewById(R.id.address_postal_code);
		addressDetail = (EditText) findViewById(R.id.address_detail);
		
		// Prefill from the passed entity, with addressInfo laid out the same way onOk writes it.
		if(bean != null){
		peopleName.setText(bean.getLinkMan());
		peopleTel.setText(bean.getLinkTel());
		addressDetail.setText(bean.getAddress());
		addressInfo[0] = bean.getCityID();
		addressInfo[1] = bean.getProvince();
		addressInfo[2] = bean.getCityName();
		addressInfo[3] = bean.getDistrictName();
		cityId = bean.getCityID();
		addressText.setText(addressInfo[1]+ " " + addressInfo[2] + " " + addressInfo[3] + " ");
		}
	}

	@Override
	protected void afterViewInit() {
	}

	@Override
	public void handleAction(Message msg) {
		switch (msg.what) {
		case ADDRESS_EDIT_RESULT:
			try {
				String result = ((String)msg.obj);
				// A return inside the try still runs the finally block, so the progress dialog is
				// cancelled on an empty reply too.
				if(StringUtils.isEmpty(result)){
					return;
				}
				JSONObject obj = new JSONObject(result);
				String code = obj.getString("code");
				// The status code is compared as the string "200", not as a number.
				if("200".equals(code)){
					if(type == 1){
						ToastUtil.postShow(getActivity(), "增加成功");
					}else if(type == 2){
						ToastUtil.postShow(getActivity(), "修改成功");
					}
					// The bundle is nested under the "bundle" extra with the key "createAddress".
					if(fromShoppingCommit){
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("createAddress", addressEntity);
						intent.putExtra("bundle", bundle);
						setResult(RESULT_OK,intent);
					}else{
						setResult(RESULT_OK);
					}
					terminate(null);
				}else{
					ToastUtil.postShow(getActivity(), obj.getString("description"));
				}
			} catch (Exception e) {
				LOG.error("网络响应：", e);
			} finally {
				DialogUtils.cancelProgressDialog();
			}
			break;
			
		 case PROVINCES_GET_RESULT:
		        try {
		           String result = ((String)msg.obj);
		            if(StringUtils.isEmpty(result)){
		                return;
		            }
		            Gson gson = new Gson();
		            JSONObject obj = new JSONObject(result);
		            String code = obj.getString("code");
		            if("200".equals(code)){
		                // The province array sits inside the "content" object, under
		                // "provinceList".
		                String provinces = obj.getJSONObject("content").getJSONArray("provinceList").toString();
		                if(provinces != null){
		                	provinceList = gson.fromJson(provinces, new TypeToken<List<ProvinceInfo>>() {
							}.getType());
		                	// Cities load for the first province. An empty list makes get(0)
		                	// throw; the catch block logs it and the chain stops.
		                	getCityByProvince(provinceList.get(0).getProvince(),false);
		                	Log.e("test", "provinces--->" + provinceList);
		                }
		           }else{
		               ToastUtil.postShow(getActivity(), obj.getString("description"));
		            }
		        } catch (Exception e) {
		            LOG.error("网络响应：", e);
		        } finally {
		            DialogUtils.cancelProgressDialog();
		        }
		        break;
				
		 case CITIES_GET_RESULT:
		        try {
		           String result = ((String)msg.obj);
		            if(StringUtils.isEmpty(result)){
		                return;
		            }
		            Gson gson = new Gson();
		            JSONObject obj = new JSONObject(result);
		            String code = obj.getString("code");
		            if("200".equals(code)){
		                // The city array sits inside the "content" object, under "cityList".
		                String cities = obj.getJSONObject("content").getJSONArray("cityList").toString();
		                if(cities != null){
		                	cityList = gson.fromJson(cities, new TypeToken<List<CityInfo>>() {
							}.getType());
		                	Log.e("test", "cities--->" + cityList);
		                	// Districts load for the first city, and the dialog, if it exists,
		                	// gets the new city list.
		                	getDistrictsByDistricID(cityList.get(0).getCityId(),false);
		                	if(mAddressSelectDialog!=null){
		        				mAddressSelectDialog.setCityList(cityList);
		        			}
		                }
		           }else{
		               ToastUtil.postShow(getActivity(), obj.getString("description"));
		            }
		        } catch (Exception e) {
		            LOG.error("网络响应：", e);
		        } finally {
		            DialogUtils.cancelProgressDialog();
		        }
		        break;
				
		 case DISTRICTS_GET_RESULT:
		        try {
		           String result = ((String)msg.obj);
		            if(StringUtils.isEmpty(result)){
		                return;
		            }
		            Gson gson = new Gson();
		            JSONObject obj = new JSONObject(result);
		            String code = obj.getString("code");
		            if("200".equals(code)){
		                // Unlike the province and city replies, "content" here is the district
		                // array itself.
		                String ds = obj.getJSONArray("content").toString();
		                Log.e("test", "ds--->" + ds);
		                if(ds != null){
		                	districtList = gson.fromJson(ds, new TypeToken<List<DistrictInfo>>() {
							}.getType());
		                	Log.e("test", "districts--->" + districtList);
		                	if(mAddressSelectDialog!=null){
		        				mAddressSelectDialog.setDistrictList(districtList);
		        			}
		                }
		               
		           }else{
		               ToastUtil.postShow(getActivity(), obj.getString("description"));
		            }
		         } catch (Exception e) {
		            LOG.error("网络响应：", e);
		         } finally {
		           DialogUtils.cancelProgressDialog();
		         }
		        break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_select_1:
			
			// The dialog is built once and reused, so the lists given to its constructor are those
			// loaded at the first tap and may be null.
			if (mAddressSelectDialog == null) {
				mAddressSelectDialog = new AddressSelectDialog(this, R.style.noTitleDialog, new AddressSelectDialog.OnAddrSeclectListener() {
					@Override
					public void onOk(String[] array) {
						// addressInfo is replaced with the dialog's own array, keeping its layout
						// of ID followed by three names.
						addressInfo = array;
						addressText.setText(array[1] + " " + array[2] + " " + array[3] + " ");
						// cityId is set here or from the passed-in entity. Without either, it
						// stays null when submitting.
						cityId = array[0];
					}
				},cityList,districtList,provinceList);
			}
			mAddressSelectDialog.show();
			break;
		case R.id.address_input_ok:
			if (checkIsInput()) {
				controlAddress();
			}
			break;
		case R.id.ll_left_back:
		// Both the back area and the hidden title button leave the screen; RESULT_CANCELED is set
		// only for the shopping-commit flow.
		case R.id.public_title_right:
			if(fromShoppingCommit){
				setResult(RESULT_CANCELED);
			}
			terminate(v);
			break;
		}
	}
	
	/**
	 * Fields are checked in order and only for emptiness. The first empty one shows a toast and,
	 * except for the address text, takes focus; only a fully filled form returns true.
	 */
	private boolean checkIsInput(){
		boolean flag = false;
		if(TextUtils.isEmpty(peopleName.getText())){
			ToastUtil.show(this, "亲，请输入收货人名称");
			peopleName.requestFocus();
		}else if(TextUtils.isEmpty(peopleTel.getText())){
			ToastUtil.show(this, "亲，请输入收货人手机号");
			peopleTel.requestFocus();
		}else if(TextUtils.isEmpty(addressText.getText())){
			ToastUtil.show(this, "亲，请选择收货人省市县");
		}else if(TextUtils.isEmpty(addressDetail.getText())){
			ToastUtil.show(this, "亲，请输入收货人详细地址");
			addressDetail.requestFocus();
		}else {
			flag = true;
		}
		return flag;
	}
	
	private void controlAddress(){
		addressEntity = createConsigneeAddressEntity();
		String header = URLUtils2.getServerUrl("root_url", "url_Data");
	    // The request carries the contact, phone, cityId, detail address, customer ID and
	    // vipAddressID; the province, city and district names on the entity are not among its
	    // parameters.
	    String url  = URLUtils2.setVipAddress(addressEntity.getLinkMan(), addressEntity.getLinkTel(), cityId, addressEntity.getAddress(), SessionApp.customerId,vipAddressID);
	    // Offline, nothing is sent and no message is shown.
	    if(CommonUtils.isNetworkAvailable(this)){
	    DialogUtils.showProgressDialog(getActivity(), "正在处理中");
	    netBehavior.startGet4String(header+url, ADDRESS_EDIT_RESULT);
	    }
	}
	
	private ConsigneeAddressEntity createConsigneeAddressEntity(){
		ConsigneeAddressEntity bean = new ConsigneeAddressEntity();
		bean.setLinkMan(peopleName.getText().toString().trim());
		bean.setLinkTel(peopleTel.getText().toString().trim());
		bean.setAddress(addressDetail.getText().toString().trim());
		// Province, city and district are copied from fixed indexes of addressInfo, whose layout
		// is the same whether it came from the bean or the dialog.
		if(addressInfo != null){
			bean.setProvince(addressInfo[1]);
			bean.setCityName(addressInfo[2]);
			bean.setDistrictName(addressInfo[3]);
		}
		// New or edited entities are always marked as not the default address.
		bean.setIsDefault(0);
		if(type == 1){
			bean.setVipAddressID(null);
		}else if(type == 2){
			// this.bean is the passed-in entity, because the local variable of the same name
			// shadows the field.
			bean.setVipAddressID(this.bean.getVipAddressID());
		}
		return bean;
	}
}
