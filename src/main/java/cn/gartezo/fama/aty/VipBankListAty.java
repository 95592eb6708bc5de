/*
 * Lets the user pick one of their bank cards and returns it to the calling screen. initView binds
 * the adapter to the list and loads the cards through getBankList, which sends a GetVipBank GET
 * request on the withdrawal gate. onResume loads them again, so a card added in AddBankCardAty
 * shows up on return. handleAction refills the shared list from the reply. Tapping a row sends
 * that card back through setResult with code 300 and closes the screen.
 */
package cn.gartezo.fama.aty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fama.adapter.VipBankAdapter;
import cn.gartezo.fama.entry.CWFResponseByBean;
import cn.gartezo.fama.entry.VipBankEntry;
import cn.gartezo.fama.entry.VipBankListEntry;
import cn.gartezo.fama.util.ProductUrlUtil;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.global.Configuration;

import com.google.gson.Gson;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

/**
 * 个人银行卡列表
 * 
 */
public class VipBankListAty extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Tag given to startGet4String and matched in handleAction for the bank list reply.
	 */
	private static final int WHAT_GET_USER_BANK = 102;
	private TextView textTitle;
	private TextView textMore;
	private ImageView imgBack;
	/**
	 * Rows shown by the adapter and read by onItemClick by position, so both must index the same
	 * list.
	 */
	private List<VipBankEntry> list;
	private VipBankAdapter adapter;
	private ListView listView;

	@Override
	protected void initWhat() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_vipbank_list;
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
		this.list = new ArrayList<VipBankEntry>();
		this.adapter = new VipBankAdapter(VipBankListAty.this);
		// The adapter keeps this list instance, so refills made in handleAction show after
		// notifyDataSetChanged.
		this.adapter.setList(list);
	}

	@Override
	protected void initView() {
		this.imgBack = (ImageView) findViewById(R.id.head_img_left_back);
		this.imgBack.setOnClickListener(this);
		this.textTitle = (TextView) findViewById(R.id.head_text_center_title);
		this.textTitle.setText("选择银行卡");
		this.textMore = (TextView) findViewById(R.id.head_text_right_more);
		this.textMore.setText("添加");
		this.textMore.setOnClickListener(this);
		this.listView = (ListView) findViewById(R.id.vipbank_listview);
		// Row taps go to onItemClick, which returns the chosen card to the caller.
		this.listView.setOnItemClickListener(this);
		this.listView.setAdapter(adapter);
		this.getBankList();

	}

	@Override
	protected void afterViewInit() {

	}

	@Override
	public void handleAction(Message msg) {
		// The dialog from getBankList is closed on each reply before anything else happens.
		this.dismissLoadingDialog();
		String result = (String) msg.obj;
		// A null or empty body is treated as a network failure, and the shown cards stay as they
		// were.
		if (StringUtils.isEmpty(result)) {
			ToastUtil.postShow(this, "网络异常");
		} else {
			switch (msg.what) {
			case WHAT_GET_USER_BANK:
				Gson gson = new Gson();
				// The TypeReference subclass carries the generic type, so Gson builds the bean as
				// a VipBankListEntry.
				CWFResponseByBean<VipBankListEntry> responseByBean = gson.fromJson(result,
						new TypeReference<CWFResponseByBean<VipBankListEntry>>() {
						}.getType());
				// Only a code of "0" updates the cards. Other codes show the server's message.
				int resultCode = Integer.valueOf(responseByBean.resultCode);
				if (resultCode == 0) {
					if (responseByBean.bean.getVipBankList() != null) {
						// The clear runs only inside the null check, so a success reply without
						// vipBankList keeps the earlier rows.
						list.clear();
						list.addAll(responseByBean.bean.getVipBankList());
						adapter.notifyDataSetChanged();
					}
				} else {
					ToastUtil.postShow(this, responseByBean.message);
				}
				break;
			}

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The position indexes the shared list, which matches the adapter's rows because both use
		// the same instance.
		bundle.putSerializable("bank", list.get(position));
		intent.putExtra("bundle", bundle);
		// The caller has to read result code 300 and the "bundle" extra, whose "bank" entry holds
		// the chosen VipBankEntry.
		setResult(300, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img_left_back:
			terminate(v);
			break;
		case R.id.head_text_right_more:
			Intent intent = new Intent(VipBankListAty.this, AddBankCardAty.class);
			// Started without a result request. The new card appears through the reload in
			// onResume.
			startActivity(intent);
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, so the list picks up cards added elsewhere.
		getBankList();
	}

	private void getBankList() {
		// The network check comes before the URL is built. When offline, only a toast is shown.
		if (CommonUtils.isNetworkAvailable(VipBankListAty.this)) {
			this.showLoadingDialog();
			Map<String, Object> specialMap = new HashMap<String, Object>();
			// Unlike the reward screens, this uses the withdrawal_gate setting with '?' removed,
			// plus action GetVipBank and no extra parameters.
			String url = ProductUrlUtil.generateReqUrl(
					this,
					(Configuration.getProperty("root_url") + Configuration.getProperty("withdrawal_gate")).replace("?",
							""), "GetVipBank", specialMap);
			this.netBehavior.startGet4String(url, WHAT_GET_USER_BANK);

		} else {
			ToastUtil.postShow(this.getActivity(), "请检查网络连接");
		}
	}
}
