/*
 * Account summary screen that requests GetEveryOneAmount on every resume and fills the month,
 * order and income labels from the "Data" object of the JSON reply. The same resume reloads the
 * avatar from HomeAty.headImgString. The horizontal scroll view switches between the orders and
 * salary panels when a page is reached. Clicks open the related screens, and three of them receive
 * the avatar URL as "headUrl". Tapping the avatar opens SelectPicAty with request code 200 and, on
 * success, shows SessionApp.headBitmap; back must be pressed twice within two seconds, tracked by
 * the static isExit, before all activities are closed.
 */
package cn.gartezo.fosun.ui.user;

import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fama.aty.SelectPicAty;
import cn.gartezo.fama.aty.WithDrawalAty;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.global.SessionApp;
import cn.gartezo.fosun.ui.product.ProductUrlUtil;
import cn.gartezo.fosun.ui.tabhome.HomeAty;
import cn.gartezo.fosun.ui.widget.MyHorizontalScrollView;
import cn.gartezo.fosun.utils.ImageLoaderUtil;
import cn.gartezo.fosun.utils.PreferencesUtil;
import cn.gartezo.fosun.widget.CircleImageView;

import com.melsanor.lib.global.AppManager;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的
 * 
 */
public class MyAccountActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code that handleAction matches against msg.what.
	 */
	private final static int WHAT_GET_ORDER_AMOUNT = 100;

	private ImageView mBack;
	private TextView mTitle;
	private View mOrdersView, mSalaryView;
	private MyHorizontalScrollView mScrollView;
	private TextView mRecentOrder, mDetailOrder, mCashBack, mMyIncome;

	private TextView mOrderNum, mTotalIncome, mMonthIncome, mMonthOrderNum;

	/**
	 * Values from the latest GetEveryOneAmount reply; only handleAction writes them.
	 */
	private int orderCount;
	private int orderMonthCount;
	private float monthAccount;
	private float totalAccount;
	private int collectVipOrderMonthCount;

	private int currentMonth;
	private TextView textMonth;

	private CircleImageView headCircleImageView;
	private TextView textUserInfo;

	/**
	 * Copied from HomeAty.headImgString on each resume and sent as the "headUrl" extra to the
	 * store, income and collector screens.
	 */
	private String headImgUrl;

	@Override
	protected void initWhat() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_account;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the figures are refreshed after returning from a sub-screen;
		// when offline, the request is skipped with no message.
		if (CommonUtils.isNetworkAvailable(this)) {
			showLoadingDialog();
			Map<String, Object> specialMap = new HashMap<String, Object>();
			// The paging values are sent as the strings "5" and "1", not as numbers.
			specialMap.put("PageSize", "5");
			specialMap.put("PageIndex", "1");
			String url = ProductUrlUtil.generateSeleReqUrl(
					Configuration.getProperty("sale_url"), "GetEveryOneAmount",
					specialMap);
			netBehavior.startGet4String(url, WHAT_GET_ORDER_AMOUNT);
		}
		//头像
		headImgUrl=HomeAty.headImgString;
		// The avatar URL is root_url followed by the relative path, and it loads even when the
		// network check above failed.
		ImageLoaderUtil.displayImageByUrl(headCircleImageView,Configuration.getProperty("root_url") + headImgUrl);
	}

	@Override
	protected void initView() {
		mBack = (ImageView) findViewById(R.id.image_left_button);
		mTitle = (TextView) findViewById(R.id.activity_header_tv_center);
		mTitle.setText("我的账户");
		mBack.setOnClickListener(this);
		mBack.setVisibility(View.GONE);
		mScrollView = (MyHorizontalScrollView) findViewById(R.id.scrollview);
		mOrdersView = findViewById(R.id.my_orders_layout);
		mSalaryView = findViewById(R.id.my_salary_layout);
		mScrollView
				.setScrollPageListener(new MyHorizontalScrollView.ScrollPageListener() {
					@Override
					public void scrollEnd(int page) {
						// Page 0 fades in the orders panel and page 1 fades in the salary panel,
						// each hiding the other; any other page value changes nothing.
						if (page == 0) {
							mOrdersView.setVisibility(View.VISIBLE);
							mOrdersView.startAnimation(AnimationUtils
									.loadAnimation(MyAccountActivity.this,
											R.anim.alpha_in));
							mSalaryView.setVisibility(View.INVISIBLE);
						} else if (page == 1) {
							mOrdersView.setVisibility(View.INVISIBLE);
							mSalaryView.setVisibility(View.VISIBLE);
							mSalaryView.startAnimation(AnimationUtils
									.loadAnimation(MyAccountActivity.this,
											R.anim.alpha_in));
						}
					}
				});
		mRecentOrder = (TextView) findViewById(R.id.my_recent_orders);
		mDetailOrder = (TextView) findViewById(R.id.my_detail_orders);
		mCashBack = (TextView) findViewById(R.id.my_cashback);
		mMyIncome = (TextView) findViewById(R.id.my_income);
		mRecentOrder.setOnClickListener(this);
		mDetailOrder.setOnClickListener(this);
		mCashBack.setOnClickListener(this);
		mMyIncome.setOnClickListener(this);
		findViewById(R.id.my_store).setOnClickListener(this);
		findViewById(R.id.collector_list).setOnClickListener(this);
		findViewById(R.id.income_list).setOnClickListener(this);
		findViewById(R.id.my_recent_orders).setOnClickListener(this);
		findViewById(R.id.benefit_list).setOnClickListener(this);

		textMonth = (TextView) findViewById(R.id.account_text_month);
		mOrderNum = (TextView) findViewById(R.id.my_orders_num);
		mMonthOrderNum = (TextView) findViewById(R.id.month_order);
		mTotalIncome = (TextView) findViewById(R.id.my_income_num);
		mMonthIncome = (TextView) findViewById(R.id.my_month_income);
		headCircleImageView=(CircleImageView)findViewById(R.id.my_account_img_head);
		headCircleImageView.setOnClickListener(this);
		
		textUserInfo = (TextView) findViewById(R.id.account_text_user_info);
		// The user label is the stored UnitName, a space, then the stored userName.
		textUserInfo.setText(PreferencesUtil.getString(this, "UnitName")+ " "+ PreferencesUtil.getString(this, "userName"));
	}

	@Override
	protected void afterViewInit() {
	}

	@Override
	public void handleAction(Message msg) {
		// The dialog is closed first on every reply, including empty ones.
		dismissLoadingDialog();
		String result = (String) msg.obj;
		if (StringUtils.isEmpty(result)) {
			ToastUtil.postShow(this, "请求网络异常");
		} else {
			switch (msg.what) {
			case WHAT_GET_ORDER_AMOUNT:
				try {
					JSONObject obj = new JSONObject(result);
					// A non-zero ResultCode leaves the labels as they are with no toast, and a
					// missing key makes getInt or getDouble throw a JSONException, which is only
					// printed.
					if (obj.getInt("ResultCode") == 0) {
						orderCount = obj.getJSONObject("Data")
								.getInt("OrderCount");
						orderMonthCount = obj.getJSONObject("Data").getInt(
								"OrderMonthCount");
						totalAccount = (float) obj.getJSONObject("Data")
								.getDouble("Account");
						monthAccount = (float) obj.getJSONObject("Data")
								.getDouble("MonthAccount");
						currentMonth = obj.getJSONObject("Data").getInt(
								"CurrentMonth");
						collectVipOrderMonthCount = obj
								.getJSONObject("Data").getInt(
										"CollectVipOrderMonthCount");
						// 对界面的处理
						textMonth.setText(currentMonth + " 月");
						mOrderNum.setText("销售订单："+ orderMonthCount);
						mMonthOrderNum.setText("集客订单："+ collectVipOrderMonthCount);
						// Float concatenation gives labels such as "￥1234.5" for 1234.5f, with no
						// fixed count of decimals.
						mTotalIncome.setText("￥" + totalAccount);
						mMonthIncome.setText("￥" + monthAccount);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}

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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_left_button:
			finish();
			// The closing screen slides out with out_from_right and no enter animation.
			overridePendingTransition(0, R.anim.out_from_right);
			break;
		case R.id.my_store:
			Intent intent = new Intent(this, GratuityAty.class);
			//传递头像数据
			intent.putExtra("headUrl", headImgUrl);
			startActivity(intent);
			break;
		case R.id.benefit_list:
			startActivity(new Intent(this, MyMemberActivity.class));
			break;
		case R.id.my_recent_orders:
			startActivity(new Intent(this, XiaoShouOrderAty.class));
			break;
		case R.id.my_detail_orders:
			startActivity(new Intent(this, JikeOrderAty.class));
			break;
		case R.id.my_cashback:
			startActivity(new Intent(this, WithDrawalAty.class));
			break;
		case R.id.my_income:
			startActivity(new Intent(this, DetailIncomeActivity.class));
			break;
		case R.id.income_list:
			Intent intentIncome = new Intent(this, IncomeListActivity.class);
			//传递头像数据
			intentIncome.putExtra("headUrl", headImgUrl);
			startActivity(intentIncome);
			break;
		case R.id.collector_list:
			Intent collectorIntent = new Intent(this,
					CollectorListActivity.class);
			//传递头像数据
			collectorIntent.putExtra("headUrl", headImgUrl);
			startActivity(collectorIntent);
			break;
		case R.id.my_account_img_head:
			Intent intentPic=new Intent(this, SelectPicAty.class);
			intentPic.putExtra("objectId", ""+PreferencesUtil.get(this, getPackageName(), "userId"));
			// Request code 200 is the value onActivityResult checks before reading the "result"
			// extra.
			startActivityForResult(intentPic, 200);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK&&requestCode==200)
		{
			// The extra defaults to 0, so only an explicit 1 swaps in the new avatar bitmap.
			int result=data.getIntExtra("result", 0);
			if(result==1)
			{
				//显示新头像
				headCircleImageView.setImageBitmap(SessionApp.headBitmap);
			}
		}
	}
	
	
	
	/**
	 * Static, so it is shared by all instances of this screen and is reset from the Timer thread
	 * two seconds after being set.
	 */
	private static Boolean isExit = false;//退出标识
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the second back press within the window, all activities are finished and the key
		// goes on to super; every other key, and the first back press, return false without
		// calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(isExit){
				//退出时关闭应用程序
				AppManager.getAppManager().finishAllActivity();
				return super.onKeyDown(keyCode, event);
			}else{
				exitBy2Click();
			}
			
		}

		return false;
	}
	/**
	 * 双击退出应用程序
	 */
	private void exitBy2Click() {
		// Sets the flag, shows the hint and schedules the reset after 2000 ms; for example presses
		// at 0 s and 1.5 s exit, while presses at 0 s and 2.5 s only show the hint again.
		if (!isExit) {
			isExit = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();

			// A new Timer is created for each first press and runs the reset task on its own
			// thread.
			Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false; // 取消退出
				}
			}, 2000); // 2秒后重置退出标识
		}
	}

}
