/*
 * Shows the customer-service conversation list and opens a chat or member page from it. initData
 * builds a view-holder adapter and registers a broadcast receiver, and initView binds the list and
 * its empty view. onResume posts a fetch of personListUrl through mHandler, onPause and onDestroy
 * cancel pending posts, and the receiver refetches through requestDataList when a matching
 * new-message broadcast arrives. Every reply comes back through handleAction under the request id
 * WHAT_GET_PERSON_LIST. Gson parses the reply into PersonListEntity, and its conversation list
 * replaces the adapter's data. getNewList filters the current rows by person for a search
 * listener.
 */
package cn.gartezo.fosun.ui.tabhome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.gartezo.customer.adapter.AbstractBaseAdapter;
import cn.gartezo.customer.entity.PersonListEntity;
import cn.gartezo.customer.entity.PersonListEntity.Content.ConverSationItem;
import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.service.ISearchValueListener;
import cn.gartezo.fosun.ui.cashback.MemberServiceActivity2;
import cn.gartezo.fosun.ui.chat.CustomerServiceChatActivity3;
import cn.gartezo.fosun.utils.CommonUtil;
import cn.gartezo.fosun.utils.DateTimeUtil;
import cn.gartezo.fosun.utils.TextViewUtil;
import cn.gartezo.fosun.utils.URLUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsanor.lib.util.DateUtil;
import com.melsanor.lib.util.DateUtils;
import com.melsanor.lib.util.DialogUtils;
import com.melsanor.lib.util.ImageManager;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TabCommunicationActivity3 extends BaseActivity implements
		OnItemClickListener, ISearchValueListener<ConverSationItem>,
		OnClickListener {

	private List<ConverSationItem> personList;

	private AbstractBaseAdapter<ConverSationItem> mAdapter;
	private ListView mListView;
	/**
	 * Static but assigned in initWhat from baseBehavior.nextWhat(), so every new instance
	 * overwrites it, and handleAction compares replies against the latest value.
	 */
	private static int WHAT_GET_PERSON_LIST;
	private boolean showDialog = true;
	public static final String INTENT_SEARCH_GROUP_LIST = "groupType";
	public String grouptype;
	private static final int requestCode = 100;

	@Override
	protected void initWhat() {
		// This must run before any request, because requests and replies are matched by this id.
		WHAT_GET_PERSON_LIST = baseBehavior.nextWhat();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_tab_chat;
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
		grouptype = getIntent().getStringExtra(INTENT_SEARCH_GROUP_LIST);
		personList = new ArrayList<ConverSationItem>();
		// Rows are built with the view-holder pattern: the child views are looked up once per
		// inflated row, kept in the tag, and reused when the list recycles the row.
		mAdapter = new AbstractBaseAdapter<ConverSationItem>() {

			@Override
			public View itemView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder;
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = View.inflate(TabCommunicationActivity3.this,
							R.layout.listview_item_tabcommunication, null);
					holder.iconView = (ImageView) convertView
							.findViewById(R.id.listview_tabcommunication_iv_image);
					holder.countView = (TextView) convertView
							.findViewById(R.id.listview_tabcommunication_iv_prompt);
					holder.nameView = (TextView) convertView
							.findViewById(R.id.listview_tabcommunication_tv_titleName);
					holder.dateView = (TextView) convertView
							.findViewById(R.id.listview_tabcommunication_tv_time);
					holder.lastMsgView = (TextView) convertView
							.findViewById(R.id.listview_tabcommunication_tv_content);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				final ConverSationItem mEntity = getItem(position);
				// A new listener is set on each bind, so a tap on the avatar of a recycled row
				// opens the member page for the item shown now, with its VIP id as "userId".
				holder.iconView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("userId", mEntity.getVipID());
						jumpActivityWithBundle(MemberServiceActivity2.class,
								bundle);
					}
				});
				if (!TextUtils.isEmpty(mEntity.vipHeadImage)) {
					ImageManager
							.from(TabCommunicationActivity3.this)
							.displayImage(holder.iconView,
									mEntity.vipHeadImage, R.drawable.icon);
				} else {
					holder.iconView.setImageResource(R.drawable.default_user);
				}
				holder.nameView.setText(mEntity.vipName);
				// The badge is hidden first because recycled rows may still show it from an
				// earlier item; it reappears only when the unread count is above zero.
				holder.countView.setVisibility(View.GONE);
				System.out.println(mEntity.getUnReadCount()
						+ ">>>>>>>>>>>>>>>");
				if (mEntity.getUnReadCount() > 0) {
					holder.countView.setVisibility(View.VISIBLE);
					holder.countView.setText(mEntity.getUnReadCount() + "");
				}
				if (!TextUtils.isEmpty(mEntity.getLastUpdateTime())) {
					try {
						// The return value of timeFormat2 is discarded; the text shown comes from
						// StringPattern, which rewrites the ISO-style timestamp with milliseconds
						// as "yyyy-MM-dd HH:mm:ss". Any exception is swallowed and leaves the time
						// text as the recycled row had it.
						CommonUtil.timeFormat2(mEntity
								.getLastUpdateTime());
						holder.dateView.setText(DateTimeUtil.StringPattern(
								mEntity.getLastUpdateTime(),
								"yyyy-MM-dd'T'HH:mm:ss.SSS",
								"yyyy-MM-dd HH:mm:ss"));
					} catch (Exception e) {

					}

				}
				// Content type 1 and any unlisted type show the raw content, type 2 shows a fixed
				// image label, and type 5 holds JSON whose "content" field is shown.
				if (mEntity.getContentTypeID() == 1) {
					holder.lastMsgView.setText(mEntity.getContent());
				} else if (mEntity.getContentTypeID() == 2) {
					holder.lastMsgView.setText("[图片]");
				} else if (mEntity.getContentTypeID() == 5) {
					JSONObject obj;
					try {
						obj = new JSONObject(mEntity.getContent());
						holder.lastMsgView.setText(obj.getString("content"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					holder.lastMsgView.setText(mEntity.getContent());
				}
				return convertView;
			}

			// Parses with the minute-precision pattern, then returns only hours and minutes when
			// the same string is dated today, or the full date and minute otherwise.
			private String timeFormat(String getTime) {
				Date mDate = DateUtils.dateFormat_YYYY_MM_DD_HH_MM.parse(getTime,
						new ParsePosition(0));
				if (DateUtil.isToday(getTime)) {
					return DateUtils.dateFormat_HH_MM.format(mDate);
				}
				return DateUtils.dateFormat_YYYY_MM_DD_HH_MM.format(mDate);
			}

			class ViewHolder {
				private ImageView iconView;
				private TextView countView;
				private TextView nameView;
				private TextView dateView;
				private TextView lastMsgView;
			}
		};
		mAdapter.setContext(this);
		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// activity.
		registerBoradcastReceiver();
	}

	/**
	 * Built once when the instance is created from the VIP list endpoint; getDateList requests
	 * this URL, while requestDataList builds its own local message-list URL.
	 */
	String personListUrl = URLUtils.getVipListJson(1, 50, 1, null);
	private Handler mHandler = new Handler();

	private void requestDataList(boolean showDialog) {
		this.showDialog = showDialog;
		// This local variable hides the field of the same name.
		String personListUrl = URLUtils.getMessageListJson(1, 50, 1, null);
		Log.e("myTag", "personListUrl=" + personListUrl);
		// The progress dialog is shown only when startGet4String reports that the request started
		// and the caller asked for it; broadcast refreshes pass false.
		if (netBehavior.startGet4String(personListUrl, WHAT_GET_PERSON_LIST)) {
			if (showDialog) {
				DialogUtils.showProgressDialog(this, "正在加载数据");
			}
		}
	}

	private void initTitleView() {
		findViewById(R.id.activity_header_rl_right).setVisibility(View.GONE);
		findViewById(R.id.image_right_button1).setVisibility(View.GONE);

		TextViewUtil.setText(this, R.id.activity_header_tv_center,
				R.string.customer_title);
		ImageView back = (ImageView) findViewById(R.id.image_left_button);
		back.setOnClickListener(this);
	}

	@Override
	protected void initView() {
		initTitleView();
		mListView = (ListView) findViewById(R.id.common_list);
		// This zero-height view is set up but never added to the list.
		View view = new View(this);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, 0);
		view.setLayoutParams(params);
		mListView.setHeaderDividersEnabled(false);
		mAdapter.setList(personList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		View mview = findViewById(R.id.empty_view);
		mListView.setEmptyView(mview);
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.e("myTag", "tab communication broadcast");
			// Only broadcasts whose "message_key" extra contains the fixed customer-message text
			// trigger a silent reload; other messages are ignored.
			if (action.equals("new_message_action")) {
				String getMessage = intent.getStringExtra("message_key");
				if (!TextUtils.isEmpty(getMessage)
						&& getMessage.contains("您有新的客服消息")) {
					requestDataList(false);
				}
			}
		}
	};

	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("new_message_action");
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	@Override
	protected void afterViewInit() {
	}

	private void saveData(List<ConverSationItem> mList) {
		for (ConverSationItem mItem : mList) {
		}
	}

	private void loadData() {

	}

	@Override
	public void handleAction(Message msg) {
		int what = msg.what;
		// The reply body is expected as a String in msg.obj; a different object type would throw
		// ClassCastException here.
		String text = (String) msg.obj;
		// An empty response, whatever its request id, shows an error toast and closes the
		// loading and progress dialogs.
		if (StringUtils.isEmpty(text)) {
			ToastUtil.postShow(TabCommunicationActivity3.this, "接口请求异常");
			dismissLoadingDialog();
			DialogUtils.cancelProgressDialog();
		} else {
			if (what == WHAT_GET_PERSON_LIST) {
				try {
					PersonListEntity entity = (PersonListEntity) (new Gson())
							.fromJson(text,
									new TypeToken<PersonListEntity>() {
									}.getType());
					// The adapter is given the parsed list itself, so personList no longer backs
					// it after the first load. A parse failure or a reply without content shows
					// an error toast, keeps the previous list and closes the loading dialog.
					if (entity != null && entity.getContent() != null) {
						List<ConverSationItem> mList = entity.getContent()
								.getConversationList();
						System.out.println(mList.size() + ">>>>>>>>>>>>>>size");
						mAdapter.setList(mList);
						mAdapter.notifyDataSetChanged();
						dismissLoadingDialog();
					} else {
						ToastUtil.postShow(TabCommunicationActivity3.this, "接口请求异常");
						dismissLoadingDialog();
					}
				} catch (Exception e) {
					Log.e("myTag", "parse person list failed", e);
					ToastUtil.postShow(TabCommunicationActivity3.this, "接口请求异常");
					dismissLoadingDialog();
				}
			}
			// Runs for every non-empty reply, whatever its id, so a progress dialog opened by
			// requestDataList is closed once its answer arrives.
			DialogUtils.cancelProgressDialog();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ConverSationItem item = mAdapter.getItem(position);
		Intent intent = new Intent(TabCommunicationActivity3.this,
				CustomerServiceChatActivity3.class);
		Bundle bundle = new Bundle();
		// ConverSationItem travels to the chat screen as a Serializable extra under "entity".
		bundle.putSerializable("entity", item);
		intent.putExtras(bundle);
		// This passes the class constant 100; onActivityResult does no more than the superclass,
		// so the returned result is not used here.
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void resumeShow() {
		super.resumeShow();
	}

	private boolean runFlag = true;

	@Override
	protected void onResume() {
		super.onResume();
		// runFlag is set again before fetching, so a pause followed by a resume starts loading
		// afresh.
		runFlag = true;
		getDateList(true, 0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		runFlag = false;
		// Clearing all callbacks drops a fetch that was posted but has not run yet, so no request
		// starts while the activity is in the background.
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onDestroy() {
		DialogUtils.cancelProgressDialog();
		// Pairs with the registration in initData; registration and removal both rely on the same
		// mBroadcastReceiver instance.
		unregisterReceiver(mBroadcastReceiver);
		runFlag = false;
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public List<ConverSationItem> getNewList(
			List<ConverSationItem> newList, CharSequence s) {
		// Scans the rows the adapter holds now, which after the first load is the parsed list
		// rather than personList. Matches are appended to the caller's newList, which is also
		// returned. For example, with s = "an", a person named "Wang" is added and "Li" is not.
		// StringUtils.contains from Commons Lang returns false for a null person.
		for (final ConverSationItem mInfo : mAdapter.getList()) {
			if (org.apache.commons.lang.StringUtils.contains(mInfo.getPerson(), s.toString())) {
				newList.add(mInfo);
			}
		}
		return newList;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_left_button:
			TabCommunicationActivity3.this.finish();
			break;
		}
	}

	private void getDateList(boolean showDialog, int time) {
		this.showDialog = showDialog;
		Log.e("myTag", "personListUrl=" + personListUrl);
		// A delay of zero marks a first load, so the loading dialog opens only then, and
		// handleAction closes it when the reply comes in.
		if (time == 0) {
			showLoadingDialog();
		}
		// When runFlag is false nothing is posted, yet a loading dialog opened above stays on
		// screen.
		if (runFlag) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					netBehavior.startGet4String(personListUrl,
							WHAT_GET_PERSON_LIST);
				}
			}, time);
		}
	}
}
