/*
 * Lists sales orders in pages of 20, filtered by order channel and optionally by order number.
 * initData creates the order list and adapter and requests the channel list. initView builds the
 * title dropdown from sourceList, which starts with an all-orders entry, and wires up search and
 * pull-to-refresh. afterViewInit requests the first page. Every reload goes through loadOrder,
 * which reads the shared fields OrderChannelID, PageIndex and strKeyWord. Callers set PageIndex
 * first: 0 to replace the list, incremented to append the next page. handleAction dispatches
 * replies by what code and rolls the page back on failure.
 */
package cn.gartezo.fosun.ui.user;

import android.graphics.Color;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.gartezo.customer.adapter.AbstractBaseAdapter;
import cn.gartezo.customer.entity.CWFResponseByBean;
import cn.gartezo.customer.entity.CommonObjectEntity;
import cn.gartezo.customer.entity.OrdersInfo;
import cn.gartezo.customer.ui.R;
import cn.gartezo.customer.view.PullToRefreshView;
import cn.gartezo.fosun.adapter.XiaoshouOrderAdapter;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.entity.OrderChannelListEntity;
import cn.gartezo.fosun.entity.SourceEntity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.ui.product.ProductUrlUtil2;
import cn.gartezo.fosun.utils.PopupWindowUtil;
import cn.gartezo.fosun.utils.PreferencesUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.codehaus.jackson.type.TypeReference;

public class XiaoShouOrderAty extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * What codes that route the channel-list reply and the order-page reply to separate branches
     * of handleAction.
     */
    private static final int WHAT_GET_CHANNEL_DATA = 100;
    private static final int WHAT_GET_ORDER_DATA = 101;

    private ImageView imgBack;
    private TextView textTitle;

    private ArrayList<SourceEntity> sourceList;

    private PopupWindow orderFilterPopWindow;
    private PopupWindowUtil<SourceEntity> popUtil;

    private ListView listView;
    private XiaoshouOrderAdapter adapter;
    private ArrayList<OrdersInfo> list;

    private PullToRefreshView pullToRefreshView;
    private View viewSearch;
    private EditText editKeyWord;

    /**
     * "-1" is the id given to the all-orders entry in initView. loadOrder replaces this field with
     * its URL-encoded form before each request.
     */
    private String OrderChannelID = "-1";
    /**
     * Zero-based page number sent with a page size of 20. Page 0 also tells handleAction to clear
     * the list before adding the reply.
     */
    private int PageIndex = 0;
    /**
     * Only updated by the keyboard action. A click on the search view reloads with whatever
     * keyword was last stored.
     */
    private String strKeyWord = "";

    @Override
    protected void initWhat() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_xiaoshou_order;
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

        list = new ArrayList<OrdersInfo>();
        adapter = new XiaoshouOrderAdapter(this);
        adapter.setList(list);

        // The channel reply is handled with sourceList and popUtil, which are created in initView,
        // so handling relies on that reply arriving after initView has run.
        loadSource();
    }

    @Override
    protected void initView() {

        imgBack = (ImageView) findViewById(R.id.xiaoshou_order_text_back);
        imgBack.setOnClickListener(this);

        textTitle = (TextView) findViewById(R.id.xiaoshou_order_text_title);
        textTitle.setOnClickListener(this);
        textTitle.setText("销售全部订单");

        sourceList = new ArrayList<SourceEntity>();
        // The first entry starts selected, so it is highlighted when the popup first opens.
        sourceList.add(new SourceEntity(OrderChannelID, "全部订单", true));

        viewSearch = findViewById(R.id.xiaoshou_view_search);
        viewSearch.setOnClickListener(this);
        editKeyWord = (EditText) findViewById(R.id.order_search_edit_keyword);
        editKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                strKeyWord = editKeyWord.getText().toString();

                // An empty keyword only shows a toast and sends nothing. Otherwise the search
                // restarts at page 0. Returning false leaves the editor action unconsumed.
                if (StringUtils.isEmpty(strKeyWord)) {
                    ToastUtil.postShow(XiaoShouOrderAty.this, "请输入订单号");
                } else {
                    PageIndex = 0;
                    loadOrder();
                }
                return false;
            }
        });

        popUtil = new PopupWindowUtil<SourceEntity>(this, orderStatusAdapter()) {
            @Override
            public void otherHandler(ListView lv) {
                lv.setBackgroundColor(Color.WHITE);
            }
        };

        popUtil.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textTitle.setText(sourceList.get(position).getVipSourceName());
                orderFilterPopWindow.dismiss();
                // Clears every selected flag and then sets the tapped one, so exactly one entry is
                // highlighted when the adapter redraws.
                for (int i = 0; i < popUtil.getAdapter().getList().size(); i++) {
                    popUtil.getAdapter().getList().get(i).setSelectFlag(false);
                }
                popUtil.getAdapter().getList().get(position).setSelectFlag(true);
                popUtil.getAdapter().notifyDataSetChanged();

                // Takes the new channel id from the popup's list. Resetting to page 0 makes the
                // reply replace the current orders instead of appending to them.
                OrderChannelID = popUtil.getAdapter().getList().get(position).getVipSourceID();
                PageIndex = 0;

                loadOrder();
            }
        });

        orderFilterPopWindow = popUtil.createPopupWindow();
        orderFilterPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        pullToRefreshView = (PullToRefreshView) findViewById(R.id.xiaoshou_order_refreshview);
        pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                PageIndex = 0;
                loadOrder();
            }
        });
        pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // The page is advanced before the request. If it fails, loadOrder or handleAction
                // steps it back. Example: from page 2 the footer pull requests page 3, and an
                // empty reply returns PageIndex to 2.
                PageIndex++;
                loadOrder();
            }
        });

        listView = (ListView) findViewById(R.id.xiaoshou_order_listview);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void afterViewInit() {

        loadOrder();
    }

    @Override
    public void handleAction(Message msg) {

        // Both refresh indicators are stopped for every reply, whichever gesture started the load.
        pullToRefreshView.onHeaderRefreshComplete();
        pullToRefreshView.onFooterRefreshComplete();

        dismissLoadingDialog();
        String result = (String) msg.obj;

        if (StringUtils.isEmpty(result)) {
            ToastUtil.postShow(this, "网络异常");
            // Only order requests roll the page back, and never below 0. A failed channel request
            // leaves paging untouched.
            if (msg.what == WHAT_GET_ORDER_DATA && PageIndex > 0) {
                PageIndex--;
            }
            return;
        }

        switch (msg.what) {
            case WHAT_GET_CHANNEL_DATA:
                Gson gson = new Gson();
                CWFResponseByBean<OrderChannelListEntity> response = null;
                // The anonymous subclass captures the full generic type, so Gson can build the
                // nested response bean.
                Type type = new TypeReference<CWFResponseByBean<OrderChannelListEntity>>() {
                }.getType();
                response = gson.fromJson(result, type);
                // The response code arrives as a string and is parsed as an int. A non-numeric
                // value makes Integer.valueOf throw NumberFormatException.
                int resultCode = Integer.valueOf(response.code);
                if (resultCode == 0) {
                    // The new channels are appended after the all-orders entry, then the popup is
                    // redrawn.
                    sourceList.addAll(response.bean.getOrderChannelList());
                    popUtil.getAdapter().getList().addAll(response.bean.getOrderChannelList());
                    popUtil.getAdapter().notifyDataSetChanged();
                } else {
                    ToastUtil.postShow(this, response.message);
                }
                break;

            case WHAT_GET_ORDER_DATA:
                Gson orderGson = new Gson();
                CommonObjectEntity<OrdersInfo> commonEntity = orderGson.fromJson(result,
                        new TypeToken<CommonObjectEntity<OrdersInfo>>() {
                        }.getType());
                if (commonEntity.resultCode == 0) {
                    // On page 0 the list is cleared, so a refresh, search or new filter replaces
                    // the list. Later pages append to it.
                    if (PageIndex == 0) {
                        list.clear();
                    }
                    if (commonEntity.getContent().getOrderGroupList() != null) {
                        list.addAll(commonEntity.getContent().getOrderGroupList());
                    }
                    adapter.notifyDataSetChanged();

                    // The no-more-orders toast shows for any null or empty page, including the
                    // first one.
                    if (commonEntity.getContent().getOrderGroupList() == null
                            || commonEntity.getContent().getOrderGroupList().size() == 0) {
                        ToastUtil.postShow(this, "亲，没有更多订单了");
                    }
                } else {
                    ToastUtil.postShow(this, commonEntity.getDescription());
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.xiaoshou_order_text_back:
                terminate(v);
                break;
            case R.id.xiaoshou_order_text_title:
                orderFilterPopWindow.showAsDropDown(textTitle);
                break;
            case R.id.xiaoshou_view_search:
                PageIndex = 0;
                loadOrder();
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    private AbstractBaseAdapter<SourceEntity> orderStatusAdapter() {

        AbstractBaseAdapter<SourceEntity> mAdapter = new AbstractBaseAdapter<SourceEntity>() {

            @Override
            public View itemView(int position, View convertView, ViewGroup parent) {
                // Holder pattern: a newly inflated row stores its TextView as the tag, and
                // recycled rows fetch it from the tag instead of searching again.
                if (convertView == null) {
                    convertView = View.inflate(XiaoShouOrderAty.this, R.layout.xiaoshou_order_popwindow_item, null);
                    TextView textview = (TextView) convertView.findViewById(R.id.text_mItem);
                    convertView.setTag(textview);
                }
                TextView textview = (TextView) convertView.getTag();
                textview.setText(getItem(position).getVipSourceName());

                // The selected entry gets one text color and all others another. The flags are the
                // ones set in the popup click handler.
                if (getItem(position).isSelectFlag()) {
                    textview.setTextColor(Color.parseColor("#ff00ACEE"));
                } else {
                    textview.setTextColor(Color.parseColor("#ff888271"));
                }

                return convertView;
            }
        };
        mAdapter.setList(sourceList);
        return mAdapter;
    }

    private void loadSource() {

        HashMap<String, Object> specialMap = new HashMap<String, Object>();
        specialMap.put("RetailTraderID", PreferencesUtil.get(this, getPackageName(), "userId"));
        // The endpoint is root_url followed by withdrawal_gate, with every question mark removed,
        // and the method name GetOrderChannelList. The stored user id is sent as RetailTraderID.
        String url = ProductUrlUtil2.generateReqUrl(this, (Configuration.getProperty("root_url")
                + Configuration.getProperty("withdrawal_gate")).replace("?", ""), "GetOrderChannelList",
                specialMap);

        if (CommonUtils.isNetworkAvailable(this)) {
            showLoadingDialog();
            netBehavior.startGet4String(url, WHAT_GET_CHANNEL_DATA);
        } else {
            ToastUtil.postShow(getActivity(), "请检查网络连接");
        }
    }

    private void loadOrder() {

        try {
            // The encoded value is written back into the field, so the next request starts from
            // the already-encoded id.
            OrderChannelID = URLEncoder.encode(OrderChannelID, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HashMap<String, Object> specialMap = new HashMap<String, Object>();
        specialMap.put("UserID", PreferencesUtil.get(this, getPackageName(), "userId"));
        // With 20 per page, a PageIndex of 2 asks for the third batch of 20 orders.
        specialMap.put("PageSize", 20);
        specialMap.put("PageIndex", PageIndex);
        specialMap.put("order_no", strKeyWord);
        specialMap.put("OrderChannelID", OrderChannelID);

        String url = ProductUrlUtil2.generateReqUrl(
                this,
                (Configuration.getProperty("root_url")
                        + Configuration.getProperty("withdrawal_gate")).replace("?", ""), "GetServiceOrderList",
                specialMap);

        if (CommonUtils.isNetworkAvailable(this)) {
            showLoadingDialog();
            netBehavior.startGet4String(url, WHAT_GET_ORDER_DATA);
        } else {
            ToastUtil.postShow(getActivity(), "请检查网络连接");
            if (PageIndex > 0) {
                PageIndex--;
            }
            pullToRefreshView.onHeaderRefreshComplete();
            pullToRefreshView.onFooterRefreshComplete();
        }
    }
}
