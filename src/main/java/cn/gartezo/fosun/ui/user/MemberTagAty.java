/*
 * Lets a user edit one member's tag set. Tags passed in by the caller appear as removable chips in
 * the first flow group, and suggested tags fetched page by page from the tag gateway appear in the
 * second. Suggestions arrive grouped by type, and the three radio buttons choose which type's tags
 * fill the second group. Typing a tag or tapping a suggestion appends it to vipTagList and adds a
 * chip, and tapping a chip removes both. Saving sends all of vipTagList to the server, and both
 * network replies come back through handleAction, told apart by their what codes.
 */
package cn.gartezo.fosun.ui.user;

import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.gartezo.customer.entity.CommonObjectEntity;
import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.entity.TagEntry;
import cn.gartezo.fosun.entity.TagInfoEntry;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.ui.product.ProductUrlUtil2;
import cn.gartezo.fosun.widget.FlowRadioGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own listener for the back, save, add and next controls and for the type radio group.
 */
public class MemberTagAty extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /** 处理消息的what */
    private static final int WHAT_GET_TAG_DATA = 100;
    /**
     * Message code for the reply to the save request; handleAction closes the screen when that
     * reply succeeds.
     */
    private static final int WHAT_ADD_TAG_DATA = 101;

    private ImageView imgBack;
    private TextView textTitle;
    private TextView textMore;
    private EditText editTag;
    private TextView textAdd;
    private FlowRadioGroup flowRadioGroup1;
    private FlowRadioGroup flowRadioGroup2;
    private TextView textNext;
    private RadioGroup radioGroup;
    private RadioButton rb1;
    private RadioButton rb2;
    private RadioButton rb3;
    /**
     * One-based page of tag types to request; onClick wraps it back to the first page after the
     * last one.
     */
    private int PageIndex = 1;
    /**
     * Tag types of the current page, replaced on every successful fetch; entries 0, 1 and 2 back
     * rb1, rb2 and rb3.
     */
    private List<TagInfoEntry> listTag;
    /**
     * Page count from the last fetch response, used by onClick to decide when the page index
     * wraps.
     */
    private int totalPage;
    /**
     * Working list of the member's tags, shared by the chip click handlers, addTag and
     * commitAddTag; it is what gets saved.
     */
    private List<TagEntry> vipTagList;
    private String vipId;

    @Override
    protected void initWhat() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_member_tag;
    }

    @Override
    protected int getTitleType() {
        return 0;
    }

    @Override
    protected int getTitleLayout() {
        return 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initData() {
        // Member id, sent as VIPID when saving.
        vipId = getIntent().getStringExtra("userId");
        listTag = new ArrayList<TagInfoEntry>();
        // initView reads this list's size and addTag iterates it, so the caller must put it in the
        // intent.
        vipTagList = (List<TagEntry>) getIntent().getSerializableExtra("vipTagList") ;
    }

    @Override
    protected void initView() {
        imgBack = (ImageView) findViewById(R.id.head_img_left_back);
        imgBack.setOnClickListener(this);
        textTitle = (TextView) findViewById(R.id.head_text_center_title);
        textTitle.setText("标签");
        textMore = (TextView) findViewById(R.id.head_text_right_more);
        textMore.setText("保存");
        textMore.setOnClickListener(this);
        editTag = (EditText) findViewById(R.id.member_tag_edit);
        textAdd = (TextView) findViewById(R.id.member_tag_add);
        textAdd.setOnClickListener(this);
        flowRadioGroup1 = (FlowRadioGroup) findViewById(R.id.member_tag_flow1);
        flowRadioGroup2 = (FlowRadioGroup) findViewById(R.id.member_tag_flow2);
        // Builds one chip per existing tag, with colours cycling by position through i % 3; for
        // example, the fifth tag (i = 4) gets the green style.
        for (int i = 0; i < vipTagList.size(); i++) {
            index = i;
            final View view = View.inflate(this, R.layout.tag_text, null);
            TextView textview = (TextView) view.findViewById(R.id.tag_text);
            switch (i % 3) {
            case 0:
                textview.setBackgroundResource(R.drawable.shape_view_tag_bg_blue);
                textview.setTextColor(Color.parseColor("#00B5C0"));
                break;
            case 1:
                textview.setBackgroundResource(R.drawable.shape_view_tag_bg_green);
                textview.setTextColor(Color.parseColor("#487B38"));
                break;
            case 2:
                textview.setBackgroundResource(R.drawable.shape_view_tag_bg_orange);
                textview.setTextColor(Color.parseColor("#F58545"));
                break;

            default:
                break;
            }
            textview.setText(vipTagList.get(i).getTagsName());
            flowRadioGroup1.addView(view);
            textview.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reads the name from the chip's own view, captured as final, so the match
                    // does not depend on the loop index at build time.
                    TextView text = (TextView) view.findViewById(R.id.tag_text);
                    // Deletes vipTagList entries whose name matches this chip and then removes the
                    // chip, so the save request no longer carries that tag.
                    for (int i = 0; i < vipTagList.size(); i++) {
                        if(text.getText().toString().equals(vipTagList.get(i).getTagsName())){
                            vipTagList.remove(vipTagList.get(i)) ;
                        }
                    }
                    flowRadioGroup1.removeView(view);
                }
            });
        }
        textNext = (TextView) findViewById(R.id.member_tag_text_next);
        textNext.setOnClickListener(this);
        radioGroup = (RadioGroup) findViewById(R.id.member_tag_rb_group);
        radioGroup.setOnCheckedChangeListener(this);
        rb1 = (RadioButton) findViewById(R.id.member_tag_rb1);
        rb2 = (RadioButton) findViewById(R.id.member_tag_rb2);
        rb3 = (RadioButton) findViewById(R.id.member_tag_rb3);
        // Marks the first type as selected; the listener is already registered, so a change of
        // checked state runs onCheckedChanged.
        rb1.setChecked(true);
    }

    @Override
    protected void afterViewInit() {
        // The first fetch starts only once the views exist, because handleAction writes into the
        // radio buttons and flow groups.
        getTag();
    }

    @Override
    public void handleAction(Message msg) {
        // Closes the loading dialog opened by getTag or commitAddTag before anything else, so it
        // also disappears on failure.
        dismissLoadingDialog();
        String result = (String) msg.obj;
        // An empty reply is treated as a network failure for both request types.
        if (StringUtils.isEmpty(result)) {
            ToastUtil.postShow(this, "网络异常");
            return;
        }
        CommonObjectEntity<TagInfoEntry> commonEntity;
        switch (msg.what) {
        case WHAT_GET_TAG_DATA:
            commonEntity = new Gson().fromJson(result,
                    new TypeToken<CommonObjectEntity<TagInfoEntry>>() {
                    }.getType());
            // A resultCode of 0 means success; any other value shows the server's description.
            if (commonEntity.resultCode == 0) {
                listTag.clear();
                // A null type list leaves listTag empty, which makes refreshRb hide all three
                // buttons.
                if (commonEntity.getContent().getTagTypesAndTags() != null) {
                    listTag.addAll(commonEntity.getContent().getTagTypesAndTags());
                }
                // Stored for the wrap-around in onClick.
                totalPage = commonEntity.getContent().getTotalPages();
                refreshRb();
                if (listTag.size() != 0) {
                    // After a fetch, the second group always shows the first type's tags,
                    // whichever button is checked.
                    refreshFlow2(listTag.get(0).getTagsList());
                } else {
                    flowRadioGroup2.removeAllViews();
                }
            } else {
                ToastUtil.postShow(this, commonEntity.getDescription());
            }
            break;
        case WHAT_ADD_TAG_DATA:
            commonEntity = new Gson().fromJson(result,
                    new TypeToken<CommonObjectEntity<TagInfoEntry>>() {
                    }.getType());
            if (commonEntity.resultCode == 0) {
                ToastUtil.postShow(this, "保存成功");
                // Ends the screen through terminate once the server accepts the tags.
                terminate(null);
            } else {
                ToastUtil.postShow(this, commonEntity.getDescription());
            }
            break;

        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.member_tag_text_next:
            // Moves to the next page and wraps after the last. With totalPage 3, pressing at page
            // 3 gives 4, which exceeds 3, so page 4 - 3 = 1 is requested.
            PageIndex++;
            if (PageIndex <= totalPage) {
                getTag();
            } else {
                PageIndex -= totalPage;
                getTag();
            }
            break;
        case R.id.member_tag_add:
            // Typed text goes through addTag with type 0; an empty field only shows a prompt.
            if (StringUtils.isEmpty(editTag.getText().toString())) {
                ToastUtil.postShow(this, "请输入标签");
            } else {
                addTag(editTag.getText().toString(), 0);
            }
            break;
        case R.id.head_img_left_back:
            terminate(v);
            break;
        // The title bar's right text acts as the save button.
        case R.id.head_text_right_more:
            commitAddTag();
            break;

        default:
            break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case highlights its own button, resets the other two to white with black text, and
        // shows the matching listTag entry; refreshRb hides rb2 and rb3 when listTag has fewer
        // entries.
        switch (checkedId) {
        case R.id.member_tag_rb1:
            rb1.setBackgroundResource(R.color.title_new_background);
            rb1.setTextColor(Color.WHITE);
            rb2.setBackgroundResource(com.melsanor.lib.ui.R.color.white);
            rb2.setTextColor(Color.BLACK);
            rb3.setBackgroundResource(com.melsanor.lib.ui.R.color.white);
            rb3.setTextColor(Color.BLACK);
            if (listTag == null || listTag.size() == 0) {
                flowRadioGroup2.removeAllViews();
            } else {
                refreshFlow2(listTag.get(0).getTagsList());
            }
            break;
        case R.id.member_tag_rb2:
            rb2.setBackgroundResource(R.color.title_new_background);
            rb2.setTextColor(Color.WHITE);
            rb1.setBackgroundResource(com.melsanor.lib.ui.R.color.white);
            rb1.setTextColor(Color.BLACK);
            rb3.setBackgroundResource(com.melsanor.lib.ui.R.color.white);
            rb3.setTextColor(Color.BLACK);
            if (listTag == null || listTag.size() == 0) {
                flowRadioGroup2.removeAllViews();
            } else {
                refreshFlow2(listTag.get(1).getTagsList());
            }
            break;
        case R.id.member_tag_rb3:
            rb3.setBackgroundResource(R.color.title_new_background);
            rb3.setTextColor(Color.WHITE);
            rb1.setBackgroundResource(com.melsanor.lib.ui.R.color.white);
            rb1.setTextColor(Color.BLACK);
            rb2.setBackgroundResource(com.melsanor.lib.ui.R.color.white);
            rb2.setTextColor(Color.BLACK);
            if (listTag == null || listTag.size() == 0) {
                flowRadioGroup2.removeAllViews();
            } else {
                refreshFlow2(listTag.get(2).getTagsList());
            }
            break;

        default:
            break;
        }
    }

    /**
     * 获取标签
     */
    private void getTag() {
        HashMap<String, Object> specialMap = new HashMap<String, Object>();
        // PageSize 3 matches the three type buttons that refreshRb can fill.
        specialMap.put("PageSize", 3);
        specialMap.put("PageIndex", PageIndex);
        // Joins the two configured address parts and strips every question mark before
        // ProductUrlUtil2 builds the request for the GetTagTypeAndTags method.
        String url = ProductUrlUtil2.generateReqUrl(this, (Configuration.getProperty("root_url")
                + Configuration.getProperty("url_tag_gateway")).replace("?", ""), "GetTagTypeAndTags", specialMap);
        // Without a network, the request is skipped and no dialog is shown, so handleAction does
        // not run for it.
        if (CommonUtils.isNetworkAvailable(this)) {
            showLoadingDialog();
            netBehavior.startGet4String(url, WHAT_GET_TAG_DATA);
        } else {
            ToastUtil.postShow(getActivity(), "请检查网络连接");
        }
    }

    /**
     * 刷新rb
     */
    private void refreshRb() {
        // Shows one button per tag type and labels it with the type name. A size above three
        // matches no case and leaves the buttons as they were.
        switch (listTag.size()) {
        case 0:
            rb1.setVisibility(View.GONE);
            rb2.setVisibility(View.GONE);
            rb3.setVisibility(View.GONE);
            break;
        case 1:
            rb1.setVisibility(View.VISIBLE);
            rb1.setText(listTag.get(0).getTypeName());
            rb2.setVisibility(View.GONE);
            rb3.setVisibility(View.GONE);
            break;
        case 2:
            rb1.setVisibility(View.VISIBLE);
            rb1.setText(listTag.get(0).getTypeName());
            rb2.setVisibility(View.VISIBLE);
            rb2.setText(listTag.get(1).getTypeName());
            rb3.setVisibility(View.GONE);
            break;
        case 3:
            rb1.setVisibility(View.VISIBLE);
            rb2.setVisibility(View.VISIBLE);
            rb3.setVisibility(View.VISIBLE);
            rb1.setText(listTag.get(0).getTypeName());
            rb2.setText(listTag.get(1).getTypeName());
            rb3.setText(listTag.get(2).getTypeName());
            break;

        default:
            break;
        }
    }

    int index;
    int index2;

    /**
     * 刷新flow2
     * 
     * @param listLabe
     */
    private void refreshFlow2(List<TagEntry> listLabe) {
        // Clears the old suggestions first, so switching types replaces the group instead of
        // appending to it.
        flowRadioGroup2.removeAllViews();
        // A null tag list leaves the group empty.
        if (listLabe != null) {
            for (int i = 0; i < listLabe.size(); i++) {
                index2 = i;
                // Uses the same chip layout and i % 3 colour cycle as the member's own tags.
                final View view = View.inflate(this, R.layout.tag_text, null);
                TextView text = (TextView) view.findViewById(R.id.tag_text);
                text.setText(listLabe.get(i).getTagsName());
                switch (i % 3) {
                case 0:
                    text.setBackgroundResource(R.drawable.shape_view_tag_bg_blue);
                    text.setTextColor(Color.parseColor("#00B5C0"));
                    break;
                case 1:
                    text.setBackgroundResource(R.drawable.shape_view_tag_bg_green);
                    text.setTextColor(Color.parseColor("#487B38"));
                    break;
                case 2:
                    text.setBackgroundResource(R.drawable.shape_view_tag_bg_orange);
                    text.setTextColor(Color.parseColor("#F58545"));
                    break;

                default:
                    break;
                }
                flowRadioGroup2.addView(view);
                // Tapping a suggestion adds it to the member's tags with type 1; the suggestion
                // chip itself stays in the group.
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        TextView text = (TextView) view.findViewById(R.id.tag_text);
                        addTag(text.getText().toString(), 1);
                    }
                });
            }
        }
    }

    /**
     * 添加
     * 
     * @param tag
     */
    private void addTag(String tag, int type) {
        // flag marks a name already present in vipTagList, so a repeated name adds neither an
        // entry nor a second chip.
        boolean flag = false;
        for (int i = 0; i < vipTagList.size(); i++) {
            if (tag.equals(vipTagList.get(i).getTagsName())) {
                flag = true;
                break;
            }
        }
        if (!flag) {
            // Both branches append a TagEntry holding only the name; no id is set here.
            if (type == 0) {
                TagEntry te = new TagEntry() ;
                te.setTagsName(tag);
                vipTagList.add(te);
            } else {
                TagEntry te = new TagEntry() ;
                te.setTagsName(tag);
                vipTagList.add(te);
            }
            final View view = View.inflate(this, R.layout.tag_text, null);
            TextView textview = (TextView) view.findViewById(R.id.tag_text);
            textview.setText(tag);
            // Math.random() * 100 truncates to 0..99, and % 3 turns that into 0, 1 or 2, so a new
            // chip's colour is random instead of tied to its position.
            switch ((int) (Math.random() * 100) % 3) {
            case 0:
                textview.setBackgroundResource(R.drawable.shape_view_tag_bg_blue);
                textview.setTextColor(Color.parseColor("#00B5C0"));
                break;
            case 1:
                textview.setBackgroundResource(R.drawable.shape_view_tag_bg_green);
                textview.setTextColor(Color.parseColor("#487B38"));
                break;
            case 2:
                textview.setBackgroundResource(R.drawable.shape_view_tag_bg_orange);
                textview.setTextColor(Color.parseColor("#F58545"));
                break;

            default:
                break;
            }
            flowRadioGroup1.addView(view);
            // Uses the same removal handler as the chips built in initView, so added tags can be
            // taken off again before saving.
            textview.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    TextView text = (TextView) view.findViewById(R.id.tag_text);
                    for (int i = 0; i < vipTagList.size(); i++) {
                        if(text.getText().toString().equals(vipTagList.get(i).getTagsName())){
                            vipTagList.remove(vipTagList.get(i)) ;
                        }
                    }
                    flowRadioGroup1.removeView(view);
                }
            });
        }
    }
    
    /**
     * 发送添加的标签
     */
    private void commitAddTag(){
        HashMap<String, Object> specialMap = new HashMap<String, Object>();
        // The request carries the member id and the complete current tag list, so the server
        // receives the full set, not only the additions.
        specialMap.put("VIPID", vipId);
        ArrayList<HashMap<String, Object>> array = new ArrayList<HashMap<String,Object>>() ;
        for (int i = 0; i < vipTagList.size(); i++) {
            HashMap<String, Object> Tag =new  HashMap<String, Object>();
            Tag.put("TagsName", vipTagList.get(i).getTagsName());
            // An id that StringUtils reports as empty is sent as an empty string; entries created
            // by addTag have no id set.
            if(StringUtils.isEmpty(vipTagList.get(i).getTagsId())){
                Tag.put("TagsId", "");
            }else{
                Tag.put("TagsId", vipTagList.get(i).getTagsId());
            }
            array.add(Tag);
        }
        System.out.println(array+"====");
        // The list of name and id maps goes under IdentityTagsList for the SetVipTags method, on
        // the same gateway address as getTag.
        specialMap.put("IdentityTagsList", array);
        String url = ProductUrlUtil2.generateReqUrl(this, (Configuration.getProperty("root_url")
                + Configuration.getProperty("url_tag_gateway")).replace("?", ""), "SetVipTags", specialMap);
        // Sent as a GET, like the fetch; the reply arrives in handleAction under
        // WHAT_ADD_TAG_DATA.
        if (CommonUtils.isNetworkAvailable(this)) {
            showLoadingDialog();
            netBehavior.startGet4String(url, WHAT_ADD_TAG_DATA);
        } else {
            ToastUtil.postShow(getActivity(), "请检查网络连接");
        }
    }
}
