/*
 * Runs a one-to-one chat screen with a single VIP member whose id and name come in as intent
 * extras. Messages are kept in dataList, which a view-holder adapter draws as member rows or staff
 * rows. Older pages are prepended when the list is scrolled to its top. New messages arrive
 * through a poll chain in which each response starts a background thread that sends the next
 * request 2 s later. Every network reply returns through handleAction, which picks its action by
 * request code and advances one of two time cursors, while runFlag and pollPending tie the poll
 * chain to onPause and onResume.
 */
package cn.gartezo.fosun.ui.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.ui.product.ProductUrlUtil;
import cn.gartezo.fosun.ui.vipgold.JikeToolsAty;
import cn.gartezo.fosun.ui.widget.popwindow.VoicePopWindow;
import cn.gartezo.fosun.utils.ImageLoaderUtil;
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

public class ChatVipAty extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener,
        View.OnTouchListener {

    /**
     * Backing list shared with mAdapter; the poll handler appends to it, the older-page handler
     * inserts at index 0, and setList is called again after each change.
     */
    private List<PersonListEntity.Content.ConverSationItem> dataList;

    /**
     * Anonymous adapter built in initAdapter; it must exist before showGroupChatView hands it to
     * the ListView.
     */
    private AbstractBaseAdapter<PersonListEntity.Content.ConverSationItem> mAdapter;
    private EditText textMsg;
    private Button voiceMsg;
    private Button btnTextMsg;
    private Button btnVoiceMsg;
    private Button btnExpand;
    private Button btnSend;
    private LinearLayout linearTools;
    private ListView mChatList;

    /**
     * Header row of the ListView, so ListView position 0 is this view and not a message; it is
     * shown while an older page loads and hidden when the page arrives.
     */
    private View progressLayout;

    /**
     * Request codes passed to netBehavior with each request and dispatched on msg.what in
     * handleAction.
     */
    private static final int WHAT_SENDMSG = 100;


    private VoicePopWindow mPopWindow;
    /**
     * Forward cursor for polling: sent with each poll request and replaced by the CurrentGetTime
     * of each poll response, so the next poll asks only for what came after it.
     */
    private String CurrentGetTime;
    /**
     * Backward cursor for paging: sent with each older-page request and replaced by the NextTime
     * of each older-page response.
     */
    private String NextTime;
    /**
     * Incremented each time the top of the list triggers a page load and set back to 1 after a
     * successful send.
     */
    private int pageIndex = 1;

    /**
     * Request codes for the first list load, the repeating poll, the older-page load and the
     * push-setting query.
     */
    private static final int WHAT_GET_FIRST_LIST = 111;
    private static final int WHAT_GET_LUN_LIST = 112;
    private static final int WHAT_GET_OLD_LIST = 113;
    private static final int WHAT_GET_TOOLS_INFO = 114;
    /**
     * While false, reaching the top of the list loads another older page.
     */
    private boolean isShowAllData;
    private String strVipName;
    private String strVipId;
    /**
     * Read by the sleeping poll thread to decide whether to send the next poll; cleared in onPause
     * and set again in onResume.
     */
    boolean runFlag = true;
    // True from a poll request until the chain ends, including the sleep before the next one.
    private boolean pollPending;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_chat_vip;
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
        // The initTitleView and the poll handler read these fields, so they must be set before
        // initView runs; strVipId must not be null because the poll handler calls equals on it.
        strVipName = getIntent().getStringExtra("vipName");
        strVipId = getIntent().getStringExtra("vipId");
    }

    @Override
    protected void initView() {

        initTitleView();

        linearTools = (LinearLayout) this.findViewById(R.id.chat_vip_linear_tools);
        linearTools.setVisibility(View.GONE);

        // Created once here and only shown or dismissed from onTouch while the voice button is
        // held.
        mPopWindow = new VoicePopWindow(this);

        // Inflated before showGroupChatView so it can be added as the list header.
        progressLayout = getLayoutInflater().inflate(R.layout.view_chat_progressbar, null);
        progressLayout.setVisibility(View.GONE);

        //adapter
        initAdapter();

        //ui
        showGroupChatView();

        // Uses the default locale and time zone; replacing the space with "T" turns "date
        // time.millis" into the date, a "T" separator and the time, and both cursors start at this
        // same moment.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String str = formatter.format(new Date());
        str = str.replace(" ", "T");
        NextTime = str;
        CurrentGetTime = str;

        //get old message
        getOldMessage();
        // The two requests share the start time, so the older-page load fetches what lies before
        // it and the poll chain what comes after it; this call starts the first poll chain.
        getNewMessage();
    }

    private void initTitleView() {

        //title
        findViewById(R.id.activity_header_rl_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK is set before finishing so the calling activity receives it.
                setResult(RESULT_OK);
                getActivity().finish();
            }
        });

        findViewById(R.id.activity_header_rl_right).setVisibility(View.GONE);
        // Shows the member name read in initData as the header title.
        TextViewUtil.setText(this, R.id.activity_header_tv_center, strVipName);


    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void handleAction(Message msg) {
        // Runs before the empty check, so every reply, including one that is then dropped, closes
        // the loading dialog.
        dismissLoadingDialog();
        String text = (String) msg.obj;
        // A null or empty response is dropped for every request type, so no cursor or list
        // changes. An empty poll response still schedules the next poll.
        if (StringUtils.isEmpty(text)) {
            if (msg.what == WHAT_GET_LUN_LIST) {
                scheduleNextPoll();
            }
            return;
        }
        // Each case parses the reply with Gson into its own entity type; a poll or page reply
        // whose getContent() is present always advances its cursor even when its list is null.
        switch (msg.what) {
            case WHAT_SENDMSG:
                //发送结果回调
                Gson gson = new Gson();
                CommonObjectEntity entity = gson.fromJson(text, new TypeToken<CommonObjectEntity>() {
                }.getType());
                // Success is only the code string "200"; any other code or a null entity shows the
                // failure toast and keeps the typed text.
                if (entity != null && "200".equals(entity.getCode())) {
                    // Nothing is added to dataList here; the list changes only through poll and
                    // older-page replies.
                    pageIndex = 1;
                    textMsg.setText("");
                } else {
                    ToastUtil.postShow(this, "发送失败，请重试");
                }
                break;
            case WHAT_GET_FIRST_LIST:
                // 首次载入消息
                Gson gson1 = new Gson();
                PersonListEntity personList = (PersonListEntity) gson1.fromJson(text,
                        new TypeToken<PersonListEntity>() {
                        }.getType());
                // This reply changes only the two cursors and leaves dataList and the adapter
                // untouched.
                CurrentGetTime = personList.getContent().CurrentGetTime;
                NextTime = personList.getContent().NextTime;
                break;
            case WHAT_GET_LUN_LIST:
                // 循环载入消息
                Gson gson2 = new Gson();
                PersonListEntity newPersonList = gson2.fromJson(text,
                        new TypeToken<PersonListEntity>() {
                        }.getType());

                // A poll reply can hold conversations with other members, so only items whose
                // vipID equals strVipId are appended; for example, three items of which one
                // matches add one row.
                List<PersonListEntity.Content.ConverSationItem> mList2 = newPersonList.getContent().getConversationList();
                boolean isRefresh = false;
                if (mList2 != null) {
                    for (int i = 0; i < mList2.size(); i++) {
                        if (strVipId.equals(mList2.get(i).vipID)) {
                            dataList.add(mList2.get(i));
                            isRefresh = true;
                        }

                    }

                    // setList runs on every non-null reply, but the list is redrawn only when at
                    // least one item matched.
                    mAdapter.setList(dataList);
                    if (isRefresh) {
                        mAdapter.notifyDataSetChanged();
                    }
                }


                // The list jumps to its last row only when a poll added new matching items.
                if (isRefresh) {
                    mChatList.setSelection(mAdapter.getCount() - 1);
                }
                // Set even when no item matched, so the next poll starts after this reply's window
                // rather than repeating it.
                CurrentGetTime = newPersonList.getContent().CurrentGetTime;
                // This schedules the next poll 2000 ms after each poll response, giving one chain
                // of requests spaced at least 2 s apart. The chain stops if runFlag is false when
                // the sleep ends.
                scheduleNextPoll();
                break;
            case WHAT_GET_OLD_LIST:
                // 载入更早的消息
                progressLayout.setVisibility(View.GONE);
                Gson gson3 = new Gson();
                PersonListEntity oldPersonList = gson3.fromJson(text,
                        new TypeToken<PersonListEntity>() {
                        }.getType());
                List<PersonListEntity.Content.ConverSationItem> oldList = oldPersonList.getContent().getConversationList();
                if (oldList != null) {
                    // The page is reversed and then inserted ahead of the current rows; a page [c,
                    // b, a] becomes [a, b, c] placed before the existing messages.
                    Collections.reverse(oldList);
                    dataList.addAll(0, oldList);
                }

                mAdapter.setList(dataList);
                Log.i("test", dataList.size() + "");
                // Transcript scrolling is turned off so the inserted older rows do not snap the
                // list to its bottom; btn_send turns it back on.
                mChatList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
                mAdapter.notifyDataSetChanged();

                // NextTime is taken from the reply even when the page list is null.
                NextTime = oldPersonList.getContent().NextTime;
                break;
            default:
                break;
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a pause the poll loop has stopped, so a new one starts here unless the old one is
        // still pending. On the first opening runFlag is still true and initData has already
        // started the loop.
        if (!runFlag) {
            runFlag = true;
            // If the activity resumes within the 2000 ms sleep, pollPending is still true and the
            // sleeping thread sends the next poll itself, so calling getNewMessage here would
            // start a second chain.
            if (!pollPending) {
                getNewMessage();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // An in-flight poll still completes and schedules a sleep, but after it the thread sees
        // runFlag false and clears pollPending instead of polling.
        runFlag = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clicking this button hides the text field, its send button and this button, and
            // shows the voice button and the hold-to-talk button.
            case R.id.btn_type_text:
                hideKeyborad();
                btnTextMsg.setVisibility(View.GONE);
                textMsg.setVisibility(View.GONE);
                btnSend.setVisibility(View.GONE);

                btnVoiceMsg.setVisibility(View.VISIBLE);
                voiceMsg.setVisibility(View.VISIBLE);
                break;
            // Clicking this button reverses the text-button case and brings back the text field
            // and send button.
            case R.id.btn_type_voice:
                btnTextMsg.setVisibility(View.VISIBLE);
                textMsg.setVisibility(View.VISIBLE);
                btnSend.setVisibility(View.VISIBLE);

                btnVoiceMsg.setVisibility(View.GONE);
                voiceMsg.setVisibility(View.GONE);
                break;
            case R.id.btn_type_expand:
            {
                hideKeyborad();
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.pleaseSelectTitle); // 设置标题
                String[] items = {getString(R.string.takePhotoTitle), getString(R.string.chooseExistingPhotoTitle),
                        getString(R.string.cancelTitle)}; // 设置项
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        // Index 2 is the cancel entry and matches neither branch, so choosing it
                        // only dismisses the dialog.
                        if (item == 0) {
                            mmBehavior.startCamera4Photo();
                        } else if (item == 1) {
                            mmBehavior.startPhotoGallary();
                        }
                    }
                };
                builder.setItems(items, listener); // 设置事件监听器和事件
                AlertDialog alert = builder.create();
                alert.show();
            }
            break;
            case R.id.btn_send:
                // Switched to always-scroll before sending so rows added by the following polls
                // scroll the list to the bottom.
                setListviewTranscMode();
                String msg = textMsg.getText().toString();
                // Only the empty string is skipped; text of spaces alone is still sent, and the
                // same URL is built twice, once for the log and once for the request.
                if (!msg.equals("")) {
                    Log.e("myTag", URLUtils.sendVipMsgUrlJson(1, "", "3", msg, null, null, null, strVipId));
                    netBehavior.startGet4String(URLUtils.sendVipMsgUrlJson(1, "", "3", msg, null, null, null, strVipId), WHAT_SENDMSG);
                }
                break;
            case R.id.chat_vip_text_poster:
                // The four tool entries open the same screen with type 0 to 3 and the member id.
                Intent intent0 = new Intent(ChatVipAty.this, JikeToolsAty.class);
                intent0.putExtra("type", 0);
                intent0.putExtra("vipId", strVipId);
                startActivity(intent0);
                break;
            case R.id.chat_vip_text_activities:
                Intent intent1 = new Intent(ChatVipAty.this, JikeToolsAty.class);
                intent1.putExtra("type", 1);
                intent1.putExtra("vipId", strVipId);
                startActivity(intent1);
                break;
            case R.id.chat_vip_text_coupons:
                Intent intent2 = new Intent(ChatVipAty.this, JikeToolsAty.class);
                intent2.putExtra("type", 2);
                intent2.putExtra("vipId", strVipId);
                startActivity(intent2);
                break;
            case R.id.chat_vip_text_products:
                Intent intent3 = new Intent(ChatVipAty.this, JikeToolsAty.class);
                intent3.putExtra("type", 3);
                intent3.putExtra("vipId", strVipId);
                startActivity(intent3);
                break;

            default:
                break;
        }
    }

    private void setListviewTranscMode() {
        // With ALWAYS_SCROLL the ListView scrolls to its last row whenever the adapter data
        // changes.
        mChatList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
    }

    private void initAdapter() {
        // A new empty list is created here and given to the adapter at the end, so the adapter and
        // the handlers share this one instance.
        dataList = new ArrayList<PersonListEntity.Content.ConverSationItem>();

        // Each row holds both a member layout and a staff layout, and itemView shows one of them
        // by isCS.
        mAdapter = new AbstractBaseAdapter<PersonListEntity.Content.ConverSationItem>() {

            @Override
            public View itemView(final int position, View convertView, ViewGroup parent) {
                ViewHolder holder = null;
                final PersonListEntity.Content.ConverSationItem item = getItem(position);
                // A row view is inflated and its children looked up only once; recycled rows get
                // the cached holder back from the view tag.
                if (convertView == null) {
                    convertView = View.inflate(ChatVipAty.this, R.layout.ailiao_chatlist_item, null);
                    holder = new ViewHolder();
                    holder.dateView = (TextView) convertView.findViewById(R.id.ailiao_group_chat_tv_date);
                    // 会员消息
                    holder.otherLayout = (LinearLayout) convertView.findViewById(R.id.ailiao_group_chat_rl_othersLayout);
                    holder.otherIconView = (ImageView) convertView.findViewById(R.id.head_icon_others);
                    holder.otherNickView = (TextView) convertView.findViewById(R.id.nick_name_others);
                    holder.otherTextView = (TextView) convertView.findViewById(R.id.msg_text_others);
                    holder.otherPicView = (ImageView) convertView.findViewById(R.id.msg_iamge_others);
                    holder.otherVoiceLayout = (LinearLayout) convertView.findViewById(R.id.voice_layout);
                    holder.otherVoiceIconView = (TextView) convertView.findViewById(R.id.msg_voice_others_img);
                    holder.otherVoiceTimeTextView = (TextView) convertView.findViewById(R.id.msg_voice_others_tv_time);
                    // 自己专属消息
                    holder.myselfLayout = (LinearLayout) convertView.findViewById(R.id.ailiao_group_chat_rl_myLayout);
                    holder.sendErrorView = (ImageView) convertView.findViewById(R.id.sendError);
                    holder.iconView = (ImageView) convertView.findViewById(R.id.head_icon_my);
                    holder.nickView = (TextView) convertView.findViewById(R.id.nick_name_my);
                    holder.textView = (TextView) convertView.findViewById(R.id.msg_text_my);
                    holder.picView = (ImageView) convertView.findViewById(R.id.msg_iamge_my);
                    holder.voiceIconView = (TextView) convertView.findViewById(R.id.msg_voice_my_img);
                    holder.voiceTimeTextView = (TextView) convertView.findViewById(R.id.msg_voice_my_tv_time);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }


                String getTime = timeFormat(item.timeStamp);
                // timeStamp is in milliseconds, so 100000 is 100 s; from adapter position 2 on, a
                // row with the same isCS as the row above and less than 100000 ms after it hides
                // its time, for example 60000 ms apart hides it and 150000 ms shows it, while
                // positions 0 and 1 always show it.
                holder.dateView.setText(getTime);
                // 同一方的相邻消息间隔较短时不重复显示时间
                if (position >= 2 && getItem(position).isCS == getItem(position - 1).isCS &&
                        getItem(position).timeStamp - getItem(position - 1).timeStamp < 100000) {
                    holder.dateView.setVisibility(View.GONE);
                } else {
                    holder.dateView.setVisibility(View.VISIBLE);
                }

                // Any nonzero isCS draws the staff layout with the person name and hides its
                // picture and voice views.
                if (item.isCS != 0) {
                    holder.otherLayout.setVisibility(View.GONE);
                    holder.myselfLayout.setVisibility(View.VISIBLE);
                    holder.sendErrorView.setVisibility(View.GONE);
                    holder.iconView.setImageResource(R.drawable.default_user);
                    holder.nickView.setText(item.getPerson());
                    // Type 5 content is a JSON object whose "content" string is shown with the
                    // "-点击打开" suffix.
                    if (item.getContentTypeID() == 5) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(item.getContent());
                            String content = object.getString("content");
                            holder.textView.setText(content + "-点击打开");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        holder.textView.setText(item.getContent());
                    }
                    Linkify.addLinks(holder.textView, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
                    holder.picView.setVisibility(View.GONE);
                    holder.voiceIconView.setVisibility(View.GONE);
                    holder.voiceTimeTextView.setVisibility(View.GONE);

                    // The default icon is set first so a recycled row does not show the previous
                    // row's avatar while this one loads.
                    ImageManager.from(ChatVipAty.this).displayImage(holder.iconView, item.headImageUrl, R.drawable.default_user);
                } else {
                    holder.otherLayout.setVisibility(View.VISIBLE);
                    holder.myselfLayout.setVisibility(View.GONE);

                    // Member rows show text for type 1 and the content as an image URL for type 2,
                    // hiding the other view.
                    if (!TextUtils.isEmpty(item.getHeadImageUrl())) {

                        ImageLoaderUtil.displayImageByUrl(holder.otherIconView, item.vipHeadImage);
                    } else {
                        holder.otherIconView.setImageResource(R.drawable.default_user);
                    }
                    holder.otherNickView.setText(item.vipName);
                    holder.otherTextView.setText(item.getContent());
                    if (item.getContentTypeID() == 1) {
                        holder.otherTextView.setVisibility(View.VISIBLE);
                        holder.otherPicView.setVisibility(View.GONE);
                    } else if (item.getContentTypeID() == 2) {
                        ImageManager.from(ChatVipAty.this).displayImage(holder.otherPicView, item.getContent(), R.drawable.icon);
                        holder.otherPicView.setVisibility(View.VISIBLE);
                        holder.otherTextView.setVisibility(View.GONE);
                    }
                    Linkify.addLinks(holder.otherTextView, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
                    holder.otherVoiceLayout.setVisibility(View.GONE);
                    holder.otherVoiceIconView.setVisibility(View.GONE);
                    holder.voiceTimeTextView.setVisibility(View.GONE);
                }


                // Listeners are set on every bind because each captures this bind's item, so a
                // recycled row opens its current image and not the one it held before.
                holder.picView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ChatVipAty.this, SmoothImageActivity.class);
                        intent.putExtra("img", item.getContent());
                        startActivity(intent);
                    }
                });

                holder.otherPicView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ChatVipAty.this, SmoothImageActivity.class);
                        intent.putExtra("img", item.getContent());
                        startActivity(intent);
                    }
                });

                return convertView;
            }

            // Caches the child views of one row, split into the member half and the staff half.
            class ViewHolder {
                private TextView dateView;
                // 会员消息
                private LinearLayout otherLayout;
                private ImageView otherIconView;
                private TextView otherNickView;
                private TextView otherTextView;
                private ImageView otherPicView;
                private LinearLayout otherVoiceLayout;
                private TextView otherVoiceIconView;
                private TextView otherVoiceTimeTextView;
                // 自己专属消息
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

        // Binds the adapter to dataList.
        mAdapter.setList(dataList);
    }

    private void showGroupChatView() {
        btnTextMsg = (Button) findViewById(R.id.btn_type_text);
        btnVoiceMsg = (Button) findViewById(R.id.btn_type_voice);
        voiceMsg = (Button) findViewById(R.id.send_voice_msg);
        textMsg = (EditText) findViewById(R.id.send_text_msg);
        btnExpand = (Button) findViewById(R.id.btn_type_expand);
        btnSend = (Button) findViewById(R.id.btn_send);

        // Dividers are removed so the rows sit one under another.
        mChatList = (ListView) findViewById(R.id.chat_list);
        mChatList.setDividerHeight(0);
        // Starts in always-scroll mode so new rows keep the list at its bottom until paging turns
        // the mode off.
        mChatList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        // The header is added before setAdapter, which older Android versions require for header
        // views.
        mChatList.addHeaderView(progressLayout);
        mChatList.setAdapter(mAdapter);

        mChatList.setOnScrollListener(this);
        btnTextMsg.setOnClickListener(this);
        btnVoiceMsg.setOnClickListener(this);
        // The voice button uses a touch listener because it reacts to press and release rather
        // than to a click.
        voiceMsg.setOnTouchListener(this);
        btnExpand.setOnClickListener(this);
        btnSend.setOnClickListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Press shows the popup and changes the label, and release dismisses it and restores the
        // label.
        Button button = (Button) v;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                button.setText("松开结束语音");
                // 显示PopWindow
                mPopWindow.showViewCenter(findViewById(R.id.ailiao_group_chat_root));

                break;
            case MotionEvent.ACTION_UP:
                // 消失PopWindow
                mPopWindow.dismiss();
                button.setText("按下发送语音");
                break;

        }
        // Returning false leaves the event unconsumed, so the button's own touch handling still
        // runs.
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                int lastVisibleItemPosition = mChatList.getLastVisiblePosition();//获取最后一个可见的ITEM位置
                int visiableItemCount = mChatList.getCount();//获取ListView list总数
                // Runs only when scrolling stops with the header at ListView position 0, that is,
                // with the user at the top.
                if (mChatList.getFirstVisiblePosition() == 0 && !isShowAllData) {
                    // Child 0 is the progress header, made visible until the older-page reply
                    // hides it.
                    mChatList.getChildAt(0).setVisibility(View.VISIBLE);
                    // Transcript scrolling is off before the request so the prepended page does
                    // not move the list to its bottom.
                    mChatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
                    pageIndex++;
                    getOldMessage();
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private String timeFormat(long getTime) {
        // Date.setTime takes milliseconds, matching timeStamp; the text is then formatted with the
        // full date-time format and handed to the String overload.
        Date mDate = new Date();
        mDate.setTime(getTime);
        String retTime = DateUtils.dateFormat_YYYY_MM_DD_HH_MM.format(mDate);
        return timeFormat(retTime);
    }

    private String timeFormat(String getTime) {
        // parse with a ParsePosition starting at index 0 does not throw ParseException.
        ParsePosition pos = new ParsePosition(0);
        Date mDate = DateUtils.dateFormat_YYYY_MM_DD_HH_MM.parse(getTime, pos);
        // A string that DateUtil.isToday accepts is shortened to the hour-minute form; any other
        // day keeps the full date and time.
        if (DateUtil.isToday(getTime)) {
            return DateUtils.dateFormat_HH_MM.format(mDate);
        }
        return DateUtils.dateFormat_YYYY_MM_DD_HH_MM.format(mDate);
    }

    private void loadData() {
        // Builds a first-load request with an empty time; its reply only sets the two cursors.
        String firstUrl = URLUtils.getMessageJson(1, 10, 1, null, 1, "");
        netBehavior.startGet4String(firstUrl, WHAT_GET_FIRST_LIST);
    }

    private void getOldMessage() {
        // Each page asks for messages before NextTime for this member, and the reply moves
        // NextTime further back.
        String oldUrl = URLUtils.getOldMessageJson(1, 10, 1, null, NextTime, strVipId);
        netBehavior.startGet4String(oldUrl, WHAT_GET_OLD_LIST);
    }

    private void getNewMessage() {
        String firstUrl = URLUtils.getMessageJson(1, 10, 1, null, 2, CurrentGetTime);
        // Set before the request so onResume can see that a chain is running even before the reply
        // arrives.
        pollPending = true;
        netBehavior.startGet4String(firstUrl, WHAT_GET_LUN_LIST);
    }

    private void scheduleNextPoll() {
        // The sleep runs on a new thread so the 2000 ms wait does not block the UI thread; each
        // reply starts one such thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // runFlag is read after the sleep, so a pause during the sleep ends the chain and
                // clears pollPending for onResume.
                if (runFlag) {
                    getNewMessage();
                } else {
                    pollPending = false;
                }
            }
        }.start();
    }

    /**
     * 隐藏软盘
     *
     * @param v
     */
    private void dismissKeyBoard(View v) {
        InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        boolean isOpen = imm.isActive();// isOpen若返回true，则表示输入法打开
        if (isOpen) {
            // The view must be attached to a window to supply a token for hiding the keyboard.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 显示软盘
     *
     * @param v
     */
    private void showKeyBoard(View v) {
        InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        boolean isOpen = imm.isActive();// isOpen若返回true，则表示输入法打开
        if (!isOpen) {
            // SHOW_FORCED opens the soft keyboard for the given view.
            imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        }
    }


    /**
     * 是否触发对此卡的动作推送接口
     */
    private void getSetOffIsPush() {
        // With no network only the toast is shown and no request is sent.
        if (CommonUtils.isNetworkAvailable(this)) {

            Map<String, Object> specialMap = new HashMap<String, Object>();
            specialMap.put("ShareVipType", 2);
            specialMap.put("BeShareVipID", strVipId);
            String url = ProductUrlUtil.generateSeleReqUrl(Configuration.getProperty("login_url"), "VIP.VipGolden.GetSetOffIsPush", specialMap);
            // handleAction has no case for WHAT_GET_TOOLS_INFO, so a non-empty reply reaches the
            // default branch after the loading dialog is closed.
            netBehavior.startGet4String(url, WHAT_GET_TOOLS_INFO);
            dismissLoadingDialog();

        } else {
            ToastUtil.postShow(this, "请检查网络连接");
        }
    }
}
