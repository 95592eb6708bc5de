/*
 * Searches a user's orders by order number and pages through the results in a pull-to-refresh
 * list. The search button, any keyboard editor action and a header pull each reset the page to 0
 * and call `commitSearch`; a footer pull moves on to the next page. `commitSearch` reads the
 * keyword, builds a GET URL with paging fields and hands it to `netBehavior`. The reply comes back
 * as a string in `handleAction`, where Gson parses it. There page 0 replaces the shared list and
 * later pages are appended to it before the adapter is notified.
 */
package cn.gartezo.fosun.ui.user;

import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.gartezo.customer.entity.CommonObjectEntity;
import cn.gartezo.customer.entity.OrdersInfo;
import cn.gartezo.customer.ui.R;
import cn.gartezo.customer.view.PullToRefreshView;
import cn.gartezo.fosun.adapter.AllOrderAdapter;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.ui.product.ProductUrlUtil2;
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

public class SearchAllOrderAty extends BaseActivity implements View.OnClickListener {

    /**
     * Tags the order-list request so that its reply is routed to the matching case in
     * `handleAction`.
     */
    private static final int WHAT_GET_ORDER_DATA = 101;

    private ImageView textBack;
    private TextView textTitle;
    private TextView textMore;

    private EditText editSearch;
    private TextView btnSearch;
    private ListView listView;
    private PullToRefreshView pullToRefreshView;

    /**
     * The zero-based page to request. `handleAction` also reads it to choose between clearing and
     * appending, so it must still hold the requested page when the reply arrives.
     */
    private int PageIndex = 0;
    private int totalPage = 0;

    /**
     * `handleAction` changes this list in place and then notifies the adapter, rather than handing
     * the adapter a new list.
     */
    private List<OrdersInfo> list;
    private AllOrderAdapter adapter;

    /**
     * Re-read by `check()` on every request, so a footer pull pages through whatever text is in
     * the box at that moment.
     */
    private String strKeyWord;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_search_all_order;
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
        list = new ArrayList<>();
        adapter = new AllOrderAdapter(this);
        adapter.setList(list);
    }

    @Override
    protected void initView() {
        textBack = (ImageView) findViewById(R.id.head_img_left_back);
        textBack.setOnClickListener(this);
        textTitle = (TextView) findViewById(R.id.head_text_center_title);
        textTitle.setText("搜索");
        textMore = (TextView) findViewById(R.id.head_text_right_more);
        textMore.setVisibility(View.GONE);

        editSearch = (EditText) findViewById(R.id.search_order_edit_keyword);
        btnSearch = (TextView) findViewById(R.id.search_all_text_search);
        btnSearch.setOnClickListener(this);

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires for every editor action, whatever the action id; returning false leaves
                // the keyboard's default handling in place. A new search starts from page 0.
                PageIndex = 0;
                commitSearch();
                return false;
            }
        });
        pullToRefreshView = (PullToRefreshView) findViewById(R.id.search_order_refresh);
        pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // Pulling down resets the page and reloads the first page of the search, which
                // replaces the list when it arrives.
                PageIndex = 0;
                commitSearch();
                // Completion is signalled as soon as the request starts, so the header spinner
                // stops while the loading dialog covers the wait.
                pullToRefreshView.onHeaderRefreshComplete();
            }
        });
        pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // The next page is appended. For example, with page 0 loaded, this requests page
                // 1, whose rows land after the first 30.
                PageIndex++;
                commitSearch();
                pullToRefreshView.onFooterRefreshComplete();
            }
        });
        listView = (ListView) findViewById(R.id.search_order_listview);
        listView.setAdapter(adapter);
    }

    @Override
    protected void afterViewInit() {

    }

    @Override
    public void handleAction(Message msg) {
        // Called first, so the dialog closes for every reply, including failures.
        dismissLoadingDialog();
        String result = (String) msg.obj;
        // A null or empty reply body is reported as a network error, and the list is left
        // untouched.
        if (StringUtils.isEmpty(result)) {
            ToastUtil.postShow(this, "网络异常");
        } else {
            switch (msg.what) {
                case WHAT_GET_ORDER_DATA:
                    Gson gson=new Gson();
                    Type type=new TypeToken<CommonObjectEntity<OrdersInfo>>(){}.getType();
                    CommonObjectEntity<OrdersInfo> commonEntity=gson.fromJson(result, type);
                    // A `resultCode` of 0 means success; any other value shows the server's
                    // description as a toast.
                    if(commonEntity.resultCode==0){

                        // A fresh search replaces the old rows. For example, after pages 0 and 1
                        // (up to 60 rows), a new search clears them before adding its results.
                        if(PageIndex==0){
                            list.clear();
                        }
                        // A null data list adds nothing. On page 0 the list was already cleared,
                        // so no rows are shown.
                        if(commonEntity.getContent().getDataList()!=null){
                            list.addAll(commonEntity.getContent().getDataList());
                        }

                        adapter.notifyDataSetChanged();

                    }else{
                        ToastUtil.postShow(this, commonEntity.getDescription());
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
            case R.id.search_all_text_search:
                PageIndex = 0;
                commitSearch();
                break;
            case R.id.head_img_left_back:
                this.terminate(v);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the current text in `strKeyWord` as a side effect. When that text is empty it shows a
     * prompt and returns false, so no request is made.
     */
    private boolean check() {
        strKeyWord = editSearch.getText().toString();
        if (StringUtils.isEmpty(strKeyWord)) {
            ToastUtil.postShow(this, "请输入订单号");
            return false;
        }
        return true;
    }

    /**
     * 查询数据
     */
    private void commitSearch() {

        if (check()) {
            HashMap<String, Object> specialMap = new HashMap<>();
            // `OrderID` stays blank because the search goes by `OrderNo`. The status and channel
            // fields are fixed and are sent unchanged with every request.
            specialMap.put("OrderID", "");
            specialMap.put("UserID", PreferencesUtil.get(SearchAllOrderAty.this, getPackageName(), "userId"));
            // Each page holds at most 30 rows.
            specialMap.put("PageSize", 30);
            specialMap.put("PageIndex", PageIndex);
            specialMap.put("OrderNo", strKeyWord);
            specialMap.put("OrderStatus", "[]");
            specialMap.put("OrderChannelID", "-1");
            // Every '?' is removed from the configured base URL before `ProductUrlUtil2` builds
            // the request URL from the method name and fields.
            String baseurl = Configuration.getProperty("dev_base_url_2").replace("?", "");
            String url = ProductUrlUtil2.generateReqUrl(this, baseurl, "Order.Order.GetOrderListByUserId", specialMap);
            // Without a network, only a toast is shown. No request is sent, so `handleAction` is
            // not reached.
            if (CommonUtils.isNetworkAvailable(this)) {
                showLoadingDialog();
                netBehavior.startGet4String(url, WHAT_GET_ORDER_DATA);
            } else {
                ToastUtil.postShow(getActivity(), "请检查网络连接");
            }
        }
    }
}
