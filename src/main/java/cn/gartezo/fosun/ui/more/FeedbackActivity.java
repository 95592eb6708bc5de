/*
 * Collects a feedback text and optional photo URLs and sends them as one GET request to the VIP
 * feedback service. initData builds the photo list with a single empty entry, which the grid shows
 * as the add-photo cell. Tapping that cell opens AddFeedBackPhotoAty, and each URL it returns is
 * inserted at the front, so the empty entry stays last. The submit button checks the text, submit
 * builds the request URL, and handleAction receives the response under WHAT_SUBMIT_FEEDBACK,
 * closing the loading dialog and finishing the screen on success.
 */
package cn.gartezo.fosun.ui.more;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gartezo.customer.entity.CWFResponseByBean;
import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.adapter.FeedbackAdapter;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.ui.product.ProductUrlUtil;
import cn.gartezo.fosun.ui.user.AddFeedBackPhotoAty;
import cn.gartezo.fosun.utils.GsonUtils;
import cn.gartezo.fosun.utils.PreferencesUtil;

import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	public FeedbackAdapter adapter;

	private GridView gridView;
	/**
	 * Shared with the adapter through setList. Photo URLs come first, and the empty add-photo
	 * entry is the last element.
	 */
	public List<String> photoList;
	private RelativeLayout mIncludeLayLeft;
	private RelativeLayout mIncludeLayRight;
	private TextView mIncludeTvTitle;
	private EditText mEtfeedback;
	private Button mBtsubmit;
	/**
	 * Message id for the submit response. It is static, assigned in initWhat from
	 * baseBehavior.nextWhat() and compared in handleAction.
	 */
	private static int WHAT_SUBMIT_FEEDBACK;

	@Override
	protected void initWhat() {

		WHAT_SUBMIT_FEEDBACK = baseBehavior.nextWhat();

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_feedback;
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
		adapter = new FeedbackAdapter(this);
		photoList = new ArrayList<String>();
		// the empty entry is the "add photo" cell
		photoList.add("");
		adapter.setList(photoList);

	}

	private void initTitleView() {
		mIncludeLayLeft = (RelativeLayout) findViewById(R.id.activity_header_rl_left);
		mIncludeLayLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();

			}
		});
		mIncludeLayRight = (RelativeLayout) findViewById(R.id.activity_header_rl_right);
		mIncludeLayRight.setVisibility(View.INVISIBLE);

		mIncludeTvTitle = (TextView) findViewById(R.id.activity_header_tv_center);
		mIncludeTvTitle.setText(R.string.more_feedbackTitle);

	}

	@Override
	protected void initView() {

		initTitleView();

		mEtfeedback = (EditText) findViewById(R.id.activity_feedback_et_suggestion);
		mBtsubmit = (Button) findViewById(R.id.activity_feedback_bt_submit);
		mBtsubmit.setOnClickListener(this);

		gridView = (GridView) findViewById(R.id.feedback_gridview);
		gridView.setOnItemClickListener(this);
		gridView.setAdapter(adapter);

	}

	@Override
	protected void afterViewInit() {

	}

	@Override
	public void handleAction(Message msg) {

		int what = msg.what;
		if (what == WHAT_SUBMIT_FEEDBACK) {
			String result = (String) msg.obj;
			dismissLoadingDialog();

			try {
				CWFResponseByBean jsonData = (CWFResponseByBean) GsonUtils.convertBeanFromJson(result, CWFResponseByBean.class);
				String code = jsonData.code;

				// The server reports success with code "0". Any other code shows the server's own
				// message and keeps the screen open. A response that fails to parse lands in the
				// catch and shows the generic failure toast.
				if ("0".equals(code)) {
					ToastUtil.postShow(this, "感谢您的支持");
					finish();
				}

				else {
					ToastUtil.postShow(this, jsonData.message);
				}
			} catch (Exception e) {
				ToastUtil.postShow(this, "提交失败");
			}

		}
	}

	@Override
	public void onClick(View v) {
		if (mBtsubmit.equals(v)) {
			String content = mEtfeedback.getText().toString();
			// Only the exact empty string is refused, so text made only of spaces is still
			// submitted.
			if (content.equals("")) {
				showOneButtonDialog(getString(R.string.noteTitle), getString(R.string.discuss_nullTitle), getString(R.string.sureTitle));
			} else {
				submit(content, photoList);
			}

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the empty entry (the add-photo cell) reacts, so tapping an existing photo does
		// nothing. Request code 200 is matched again in onActivityResult.
		if (StringUtils.isEmpty(photoList.get(position))) {
			Intent intentAdd = new Intent(this, AddFeedBackPhotoAty.class);
			startActivityForResult(intentAdd, 200);

		}

	}

	private void submit(String content, List<String> imageList) {
		String userId = (String) PreferencesUtil.get(FeedbackActivity.this, FeedbackActivity.this.getPackageName(), "userId");
		String[] strArray = new String[photoList.size()];
		// The loop stops at size - 1 so the trailing empty add-photo entry is not copied. For
		// example, with two photos the list has three entries, the array has length three, and
		// indices 0 and 1 receive the URLs.
		for (int i = 0; i < imageList.size() - 1; i++) {

			strArray[i] = imageList.get(i);

		}

		String baseurl = Configuration.getProperty("data_url");
		baseurl.replace("?", "");
		Map<String, Object> specialMap = new HashMap<String, Object>();

		specialMap.put("Context", content);
		specialMap.put("ImageUrlArray", strArray);

		String url = ProductUrlUtil.generateVipReqUrl(baseurl.replace("?", ""), userId, "Customer.ApiServiceLog.AddVipFeedbackInfo", specialMap);
		// Without a network connection the method returns silently: no loading dialog, no request
		// and no message.
		if (CommonUtils.isNetworkAvailable(this)) {
			showLoadingDialog();
			netBehavior.startGet4String(url, WHAT_SUBMIT_FEEDBACK);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 200) {
			if (resultCode == RESULT_OK) {
				// The picker must return result 1 with an imgUrl extra; any other value, including
				// the default -1 when the extra is absent, is ignored. Inserting at index 0 keeps
				// the add cell last.
				if (1 == data.getIntExtra("result", -1)) {

					photoList.add(0, data.getStringExtra("imgUrl"));
					System.out.println(">>>>>>>>>>>>>>>>>>size:" + photoList.size());
					adapter.notifyDataSetChanged();
				}

			}
		}
	}

}
