/*
 * Runs a one-to-one chat screen for the member passed in the launching intent. It loads a first
 * message list, then this member's older history, then polls for new messages every two seconds
 * while the screen is in the foreground. Each request goes through netBehavior with a WHAT_ code,
 * and handleAction switches on that code to parse the string reply and update the shared dataList
 * behind the list adapter. Two server time cursors pass between calls: polls send CurrentGetTime
 * and store the reply's value, and history loads do the same with NextTime. The bottom bar
 * combines text entry, a tools panel with four shortcuts, a voice button and a photo picker.
 */
package cn.gartezo.fosun.ui.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.gartezo.customer.adapter.AbstractBaseAdapter;
import cn.gartezo.customer.entity.CommonObjectEntity;
import cn.gartezo.customer.entity.PersonListEntity;
import cn.gartezo.customer.entity.PersonListEntity.Content.ConverSationItem;
import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.ui.product.ProductUrlUtil;
import cn.gartezo.fosun.ui.vipgold.JikeToolsAty;
import cn.gartezo.fosun.ui.widget.popwindow.VoicePopWindow;
import cn.gartezo.fosun.utils.TextViewUtil;
import cn.gartezo.fosun.utils.URLUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.DateUtil;
import com.melsanor.lib.util.DateUtils;
import com.melsanor.lib.util.ImageManager;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能 ：爱聊聊天
 */
public class CustomerServiceChatActivity3 extends BaseActivity implements AbsListView.OnScrollListener, View.OnClickListener, View.OnTouchListener {
	/**
	 * Request codes passed to startGet4String; handleAction matches the same values to choose how
	 * each reply is parsed.
	 */
	private static final int WHAT_SENDMSG = 100;
	private static final int WHAT_GET_CSMSG = 101;

	private static final int WHAT_GET_FIRST_LIST = 111;
	private static final int WHAT_GET_LUN_LIST = 112;
	private static final int WHAT_GET_OLD_LIST = 113;
	private static final int WHAT_GET_CHAT_MESSAGE_LIST = 110;

	private static final int WHAT_GET_TOOLS_INFO = 114;

	private static int pageCount = 50;

	private ListView mChatList;
	/**
	 * Poll cursor. It starts at the moment the screen opened (set in initData) and is replaced by
	 * the CurrentGetTime of every successful poll reply.
	 */
	private String CurrentGetTime;
	private VoicePopWindow mPopWindow;
	/**
	 * Rows in display order. History pages are reversed and inserted at the front, and polled
	 * items are appended at the end; mAdapter reads from this same list.
	 */
	private List<ConverSationItem> dataList;
	private Button btnVoiceMsg, btnExpand, btnSend, btnJikeTools, btnTextMsg;
	private EditText textMsg;
	private Button voiceMsg;
	private LinearLayout linearTools;
	private TextView textPoster, textActivities, textCoupons, textProducts, textPosterNum, textActivitiesNum, textCouponNum, textProductsNum;

	/**
	 * Conversation entity from the intent. Its vipID filters poll results and keys history and
	 * tool requests, and its cSMessageID addresses sent messages.
	 */
	private ConverSationItem getItem;

	private String title = "";

	/**
	 * Nothing in this class sets it true, so every stop at the top of the list requests another
	 * history page.
	 */
	private boolean isShowAllData;

	/**
	 * True when the next tools-button press should open the panel; flipped after every press.
	 */
	private boolean toolFlag = true;

	/**
	 * History cursor, sent by getOldMessage and replaced by the NextTime of each history reply.
	 */
	private String NextTime;

	// 分页查询的页数
	private int pageIndex = 1;
	private boolean isGetHttpData = false;
	/**
	 * Header row of the list, holding a progress view; shown when a history load starts and hidden
	 * when one arrives.
	 */
	private View progressLayout;
	private int KeyBoardHight = 0;
	private AbstractBaseAdapter<ConverSationItem> mAdapter;

	private Runnable runnable;
	// True from a poll request until the chain ends, including the sleep before the next one.
	private boolean pollPending = false;
	private Handler handler = new Handler();
	/**
	 * Checked by getNewMessage before each poll. Cleared by onPause and onDestroy, set again by
	 * onResume.
	 */
	boolean runFlag = true;

	@Override
	protected void initWhat() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.ailiao_group_chat;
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
		// The intent extras must hold a serializable ConverSationItem under "entity". The title
		// and every later request depend on it.
		getItem = (ConverSationItem) getIntent().getExtras().getSerializable("entity");
		title = getItem.vipName;

		initAdapter();

		// Formats now with milliseconds and replaces the space with T, as in
		// yyyy-MM-ddTHH:mm:ss.SSS. Both cursors start from this value.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		NextTime = formatter.format(new Date()).replace(" ", "T");
		CurrentGetTime = NextTime;
	}

	private void initTitleView() {
		findViewById(R.id.activity_header_rl_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back arrow finishes with RESULT_OK whether or not anything was sent.
				setResult(RESULT_OK);
				getActivity().finish();
			}
		});
		findViewById(R.id.activity_header_rl_right).setVisibility(View.GONE);
		TextViewUtil.setText(this, R.id.activity_header_tv_center, title);
	}

	@Override
	protected void initView() {
		initTitleView();
		btnJikeTools = (Button) findViewById(R.id.btn_jike_tools);
		btnJikeTools.setOnClickListener(this);
		btnJikeTools.setVisibility(View.VISIBLE);
		linearTools = (LinearLayout) findViewById(R.id.chat_linear_tools);
		linearTools.setVisibility(View.GONE);

		textPoster = (TextView) findViewById(R.id.chat_text_poster);
		textPoster.setOnClickListener(this);
		textActivities = (TextView) findViewById(R.id.chat_text_activities);
		textActivities.setOnClickListener(this);
		textCoupons = (TextView) findViewById(R.id.chat_text_coupons);
		textCoupons.setOnClickListener(this);
		textProducts = (TextView) findViewById(R.id.chat_text_products);
		textProducts.setOnClickListener(this);
		textPosterNum = (TextView) findViewById(R.id.chat_text_poster_num);
		textActivitiesNum = (TextView) findViewById(R.id.chat_text_activities_num);
		textCouponNum = (TextView) findViewById(R.id.chat_text_coupons_num);
		textProductsNum = (TextView) findViewById(R.id.chat_text_products_num);

		mPopWindow = new VoicePopWindow(this);

		progressLayout = getLayoutInflater().inflate(R.layout.view_chat_progressbar, null);
		progressLayout.setVisibility(View.GONE);

		initAdapter();
		showGroupChatView();
		loadData();
	}

	private void loadData() {
		firstGet();
	}

	/**
	 * Restores always-scroll so a row appended after sending keeps the list at the bottom. History
	 * loads and top-of-list scrolls switch it off.
	 */
	private void setListviewTranscMode() {
		mChatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
	}


	@Override
	protected void afterViewInit() {

	}

	@SuppressWarnings("deprecation")
	@Override
	public void handleAction(Message msg) {
		// The loading dialog is dismissed for every reply, whatever its code.
		dismissLoadingDialog();
		String text = (String) msg.obj;
		// An empty reply only shows a toast. A poll still schedules its successor here, because
		// otherwise the chain would end with pollPending left true, and onResume would never start
		// polling again.
		if (StringUtils.isEmpty(text)) {
			ToastUtil.postShow(this, "接口请求异常");
			if (msg.what == WHAT_GET_LUN_LIST) {
				scheduleNextPoll();
			}
		} else {
			if (!TextUtils.isEmpty(text)) {
				switch (msg.what) {
					case WHAT_SENDMSG: //发送
						CommonObjectEntity entity = new Gson()
								.fromJson(text, new TypeToken<CommonObjectEntity>() {
								}.getType());
						// Success is a code of "200". Clearing the input fires the TextWatcher,
						// which swaps the send button back to the tools button. The sent text is
						// not added to dataList here.
						if (entity != null && "200".equals(entity.getCode())) {
							//发送成功，重置页码并清空输入框
							pageIndex = 1;
							textMsg.setText("");

						} else {
							ToastUtil.postShow(this, "发送失败，请重试");
						}

						break;

					case WHAT_GET_FIRST_LIST://首次获取数据，随后加载历史消息
						// The parsed result is not used. Only a non-empty reply to the first
						// request moves on to loading history.
						PersonListEntity entity2 = new Gson()
								.fromJson(text, new TypeToken<PersonListEntity>() {
								}.getType());

						getOldMessage();
						break;

					case WHAT_GET_LUN_LIST://轮询数据
						PersonListEntity newResult = new Gson()
								.fromJson(text, new TypeToken<PersonListEntity>() {
								}.getType());
						// Only items whose vipID equals this conversation's vipID are appended, in
						// reply order. For example, a reply with three items of which one matches
						// adds one row and triggers the jump to the bottom. With no match the list
						// is reassigned but not notified.
						List<ConverSationItem> mList = newResult.getContent().getConversationList();
						boolean flag = false;
						if (mList != null) {
							for (int i = 0; i < mList.size(); i++) {
								if (getItem.vipID.equals(mList.get(i).vipID)) {
									dataList.add(mList.get(i));
									flag = true;
								}
							}
							mAdapter.setList(dataList);

							if (flag) {
								mAdapter.notifyDataSetChanged();
							}
						}
						// Jumps to the newest row only when the poll found something new for this
						// member.
						if (flag) {
							mChatList.setSelection(mAdapter.getCount() - 1);
						}

						// Assumes the reply has content. The next poll sends this cursor.
						CurrentGetTime = newResult.getContent().CurrentGetTime;
						// Polling loop: each poll reply schedules the next request about 2000 ms
						// later on a plain background thread. The loop ends only when
						// getNewMessage sees runFlag false, which onPause and onDestroy set;
						// onResume sets it true and starts a new loop unless the old one is still
						// pending.
						scheduleNextPoll();
						break;

					case WHAT_GET_OLD_LIST://获取历史消息
						// The progress header added in showGroupChatView is hidden here once
						// history arrives.
						progressLayout.setVisibility(View.GONE);
						PersonListEntity oldResult = new Gson()
								.fromJson(text, new TypeToken<PersonListEntity>() {
								}.getType());
						List<ConverSationItem> oldList = oldResult.getContent().getConversationList();
						if (oldList != null) {
							// Reversing before inserting at index 0 puts a reply listed newest
							// first into oldest-first order above the rows already shown. For
							// example, [C, B, A] becomes A, B, C ahead of the existing rows.
							Collections.reverse(oldList);
							dataList.addAll(0, oldList);
						}
						mAdapter.setList(dataList);

						// With transcript mode off, inserting rows at the top does not force the
						// list to jump to the bottom.
						mChatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);

						mAdapter.notifyDataSetChanged();
						NextTime = oldResult.getContent().NextTime;
						break;

					case WHAT_GET_TOOLS_INFO:
						try {
							// Three badge counts come from "Data". Each is hidden at 0 or below,
							// shown as is up to 99, and shown as "99" above that: 150 gives "99",
							// 7 gives "7", 0 hides the badge. A missing key throws, and any badges
							// after that point keep their old state.
							JSONObject root = new JSONObject(text);
							JSONObject getInfo = root.getJSONObject("Data");
							if (getInfo.getInt("CTW_EventIsPush") > 0) {
								if (getInfo.getInt("CTW_EventIsPush") > 99) {
									textActivitiesNum.setText("99");
								} else {
									textActivitiesNum.setText(getInfo.getInt("CTW_EventIsPush") + "");
								}
								textActivitiesNum.setVisibility(View.VISIBLE);
							} else {
								textActivitiesNum.setVisibility(View.GONE);
							}

							if (getInfo.getInt("SetOffToolIsPush") > 0) {
								if (getInfo.getInt("SetOffToolIsPush") > 99) {
									textPosterNum.setText("99");
								} else {
									textPosterNum.setText(getInfo.getInt("SetOffToolIsPush") + "");
								}
								textPosterNum.setVisibility(View.VISIBLE);
							} else {
								textPosterNum.setVisibility(View.GONE);
							}

							if (getInfo.getInt("CouponIsPush") > 0) {
								if (getInfo.getInt("CouponIsPush") > 99) {
									textCouponNum.setText("99");
								} else {
									textCouponNum.setText(getInfo.getInt("CouponIsPush") + "");
								}
								textCouponNum.setVisibility(View.VISIBLE);
							} else {
								textCouponNum.setVisibility(View.GONE);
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
	}


	/**
	 * 首次拉取消息列表
	 */
	private void firstGet() {
		// First request with fixed arguments and no time cursor. In handleAction its reply only
		// triggers the history load.
		String firstUrl = URLUtils.getMessageJson(1, 10, 1, null, 1, "");
		netBehavior.startGet4String(firstUrl, WHAT_GET_FIRST_LIST);
	}

	//获取历史消息
	private void getOldMessage() {
		// Each history page is asked for by NextTime and this member's vipID.
		String oldUrl = URLUtils.getOldMessageJson(0, 10, 1, null, NextTime, getItem.vipID);
		netBehavior.startGet4String(oldUrl, WHAT_GET_OLD_LIST);
	}

	@Override
	protected void onResume() {
		super.onResume();
		runFlag = true;
		getSetOffIsPush();
		if (!pollPending) {
			getNewMessage();
		}
	}

	/**
	 * Each call starts a new thread that sleeps 2000 ms and then calls getNewMessage off the main
	 * thread. If the sleep is interrupted, the trace is printed and the poll still goes ahead.
	 */
	private void scheduleNextPoll() {
		new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				getNewMessage();
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		runFlag = false;
	}


	@Override
	protected void onPause() {
		super.onPause();
		runFlag = false;
	}


	//轮询新消息
	private void getNewMessage() {
		String firstUrl = URLUtils.getMessageJson(1, 10, 1, null, 2, CurrentGetTime);
		pollPending = runFlag;
		if (runFlag) {
			netBehavior.startGet4String(firstUrl, WHAT_GET_LUN_LIST);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Button button = (Button) v;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				button.setText("松开结束语音");
				mPopWindow.showViewCenter(findViewById(R.id.ailiao_group_chat_root));
				break;

			case MotionEvent.ACTION_UP:
				mPopWindow.dismiss();
				button.setText("按下发送语音");
				break;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		// btn_type_text hides the text input and send button and shows the voice controls.
		// btn_type_voice does the reverse.
		switch (v.getId()) {
			case R.id.btn_type_text: // 文本模式
				hideKeyborad();
				btnTextMsg.setVisibility(View.GONE);
				textMsg.setVisibility(View.GONE);
				btnSend.setVisibility(View.GONE);
				btnVoiceMsg.setVisibility(View.VISIBLE);
				voiceMsg.setVisibility(View.VISIBLE);
				break;

			case R.id.btn_type_voice: // 语音模式
				btnTextMsg.setVisibility(View.VISIBLE);
				textMsg.setVisibility(View.VISIBLE);
				btnSend.setVisibility(View.VISIBLE);
				btnVoiceMsg.setVisibility(View.GONE);
				voiceMsg.setVisibility(View.GONE);
				break;

			case R.id.btn_type_expand: // 扩展模式
				hideKeyborad();
				// Item 0 opens the camera, item 1 the gallery, and item 2 only closes the dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.pleaseSelectTitle);
				builder.setItems(new String[]{getString(R.string.takePhotoTitle), getString(R.string.chooseExistingPhotoTitle), getString(R.string.cancelTitle)},
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int item) {
								if (item == 0) {
									mmBehavior.startCamera4Photo();
								} else if (item == 1) {
									mmBehavior.startPhotoGallary();
								}
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
				break;

			case R.id.btn_send:

				// Only an exactly empty string is skipped, so whitespace-only text is still sent.
				// The request URL is logged before it is sent.
				setListviewTranscMode();
				String msg = textMsg.getText().toString();
				if (!msg.equals("")) {
					Log.e("myTag", URLUtils.sendMsgUrlJson(1, getItem.cSMessageID, "3", msg, null, null, null));
					netBehavior.startGet4String(URLUtils.sendMsgUrlJson(1, getItem.cSMessageID, "3", msg, null, null, null), WHAT_SENDMSG);
				}

				break;


			case R.id.btn_jike_tools:
				// Opening the panel hides the keyboard and closing it shows the keyboard again.
				// Focusing textMsg also hides the panel without flipping toolFlag.
				if (toolFlag) {
					dismissKeyBoard(textMsg);
					linearTools.setVisibility(View.VISIBLE);
				} else {
					showKeyBoard(textMsg);
					linearTools.setVisibility(View.GONE);
				}

				toolFlag = toolFlag ? false : true;
				break;


			case R.id.chat_text_poster:
				// The four shortcuts open JikeToolsAty with type 0 to 3 in the order poster,
				// activities, coupons, products, each with this vipId and appType 3.
				Intent posterIntent = new Intent(this, JikeToolsAty.class);
				posterIntent.putExtra("type", 0);
				posterIntent.putExtra("vipId", getItem.vipID);
				posterIntent.putExtra("appType", 3);
				startActivity(posterIntent);
				break;

			case R.id.chat_text_activities:
				Intent actIntent = new Intent(this, JikeToolsAty.class);
				actIntent.putExtra("type", 1);
				actIntent.putExtra("vipId", getItem.vipID);
				actIntent.putExtra("appType", 3);
				startActivity(actIntent);
				break;

			case R.id.chat_text_coupons:
				Intent couponsIntent = new Intent(this, JikeToolsAty.class);
				couponsIntent.putExtra("type", 2);
				couponsIntent.putExtra("vipId", getItem.vipID);
				couponsIntent.putExtra("appType", 3);
				startActivity(couponsIntent);
				break;

			case R.id.chat_text_products:
				Intent productsIntent = new Intent(this, JikeToolsAty.class);
				productsIntent.putExtra("type", 3);
				productsIntent.putExtra("vipId", getItem.vipID);
				productsIntent.putExtra("appType", 3);
				startActivity(productsIntent);
				break;

			default:
				break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				if (mChatList.getLastVisiblePosition() == mChatList.getCount() - 1) {
				}
				if (mChatList.getFirstVisiblePosition() == 0 && !isShowAllData) {
					//mListView滑动到最顶端，加载更早的消息
					mChatList.getChildAt(0).setVisibility(View.VISIBLE);
					mChatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
					pageIndex++;
					getOldMessage();
				}
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				break;
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	/**
	 * Replaces both dataList and mAdapter with fresh instances, so rows held before the call are
	 * dropped.
	 */
	private void initAdapter() {
		dataList = new ArrayList<ConverSationItem>();
		mAdapter = new AbstractBaseAdapter<ConverSationItem>() {
			@Override
			public View itemView(int position, View convertView, ViewGroup parent) {
				// Inside the adapter, getItem is the adapter's own method by position, not the
				// activity's getItem field.
				final ConverSationItem item = getItem(position);
				ViewHolder holder = null;
				// Child views are looked up only when a row is first inflated and are kept in a
				// ViewHolder tag. Recycled rows reuse them, so every branch below must set
				// visibility explicitly.
				if (convertView == null) {
					convertView = View.inflate(CustomerServiceChatActivity3.this, R.layout.ailiao_chatlist_item, null);
					holder = new ViewHolder();
					holder.dateView = (TextView) convertView
							.findViewById(R.id.ailiao_group_chat_tv_date);
					holder.otherLayout = (LinearLayout) convertView
							.findViewById(R.id.ailiao_group_chat_rl_othersLayout);
					holder.otherIconView = (ImageView) convertView
							.findViewById(R.id.head_icon_others);
					holder.otherNickView = (TextView) convertView
							.findViewById(R.id.nick_name_others);
					holder.otherTextView = (TextView) convertView
							.findViewById(R.id.msg_text_others);
					holder.otherPicView = (ImageView) convertView
							.findViewById(R.id.msg_iamge_others);
					holder.otherVoiceLayout = (LinearLayout) convertView
							.findViewById(R.id.voice_layout);
					holder.otherVoiceIconView = (TextView) convertView
							.findViewById(R.id.msg_voice_others_img);
					holder.otherVoiceTimeTextView = (TextView) convertView
							.findViewById(R.id.msg_voice_others_tv_time);

					holder.myselfLayout = (LinearLayout) convertView
							.findViewById(R.id.ailiao_group_chat_rl_myLayout);
					holder.sendErrorView = (ImageView) convertView.findViewById(R.id.sendError);
					holder.iconView = (ImageView) convertView.findViewById(R.id.head_icon_my);
					holder.nickView = (TextView) convertView.findViewById(R.id.nick_name_my);
					holder.textView = (TextView) convertView.findViewById(R.id.msg_text_my);
					holder.picView = (ImageView) convertView.findViewById(R.id.msg_iamge_my);
					holder.voiceIconView = (TextView) convertView
							.findViewById(R.id.msg_voice_my_img);
					holder.voiceTimeTextView = (TextView) convertView
							.findViewById(R.id.msg_voice_my_tv_time);
					convertView.setTag(holder);
				}
				holder = (ViewHolder) convertView.getTag();

				String getTime = timeFormat(item.timeStamp);

				// The date is hidden when this row and the previous one are from the same side and
				// less than 100000 ms (100 s) apart. For example, two CS messages 60000 ms apart
				// hide the second date. Because the test needs position >= 2, rows 0 and 1 always
				// show it.
				holder.dateView.setText(getTime);
				// 同一方且间隔很短的连续消息不重复显示时间
				if (position >= 2 && ((ConverSationItem) getItem(position)).isCS == ((ConverSationItem) getItem(position - 1)).isCS
						&& ((ConverSationItem) getItem(position)).timeStamp - ((ConverSationItem) getItem(position - 1)).timeStamp < 100000)
					holder.dateView.setVisibility(View.GONE);
				else
					holder.dateView.setVisibility(View.VISIBLE);

				// Rows with a nonzero isCS use the right-hand layout. Content type 5 is a JSON
				// string whose "content" field is shown with a "click to open" suffix. If parsing
				// fails, the text left from a recycled row stays.
				if (item.isCS != 0) {// 自己
					holder.otherLayout.setVisibility(View.GONE);
					holder.myselfLayout.setVisibility(View.VISIBLE);

					holder.sendErrorView.setVisibility(View.GONE);
					holder.iconView.setImageResource(R.drawable.default_user);
					holder.nickView.setText(item.getPerson());
					if (item.getContentTypeID() == 5) {
						try {
							JSONObject object = new JSONObject(item.getContent());
							holder.textView.setText(object.getString("content") + "-点击打开");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						holder.textView.setText(item.getContent());
					}
					// Turns web URLs and email addresses in the bubble text into tappable links.
					Linkify.addLinks(holder.textView, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
					holder.picView.setVisibility(View.GONE);
					holder.voiceIconView.setVisibility(View.GONE);
					holder.voiceTimeTextView.setVisibility(View.GONE);
					ImageManager.from(CustomerServiceChatActivity3.this).
							displayImage(holder.iconView, item.headImageUrl, R.drawable.default_user);

				} else {// 别人
					holder.otherLayout.setVisibility(View.VISIBLE);
					holder.myselfLayout.setVisibility(View.GONE);
					if (!TextUtils.isEmpty(item.getHeadImageUrl())) {
						ImageManager
								.from(CustomerServiceChatActivity3.this).
								displayImage(holder.otherIconView, item.vipHeadImage, R.drawable.default_user);
					} else {
						holder.otherIconView.setImageResource(R.drawable.default_user);
					}

					holder.otherNickView.setText(item.vipName);
					holder.otherTextView.setText(item.getContent());

					// Type 1 shows the text bubble. Type 2 loads the URL held in content into the
					// picture view and hides the text.
					if (item.getContentTypeID() == 1) {// 文本消息
						holder.otherTextView.setVisibility(View.VISIBLE);
						holder.otherPicView.setVisibility(View.GONE);
					} else if (item.getContentTypeID() == 2) {// 图片消息
						ImageManager
								.from(CustomerServiceChatActivity3.this).
								displayImage(holder.otherPicView, item.getContent(), R.drawable.icon);

						holder.otherPicView.setVisibility(View.VISIBLE);
						holder.otherTextView.setVisibility(View.GONE);
					}
					Linkify.addLinks(holder.otherTextView, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
					holder.otherVoiceLayout.setVisibility(View.GONE);
					holder.otherVoiceIconView.setVisibility(View.GONE);
					holder.voiceTimeTextView.setVisibility(View.GONE);
				}

				// Listeners are rebound on every bind so a recycled view opens the current row's
				// content, passed to SmoothImageActivity as "img".
				holder.picView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(CustomerServiceChatActivity3.this, SmoothImageActivity.class);
						intent.putExtra("img", item.getContent());
						startActivity(intent);
					}
				});

				holder.otherPicView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(CustomerServiceChatActivity3.this, SmoothImageActivity.class);
						intent.putExtra("img", item.getContent());
						startActivity(intent);
					}
				});

				return convertView;
			}

			class ViewHolder {
				private TextView dateView;
				private LinearLayout otherLayout;
				private ImageView otherIconView;
				private TextView otherNickView;
				private TextView otherTextView;
				private ImageView otherPicView;
				private LinearLayout otherVoiceLayout;
				private TextView otherVoiceIconView;
				private TextView otherVoiceTimeTextView;

				private LinearLayout myselfLayout;
				private ImageView sendErrorView;
				private ImageView iconView;
				private TextView nickView;
				private TextView textView;
				private ImageView picView;
				private TextView voiceIconView;
				private TextView voiceTimeTextView;
			}
		};

		mAdapter.setList(dataList);
	}

	/**
	 * Parses at minute precision. A time from today is shown as HH:mm, and any other day as the
	 * full date and time.
	 */
	private String timeFormat(String getTime) {
		Date mDate = DateUtils.dateFormat_YYYY_MM_DD_HH_MM.parse(getTime, new ParsePosition(0));
		return DateUtil.isToday(getTime) ? DateUtils.dateFormat_HH_MM.format(mDate) : DateUtils.dateFormat_YYYY_MM_DD_HH_MM.format(mDate);
	}

	/**
	 * Formats the millisecond timestamp to minute precision and passes it through the string
	 * overload, so seconds are always dropped.
	 */
	private String timeFormat(long getTime) {
		Date mDate = new Date();
		mDate.setTime(getTime);
		String retTime = DateUtils.dateFormat_YYYY_MM_DD_HH_MM.format(mDate);

		return timeFormat(retTime);
	}


	private void showGroupChatView() {
		btnTextMsg = (Button) findViewById(R.id.btn_type_text);
		btnVoiceMsg = (Button) findViewById(R.id.btn_type_voice);

		voiceMsg = (Button) findViewById(R.id.send_voice_msg);
		textMsg = (EditText) findViewById(R.id.send_text_msg);

		// Focusing the text box hides the tools panel.
		textMsg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					linearTools.setVisibility(View.GONE);
				}
			}
		});

		textMsg.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// afterTextChanged reads btnSend only when the text changes, by which point it has
				// been assigned below. Any text shows the send button in place of the tools
				// button.
				if (s.toString().length() > 0) {
					btnJikeTools.setVisibility(View.GONE);
					btnSend.setVisibility(View.VISIBLE);
				} else {
					btnJikeTools.setVisibility(View.VISIBLE);
					btnSend.setVisibility(View.GONE);
				}
			}
		});

		btnExpand = (Button) findViewById(R.id.btn_type_expand);
		btnSend = (Button) findViewById(R.id.btn_send);
		btnSend.setVisibility(View.GONE);

		mChatList = (ListView) findViewById(R.id.chat_list);
		mChatList.setDividerHeight(0);

		// Auto-scroll keeps the newest rows in view. The header is added before setAdapter, which
		// older ListView versions require.
		mChatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		mChatList.addHeaderView(progressLayout);
		mChatList.setAdapter(mAdapter);

		mChatList.setOnScrollListener(this);

		btnTextMsg.setOnClickListener(this); // 文本模式
		btnVoiceMsg.setOnClickListener(this); // 语音模式
		voiceMsg.setOnTouchListener(this); // 语音输入
		btnExpand.setOnClickListener(this); // 扩展模式
		btnSend.setOnClickListener(this);

	}

	private void dismissKeyBoard(View v) {

		// 让软键盘消失
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// isActive() without a view reports whether the input method is active at all, not for
		// this field in particular.
		boolean isOpen = imm.isActive();// isOpen若返回true，则表示输入法打开
		if (isOpen) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	private void showKeyBoard(View v) {
		// 让软键盘出现
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		boolean isOpen = imm.isActive();// isOpen若返回true，则表示输入法打开
		if (!isOpen) {
			imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
		}
	}

	private void getSetOffIsPush() {

		// Without a network the request is skipped and only a toast is shown. ShareVipType 2 and
		// this member's vipID key the badge-count request.
		if (CommonUtils.isNetworkAvailable(this)) {
			Map<String, Object> specialMap = new HashMap<String, Object>();
			specialMap.put("ShareVipType", 2);
			specialMap.put("BeShareVipID", getItem.vipID);

			String url = ProductUrlUtil.generateSeleReqUrl(Configuration.getProperty("login_url"), "VIP.VipGolden.GetSetOffIsPush",
					specialMap);

			netBehavior.startGet4String(url, WHAT_GET_TOOLS_INFO);
			super.dismissLoadingDialog();
		} else {
			ToastUtil.postShow(this, "请检查网络连接");
		}
	}

	private void setHight() {
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

}
