/*
 * Sets up the store return-and-exchange screen by binding the common header, a group of
 * member-profile text views and a list, and attaching an ExchangeProductAdapter to that list. The
 * activity serves as both the click listener for the back icon and the item listener for the list.
 * handleAction and onItemClick take no action, so this class requests and fills in no data itself.
 */
package cn.gartezo.fosun.ui.user;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.adapter.ExchangeProductAdapter;
import cn.gartezo.fosun.base.BaseActivity;

/**
 * 门店退换货
 * 
 * 
 */
public class ExchangeProductAty extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageView imgBack;
	private TextView textTitle, textRight;
	private ListView listView;
	private ImageView imgHead;
	private TextView textUserName, textLevel, textScore, textCashBack,
			textBalance;
	private ExchangeProductAdapter adapter;

	@Override
	protected void initWhat() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_exchange_product;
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
		// Created without any data, and it must already exist when initView runs, since initView
		// passes it to setAdapter.
		adapter = new ExchangeProductAdapter(ExchangeProductAty.this);
	}

	@Override
	protected void initView() {
		imgBack = (ImageView) findViewById(R.id.head_img_left_back);
		imgBack.setOnClickListener(this);
		textTitle = (TextView) findViewById(R.id.head_text_center_title);
		textTitle.setText("门店退换货");
		textRight = (TextView) findViewById(R.id.head_text_right_more);
		// The shared header's right-hand text is not used on this screen, so it is removed from
		// the layout.
		textRight.setVisibility(View.GONE);
		imgHead = (ImageView) findViewById(R.id.member_avatar);
		textUserName = (TextView) findViewById(R.id.member_name);
		textLevel = (TextView) findViewById(R.id.member_level);
		textScore = (TextView) findViewById(R.id.member_score);
		textCashBack = (TextView) findViewById(R.id.member_return);
		textBalance = (TextView) findViewById(R.id.member_left);
		listView = (ListView) findViewById(R.id.exchange_product_listview);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void afterViewInit() {
	}

	@Override
	public void handleAction(Message msg) {
	}

	@Override
	public void onClick(View v) {
		// A single listener serves every click, telling views apart by their id; only the back
		// icon is handled.
		switch (v.getId()) {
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
		
	}

}
