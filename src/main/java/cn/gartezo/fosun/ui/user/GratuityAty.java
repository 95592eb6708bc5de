/*
 * Shows a reward ranking list along with the signed-in user's own rank, star level and reward
 * income. initData prepares an empty list and adapter. initView binds the header, using the stored
 * userName and the avatar path passed in the Intent. afterViewInit starts the
 * VIP.Reward.GetTopRewardList request. handleAction parses the reply with Gson into a
 * CommonObjectEntity, copies its reward list into the list the adapter holds, and fills in the
 * user's own figures.
 */
package cn.gartezo.fosun.ui.user;

import android.graphics.Color;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fama.util.ProductUrlUtil;
import cn.gartezo.fosun.adapter.GrauityAdapter;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.entity.CommonObjectEntity;
import cn.gartezo.fosun.entity.Gratuity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.utils.ImageLoaderUtil;
import cn.gartezo.fosun.utils.PreferencesUtil;
import cn.gartezo.fosun.widget.CircleImageView;

import com.google.gson.Gson;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

/**
 * 打赏榜
 * 
 * 
 */
public class GratuityAty extends BaseActivity implements View.OnClickListener {

	private ImageView imgBack;
	private TextView textTitle, textRight;
	private ListView listView;
	private CircleImageView imgHead;
	private TextView textName, textRank, textGratuity;
	/**
	 * The same instance is given to the adapter in initData, so each reply refills it in place.
	 */
	private List<Gratuity> list;
	private GrauityAdapter adapter;
	/**
	 * Ties the request sent in getProductData to its case in handleAction.
	 */
	private static final int WHAT_GET_DATA = 101;
	private String headImgUrl;
	private RatingBar ratingbar;
	private TextView emptyView;

	@Override
	protected void initWhat() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_gratuity;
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
		// Read before initView, which shows the avatar only when this path is not empty.
		headImgUrl = getIntent().getStringExtra("headUrl");
		list = new ArrayList<Gratuity>();
		adapter = new GrauityAdapter(GratuityAty.this);
		// initView attaches this adapter to the list, so initData must run first.
		adapter.setList(list);
	}

	@Override
	protected void initView() {
		imgBack = (ImageView) findViewById(R.id.head_img_left_back);
		imgBack.setOnClickListener(this);
		textTitle = (TextView) findViewById(R.id.head_text_center_title);
		textTitle.setText("打赏榜");
		textRight = (TextView) findViewById(R.id.head_text_right_more);
		textRight.setVisibility(View.GONE);
		imgHead = (CircleImageView) findViewById(R.id.grauity_img_head);
		if (!StringUtils.isEmpty(headImgUrl)) {
			ImageLoaderUtil.displayImageByUrl(imgHead,
					Configuration.getProperty("root_url") + headImgUrl, null,
					0);
		}
		ratingbar = (RatingBar) findViewById(R.id.gratuity_rb);
		textName = (TextView) findViewById(R.id.grauity_text_name);
		textName.setText(PreferencesUtil
				.getString(GratuityAty.this, "userName"));
		textRank = (TextView) findViewById(R.id.grauity_text_rank);
		textGratuity = (TextView) findViewById(R.id.grauity_text_graytity);
		listView = (ListView) findViewById(R.id.grauity_listview);
		listView.setAdapter(adapter);
		emptyView = (TextView) findViewById(R.id.gratuity_list_empty);
		listView.setEmptyView(emptyView);
		// Kept invisible until handleAction makes it visible on the first reply, whether that
		// reply is empty or not.
		listView.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void afterViewInit() {
		getProductData();
	}

	@Override
	public void handleAction(Message msg) {
		dismissLoadingDialog();
		final String result = (String) msg.obj;
		listView.setVisibility(View.VISIBLE);
		// An empty body stops here, after the list is made visible, leaving its rows unchanged.
		if (StringUtils.isEmpty(result)) {
			ToastUtil.postShow(this, "网络异常");
			return;
		}
		switch (msg.what) {
		case WHAT_GET_DATA:
			Gson gson = new Gson();
			// Jackson's TypeReference serves only to supply the generic type, which Gson reads to
			// build a CommonObjectEntity<Gratuity>.
			CommonObjectEntity<Gratuity> commonEntity = gson.fromJson(result,
					new TypeReference<CommonObjectEntity<Gratuity>>() {
					}.getType());
			CommonObjectEntity<Gratuity> commonEntity2 = gson.fromJson(result,
					new TypeReference<CommonObjectEntity<Gratuity>>() {
					}.getType());
			// Rows and figures change only on result code 0; otherwise the server's message is
			// shown, and notifyDataSetChanged below redraws the unchanged list.
			if (commonEntity.resultCode == 0) {
				list.clear();
				list.addAll(commonEntity.data.getRewardList());
				// Rank is compared as text, so a rank of 0 hides the label and any other value is
				// printed after the prefix.
				if ("0".equals(commonEntity2.data.getMyReward().Rank + ""))
					textRank.setVisibility(View.GONE);
				else
					textRank.setText("排名："
							+ commonEntity2.data.getMyReward().Rank);
				// StarLevel is turned into text and parsed back as a Float for setRating.
				ratingbar.setRating(Float.valueOf(commonEntity2.data
						.getMyReward().StarLevel + ""));
				String strIncome = "打赏收入："
						+ commonEntity2.data.getMyReward().RewardIncome + "元";
				SpannableString sp2 = new SpannableString(strIncome);
				// The prefix is five characters, so the span from 5 to length - 1 colors just the
				// amount and not the trailing unit; e.g. an income of 8.5 gives a nine-character
				// string, and indices 5 to 7 are colored.
				sp2.setSpan(new ForegroundColorSpan(Color.parseColor("#FD7D24")),5, strIncome.length() - 1,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				textGratuity.setText(sp2);
			} else {
				ToastUtil.postShow(GratuityAty.this, commonEntity.message);
			}
			adapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_img_left_back:
			terminate(v);
			break;

		default:
			break;
		}
	}

	private void getProductData() {
		HashMap<String, Object> specialMap = new HashMap<String, Object>();
		// UserID comes from PreferencesUtil.get with the package name and the userId key.
		specialMap.put("UserID",
				PreferencesUtil.get(GratuityAty.this, getPackageName(),
						"userId"));
		String requestUrl = Configuration.getProperty("login_url");
		// Every '?' is removed from login_url before generateReqUrl builds the request from it and
		// the method name.
		String url = requestUrl.replace("?", "");
		url = ProductUrlUtil.generateReqUrl(GratuityAty.this, url,
				"VIP.Reward.GetTopRewardList", specialMap);
		// The URL is built either way, but the loading dialog and the request happen only when the
		// network is up; offline, only a toast is shown.
		if (CommonUtils.isNetworkAvailable(GratuityAty.this)) {
			showLoadingDialog();
			netBehavior.startGet4String(url, WHAT_GET_DATA);
		} else {
			ToastUtil.postShow(GratuityAty.this, "请检查网络连接");
		}
	}
}
