/*
 * Shows a distributor's products in a ListView. initData creates the backing list, seeded with
 * three empty ProductEntity rows, and the adapter. initView attaches that adapter, so initData has
 * to run first. afterViewInit requests the first page. handleAction parses the JSON reply,
 * replaces the list contents when resultCode is 0, and otherwise shows the server's message.
 */
package cn.gartezo.fama.fragment;

import android.os.Message;
import android.view.View;
import android.widget.ListView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fama.adapter.FenxiaoProductAdapter;
import cn.gartezo.fama.entry.CWFResponseByBean;
import cn.gartezo.fama.entry.ProductEntity;
import cn.gartezo.fama.entry.ProductList;
import cn.gartezo.fama.util.ProductUrlUtil;
import cn.gartezo.fosun.global.Configuration;

import com.google.gson.Gson;
import com.melsanor.lib.ui.BaseFragment;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class FenxiaoListFragmen extends  BaseFragment implements View.OnClickListener{
	/**
	 * What code that tags the product request so handleAction can match its reply.
	 */
	private static final int WHAT_GET_SALE_PRODUCT = 101;
	
	/**
	 * A single static instance, created on the first getInstance call and reused afterwards.
	 */
	public static FenxiaoListFragmen instance;
	private ListView listView;

	/**
	 * Sent as-is in the request, so it is the empty string unless it is assigned elsewhere.
	 */
	private String RetailTraderID = "";
	public static FenxiaoListFragmen getInstance() {
		if(instance == null) {
			instance = new FenxiaoListFragmen();
		}
		return instance;
	}
	@Override
	protected void initWhat() {

	}

	@Override
	public void handleAction(Message msg) {
		// The reply body is expected as a String. A null or empty body shows "network error" and
		// nothing is parsed.
		String result = (String) msg.obj;
		if (StringUtils.isEmpty(result)) {
			ToastUtil.postShow(getActivity(), "网络异常");
		}else {
			switch (msg.what) {
			case WHAT_GET_SALE_PRODUCT:
				Gson gson = new Gson();
				CWFResponseByBean<ProductList> responseByBean = gson
						.fromJson(
								result,
								new TypeReference<CWFResponseByBean<ProductList>>() {
								}.getType());
				// resultCode arrives as a string. A non-numeric value makes Integer.valueOf throw
				// NumberFormatException.
				int resultCode = Integer
						.valueOf(responseByBean.resultCode);
				if (resultCode == 0) {
					// Clearing first removes the three placeholder rows, so a null ItemList leaves
					// the list empty rather than stale.
					list.clear();
					if(responseByBean.bean.ItemList != null) {
						list.addAll(responseByBean.bean.ItemList);
					}
					adapter.notifyDataSetChanged();
				}else {
					ToastUtil.postShow(getActivity(),
							responseByBean.message);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_fenxiao_list;
	}

	@Override
	protected int getTitleType() {
		return 0;
	}

	@Override
	protected int getTitleLayout() {
		return 0;
	}

	private List<ProductEntity> list;
	private FenxiaoProductAdapter adapter;
	@Override
	protected void initData() {
		list = new ArrayList<ProductEntity>();
		list.add(new ProductEntity());
		list.add(new ProductEntity());
		list.add(new ProductEntity());
		adapter = new FenxiaoProductAdapter(getActivity(), 0);
		adapter.setList(list);
		
	}

	@Override
	protected void initView(View root) {
		listView = (ListView) root.findViewById(R.id.fenxiao_product_listview);
		listView.setAdapter(adapter);
		
	}

	@Override
	protected void afterViewInit() {
		getSaleProduct();
	}

	@Override
	public void onClick(View v) {

	}


	/**
	 * 获取分销商产品
	 */
	private void getSaleProduct() {
		HashMap<String, Object> specialMap = new HashMap<String, Object>();
		specialMap.put("RetailTraderID", RetailTraderID);
		// Only page 1, with up to 20 items, is requested.
		specialMap.put("PageIndex", 1);
		specialMap.put("PageSize", 20);
		
		String baseurl = Configuration.getProperty("root_url")
				+ Configuration.getProperty("sale_gate");
		baseurl = baseurl.replace("?", "");
		String url = ProductUrlUtil.generateReqUrl(getActivity(), baseurl,
				"GetRetailTraderItemMapping", specialMap);
		if (CommonUtils.isNetworkAvailable(getActivity())) {
			netBehavior.startGet4String(url, WHAT_GET_SALE_PRODUCT);
		} else {
			ToastUtil.postShow(getActivity(), "请检查网络连接");
		}
	}
}
