/*
 * Lets the user pick a store for in-store pickup and returns it to the caller. After the views are
 * built, two GET requests go out to the shopping service: one for the store list for clientId and
 * one for address regions. handleAction routes each reply by msg.what. The store reply fills
 * storeInfos and sets defaultSelect to the store whose name matches the one passed in, and taps on
 * the list move that index. The region reply builds province-to-city and city-to-district maps and
 * only then enables the province and city pickers. Pressing txt_ok puts the selected store into
 * the result intent.
 */
package cn.gartezo.fosun.ui.shopping;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.adapter.AdapterBase;
import cn.gartezo.fosun.adapter.ArrayListAdapter;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.entity.AddressListData;
import cn.gartezo.fosun.entity.AladinResultEntity;
import cn.gartezo.fosun.entity.CityInfo;
import cn.gartezo.fosun.entity.DistrictInfo;
import cn.gartezo.fosun.entity.ProvinceInfo;
import cn.gartezo.fosun.entity.StoreDetailInfo;
import cn.gartezo.fosun.entity.StoreDetailInfoList;
import cn.gartezo.fosun.entity.WapResultEntity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.ui.product.URLUtils;
import cn.gartezo.fosun.utils.StringUtil;
import cn.gartezo.fosun.utils.TextViewUtil;
import cn.gartezo.fosun.utils.ViewUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsanor.lib.util.DialogUtils;
import com.melsanor.lib.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 到店提货
 */
public class DeliveryStoreActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private static final Logger LOG = LoggerFactory
			.getLogger(DeliveryStoreActivity.class);

	private LinearLayout leftback;
	/**
	 * Store handed in by the caller under the "StoreDetailInfo" extra; only its store name is
	 * used, to preselect a matching row, and a null value leaves the first row selected.
	 */
	private StoreDetailInfo getInfo;

	/**
	 * Current picker choices. Choosing a province also sets the city to that province's first
	 * city, so cityId can change without the city dialog being opened.
	 */
	private String provinceStr, cityStr, provinceId, cityId;

	private TextView provinceText;
	private TextView cityText;

	/** 国标码 */
	private String clientId;
	/** 门店信息列表 */
	private List<StoreDetailInfo> storeInfos = new ArrayList<StoreDetailInfo>();
	/** 门店适配器 */
	private ArrayListAdapter storesAdapter = null;
	/** 默认选中 */
	private int defaultSelect = 0;

	// 根据国标码或区域获取门店信息
	private static final int ADDRESS_LIST_STORE_RESULT = 105;
	// 查询最近收货地址
	private static final int ADDRESS_GET_RESULT = 4102;

	/**
	 * Filled from the region reply and null until that reply succeeds, which is why the picker
	 * clicks are wired only afterwards.
	 */
	private Map<String, List<CityInfo>> provinceToCityMap;

	/**
	 * Districts grouped per city id, built from the same reply as the province map.
	 */
	private Map<String, List<DistrictInfo>> cityToDistrictMap;

	/**
	 * The reply's province list, shown as the rows of the province dialog.
	 */
	private List<ProvinceInfo> provinceList;

	@Override
	protected void initWhat() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.delivery_store_main;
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
		// The launching intent must carry extras, since bundle is used without a null check; the
		// id is read under the exact key "clintId" and feeds both request URLs.
		Bundle bundle = getIntent().getExtras();
		getInfo = (StoreDetailInfo) bundle.getSerializable("StoreDetailInfo");

		clientId = bundle.getString("clintId");
	}

	@Override
	protected void initView() {
		TextViewUtil.setText(this, R.id.public_title_center, "到店提货");
		ViewUtil.setViewVisibility(this, R.id.public_title_left_text, View.GONE);
		ViewUtil.setViewVisibility(this, R.id.public_title_right, View.GONE);

		leftback = (LinearLayout) findViewById(R.id.ll_left_back);
		leftback.setOnClickListener(this);

		ViewUtil.setViewOnClickListener(this, R.id.txt_ok, this);
		// Each row highlights itself when its position equals defaultSelect, so changing that
		// field and calling notifyDataSetChanged is how the selection is shown.
		ListView lstStores = (ListView) findViewById(R.id.lst_pays);
		// 门店列表适配器
		storesAdapter = new ArrayListAdapter<StoreDetailInfo>(this,
				R.layout.delivery_store_item, storeInfos) {
			@Override
			public void fillView(ViewGroup parent, View view,
					StoreDetailInfo obj, int position) {
				TextViewUtil.setText(view, R.id.txt_name, obj.getStoreName());
				TextViewUtil.setText(view, R.id.txt_tel, obj.getTellphone());
				TextViewUtil.setText(view, R.id.txt_address, obj.getAddress());
				// 默认选中设置为选中状态
				if (defaultSelect == position) {
					// Both branches set a background, so after defaultSelect moves, the previously
					// chosen row is redrawn with the plain background.
					ViewUtil.setViewBackgroundResource(view, R.id.ll_item,
							R.drawable.address_item_bg_selected);
				} else {
					ViewUtil.setViewBackgroundResource(view, R.id.ll_item,
							R.drawable.address_item_bg_default);
				}
			}
		};
		lstStores.setAdapter(storesAdapter);
		lstStores.setOnItemClickListener(this);

		provinceText = (TextView) findViewById(R.id.province_text);
		cityText = (TextView) findViewById(R.id.city_text);

	}

	@Override
	protected void afterViewInit() {
		// Store list request for this clientId, with the "0.0000" argument passed through
		// unchanged; both requests go out together and their replies may arrive in either order.
		String urltxt = URLUtils.getListStore(clientId, "0.0000");
		urltxt = Configuration.getProperty("shopping_url") + urltxt;
		Log.i("test", urltxt);
		netBehavior.startGet4String(urltxt, ADDRESS_LIST_STORE_RESULT);
		// 最近收货地址查询
		String url = URLUtils.getRecentlyUsedStore(clientId, "");
		netBehavior.startGet4String(
				Configuration.getProperty("shopping_url") + url,
				ADDRESS_GET_RESULT);
		showLoadingDialog();
	}

	@Override
	public void handleAction(Message msg) {
		// Runs for every reply, so the loading dialog disappears as soon as the first of the two
		// requests answers.
		dismissLoadingDialog();
		String result = StringUtil.getString(msg.obj, "");
		switch (msg.what) {
		// 获取门店信息
		case ADDRESS_LIST_STORE_RESULT:
			if (result != null) {
				try {
					Gson gson = new Gson();
					WapResultEntity<StoreDetailInfoList> baseEntity = gson
							.fromJson(
									result,
									new TypeToken<WapResultEntity<StoreDetailInfoList>>() {
									}.getType());

					String resultCode = baseEntity.getResultCode();
					// Only a "200" result code replaces the list; any other code, or a parse error
					// caught below, leaves the previous stores and selection untouched.
					if (StringUtil.equals("200", resultCode)) {
						StoreDetailInfoList list = baseEntity.getT();
						List<StoreDetailInfo> t = list.getInfoList();
						if (t != null) {
							storeInfos.clear();
							storeInfos.addAll(t);
							// 设置默认选择
							if (getInfo != null) {
								// Preselects by store name, skipping rows with an empty name: with
								// stores [A, B, C] and a passed store named B, the loop stops at
								// index 1. With no match, defaultSelect keeps its previous value,
								// which is 0 on the first load.
								int index = 0;
								for (StoreDetailInfo sdi : storeInfos) {
									if (!TextUtils.isEmpty(sdi.getStoreName())
											&& sdi.getStoreName().equals(
													getInfo.getStoreName())) {
										defaultSelect = index;
										break;
									}
									index++;
								}
							}
							storesAdapter.notifyDataSetChanged();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		// 查询最近收货地址
		case ADDRESS_GET_RESULT:
			try {
				// An empty body is ignored without a toast.
				if (!StringUtils.isEmpty(result)) {
					Gson gson = new Gson();
					AladinResultEntity<AddressListData> baseEntity = gson
							.fromJson(
									result,
									new TypeToken<AladinResultEntity<AddressListData>>() {
									}.getType());
					// This reply carries a numeric code in AladinResultEntity, unlike the string
					// result code of the store reply.
					if (200 == baseEntity.getCode()) {
						AddressListData resultData = baseEntity.getT();
						if (resultData != null) {
							// The lookup structures are built before the listeners below are
							// attached, so the pickers cannot open before this data exists.
							provinceList = createProvince(resultData);
							provinceToCityMap = createProvinceToCityMap(resultData);
							cityToDistrictMap = createCityToDistrictMap(resultData);

							provinceText.setOnClickListener(this);
							cityText.setOnClickListener(this);
							ViewUtil.setViewOnClickListener(this,
									R.id.province_img, this);
							ViewUtil.setViewOnClickListener(this,
									R.id.city_img, this);
						}
					} else {
						// A non-200 code shows the server message and leaves the pickers without
						// click listeners.
						ToastUtil.postShow(getActivity(),
								baseEntity.getMessage());
					}
				}
			} catch (Exception e) {
				LOG.error("网络响应：", e);
			} finally {
				// Runs whether parsing succeeded, failed or threw.
				DialogUtils.cancelProgressDialog();
			}
			break;
		default:
			break;
		}

	}

	private List<ProvinceInfo> createProvince(AddressListData resultData) {
		// Returns the reply's province list as is, with no filtering.
		return resultData.getProvinces();
	}

	/**
	 * Groups cities under each province: a city joins the list of every province whose getCityId
	 * equals the city's getCityId, compared with TextUtils.equals so two nulls also match. Every
	 * province gets an entry, possibly an empty list, and a repeated province id overwrites the
	 * earlier entry.
	 */
	private Map<String, List<CityInfo>> createProvinceToCityMap(
			AddressListData resultData) {
		List<ProvinceInfo> provinces = resultData.getProvinces();
		List<CityInfo> citys = resultData.getCities();

		Map<String, List<CityInfo>> provinceToCityMap = new HashMap<String, List<CityInfo>>();
		for (ProvinceInfo province : provinces) {
			String provinceId = province.getCityId();

			List<CityInfo> putCitys = new ArrayList<CityInfo>();
			for (CityInfo city : citys) {
				if (TextUtils.equals(city.getCityId(), provinceId)) {
					putCitys.add(city);
				}
			}
			provinceToCityMap.put(provinceId, putCitys);
		}
		return provinceToCityMap;
	}

	/**
	 * Same pattern for districts: a district is listed under a city when its getDistrictID equals
	 * that city's getCityId, and every city gets a list, possibly empty.
	 */
	private Map<String, List<DistrictInfo>> createCityToDistrictMap(
			AddressListData resultData) {
		List<CityInfo> citys = resultData.getCities();
		List<DistrictInfo> districts = resultData.getDistricts();

		Map<String, List<DistrictInfo>> cityToDistrictMap = new HashMap<String, List<DistrictInfo>>();
		for (CityInfo city : citys) {
			String cityId = city.getCityId();

			List<DistrictInfo> putDistricts = new ArrayList<DistrictInfo>();
			for (DistrictInfo district : districts) {
				if (TextUtils.equals(district.getDistrictID(), cityId)) {
					putDistricts.add(district);
				}
			}
			cityToDistrictMap.put(cityId, putDistricts);
		}
		return cityToDistrictMap;
	}

	/**
	 * Province rows for the picker dialog; a new row is inflated on every call, convertView is not
	 * reused, and the label comes from the province's getCityName.
	 */
	public class AddressProvinceAdapter extends AdapterBase<ProvinceInfo> {

		private Context context;

		public AddressProvinceAdapter(Context mcomtext,
				List<ProvinceInfo> list) {

			this.context = mcomtext;
			this.setList(list);
		}

		@Override
		protected View getExView(int position, View convertView,
				ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.address_select_dialog_item, null);
			TextView name = (TextView) view.findViewById(R.id.name);
			name.setText(((ProvinceInfo) getItem(position)).getCityName());

			return view;
		}

	}

	/**
	 * Opens a no-title dialog listing provinceList; this is reachable only after the region reply
	 * has wired the click listeners.
	 */
	private void showProvinceDialog() {
		final Dialog dialog = new Dialog(this, R.style.noTitleDialog);
		dialog.setContentView(R.layout.address_popwindow_layout);
		ListView listView = (ListView) dialog.findViewById(R.id.pop_window_list);
		final AddressProvinceAdapter provinceAdapter = new AddressProvinceAdapter(
				this, provinceList);
		listView.setAdapter(provinceAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 设置值
				ProvinceInfo bean = (ProvinceInfo) provinceAdapter
						.getItem(position);
				provinceStr = bean.getCityName();
				provinceId = bean.getCityId();
				provinceText.setText(provinceStr);

				// Picking a province resets the city to its first city: a province whose entry
				// holds [X, Y] sets cityText to X. An empty or missing entry leaves the earlier
				// city text and id in place.
				List<CityInfo> cityList = provinceToCityMap.get(provinceId);
				if (cityList != null && cityList.size() > 0) {
					cityStr = cityList.get(0).getCityName();
					cityId = cityList.get(0).getCityId();
					cityText.setText(cityStr);
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * City rows, built the same way as the province rows.
	 */
	public class AddressCityAdapter extends AdapterBase<CityInfo> {

		private Context context;

		public AddressCityAdapter(Context mcomtext, List<CityInfo> list) {
			this.context = mcomtext;
			this.setList(list);
		}

		@Override
		protected View getExView(int position, View convertView,
				ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.address_select_dialog_item, null);
			TextView name = (TextView) view.findViewById(R.id.name);
			name.setText(((CityInfo) getItem(position)).getCityName());

			return view;
		}

	}

	private void showCityDialog() {
		final Dialog dialog = new Dialog(this, R.style.noTitleDialog);
		dialog.setContentView(R.layout.address_popwindow_layout);
		ListView listView = (ListView) dialog.findViewById(R.id.pop_window_list);

		// Cities of the province chosen last; before any province is picked, the lookup uses a
		// null key.
		List<CityInfo> cityList = provinceToCityMap.get(provinceId);

		final AddressCityAdapter cityAdapter = new AddressCityAdapter(this,
				cityList);
		listView.setAdapter(cityAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 设置值
				CityInfo bean = (CityInfo) cityAdapter.getItem(position);

				cityStr = bean.getCityName();
				cityText.setText(cityStr);
				cityId = bean.getCityId();

				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.province_text:
		case R.id.province_img:
			showProvinceDialog();
			break;
		case R.id.city_text:
		case R.id.city_img:
			showCityDialog();
			break;
		case R.id.txt_ok:
			if (defaultSelect < 0 || defaultSelect >= storeInfos.size()) {
				ToastUtil.postShow(getActivity(), "暂无可选门店");
				break;
			}
			Intent intent = new Intent();
			// When no stores have loaded, or the list shrank below the remembered defaultSelect,
			// the check above reports that no store is available.
			intent.putExtra("store", storeInfos.get(defaultSelect));
			// Returns the chosen store to the caller under the "store" extra.
			this.setResult(RESULT_OK, intent);
			this.terminate(view);
			break;
		case R.id.ll_left_back:
			// Back returns RESULT_CANCELED with no data.
			this.setResult(RESULT_CANCELED);
			this.terminate(view);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Only moves the highlight; nothing is returned until txt_ok is pressed.
		defaultSelect = position;
		storesAdapter.notifyDataSetChanged();
	}

}
