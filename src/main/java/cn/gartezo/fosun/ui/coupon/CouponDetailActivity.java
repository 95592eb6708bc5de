/*
 * Shows one coupon's details fetched from the server and lets the user redeem it. initData
 * reserves two message ids from baseBehavior, reads the coupon id from the launching intent and
 * starts the detail request. Both network replies come back through handleAction, which tells them
 * apart by those ids. A successful detail reply stores couponDetail and calls refView, which fills
 * the views and enables the use button only for a usable coupon. A successful use reply requests
 * the detail again so the screen shows the new state; useCoupon reads couponDetail, and the button
 * only gets its listener inside refView.
 */
package cn.gartezo.fosun.ui.coupon;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gartezo.customer.entity.CouponDetailEntity;
import cn.gartezo.customer.entity.CouponJsonEntity;
import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.utils.URLUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsanor.lib.util.ImageManager;
import com.melsanor.lib.util.ToastUtil;

/**
 * @类说明: 优惠券详情
 */

public class CouponDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView coupon_image;
	private TextView textCouponName;
	private TextView coupon_status;
	private TextView coupon_nameDes;
	private TextView coupon_username;
	private TextView coupon_time;
	private TextView button_use;
	/**
	 * Static ids are assigned in initData, so every new instance overwrites them with fresh values
	 * from nextWhat.
	 */
	private static int WHAT_RESULT_COUPONDETAIL;
	private static int WHAT_RESULT_USECOUPON;
	private CouponDetailEntity couponDetail;
	private String couponId;

	@Override
	protected void initWhat() {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_coupon_detail;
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
		// Ids must be assigned before getConponDetail sends its request, because the reply is
		// matched against WHAT_RESULT_COUPONDETAIL.
		WHAT_RESULT_COUPONDETAIL = baseBehavior.nextWhat();
		WHAT_RESULT_USECOUPON = baseBehavior.nextWhat();
		couponId = getIntent().getStringExtra("CouponID");
		getConponDetail();
	}

	private void getConponDetail() {
		String url = Configuration.getProperty("coupon_url");
		String body = URLUtils.couponDetailUrlJSON(couponId);
		// The loading dialog is shown only when startGet4String reports the request started;
		// handleAction dismisses it on any reply.
		if (netBehavior.startGet4String(url + body, WHAT_RESULT_COUPONDETAIL)) {
			showLoadingDialog();
		}
	}

	@Override
	protected void initView() {
		findViewById(R.id.image_left_button).setOnClickListener(this);
		((TextView) findViewById(R.id.activity_header_tv_center)).setText("优惠券");
		button_use = (TextView) findViewById(R.id.but_coupon_use);
		textCouponName = (TextView) findViewById(R.id.coupon_detail_coupon_name);
		coupon_status = (TextView) findViewById(R.id.coupon_status);
		coupon_nameDes = (TextView) findViewById(R.id.coupon_Name);
		coupon_username = (TextView) findViewById(R.id.coupon_userName);
		coupon_time = (TextView) findViewById(R.id.coupon_time);
		coupon_image = (ImageView) findViewById(R.id.coupon_image);
		// Kept hidden until refView has loaded the QR image and attached the resize listener.
		coupon_image.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void afterViewInit() {

	}

	@SuppressWarnings("unused")
	@Override
	public void handleAction(Message msg) {
		// Dismissed for every message, including what values this method does not handle.
		dismissLoadingDialog();
		String result = (String) msg.obj;
		CouponJsonEntity resultEntity = null;
		if (msg.what == WHAT_RESULT_COUPONDETAIL) {
			try {
				Gson gson = new Gson();
				resultEntity = gson.fromJson(result,
						new TypeToken<CouponJsonEntity>() {
						}.getType());
				if (resultEntity != null) {
					// Success is the string "200"; a null resultCode falls into the else branch
					// and toasts the server message.
					if ("200".equals(resultEntity.resultCode)) {
						couponDetail = resultEntity.couponDetail;
						refView();
					} else {
						ToastUtil.postShow(this, resultEntity.message);
					}
				} else {
					ToastUtil.postShow(this, "数据加载失败");
				}
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.postShow(this, "数据加载失败");
			}
		} else if (msg.what == WHAT_RESULT_USECOUPON) {
			try {
				Gson gson = new Gson();
				resultEntity = gson.fromJson(result,
						new TypeToken<CouponJsonEntity>() {
						}.getType());
				if (resultEntity != null) {
					if ("200".equals(resultEntity.resultCode)) {
						ToastUtil.postShow(this,resultEntity.message);
						// Reloads the detail so refView redraws the status and button after
						// redemption.
						getConponDetail();
					} else {
						ToastUtil.postShow(this, resultEntity.message);
					}
				} else {
					ToastUtil.postShow(this, "数据加载失败");
				}
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.postShow(this, "数据加载失败");
			}
		}
	}

	@SuppressLint("NewApi")
	private void refView() {
		// Usable means isexpired is "0" and status is 0 or 2; for example isexpired "0" with
		// status 1 goes to the else branch and shows "已使用".
		if ("0".equals(couponDetail.isexpired)
				&& (couponDetail.status == 0 || couponDetail.status == 2)) {
			Drawable drawable = getResources().getDrawable(
					R.drawable.coupon_status_canuse);
			// setCompoundDrawables draws nothing unless bounds are set, so the intrinsic minimum
			// size is used.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			coupon_status.setCompoundDrawables(drawable, null, null, null);
			coupon_status.setText("可用");
			button_use.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.coupon_canuse_buttonbackground));
			button_use.setClickable(true);
			button_use.setOnClickListener(this);
		} else {
			Drawable drawable = getResources().getDrawable(
					R.drawable.coupon_status_nouse);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			coupon_status.setCompoundDrawables(drawable, null, null, null);
			button_use.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.coupon_nouse_buttonbackground));
			button_use.setClickable(false);
			// If both expired and used hold, "已使用" wins because it is set last; if neither holds,
			// the previous status text is left unchanged.
			if ("1".equals(couponDetail.isexpired)) {
				coupon_status.setText("已过期");
			}
			if (couponDetail.status == 1) {
				coupon_status.setText("已使用");
			}
		}
		// Keeps only the part before "T"; if there is no "T", indexOf gives -1 and substring
		// throws, which handleAction catches.
		int indexT = couponDetail.beginDate.indexOf("T");
		String beginDate = couponDetail.beginDate.substring(0, indexT);
		indexT = couponDetail.endDate.indexOf("T");
		String endDate = couponDetail.endDate.substring(0, indexT);
		textCouponName.setText(couponDetail.couponName);
		coupon_nameDes.setText(couponDetail.couponDesc + "");
		coupon_username.setText(couponDetail.vipName);
		coupon_time.setText(beginDate + "——" + endDate);
		ImageManager.from(this).displayImage(coupon_image,
				couponDetail.qRUrl, R.drawable.default_user);
		coupon_image.setVisibility(View.VISIBLE);
		// After layout, the image is made square at 80% of its measured height and centered; a
		// height of 500 px gives 400 by 400. The listener removes itself so the resize runs once,
		// because setLayoutParams triggers another layout that would shrink it again. Each refView
		// call registers a new listener.
		final ViewTreeObserver vto = coupon_image.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) coupon_image.getLayoutParams();
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				int h = (int) (coupon_image.getHeight() * 0.8);
				params.width = h;
				params.height = h;
				coupon_image.setLayoutParams(params);
				// Before API 16 only the older removeGlobalOnLayoutListener name exists.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					vto.removeGlobalOnLayoutListener(this);
				} else {
					vto.removeOnGlobalLayoutListener(this);
				}
			}
		});
	}

	private void useCoupon() {
		String url = Configuration.getProperty("coupon_url");
		String body = URLUtils.useConponUrl(couponDetail.couponID);
		if (netBehavior.startGet4String(url + body, WHAT_RESULT_USECOUPON)) {
			showLoadingDialog();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This id reaches onClick only after refView has set the listener.
		case R.id.but_coupon_use:
			useCoupon();
			break;
		case R.id.image_left_button:
			finish();
			break;
		default:
			break;
		}
	}

}
