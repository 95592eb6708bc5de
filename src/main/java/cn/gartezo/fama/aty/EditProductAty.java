/*
 * Shows a list of distributable products, lets the user tick products, and then either saves the
 * ticked set for one retail trader or merges it into the shared session list. The list is fetched
 * once in afterViewInit and again on every tap of a sort header. Each response replaces the list
 * in place and re-ticks items whose ItemId already appears in SessionApp.itemProductList. Tapping
 * a row toggles its IsCheck flag and updates the count on the save button. The "from" extra
 * chooses what saving does: 0 sends the ticked items to the server, any other value merges them
 * into the session list and returns result 100.
 */
package cn.gartezo.fama.aty;

import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fama.adapter.FenxiaoProductAdapter;
import cn.gartezo.fama.entry.CWFResponseByBean;
import cn.gartezo.fama.entry.ProductEntity;
import cn.gartezo.fama.entry.ProductList;
import cn.gartezo.fama.util.ProductUrlUtil;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.global.SessionApp;

import com.google.gson.Gson;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：编辑分销商品
 */
public class EditProductAty extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Message codes handed to netBehavior; handleAction switches on them to tell a product-list
     * response from a save response.
     */
    private static final int WHAT_GET_PRODUCT = 101;
    private static final int WHAT_COMMIT_DATA = 102;
    private TextView textSaleVolume, textSaleCommission, textRight;
    private ListView listView;
    private FenxiaoProductAdapter adapter;
    private List<ProductEntity> list;
    private ImageView imgLeft, imgRight;
    /**
     * leftSort and rightSort record, per header, what the next tap asks for: 0 means ascending
     * next, 1 means descending next. size is the ticked count shown on the save button, and from
     * is the mode read from the intent.
     */
    private int leftSort = 0, rightSort = 0, size = 0,
            from;
    /**
     * Sent only by saveProductDate; the list request always passes an empty RetailTraderID.
     */
    private String RetailTraderID;

    @Override
    protected void initWhat() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_product_sale;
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
        // When the extra is absent, from falls back to 0, so the save button sends the selection
        // to the server.
        from = getIntent().getIntExtra("from", 0);
        RetailTraderID = getIntent().getStringExtra("RetailTraderID");
        // The list is created here, before initView binds the adapter. After this it is only
        // cleared and refilled, never reassigned, so the object given to setList stays the one the
        // rest of the code edits.
        list = new ArrayList<ProductEntity>();
        adapter = new FenxiaoProductAdapter(this, 1);
        adapter.setList(list);
    }

    @Override
    protected void initView() {
        ((ImageView) findViewById(R.id.head_img_left_back)).setOnClickListener(this);
        ((TextView) findViewById(R.id.head_text_center_title)).setText("编辑");

        textRight = (TextView) findViewById(R.id.head_text_right_more);
        textRight.setText("保存");
        textRight.setOnClickListener(this);

        textSaleVolume = (TextView) findViewById(R.id.product_sale_text_sales_volume);
        textSaleVolume.setOnClickListener(this);
        textSaleCommission = (TextView) findViewById(R.id.product_sale_text_sales_commission);
        textSaleCommission.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.product_sale_listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        imgLeft = (ImageView) findViewById(R.id.product_sale_img_sales_left);
        imgRight = (ImageView) findViewById(R.id.product_sale_img_sales_right);
    }

    @Override
    protected void afterViewInit() {
        // The first load is by sales quantity, descending. This matches leftSort = 0, whose next
        // tap switches to ascending.
        getProductData(0, "DESC");
    }

    @Override
    public void handleAction(Message msg) {
        // The dialog is dismissed before any branch, so it closes for failed and empty responses
        // too.
        dismissLoadingDialog();
        String result = (String) msg.obj;
        if (StringUtils.isEmpty(result)) {
            ToastUtil.postShow(this, "网络异常");
        } else {
            switch (msg.what) {
                case WHAT_GET_PRODUCT:
                    Gson gson = new Gson();
                    // TypeReference captures the full generic type, so Gson builds the bean as a
                    // ProductList and not as a raw map.
                    CWFResponseByBean<ProductList> responseByBean = gson.fromJson(result, new TypeReference<CWFResponseByBean<ProductList>>() {
                    }.getType());
                    // The response carries resultCode as a string; only 0 counts as success, and
                    // any other value shows the server message.
                    int resultCode = Integer.valueOf(responseByBean.resultCode);
                    if (resultCode == 0) {
                        // The list is cleared before the null check, so a success with no ItemList
                        // leaves the screen empty.
                        list.clear();
                        if (responseByBean.bean.ItemList != null) {
                            list.addAll(responseByBean.bean.ItemList);
                            // 已选中的商品保持勾选状态
                            for (int i = 0; i < SessionApp.itemProductList.size(); i++) {
                                for (int j = 0; j < list.size(); j++) {
                                    if (SessionApp.itemProductList.get(i).ItemId.equals(list.get(j).ItemId)) {
                                        list.get(j).IsCheck = 1;
                                    }
                                }
                            }
                        }

                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.postShow(this, responseByBean.message);
                    }
                    break;
                case WHAT_COMMIT_DATA:
                    try {
                        JSONObject obj = new JSONObject(result);
                        // Save responses are read with plain org.json using the capitalised keys
                        // ResultCode and Message. A parse failure is only printed, and no toast is
                        // shown.
                        int ResultCode = obj.getInt("ResultCode");
                        if (ResultCode == 0) {//提交成功
                            ToastUtil.postShow(this, obj.getString("Message"));
                            // The screen closes only on a successful save. On failure the user
                            // stays here with the selection intact.
                            finish();
                        } else {//失败
                            ToastUtil.postShow(this, obj.getString("Message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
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
            // Sales header example: the first tap moves leftSort from 0 to 1 and requests
            // ascending; the second tap moves it back to 0 and requests descending. The commission
            // icon is greyed, but rightSort keeps its value.
            case R.id.product_sale_text_sales_volume:
                textSaleVolume.setTextColor(Color.RED);
                textSaleCommission.setTextColor(Color.GRAY);
                if (leftSort == 0) {
                    leftSort = 1;
                    imgLeft.setBackgroundResource(R.drawable.sort_asc);
                    getProductData(0, "ASC");
                } else {
                    leftSort = 0;
                    imgLeft.setBackgroundResource(R.drawable.sortdesc);
                    getProductData(0, "DESC");
                }
                imgRight.setBackgroundResource(R.drawable.sort_unlight);
                break;
            // Works the same as the sales header, but drives rightSort and sorts by Commission
            // (type 1).
            case R.id.product_sale_text_sales_commission:
                textSaleCommission.setTextColor(Color.RED);
                textSaleVolume.setTextColor(Color.GRAY);
                if (rightSort == 0) {
                    rightSort = 1;
                    imgRight.setBackgroundResource(R.drawable.sort_asc);
                    getProductData(1, "ASC");
                } else {
                    rightSort = 0;
                    imgRight.setBackgroundResource(R.drawable.sortdesc);
                    getProductData(1, "DESC");
                }


                imgLeft.setBackgroundResource(R.drawable.sort_unlight);
                break;
            case R.id.head_img_left_back:
                terminate(v);
                break;
            case R.id.head_text_right_more:
                if (from == 0) {
                    saveProductDate();
                } else {//添加分销列表
                    // Ticked rows are appended to the session list only when no session entry has
                    // the same ItemId. Unticked rows are never removed, so this path can only grow
                    // the session list.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).IsCheck == 1) {
                            boolean isAdd = true;
                            for (int j = 0; j < SessionApp.itemProductList.size(); j++) {
                                if (list.get(i).ItemId.equals(SessionApp.itemProductList.get(j).ItemId)) {
                                    isAdd = false;
                                }
                            }

                            if (isAdd) {
                                SessionApp.itemProductList.add(list.get(i));
                            }
                        }
                    }
                    // Result code 100 with no data intent signals the caller that
                    // SessionApp.itemProductList may have changed.
                    setResult(100);
                    finish();
                }

                break;
            default:
                break;
        }
    }

    /**
     * type 0 sorts by SalesQty and any other value by Commission. Only page 1 with PageSize 100 is
     * ever requested, so later pages are never fetched.
     */
    private void getProductData(int type, String sortStr) {
        HashMap<String, Object> specialMap = new HashMap<String, Object>();
        specialMap.put("RetailTraderID", "");
        specialMap.put("PageIndex", 1);
        specialMap.put("PageSize", 100);
        if (type == 0) {
            specialMap.put("SortName", "SalesQty");
        } else {
            specialMap.put("SortName", "Commission");
        }
        specialMap.put("Sort", sortStr);
        // Every "?" in the configured base URL is stripped before ProductUrlUtil builds the
        // request URL.
        String baseurl = Configuration.getProperty("root_url") + Configuration.getProperty("sale_gate");
        String url = ProductUrlUtil.generateReqUrl(this, baseurl.replace("?", ""), "GetItemList", specialMap);
        // When offline, no request is made and no dialog is shown, so the current list and sort
        // icons stay as they are.
        if (CommonUtils.isNetworkAvailable(this)) {
            showLoadingDialog();
            netBehavior.startGet4String(url, WHAT_GET_PRODUCT);
        } else {
            ToastUtil.postShow(getActivity(), "请检查网络连接");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any IsCheck value other than 0 counts as ticked and is cleared by a tap.
        if (list.get(position).IsCheck == 0) {
            list.get(position).IsCheck = 1;
        } else {
            list.get(position).IsCheck = 0;
        }
        adapter.notifyDataSetChanged();
        // The count is rebuilt from scratch on each tap. A reload that re-ticks rows does not
        // update the button until the next row tap.
        size = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).IsCheck == 1) {

                size++;
            }
        }
        textRight.setText("保存" + size);
    }

    /**
     * Builds the SaveRetailTraderItemMapping request from the ticked rows only. For example, five
     * rows with two ticked give an ItemList of two maps. Each map uses the keys "itemId" and
     * "ItemName" exactly as written.
     */
    private void saveProductDate() {
        HashMap<String, Object> specialMap = new HashMap<String, Object>();
        specialMap.put("RetailTraderID", RetailTraderID);
        ArrayList<HashMap<String, Object>> itemList = new ArrayList<HashMap<String, Object>>();
        // This local size shadows the field, so the ticked count shown on the button is left
        // unchanged.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            HashMap<String, Object> idMap = new HashMap<String, Object>();
            if (list.get(i).IsCheck == 1) {
                idMap.put("itemId", list.get(i).ItemId);
                idMap.put("ItemName", list.get(i).ItemName);
                itemList.add(idMap);
            }
        }
        specialMap.put("ItemList", itemList);

        String baseurl = Configuration.getProperty("root_url") + Configuration.getProperty("sale_gate");
        String url = ProductUrlUtil.generateReqUrl(getActivity(), baseurl.replace("?", ""), "SaveRetailTraderItemMapping", specialMap);
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            showLoadingDialog();
            netBehavior.startGet4String(url, WHAT_COMMIT_DATA);
        } else {
            ToastUtil.postShow(getActivity(), "请检查网络连接");
        }
    }
}
