/*
 * Runs the order-confirmation screen for the cart items staged in the session store under
 * "commitList". It sums their prices and lets the user pick home delivery, using an address, or
 * store pickup, using a store plus a name and phone. It fetches the delivery fee and then submits
 * the order. Each server call goes through netBehavior with a request code, and the reply returns
 * to handleAction as msg.what. A successful commit triggers a second order-status request, and
 * only that reply removes the items from the session cart, opens the pay screen and calls
 * terminate. Fields such as getTotalPrice, deliverAmount, AllAmount, deliveryId, defaultAddress,
 * selectStore and clickAble hold the state these steps share.
 */
package cn.gartezo.fosun.ui.shopping;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.adapter.ArrayListAdapter;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.entity.ConsigneeAddressEntity;
import cn.gartezo.fosun.entity.MallItemInfo;
import cn.gartezo.fosun.entity.StoreDetailInfo;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.global.SessionApp;
import cn.gartezo.fosun.ui.product.ProductUrlUtil2;
import cn.gartezo.fosun.ui.product.URLUtils2;
import cn.gartezo.fosun.ui.widget.ExpandedListView;
import cn.gartezo.fosun.utils.ImageLoaderUtil;
import cn.gartezo.fosun.utils.StringUtil;
import cn.gartezo.fosun.utils.TextViewUtil;
import cn.gartezo.fosun.utils.ViewUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.DateUtils;
import com.melsanor.lib.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own View.OnClickListener, so every listener set in initView routes into the
 * single switch on view id in onClick.
 */
public class ShoppingCartCommitActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Codes 101, 102, 103, 107 and 110 are network request codes that come back as msg.what in
     * handleAction. Codes 201 to 203 below are activity request codes that come back in
     * onActivityResult, so the two sets must stay distinct.
     */
    private static final int RESULT_COMMIT_ORDER = 101;
    private static final int ADDRESS_LIST_RESULT = 102;//地址栏列表
    private static final int RESULT_DELETE_SHOPPING_CART = 103;
    private static final int RESULT_SET_ORDER_STATUS = 107;
    private static final int WHAT_GET_DELIVERT_DATA = 110;

    private boolean isLogined = false;// 是否登录

    /**
     * Items being ordered. initData swaps a missing session entry for an empty list, so the loops
     * in initView and the size checks before get(0) run without a null check.
     */
    private List<MallItemInfo> commodities = null;

    private TextView totalPriceView;
    private TextView totalNumView;

    private ExpandedListView lstCommodity;

    private EditText editUsername, editPhone;
    private LinearLayout addressLayout;
    private LinearLayout addressAddLayout;
    private TextView addressAddBtn;
    private LinearLayout addressInfoLayout;

    private TextView loginedNameView;
    private TextView loginedTelView;
    private TextView loginedAddressView;

    private static final int RESULT_ADDRESS_SELECT = 201;//修改收货地址
    private static final int RESULT_ADDRESS_ADD = 202;//添加收货地址
    private static final int RESULT_STORE_SELECT = 203;//选择的门店

    private RadioButton rbDistributionType1, rbDistributionType2;
    private LinearLayout storeLayout;
    private TextView textStoreName, selectStoreView;
    private LinearLayout dateView, timeView;
    private TextView dateTxt, timeTxt, txtInvoice;
    private EditText edtInvoice;

    private static String SELECT_ADDRESS = "SELECTED_ADDRESS";
    private static String UNLOGIN_SELECT_ADDRESS = "UNLOGIN_SELECTED_ADDRESS";

    /**
     * Store returned by DeliveryStoreActivity. It stays null until a store is picked, and
     * cancelling the store picker while it is still null resets the delivery choice in
     * onActivityResult.
     */
    private StoreDetailInfo selectStore = null;
    /**
     * Goods subtotal, rounded to cents, computed once in initView. It is sent as totalAmount in
     * the delivery-fee request.
     */
    double getTotalPrice = 0;
    /**
     * Amount payable, which is the subtotal plus deliverAmount. It is recomputed when a fee reply
     * arrives and passed to the pay screen as totalPrice.
     */
    double AllAmount = 0;
    String tel = "";
    String clientId = "";
    private LinearLayout leftback;
    private String orderId;
    /**
     * Sent as a string to URLUtils2.setOrderInfo. onActivityResult sets it back to 0 when a picker
     * is cancelled with nothing chosen.
     */
    private int deliveryId = 0; // 0:未选择; 1:送货上门; 2:到门店
    /**
     * Captured once in initData, so the date picker opens on the day the screen was created, not
     * on the current day.
     */
    private Calendar calendar;
    private int hour;
    private int minute;
    private double deliverAmount = 0.00;    //配送费用
    private List<ConsigneeAddressEntity> resultAddressList;
    private boolean isFromShoppingCar;
    /**
     * Address used for home delivery. It starts as the first entry of the server's address list
     * and is replaced by any address picked or created later. The commit check refuses home
     * delivery while it is null.
     */
    private ConsigneeAddressEntity defaultAddress = null;
    /**
     * Guards against a repeat submit. It turns false once the commit reply carries code "200" and
     * becomes true again on an error code or a parse failure.
     */
    private boolean clickAble = true;


    @Override
    protected int getTitleType() {
        return 0;
    }

    @Override
    protected int getTitleLayout() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping_cart;
    }

    /**
     * 可以通过重写该方法，初始化一些数据，如：intent中获取的数据
     */
    @Override
    protected void initData() {
        // Defaults to false when the caller did not put this extra.
        this.isFromShoppingCar = getIntent().getBooleanExtra("isFromShoppingCar", false);

        // Starts the address-list request. Its reply is handled under ADDRESS_LIST_RESULT in
        // handleAction, which fills in defaultAddress.
        loadAddressData();
        // Unchecked cast of whatever the session store holds under "commitList". Each element must
        // be a MallItemInfo, or the loops below fail with a ClassCastException.
        commodities = (List<MallItemInfo>) SessionApp.getInstance_2().getByCustom("commitList");
        Log.e("test", "commodities--->" + commodities);
        if (commodities == null) {
            commodities = new ArrayList<MallItemInfo>();
        }
        calendar = Calendar.getInstance();
        // hour and minute seed the time picker's initial value in onClick.
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isLogined = true;
    }

    @Override
    protected void initWhat() {
    }

    /**
     * 可以通过重写该方法，初始化布局中的控件，比如：TextView，EditView等等
     */
    @Override
    protected void initView() {
        TextViewUtil.setText(this, R.id.public_title_center, "订单确认");
        ViewUtil.setViewVisibility(this, R.id.public_title_left_text, View.GONE);
        ViewUtil.setViewVisibility(this, R.id.public_title_right, View.GONE);

        leftback = ((LinearLayout)findViewById(R.id.ll_left_back));
        leftback.setOnClickListener(this);

        rbDistributionType1 = (RadioButton)findViewById(R.id.rb_distribution_type1);
        rbDistributionType1.setOnClickListener(this);
        ViewUtil.setViewOnClickListener(this, R.id.ll_select_address, this);
        ViewUtil.setViewOnClickListener(this, R.id.img_select_address, this);
        addressLayout = (LinearLayout)findViewById(R.id.address_layout);
        addressLayout.setVisibility(View.GONE);
        addressAddLayout = (LinearLayout)findViewById(R.id.address_add_layout);
        addressAddBtn = (TextView)findViewById(R.id.address_add_btn);
        addressAddBtn.setOnClickListener(this);
        addressInfoLayout = (LinearLayout)findViewById(R.id.addressInfo_layout);
        addressInfoLayout.setOnClickListener(this);

        loginedNameView = (TextView)findViewById(R.id.user_name);
        loginedTelView = (TextView)findViewById(R.id.user_tel);
        loginedAddressView = (TextView)findViewById(R.id.user_address);

        rbDistributionType2 = (RadioButton)findViewById(R.id.rb_distribution_type2);
        rbDistributionType2.setOnClickListener(this);
        ViewUtil.setViewOnClickListener(this, R.id.tostore_layout, this);
        ViewUtil.setViewOnClickListener(this, R.id.store_info_layout, this);
        ViewUtil.setViewOnClickListener(this, R.id.img_select_store, this);
        storeLayout = (LinearLayout)findViewById(R.id.store_layout);
        textStoreName = (TextView)findViewById(R.id.txt_store_name);
        editUsername = (EditText) findViewById(R.id.store_user_name);
        editPhone = (EditText) findViewById(R.id.store_user_mobile);
        storeLayout.setVisibility(View.GONE);
        selectStoreView = (TextView) findViewById(R.id.txt_store_name);


        totalPriceView = (TextView) findViewById(R.id.total_price);
        totalNumView = (TextView) findViewById(R.id.total_num);

        // Subtotal loop. An item's SKU sales price is used when it has a SKU, and its preferential
        // price otherwise. Rounding after each addition keeps the running total at two decimals.
        // For example, 0.1 times 3 gives 0.30000000000000004, then Math.round(30.000000000000004)
        // is 30, and dividing by 100 gives 0.3.
        int totalCount = 0;
        for (MallItemInfo info : commodities) {
            if(null != info.getSku()){
                getTotalPrice += info.getSku().getSalesPrice() * info.getCount();
            } else {
                getTotalPrice += info.getPreferentialPrice() * info.getCount();
            }
            getTotalPrice = Math.round(getTotalPrice * 100) / 100D;
            totalCount += info.getCount();
        }

        // Until a delivery-fee reply arrives, the payable amount equals the goods subtotal.
        AllAmount = getTotalPrice;
        totalPriceView.setText("￥" + StringUtil.fmtMicrometer(getTotalPrice + ""));
        ((TextView)findViewById(R.id.commit_price)).setText("￥" + StringUtil.fmtMicrometer(getTotalPrice + ""));
        totalNumView.setText(String.valueOf(totalCount));

        lstCommodity = (ExpandedListView) findViewById(R.id.lst_commodity);
        // Each row shows the unit price, not price times count. The count appears separately as "X
        // n".
        lstCommodity.setAdapter(new ArrayListAdapter<MallItemInfo>(this, R.layout.shopping_cart_item, commodities) {
            @Override
            public void fillView(ViewGroup parent, View view, MallItemInfo obj, int position) {
                ImageView iv = (ImageView) view.findViewById(R.id.img_icon);
                ImageLoaderUtil.displayImageByUrl(iv, obj.getImageUrl());

                TextViewUtil.setText(view, R.id.txt_name, obj.getName());
                TextViewUtil.setText(view, R.id.txt_count, "X " + obj.getCount());
                if(null != obj.getSku()) {
                    TextViewUtil.setText(view, R.id.txt_price, StringUtil.getString("￥" + StringUtil.fmtMicrometer(obj.getSku().getSalesPrice()+ ""), "￥0.00"));
                } else {
                    TextViewUtil.setText(view, R.id.txt_price, StringUtil.getString("￥" + StringUtil.fmtMicrometer(obj.getPreferentialPrice() + ""), "￥0.00"));
                }
            }
        });
        ViewUtil.setViewOnClickListener(this, R.id.txt_order_commit, this);

        dateView = (LinearLayout) findViewById(R.id.date_view);
        timeView = (LinearLayout) findViewById(R.id.time_view);
        dateTxt = (TextView) findViewById(R.id.date_txt);
        timeTxt = (TextView) findViewById(R.id.time_txt);
        dateView.setOnClickListener(this);
        timeView.setOnClickListener(this);

        // Fills in today's date and time from the array returned by DateUtils.parserDate3. Indices
        // 0 to 2 form the date and indices 4 and 5 the hour and minute. Index 3 is not used.
        String[] date = DateUtils.parserDate3(DateUtils.parseDatelongYYYY_MM_DD_HH_MM_SS(new Date().getTime()));
        dateTxt.setText(date[0] + "-" + date[1] + "-" + date[2]);
        timeTxt.setText(date[4] + ":" + date[5]);

        txtInvoice = (TextView) findViewById(R.id.txt_invoice);
        edtInvoice = (EditText) findViewById(R.id.edt_invoice);
        txtInvoice.setOnClickListener(this);
        // Only one of the invoice TextView and EditText is visible at a time. Text is copied
        // across on every focus change, so whichever view shows holds the last value entered.
        edtInvoice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    edtInvoice.setVisibility(View.VISIBLE);
                    txtInvoice.setVisibility(View.GONE);

                    edtInvoice.setText(txtInvoice.getText());
                } else {
                    txtInvoice.setVisibility(View.VISIBLE);
                    edtInvoice.setVisibility(View.GONE);

                    txtInvoice.setText(edtInvoice.getText());
                }
            }
        });
    }

    /**
     * Sends a GET to url_Data with the address-list query for SessionApp.customerId. Without a
     * network the method does nothing and shows no message, and the address layouts keep their
     * current state.
     */
    private void loadAddressData() {
        String url = URLUtils2.getServerUrl("root_url", "url_Data");
        String body = URLUtils2.getVipAddressList(SessionApp.customerId);
        if (CommonUtils.isNetworkAvailable(this)) {
            showLoadingDialog();
            netBehavior.startGet4String(url + body, ADDRESS_LIST_RESULT);
        }
    }

    @Override
    protected void afterViewInit() {

    }

    /**
     * 可以通过重写该方法，去出网络返回的结果
     */
    @Override
    public void handleAction(Message msg) {
        // The loading dialog is dismissed before the switch, so this happens for every reply,
        // including codes the switch does not handle.
        dismissLoadingDialog();
        String result = (String) msg.obj;

        switch (msg.what) {
            // Commit reply. Its "code" is compared as the string "200". On success the orderId
            // from "content" drives a second request, which sets the order status.
            case RESULT_COMMIT_ORDER:
                if (null != result) {
                    Log.e("test", "COMMIT_ORDER--->" + result);
                    try {
                        JSONObject obj = new JSONObject(result);
                        String code = obj.getString("code");
                        if ("200".equals(code)) {
                            // 订单提交成功
                            JSONObject content = obj.getJSONObject("content");
                            orderId = content.getString("orderId");

                            // 设置订单状态
                            if (!StringUtils.isEmpty(orderId)) {
                                // This second request goes to url_vip, not url_Data, and its reply
                                // is handled under RESULT_SET_ORDER_STATUS.
                                String url = URLUtils2.getServerUrl("root_url", "url_vip");
                                String body = URLUtils2.setOrderStatus(orderId, SessionApp.customerId);
                                if (CommonUtils.isNetworkAvailable(this)) {
                                    showLoadingDialog();
                                    netBehavior.startGet4String(url + body, RESULT_SET_ORDER_STATUS);
                                }
                            }

                            // Submitting is blocked once the commit succeeds, even if orderId came
                            // back empty and no status request was sent.
                            clickAble = false;
                        } else {
                            ToastUtil.postShow(this, obj.getString("description"));
                            clickAble = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.postShow(this, "订单提交失败");
                        clickAble = true;
                    }
                }
                break;

            // Address-list reply. An empty result leaves the screen unchanged. Any exception,
            // including a missing key, is caught and only printed.
            case ADDRESS_LIST_RESULT:
                try {

                    if (StringUtils.isEmpty(result)) {
                    } else {
                        Gson gson = new Gson();
                        JSONObject obj = new JSONObject(result);

                        if ("200".equals(obj.getString("code"))) {
                            String itemList = obj.getJSONObject("content").getJSONArray("itemList").toString();
                            if (!StringUtils.isEmpty(itemList)) {
                                resultAddressList = gson.fromJson(
                                        itemList, new TypeToken<List<ConsigneeAddressEntity>>() {
                                }.getType());


                                // The first address in the list becomes the default. An empty list
                                // shows the add-address layout and clears the three address texts.
                                if (null != resultAddressList && resultAddressList.size() > 0) {
                                    defaultAddress = resultAddressList.get(0);

                                    addressAddLayout.setVisibility(View.GONE);
                                    addressInfoLayout.setVisibility(View.VISIBLE);

                                    setSelectAddressInfo();
                                } else {
                                    addressAddLayout.setVisibility(View.VISIBLE);
                                    addressInfoLayout.setVisibility(View.GONE);

                                    loginedNameView.setText("");
                                    loginedTelView.setText("");
                                    loginedAddressView.setText("");
                                }
                            }
                        } else {
                            // A code other than "200" clears the address display and shows the
                            // server's description as a toast.
                            addressAddLayout.setVisibility(View.VISIBLE);
                            addressInfoLayout.setVisibility(View.GONE);

                            loginedNameView.setText("");
                            loginedTelView.setText("");
                            loginedAddressView.setText("");
                            ToastUtil.postShow(getActivity(), obj.getString("description"));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
                break;

            // Order-status reply. Unlike the other replies, it is read from "ResultCode" with "0"
            // as success. Only then are the committed items dropped from the session cart, the pay
            // screen opened and terminate called. Any other code does nothing, and clickAble stays
            // false.
            case RESULT_SET_ORDER_STATUS:

                if (null != result) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        String code = obj.getString("ResultCode");
                        if ("0".equals(code)) {
                            // 设置订单成功，清理购物车缓存，到“确认选择”界面
                            removeCommitList();
                            jumpToPayActivity();
                            ShoppingCartCommitActivity.this.terminate(null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Delivery-fee reply. Here "code" is read as an int and the fee sits under "Data" as
            // "DeliveryAmount". For example, a subtotal of 65.47 and a fee of 10.0 make AllAmount
            // 75.47. Both the fee label and the payable label are refreshed.
            case WHAT_GET_DELIVERT_DATA:
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getInt("code") == 200) {
                        JSONObject data = obj.getJSONObject("Data");
                        deliverAmount = data.getDouble("DeliveryAmount");
                        AllAmount = getTotalPrice + deliverAmount;
                        ((TextView)findViewById(R.id.textView3)).setText("￥" + StringUtil.fmtMicrometer(deliverAmount + ""));
                        ((TextView)findViewById(R.id.commit_price)).setText("￥" + StringUtil.fmtMicrometer(AllAmount + ""));

                        // For store pickup, the store picker opens only after the fee reply
                        // arrives. It receives the first item's client id, or "" for an empty
                        // list. Unlike the picker opened from onClick, it is not given the current
                        // selectStore.
                        if (deliveryId == 2) {
                            Intent intentDeliveryStore = new Intent(ShoppingCartCommitActivity.this, DeliveryStoreActivity.class);
                            Bundle bundle3 = new Bundle();

                            if (commodities.size()>0){
                                bundle3.putString("clintId",commodities.get(0).getClientID());
                            }else {
                                bundle3.putString("clintId","");
                            }
                            intentDeliveryStore.putExtras(bundle3);
                            startActivityForResult(intentDeliveryStore, RESULT_STORE_SELECT);
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        }
                    } else {
                        ToastUtil.postShow(this, obj.getString("description"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 设置默认地址显示信息
     */
    private void setSelectAddressInfo(){
        // Requires defaultAddress to be non-null. The address line joins province, city, district
        // and detail with single spaces, the same format commitOrder sends as the delivery
        // address.
        loginedNameView.setText(defaultAddress.getLinkMan());
        loginedTelView.setText(defaultAddress.getLinkTel());

        loginedAddressView.setText(defaultAddress.getProvince() + " " + defaultAddress.getCityName() + " "
                + defaultAddress.getDistrictName() + " " + defaultAddress.getAddress());
    }

    /**
     * Removes the committed items from the session cart map. Only the list stored under the first
     * item's client id is touched, and removeAll matches items by MallItemInfo.equals. An empty or
     * null commodities list makes this a no-op.
     */
    private void removeCommitList(){

        if(commodities !=null && commodities.size()>0) {
            MallItemInfo item = commodities.get(0);
            String key = item.getClientID();
            Map<String, List<MallItemInfo>> mapTemp = SessionApp.getInstance_2().getMerchandiseNumberMap();
            Set<Map.Entry<String, List<MallItemInfo>>> set = mapTemp.entrySet();
            Iterator iter = set.iterator();
            List<MallItemInfo> list = null;
            while (iter.hasNext()) {
                Map.Entry<String, List<MallItemInfo>> entry = (Map.Entry<String, List<MallItemInfo>>) iter.next();
                String keyTemp = entry.getKey();
                // Map keys are unique, so at most one entry matches, but the loop still walks
                // every entry.
                boolean isExist = keyTemp.equals(key);
                if (isExist) {
                    list = entry.getValue();
                    list.removeAll(commodities);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Selecting home delivery by its radio button or its row sets deliveryId to 1, shows
            // the address section and requests the fee for type 1.
            case R.id.rb_distribution_type1:
            case R.id.ll_select_address:
                rbDistributionType1.setChecked(true);
                rbDistributionType2.setChecked(false);
                deliveryId = 1;
                addressLayout.setVisibility(View.VISIBLE);
                storeLayout.setVisibility(View.GONE);
                getDeliveryAmount(1);
                break;
            case R.id.img_select_address:
            case R.id.addressInfo_layout:
                // The address picker opens only while home delivery is checked. It receives the
                // current defaultAddress so the list can mark it.
                if (rbDistributionType1.isChecked()){
                    Intent intent = new Intent();
                    intent.setClass(ShoppingCartCommitActivity.this, AddressListActivity.class);
                    intent.putExtra("defaultAddress", defaultAddress);
                    intent.putExtra("FromShoppingCommit", true);

                    startActivityForResult(intent, RESULT_ADDRESS_SELECT);
                    ShoppingCartCommitActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out); // 动画效果
                }
                break;
            case R.id.address_add_btn:
                Intent intent = new Intent(ShoppingCartCommitActivity.this, AddressEditActivity.class);
                Bundle bundle = new Bundle();
                // address_type 1 and FromShoppingCommit go to AddressEditActivity. The new address
                // comes back under RESULT_ADDRESS_ADD.
                bundle.putInt("address_type", 1);
                bundle.putBoolean("FromShoppingCommit", true);
                intent.putExtras(bundle);
                startActivityForResult(intent, RESULT_ADDRESS_ADD);
                ShoppingCartCommitActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out); // 动画效果
                break;
            // Selecting store pickup sets deliveryId to 2 and requests the fee for type 2 whether
            // or not a store name is already shown. The store picker then opens from the fee reply
            // in handleAction.
            case R.id.rb_distribution_type2:
            case R.id.tostore_layout:
                rbDistributionType1.setChecked(false);
                rbDistributionType2.setChecked(true);
                deliveryId = 2;
                addressLayout.setVisibility(View.GONE);
                storeLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(selectStoreView.getText().toString())) {
                    getDeliveryAmount(2);
                } else {
                    getDeliveryAmount(2);
                }
                break;
            case R.id.img_select_store:
            case R.id.store_info_layout:
                // Reopens the store picker only while pickup is checked, passing the current
                // selection so it can be shown as chosen.
                if (rbDistributionType2.isChecked()){
                    Intent intentDeliveryStore = new Intent(ShoppingCartCommitActivity.this, DeliveryStoreActivity.class);
                    Bundle bundle3 = new Bundle();
                    bundle3.putSerializable("StoreDetailInfo", selectStore);
                    if (commodities.size()>0){
                        bundle3.putString("clintId",commodities.get(0).getClientID());
                    }else {
                        bundle3.putString("clintId","");
                    }
                    intentDeliveryStore.putExtras(bundle3);
                    startActivityForResult(intentDeliveryStore, RESULT_STORE_SELECT);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
                break;
            case R.id.date_view:
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // DatePickerDialog reports a zero-based month, so 1 is added. Month index
                        // 2 is shown as 3, and the day is not zero-padded.
                        dateTxt.setText(year + "-" + (month+1) + "-" + day);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
                datePickerDialog.show();

                break;
            case R.id.time_view:
                new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        // Only the minute is zero-padded, so hour 9 and minute 5 show as "9:05".
                        // The picker runs in 24-hour mode.
                        if (minute < 10) {
                            timeTxt.setText(hour + ":0" + minute);
                        } else {
                            timeTxt.setText(hour + ":" + minute);
                        }
                    }
                }, hour, minute, true).show();

                break;
            case R.id.txt_invoice:
                // Shows the editable invoice field. Copying text between the two views happens in
                // the focus listener set in initView.
                txtInvoice.setVisibility(View.GONE);
                edtInvoice.setVisibility(View.VISIBLE);

                break;
            case R.id.txt_order_commit:
                // The checks run in order: already submitted, then no delivery type chosen, then
                // home delivery without an address, then pickup without a phone, then without a
                // name. Only the first failing check shows a message.
                if(!clickAble){
                    ToastUtil.postShow(this,"已经提交过了");
                    return;
                }
                if(rbDistributionType1.isChecked() == false && rbDistributionType2.isChecked() == false){
                    ToastUtil.show(this, "亲，请选择配送方式");
                }
                else if(rbDistributionType1.isChecked() &&  defaultAddress == null) {
                    ToastUtil.postShow(this, "请，请选择收货地址");
                }
                else if(rbDistributionType2.isChecked()) {
                    if (com.melsanor.lib.util.StringUtils.isEmpty(editPhone.getText().toString())) {
                        ToastUtil.postShow(this, "请输入提货人电话");
                    } else if (com.melsanor.lib.util.StringUtils.isEmpty(editUsername.getText().toString())) {
                        ToastUtil.postShow(this, "请输入用户名");
                    } else {
                        commitOrder();
                    }
                } else {
                    commitOrder();
                }
                break;
            case R.id.ll_left_back:
                terminate(v);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the contact fields from the delivery choice. For pickup they are the typed phone and
     * name, with the shown store name used as the address. For home delivery they come from
     * defaultAddress, which the commit check has already ensured is non-null. All fields go in one
     * GET with deliveryId, the customer id, the items and the fee. Without a network only a toast
     * appears and clickAble is not changed.
     */
    public void commitOrder() {
        String url = URLUtils2.getServerUrl("root_url", "url_Data");
        String personName = "";
        String personTel = "";
        String sendAddress = "";
        String body = "";

        if(rbDistributionType2.isChecked()){
            personTel = editPhone.getText().toString();
            sendAddress = textStoreName.getText().toString();
            personName = editUsername.getText().toString();
        }
        else{
            personName  = defaultAddress.getLinkMan();
            personTel = defaultAddress.getLinkTel();
            sendAddress = defaultAddress.getProvince() + " " + defaultAddress.getCityName() + " "
                    + defaultAddress.getDistrictName() + " " + defaultAddress.getAddress();
        }

        body = URLUtils2.setOrderInfo(deliveryId + "", SessionApp.customerId, personName, "", sendAddress, personTel, commodities, deliverAmount);

        if (CommonUtils.isNetworkAvailable(this)) {
            netBehavior.startGet4String(url + body, RESULT_COMMIT_ORDER);
            showLoadingDialog();
        } else {
            ToastUtil.postShow(this, "请加长网络连接");
        }
    }

    /**
     * Joins each item's shopping-cart id with commas and then drops the last character. For
     * example, ids 11 and 12 give "11,12," and then "11,12". The result is sent as
     * ShoppingCartIDStr in a DeleteShoppingCart request.
     */
    private void cleanShoppingCar() {
        String url = Configuration.getProperty("root_url");
        String body = "";

        Map<String, Object> specialMap = new HashMap<String, Object>();
        StringBuffer ShoppingCartIDStr = new StringBuffer();
        if (commodities != null && commodities.size() > 0) {
            for (MallItemInfo info : commodities) {
                ShoppingCartIDStr.append(info.getShoppingCarId()).append(",");
            }
        }

        String str = ShoppingCartIDStr.substring(0, ShoppingCartIDStr.length()-1);
        specialMap.put("ShoppingCartIDStr", str);
        body = URLUtils2.creatBodyString("DeleteShoppingCart", "", specialMap, "GET");
        if (CommonUtils.isNetworkAvailable(this)) {
            netBehavior.startGet4String(url + body, RESULT_DELETE_SHOPPING_CART);
        }
    }

    /**
     * Needs at least one item, because the client id is read from commodities.get(0). totalPrice
     * carries AllAmount, so it includes the delivery fee when a fee reply has arrived.
     */
    private void jumpToPayActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("tel", tel);
        clientId = commodities.get(0).getClientID();
        bundle.putString("clintId", clientId);
        bundle.putString("orderId", orderId);
        bundle.putDouble("totalPrice", AllAmount);
        Intent intent = new Intent(ShoppingCartCommitActivity.this, CommitSelectActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        ShoppingCartCommitActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A picker that returned RESULT_OK must also set a result Intent, since data is
        // dereferenced without a null check.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_ADDRESS_SELECT:

                    // A null selectAddress clears defaultAddress and brings back the add-address
                    // layout, so a later commit with home delivery is refused.
                    ConsigneeAddressEntity backAddress = (ConsigneeAddressEntity)data.getSerializableExtra("selectAddress");

                    if(null != backAddress) {
                        defaultAddress = backAddress;
                        setSelectAddressInfo();
                    } else {
                        defaultAddress = null;
                        addressAddLayout.setVisibility(View.VISIBLE);
                        addressInfoLayout.setVisibility(View.GONE);
                    }

                    break;
                case RESULT_ADDRESS_ADD:
                    // The created address is nested inside a Bundle extra named "bundle", not put
                    // directly on the Intent.
                    Bundle bundle = data.getBundleExtra("bundle");
                    ConsigneeAddressEntity createAddress = (ConsigneeAddressEntity) bundle.getSerializable("createAddress");

                    if(null != createAddress) {
                        defaultAddress = createAddress;
                        setSelectAddressInfo();

                        addressAddLayout.setVisibility(View.GONE);
                        addressInfoLayout.setVisibility(View.VISIBLE);
                    } else {
                        addressAddLayout.setVisibility(View.VISIBLE);
                        addressInfoLayout.setVisibility(View.GONE);
                    }

                    break;
                case RESULT_STORE_SELECT:

                    // Remembers the store and shows its name. The store name is what commitOrder
                    // later sends as the address for pickup.
                    StoreDetailInfo storeDetailInfo =  (StoreDetailInfo)data.getSerializableExtra("store");
                    selectStore = storeDetailInfo;
                    TextViewUtil.setText(this, R.id.txt_store_name, storeDetailInfo.getStoreName());

                    addressLayout.setVisibility(View.GONE);
                    storeLayout.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            switch (requestCode) {
                case RESULT_ADDRESS_SELECT:

                    if(null == defaultAddress) {
                        rbDistributionType1.setChecked(false);
                        rbDistributionType2.setChecked(false);
                        deliveryId = 0;
                        addressLayout.setVisibility(View.GONE);
                        storeLayout.setVisibility(View.GONE);
                    }
                    break;
                case RESULT_STORE_SELECT:
                    if(null == selectStore) {
                        rbDistributionType1.setChecked(false);
                        rbDistributionType2.setChecked(false);
                        deliveryId = 0;
                        addressLayout.setVisibility(View.GONE);
                        storeLayout.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取配送费用
     */
    private void getDeliveryAmount(int delivery) {
        String url;
        HashMap<String, Object> specialMap = new HashMap<String,Object>();
        specialMap.put("totalAmount", getTotalPrice);
        specialMap.put("action", "GetDeliveryAmount");
        specialMap.put("DeliveryId", delivery);
        url = ProductUrlUtil2.generateReqContentSpecialUrl(this, Configuration.getProperty("post_detail").replace("?",""),"GetDeliveryAmount" , specialMap);
        if (CommonUtils.isNetworkAvailable(this)) {
            showLoadingDialog();
            netBehavior.startGet4String(url, WHAT_GET_DELIVERT_DATA);
        } else {
            ToastUtil.postShow(getActivity(), "请检查网络连接");
        }
    }
}
