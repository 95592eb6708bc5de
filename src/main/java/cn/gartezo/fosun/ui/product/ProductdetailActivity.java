/*
 * Shows one product's details and lets the user pick its properties, set a quantity, then buy it
 * or add it to the cart. initData reads a slash-separated key=value string from the intent, keeps
 * the item and customer ids, and requests the item detail. handleAction routes each network reply
 * by its request code: the detail reply fills the spec popup and installs the detail fragment, and
 * the second-property reply fills the second grid. resultContent, clickSku, selectSku, the two
 * chosen property names and buyCount are shared between the popup, the grid adapters and the buy
 * or add-to-cart step. initView reads mStyle, so initData must have run before it.
 */
package cn.gartezo.fosun.ui.product;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.adapter.PropertyGridViewAdapter;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.entity.MallItemInfo;
import cn.gartezo.fosun.entity.ProductDetailEntity;
import cn.gartezo.fosun.entity.Prop2DataEntry;
import cn.gartezo.fosun.entity.PropListEntity;
import cn.gartezo.fosun.entity.Sku;
import cn.gartezo.fosun.entity.WapResultEntity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.global.SessionApp;
import cn.gartezo.fosun.ui.shopping.OrderScanActivity;
import cn.gartezo.fosun.ui.widget.MyGridView;
import cn.gartezo.fosun.ui.widget.PathAnimation;
import cn.gartezo.fosun.utils.DensityUtil;
import cn.gartezo.fosun.utils.ImageLoaderUtil;
import cn.gartezo.fosun.utils.PreferencesUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsanor.lib.ui.BaseFragment;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 商品详情
 */
public class ProductdetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request codes passed to netBehavior.startGet4String; handleAction switches on msg.what with
	 * the same values to decide how to parse each reply.
	 */
	private static final int RESULT_PRODETAIL_DATA = 101;
	private static final int REAULT_ADDCAR_RESULT = 103;
	private static final int RESULT_PROP2_LIST = 104;
	private static final int RESULT_PANI_PRODETAIL_DATA = 105;

	/**
	 * Values for wantFlag: the buy and add-cart buttons set one before opening the popup, so its
	 * confirm button knows which action to run; -1 means no action is pending.
	 */
	private static final int WANT_TO_BUY = 201;
	private static final int WANT_TO_ADDCART = 202;

	/**
	 * curFragment belongs to this activity instance;
	 * commitCurrentFragment compares against it and hides it.
	 */
	private BaseFragment curFragment;
	/**
	 * Flags for commitCurrentFragment that choose the transition animation; FRAGMENT_EMPTY matches
	 * neither branch, so that transaction runs without custom animations.
	 */
	private static final int FRAGMENT_GO = 1001;
	private static final int FRAGMENT_BACK = 1002;
	private static final int FRAGMENT_EMPTY = 1003;
	private BaseFragment detailFragment;// 详情Fragment
	private BaseFragment infoFragment;// 介绍表格Fragment

	private TextView but_Tobuy, but_Addcart;
	private LinearLayout prodetailBuyLayout;

	private ImageView prodetail_pop_img;// 选择商品规格弹框里的图片
	private TextView prodetail_pop_itamname;// 选择商品规格弹框里的商品名字
	private TextView prodetail_pop_salesPrice;// 选择商品规格弹框里的商品价格
	private TextView prodetail_pop_proLast;// 选择商品规格弹框里的商品库存
	private TextView prodetail_pop_count;// 选择商品规格弹框里的商品数量
	/**
	 * Quantity shown in the popup; the minus handler never lowers it below 1, and it is sent as
	 * qty or as the order count.
	 */
	private int buyCount;

	private TextView prodetail_pop_confirm;// 选择商品规格弹框里的确定按钮
	private ImageView prodetail_pop_plus;// 选择商品规格弹框里的数量相减按钮
	private ImageView prodetail_pop_add;// 选择商品规格弹框里的数量相加按钮

	private LinearLayout prop1Layout;
	private TextView prodetail_prop1Name;
	private MyGridView prodetail_grid1;

	private LinearLayout prop2Layout;
	private TextView prodetail_prop2Name;
	private MyGridView prodetail_grid2;

	private PopupWindow mPopupWindow;// 选择商品规格弹框
	private View mShadowView;// 选择商品规格弹框时的背景阴影
	private TranslateAnimation ani_publictitle_Up, ani_publictitle_Dowm;// 选择商品规格弹框时头部和下部的动画
	private ScaleAnimation ani_contentView_In, ani_contentView_Out;// 选择商品规格弹框时内容布局的动画

	private TextView tv_cartNum;
	private ImageView img_cart;// 购物车图标
	private AnimationSet ani_carNumber;// 加入购车的动画
	private TextView mCopyCartNum;// 加入购车时做动画的数字
	private TextView carNumber;// 购物车上面的商品数量标
	
	private FrameLayout contentLayout;// 整个下面的布局
	private View loadingLayout;
	private View mainLayout;
	private View retryLayout;

	/**
	 * Filled from the "itemid" and "customerid" keys of targetContent; either is null when its key
	 * is absent, and getClientId turns a null or empty clientId into "".
	 */
	private String itemId;// mallitemid
	private String clientId;// 商家ID
	private ProductDetailEntity.ProductDetailContent resultContent;

	private List<PropListEntity> prop2List;
	/**
	 * clickSku starts as the sku whose id matches the detail's skuInfo and can later be replaced
	 * by the grid adapter; selectSku is the skuList entry equal to it, with the chosen property
	 * names written in.
	 */
	public Sku clickSku;// 用户选择的产品sku
	public Sku selectSku;// 最终产品的sku
	/**
	 * Names of the chosen first and second property values; the confirm handler refuses to go on
	 * while a property that exists has an empty name here.
	 */
	public String skuprop1DetailName;
	public String skuprop2DetailName;
	private String mStyle;
	private String eventId;

	/**
	 * True while the info fragment is in front; the back key uses it to return to the detail
	 * fragment instead of finishing.
	 */
	private int wantFlag = -1;
	private boolean hasShowInfo = false;

	@Override
	protected int getLayoutId() {
		return R.layout.acti_product_detail;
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
		// Without a "style" extra the screen behaves as a plain product; only "panicbuy" and
		// "groupbuy" also read an eventid.
		if (getIntent().hasExtra("style")) {
			mStyle = getIntent().getStringExtra("style");
		} else {
			mStyle = "product";
		}

		// Example: "itemid=12/customerid=7" gives itemid→12 and customerid→7. Each segment splits
		// at its first '=', so a value may itself contain '='. A segment without '=' makes indexOf
		// return -1 and substring throw, and a missing extra makes split throw. A repeated key
		// keeps its last value.
		Map<String, String> paramsMap = new HashMap<String, String>();
		String[] params = getIntent().getStringExtra("targetContent").split("/");
		for (int i = 0; i < params.length; i++) {
			String s1 = params[i].substring(0, params[i].indexOf("="));
			String sd1 = params[i].substring(params[i].indexOf("=") + 1);
			paramsMap.put(s1, sd1);
		}

		itemId = paramsMap.get("itemid");
		clientId = paramsMap.get("customerid");

		if (mStyle.equals("panicbuy") || mStyle.equals("groupbuy")) {
			eventId = paramsMap.get("eventid");
		}
		loadData();
	}

	@SuppressWarnings({ "deprecation" })
	private void loadData() {
		// The request is sent only when a network is available; its reply comes back to
		// handleAction under RESULT_PRODETAIL_DATA.
		if (CommonUtils.isNetworkAvailable(this)) {
			Map<String, Object> specialMap = new HashMap<String, Object>();
			specialMap.put("itemId", itemId);
			specialMap.put("action", "getItemDetail");

			// The generated URL can contain a doubled "??", which the replace collapses to a
			// single '?'.
			String url = ProductUrlUtil.generateReqContentSpecialUrl(Configuration.getProperty("post_detail"), "getItemDetail", specialMap)
						.replace("??", "?");
			netBehavior.startGet4String(url, RESULT_PRODETAIL_DATA);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Dismissing here also fires the dismiss listener, which scales the content back and hides
		// the shadow, so returning from another screen never leaves the popup open.
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
		}
		showCartNum();
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("CutPasteId")
	@Override
	protected void initView() {
		// Used to size the popup to half the screen height, e.g. a 1920 px display gives a 960 px
		// popup.
		Display display = getWindowManager().getDefaultDisplay();
		int windowHeight = display.getHeight();

		loadingLayout = findViewById(R.id.product_loading);
		mainLayout = findViewById(R.id.prodetail_main);
		retryLayout = findViewById(R.id.product_retry);
		retryLayout.setOnClickListener(this);
		contentLayout = (FrameLayout) findViewById(R.id.product_detail_content);
		mShadowView = findViewById(R.id.product_detail_shadow);

		prodetailBuyLayout = (LinearLayout) findViewById(R.id.prodetail_buy_layout);
		but_Tobuy = (TextView) prodetailBuyLayout.findViewById(R.id.prodetail_tobuy);
		but_Tobuy.setOnClickListener(this);
		but_Addcart = (TextView) prodetailBuyLayout.findViewById(R.id.prodetail_tocar);
		but_Addcart.setOnClickListener(this);

		img_cart = (ImageView) prodetailBuyLayout.findViewById(R.id.pro_detail_car);
		img_cart.setOnClickListener(this);
		findViewById(R.id.pro_detail_shoppingcar).setVisibility(View.GONE);
		but_Addcart.setVisibility(View.GONE);

		// Both fields look up the same id: tv_cartNum inside the buy layout, carNumber in the
		// whole window. bringToFront keeps the badge drawn above the cart icon.
		tv_cartNum = (TextView) prodetailBuyLayout.findViewById(R.id.pro_detail_car_number);
		carNumber = (TextView) findViewById(R.id.pro_detail_car_number);
		carNumber.bringToFront();
		mCopyCartNum = (TextView) findViewById(R.id.copy_cart_num);
		
		View popView = getLayoutInflater().inflate(R.layout.prodetail_prop_popwindow, null);
		mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		prodetail_pop_img = (ImageView) popView.findViewById(R.id.prodretail_pop_proImg);
		prodetail_pop_itamname = (TextView) popView.findViewById(R.id.prodretail_pop_proName);
		prodetail_pop_salesPrice = (TextView) popView.findViewById(R.id.prodretail_pop_proSalesprice);
		prodetail_pop_proLast = (TextView) popView.findViewById(R.id.prodretail_pop_proLast);
		prodetail_pop_count = (TextView) popView.findViewById(R.id.prodetail_pop_count);

		prodetail_pop_confirm = (TextView) popView.findViewById(R.id.prodetail_pop_confirm);
		prodetail_pop_confirm.setOnClickListener(this);

		// Seeds the quantity from the layout's default count text, falling back to 1 if that text
		// is not an integer.
		try {
			buyCount = Integer.parseInt(prodetail_pop_count.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
			buyCount = 1;
		}

		prodetail_pop_count.setText(buyCount + "");
		prodetail_pop_plus = (ImageView) popView.findViewById(R.id.prodetail_pop_countPlus);
		prodetail_pop_plus.setOnClickListener(this);

		prodetail_pop_add = (ImageView) popView.findViewById(R.id.prodetail_pop_countAdd);
		prodetail_pop_add.setOnClickListener(this);

		ImageView prodetail_pop_close = (ImageView) popView.findViewById(R.id.prodetail_pop_close);
		prodetail_pop_close.setOnClickListener(this);

		prop1Layout = (LinearLayout) popView.findViewById(R.id.prodetail_prop1_layout);
		prop2Layout = (LinearLayout) popView.findViewById(R.id.prodetail_prop2_layout);

		prodetail_prop1Name = (TextView) popView.findViewById(R.id.prodetail_pop_prop1Name);
		prodetail_grid1 = (MyGridView) popView.findViewById(R.id.prodetail_prop1_grid);

		prodetail_prop2Name = (TextView) popView.findViewById(R.id.prodetail_pop_prop2Name);
		prodetail_grid2 = (MyGridView) popView.findViewById(R.id.prodetail_prop2_grid);

		mPopupWindow.setHeight((int) (windowHeight * 0.5));
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// A background drawable is set so that, together with setOutsideTouchable, a touch outside
		// the popup dismisses it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setAnimationStyle(R.style.anim_prodetail_prop_pop);
		// Runs on every dismissal (close button, outside touch, onResume or a successful add to
		// cart), so the content always scales back when the popup goes away.
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			public void onDismiss() {
				contentLayout.startAnimation(ani_contentView_Out);
				mShadowView.setVisibility(View.GONE);
			}
		});
		initAnimation();

		View productBuyView = findViewById(R.id.prodetail_buy_layout);
		View panicBuyView = findViewById(R.id.prodetail_panic_layout);
		TextView panicBuy = (TextView) findViewById(R.id.panic_tobuy);
		panicBuy.setOnClickListener(this);
		// The panic and group styles share one button and differ only in its text; onClick treats
		// that button as "buy". A style matching none of the three leaves both bars as the layout
		// set them.
		if (mStyle.equals("product")) {
			productBuyView.setVisibility(View.VISIBLE);
			panicBuyView.setVisibility(View.GONE);
		} else if (mStyle.equals("panicbuy")) {
			productBuyView.setVisibility(View.GONE);
			panicBuyView.setVisibility(View.VISIBLE);
			panicBuy.setText(R.string.panic_buy_hint);
		} else if (mStyle.equals("groupbuy")) {
			productBuyView.setVisibility(View.GONE);
			panicBuyView.setVisibility(View.VISIBLE);
			panicBuy.setText(R.string.group_buy_hint);
		}
	}

	/* 出现产品规格框、消失产品规则框的动画 */
	private void initAnimation() {
		// Shrinks the content to 85% around a pivot at its horizontal centre and 20% down from its
		// top over 400 ms. fillAfter keeps it shrunk while the popup is open; the Out animation
		// reverses this over 300 ms.
		ani_contentView_In = new ScaleAnimation(1.0f, 0.85f, 1.0f, 0.85f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.2f);
		ani_contentView_In.setDuration(400);
		ani_contentView_In.setFillAfter(true);
		ani_contentView_In.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
			}
		});

		ani_contentView_Out = new ScaleAnimation(0.85f, 1.0f, 0.85f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.2f);
		ani_contentView_Out.setFillAfter(true);
		ani_contentView_Out.setDuration(300);
		ani_contentView_Out.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
			}
		});
	}

	/* 弹出产品规格选择框 */
	private void popPropView() {
		// Skipping when the popup is already showing avoids starting the shrink animation twice;
		// the popup is anchored to the bottom of the main view.
		if (mPopupWindow != null && !mPopupWindow.isShowing()) {
			contentLayout.startAnimation(ani_contentView_In);
			mPopupWindow.showAtLocation((View) findViewById(R.id.prodetail_main), Gravity.BOTTOM, 0, 0);
			mShadowView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void afterViewInit() {
	}

	Handler handler = new Handler() {
	};

	@Override
	public void handleAction(Message msg) {
		// Every reply hides the loading view first; result may be null, which only the detail case
		// checks.
		String result = (String) msg.obj;
		loadingLayout.setVisibility(View.GONE);
		switch (msg.what) {
			// Detail reply: code 200 stores the content, builds the views and shows the main
			// layout. Any other code, a null body or a parse error shows the retry view instead.
			case RESULT_PRODETAIL_DATA:
				if (result != null) {
					try {
						ProductDetailEntity baseEntity = new Gson().fromJson(result,
																			new TypeToken<ProductDetailEntity>() {
																			}.getType());
						if (baseEntity.getCode() == 200) {
							resultContent = baseEntity.getContent();
							refView();
							mainLayout.setVisibility(View.VISIBLE);
						} else {
							resultContent = null;
							retryLayout.setVisibility(View.VISIBLE);
						}
					} catch (Exception e) {
						retryLayout.setVisibility(View.VISIBLE);
						e.printStackTrace();
					}
				} else {
					retryLayout.setVisibility(View.VISIBLE);
				}

				break;

			// Second-property reply: picks out the name of the value whose id matches the default
			// sku's, so the confirm check passes without a user choice, then builds the second
			// grid. It reads resultContent, so the detail must already be loaded; failures are
			// only logged.
			case RESULT_PROP2_LIST:
				try {
				WapResultEntity<Prop2DataEntry> baseEntity = new Gson().fromJson(result, new TypeToken<WapResultEntity<Prop2DataEntry>>() {
				}.getType());
				if ("200".equals(baseEntity.getResultCode())) {
					prop2List = baseEntity.getT().getProp2List();
					for (int i = 0; i < prop2List.size(); i++) {
						if (resultContent.getSkuInfo().getProp2DetailId().equals(prop2List.get(i).getProp2DetailId())) {
							skuprop2DetailName = prop2List.get(i).getProp2DetailName();
						}

					}
					refPropw2View();

				} else {
					ToastUtil.postShow(ProductdetailActivity.this, baseEntity.getDescription());
				}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Add-cart reply: only code "200" acts, by closing the popup, adding one to the stored
			// cart count and running the animation. Other codes and parse errors leave the popup
			// open without a message.
			case REAULT_ADDCAR_RESULT:

				try {
					JSONObject jo = new JSONObject(result);
					String resultCode = jo.getString("code");
					if (resultCode.equals("200")) {
						ToastUtil.postShow(this, "添加购物车成功");
						mPopupWindow.dismiss();
						setCartNum();
						showCartAnim();// 加入进购物车的动画
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Wrapped detail reply, read through resultCode and getT; it splits success and
			// failure the same way as the plain detail reply.
			case RESULT_PANI_PRODETAIL_DATA:
				try {
					WapResultEntity<ProductDetailEntity.ProductDetailContent> baseEntity2 = new Gson().fromJson(result,
																							new TypeToken<WapResultEntity<ProductDetailEntity.ProductDetailContent>>() {
																							}.getType());
					if ("200".equals(baseEntity2.getResultCode())) {
						resultContent = baseEntity2.getT();
						refView();
						mainLayout.setVisibility(View.VISIBLE);
					} else {
						resultContent = null;
						retryLayout.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					retryLayout.setVisibility(View.VISIBLE);
					e.printStackTrace();
					Log.d("bin-" + toString(), "e =" + e);
				}

				break;
		}
	}

	/* 设置产品规格信息 */
	private void refView() {
		// The first call finds curFragment null, so the detail fragment is simply added, with no
		// custom animation.
		detailFragment = ProductdetailFragment.getInstance(this);
		commitCurrentFragment(detailFragment, FRAGMENT_EMPTY);

		if (resultContent.getImageList() != null && resultContent.getImageList().size() > 0) {
			ImageLoaderUtil.displayImageByUrl(prodetail_pop_img, resultContent.getImageList().get(0).getImageURL());
		}
		prodetail_pop_itamname.setText(resultContent.getItemName());

		prodetail_pop_itamname.setText(resultContent.getItemName());

		// Finds the default sku through indexOf on a probe holding only its skuId. This works only
		// if Sku equality matches on skuId alone; if nothing matches, indexOf gives -1 and get
		// throws.
		Sku s = new Sku();
		s.setSkuId(resultContent.getSkuInfo().getSkuId());
		clickSku = resultContent.getSkuList().get(resultContent.getSkuList().indexOf(s));

		// Whether there is a second property is decided by prop2Name alone.
		if (TextUtils.isEmpty(resultContent.getProp2Name())) {
			hasProp2 = false;
		} else {
			prop2Layout.setVisibility(View.VISIBLE);
			prodetail_prop2Name.setText(resultContent.getProp2Name());
			hasProp2 = true;
		}

		List<PropListEntity> propList = resultContent.getProp1List();// 第一属性的list
		// Whether there is a first property is decided by the first sku's skuProp1 rather than by
		// the prop1 list, because the list can be present while the skus carry no first property;
		// skuList must not be empty.
		String skuProp1 = resultContent.getSkuList().get(0).getSkuProp1();// 第一属性有可空的情况而无sku属性1
		if (!TextUtils.isEmpty(skuProp1)) {
			hasProp1 = true;
			prodetail_prop1Name.setText(resultContent.getProp1Name() + ":");
			prop1Layout.setVisibility(View.VISIBLE);
			// Step 1 grid, preselecting the default value; hasProp2 tells it to fetch the second
			// list when a value is picked instead of finishing the selection.
			prodetail_grid1.setAdapter(new PropGridViewAdapter(this, propList, resultContent.getSkuInfo().getProp1DetailId(), hasProp2, 1));
			for (int i = 0; i < resultContent.getProp1List().size(); i++) {
				if (resultContent.getSkuInfo().getProp1DetailId().equals(resultContent.getProp1List().get(i).getProp1DetailId())) {
					skuprop1DetailName = resultContent.getProp1List().get(i).getProp1DetailName();
				}
			}
			// With two properties, the second list for the default first value is requested now.
			// Only the branch without a first property sets selectSku here; otherwise it is set
			// later through the grid adapter.
			if (hasProp2) {
				getNextSkuPropList(resultContent.getItemId(), resultContent.getSkuInfo().getProp1DetailId());
			}

		} else {
			hasProp1 = false;
			prop1Layout.setVisibility(View.GONE);
			
			setSelectSku();
		}

	}

	private void refPropw2View() {
		// Copies each second-property id and name into the prop1 fields, because the shared
		// adapter and onItemClick read only prop1 fields; hasNextProp is false, so picking here
		// ends the selection.
		prodetail_prop2Name.setText(resultContent.getProp2Name() + ":");
		prop2Layout.setVisibility(View.VISIBLE);
		for (int i = 0; i < prop2List.size(); i++) {
			prop2List.get(i).setProp1DetailId(prop2List.get(i).getProp2DetailId());
			prop2List.get(i).setProp1DetailName(prop2List.get(i).getProp2DetailName());
		}
		prodetail_grid2.setAdapter(new PropGridViewAdapter(this, prop2List, resultContent.getSkuInfo().getProp2DetailId(), false, 2));
	}

	public ProductDetailEntity.ProductDetailContent getResultContent() {
		return resultContent;
	}

	public String getClientId() {
		return !TextUtils.isEmpty(clientId) ? clientId : "";
	}
	
	public String getItemId() {
		return itemId;
	}

	/* 弹出商品介绍表格 */
	public void changetoInfoView(int index) {
		// A new info fragment is created on every call; hasShowInfo lets the back key return to
		// the detail fragment.
		infoFragment = ProductInfoFragment.getInstance(this, resultContent.getItemId(), index);
		commitCurrentFragment(infoFragment, FRAGMENT_GO);
		hasShowInfo = true;
	}

	/* 来回添加Fragment */
	private void commitCurrentFragment(BaseFragment showFragment, int flag) {
		// Fragments are shown and hidden rather than replaced, so each keeps its state. Example:
		// going to info adds it and hides detail; going back finds detail already added and shows
		// it while hiding info. Asking for the current fragment does nothing.
		if (showFragment == curFragment) {
			return;
		}

		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		if (flag == FRAGMENT_GO) {
			fragmentTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
		} else if (flag == FRAGMENT_BACK) {
			fragmentTransaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
		if (showFragment.isAdded()) {
			fragmentTransaction.show(showFragment).hide(curFragment).commit();
		} else {
			if (curFragment == null) {
				fragmentTransaction.add(R.id.product_detail_content, showFragment).commit();
			} else {
				fragmentTransaction.add(R.id.product_detail_content, showFragment).hide(curFragment).commit();
			}
		}
		curFragment = showFragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Retry resends the detail request and swaps the retry view for the loading view until
			// the reply arrives.
			case R.id.product_retry:
				loadData();
				retryLayout.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.VISIBLE);
				break;
			case R.id.prodetail_pop_close:// 关闭规格选择框
				mPopupWindow.dismiss();
				break;
			case R.id.prodetail_pop_countPlus:// 减少购物数量
				if (buyCount > 1) {
					buyCount--;
					prodetail_pop_count.setText(buyCount + "");
				}
				break;
			case R.id.prodetail_pop_countAdd:// 添加购物数量
				buyCount++;
				prodetail_pop_count.setText(buyCount + "");
				break;
			// Stops with a toast naming the first property whose value is still unchosen; if
			// wantFlag is -1, neither action runs.
			case R.id.prodetail_pop_confirm:// 点击确定购买的时候判断是马上购买还是添加进购物车
				if (hasProp1 && TextUtils.isEmpty(skuprop1DetailName)) {
					ToastUtil.postShow(this, "请选择" + prodetail_prop1Name.getText().toString());
					return;
				} else if (hasProp2 && TextUtils.isEmpty(skuprop2DetailName)) {
					ToastUtil.postShow(this, "请选择" + prodetail_prop2Name.getText().toString());
					return;
				}

				switch (wantFlag) {
					case WANT_TO_BUY:
						toBuyNow();
						break;
					case WANT_TO_ADDCART:
						toAddinCar();
						break;
				}
				break;
			// The panic and group button follows the same buy route as the plain buy button.
			case R.id.prodetail_tobuy:
			case R.id.panic_tobuy:
				wantFlag = WANT_TO_BUY;
				popPropView();
				break;
			case R.id.prodetail_tocar:
				wantFlag = WANT_TO_ADDCART;
				popPropView();
				break;

		}
	}

	/**
	 * Set in refView and read by the confirm handler to decide which selections are required.
	 */
	boolean hasProp1, hasProp2;

	/* 马上购买 */
	private void toBuyNow() {
		// wantFlag is reset so that a later confirm does nothing until a button is pressed again.
		// The one-item order list is handed to OrderScanActivity through SessionApp under the key
		// "commitList"; selectSku is stored as it stands.
		wantFlag = -1;
		MallItemInfo itemInfo = new MallItemInfo();
		itemInfo.setMallItemID(resultContent.getItemId());
		itemInfo.setName(resultContent.getItemName());
		itemInfo.setStoreID(resultContent.getStoreInfo().getStoreId());
		if (resultContent.getImageList() != null && resultContent.getImageList().size() > 0) {
			itemInfo.setImageUrl(resultContent.getImageList().get(0).getImageURL());
		}
		itemInfo.setSku(selectSku);
		itemInfo.setCount(buyCount);
		itemInfo.setClientID(clientId);
		List<MallItemInfo> commitList = new ArrayList<MallItemInfo>();
		commitList.add(itemInfo);
		SessionApp.getInstance_2().putByCustom("commitList", commitList);
		startActivity(new Intent(this, OrderScanActivity.class));
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/* 添加进购物车 */
	private void toAddinCar() {
		// beginData and endData are sent empty, and skuId is added only when a sku has been
		// selected. The request is skipped without a network, and the reply comes back under
		// REAULT_ADDCAR_RESULT.
		wantFlag = -1;
		String url;
		Map<String, Object> specialMap = new HashMap<String, Object>();
		specialMap.put("beginData", "");
		specialMap.put("endData", "");
		if (selectSku != null) {
			specialMap.put("skuId", selectSku.getSkuId());
		}
		specialMap.put("qty", buyCount);

		if (CommonUtils.isNetworkAvailable(this)) {
			url = ProductUrlUtil.generateReqContentSpecialUrl(Configuration.getProperty("post_detail"), "setShoppingCart", specialMap);
			netBehavior.startGet4String(url, REAULT_ADDCAR_RESULT);
		}
	}

	/** 动画显示,选购商品加入购物车 */
	private void showCartAnim() {
		// Clearing first lets a second add restart the animation from the beginning.
		mCopyCartNum.clearAnimation();
		ani_carNumber = new AnimationSet(true);
		// 1080 degrees is three full turns about the view's centre over 800 ms, slowing toward the
		// end.
		RotateAnimation ra = new RotateAnimation(0, 1080, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		ra.setDuration(800);
		ra.setInterpolator(new DecelerateInterpolator());

		View view = findViewById(R.id.pro_detail_shoppingcar);
		// The path starts at mid-screen, e.g. 540 px on a 1080 px wide screen, 20 dp above the
		// main view's bottom, and ends 2 dp right of the badge's left edge, 48 dp above that
		// bottom.
		int startX = (int) (DensityUtil.getWidthInPx(this) / 2.0F);
		int endX = view.getLeft() + carNumber.getLeft() + DensityUtil.dip2px(this, 2);
		View mainView = findViewById(R.id.prodetail_main);
		int startY = mainView.getHeight() - DensityUtil.dip2px(this, 20);
		int endY = mainView.getHeight() - DensityUtil.dip2px(this, 48);
		@SuppressWarnings("deprecation")
		PathAnimation pa = new PathAnimation(startX, endX, startY, endY);
		pa.setDuration(600);
		pa.setInterpolator(new DecelerateInterpolator());

		ani_carNumber.addAnimation(ra);
		ani_carNumber.addAnimation(pa);

		mCopyCartNum.setVisibility(View.VISIBLE);
		// The flying copy always reads "1" whatever buyCount is, matching the stored count's step
		// of one per add.
		mCopyCartNum.setText("1");

		ani_carNumber.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// When the flight ends the copy is hidden and the badge is redrawn from the count
				// that setCartNum has already raised.
				mCopyCartNum.setVisibility(View.GONE);
				showCartNum();
			}
		});

		mCopyCartNum.startAnimation(ani_carNumber);
	}

	private void setCartNum() {
		// The count is kept per user under UserID + "_shoppingCartNum" and grows by one per
		// successful add, not by the quantity added.
		int shoppingCartNum = PreferencesUtil.getInt(this, SessionApp.UserID + "_shoppingCartNum");
		PreferencesUtil.put(this, SessionApp.UserID + "_shoppingCartNum", shoppingCartNum + 1);
	}

	private void showCartNum() {
		int shoppingCartNum = PreferencesUtil.getInt(this, SessionApp.UserID + "_shoppingCartNum");
		// Zero hides the badge and shows the empty cart icon; any other value shows the number and
		// the full cart icon.
		if (shoppingCartNum == 0) {
			carNumber.setVisibility(View.INVISIBLE);
			img_cart.setImageResource(R.drawable.shoppingcar_enpty);
		} else {
			carNumber.setVisibility(View.VISIBLE);
			carNumber.setText(String.valueOf(shoppingCartNum));
			img_cart.setImageResource(R.drawable.shoppingcar_full);
		}
	}

	/* 获得下一属性列表的接口 */
	public void getNextSkuPropList(String itemId, String propDetailId) {
		// The request URL is root_url + url_Data followed by the generated body; the reply comes
		// back under RESULT_PROP2_LIST, and nothing is sent without a network.
		String url = Configuration.getProperty("root_url") + Configuration.getProperty("url_Data");

		Map<String, Object> specialMap = new HashMap<String, Object>();
		specialMap.put("action", "getSkuProp2List");
		specialMap.put("itemId", itemId);
		specialMap.put("propDetailId", propDetailId);

		String body = URLUtils2.creatBody2String("getSkuProp2List", clientId, specialMap, "get");

		if (CommonUtils.isNetworkAvailable(this)) {
			netBehavior.startGet4String(url + body, RESULT_PROP2_LIST);
		}
	}

	public void setSelectSku() {
		// selectSku is the skuList element itself, so writing the names changes that entry in
		// resultContent; clickSku must be equal to some element, or get(-1) throws.
		selectSku = resultContent.getSkuList().get(resultContent.getSkuList().indexOf(clickSku));
		selectSku.setSkuProp1(skuprop1DetailName);
		selectSku.setSkuProp2(skuprop2DetailName);

		refPriceView();
	}

	private void refPriceView() {
		// Always two decimals with at least one integer digit, e.g. 12.5 gives "12.50" and 0.5
		// gives "0.50".
		DecimalFormat df = new DecimalFormat("######0.00");
		prodetail_pop_salesPrice.setText("￥" + df.format(selectSku.getSalesPrice()));
	}

	public boolean mFinish() {

		// From the info fragment, back slides to the detail fragment; from the detail fragment it
		// destroys both fragments and finishes.
		if (hasShowInfo) {
			commitCurrentFragment(detailFragment, FRAGMENT_BACK);
			hasShowInfo = false;
		} else {
			if (detailFragment != null) {
				detailFragment.onDestroy();
				detailFragment = null;
			}

			if (infoFragment != null) {
				infoFragment.onDestroy();
				infoFragment = null;
			}
			finish();
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}

		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed through mFinish; other keys get the default handling.
		boolean mFinish = true;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				mFinish = mFinish();
				break;

			default:
				mFinish = super.onKeyDown(keyCode, event);
				break;
		}
		return mFinish;
	}
	
	/* 规格选择的单选框的适配器 */
	class PropGridViewAdapter extends PropertyGridViewAdapter {

		public PropGridViewAdapter(Context mcomtext, List<PropListEntity> list, String defaluPropId, boolean hasNextProp, int propStepNumber) {
			super(mcomtext, list, defaluPropId, hasNextProp, propStepNumber);
		}

		@Override
		protected void onItemClick(PropListEntity propEntity) {
			// Step 1 sets the first name and step 2 the second; both read the prop1 fields, which
			// for the second grid hold the copied prop2 values. With a next property, the second
			// list is requested for the picked id; otherwise the selection is finished.
			if (propStepNumber == 1) {
				skuprop1DetailName = propEntity.getProp1DetailName();
			} else if (propStepNumber == 2) {
				skuprop2DetailName = propEntity.getProp1DetailName();
			}

			if (hasNextProp) {
				getNextSkuPropList(resultContent.getItemId(), propEntity.getProp1DetailId());
			} else {
				toSetSelectSku();
			}
		}

		@Override
		protected void toSetSelectSku() {
			// skupropName and the clickSku read on the right-hand side resolve from
			// PropertyGridViewAdapter, and the qualified target stores that sku on the activity
			// before setSelectSku recomputes selectSku and the price.
			if (propStepNumber == 1) {
				skuprop1DetailName = skupropName;
			} else if (propStepNumber == 2) {
				skuprop2DetailName = skupropName;
			}
			
			ProductdetailActivity.this.clickSku = clickSku;
			setSelectSku();
		}

	}

}
