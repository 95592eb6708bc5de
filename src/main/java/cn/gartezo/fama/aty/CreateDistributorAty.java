/*
 * Collects a new distributor's details in a form, registers the distributor with the server, then
 * links the chosen products to it and can upload a head image. A save tap runs check, which reads
 * the fields and URL-encodes some of them. submitData then sends a SaveRetailTrader request, and
 * its reply reaches handleAction as WHAT_SAVE_FENXIAO. That reply gives the new RetailTraderID.
 * saveProductDate sends this id with the item ids from the shared SessionApp.itemProductList. The
 * id also goes either straight to FenxiaoCodeAty or, when /mnt/sdcard/fama.jpg exists, to
 * postReport, whose worker-thread upload reports to the handler. The mapping reply arrives as
 * WHAT_COMMIT_DATA and finishes the screen on success, and onDestroy empties the shared product
 * list.
 */
package cn.gartezo.fama.aty;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fama.entry.CWFResponseByBean;
import cn.gartezo.fama.entry.RetailTraderInfo;
import cn.gartezo.fama.util.ProductUrlUtil;
import cn.gartezo.fama.util.URLUtil;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.global.SessionApp;
import cn.gartezo.fosun.utils.PreferencesUtil;

import com.google.gson.Gson;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.codehaus.jackson.type.TypeReference;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that creates a distributor; it is its own click listener for the back arrow, head image,
 * type picker, product row and save button.
 */
public class CreateDistributorAty extends BaseActivity implements
		View.OnClickListener {

	/**
	 * msg.what codes given to netBehavior and read back in handleAction: this one marks the
	 * distributor save reply, the next marks the product mapping reply.
	 */
	private static final int WHAT_SAVE_FENXIAO = 101;
	private static final int WHAT_COMMIT_DATA = 110;
	private ImageView imgBack;
	private TextView textTitle;
	private TextView textMore;
	private LinearLayout linearContent;
	private EditText textNo;
	private ImageView imgHead;
	private TextView textPhone;
	private EditText textDisName, textDisAccount, textDisPassword,textDisContacts,textDisPhone,textDisAddress;
	private TextView textDisType;
	private Button btnSave;
	/**
	 * Values captured by check and sent by submitData; name, account, contacts and address hold
	 * URL-encoded text, while password and phone hold the raw input.
	 */
	private String strDisName, strAccount, strPassword,strContacts,strPhone,strAddress;
	private TextView textCancel;
	private TextView textCamera;
	private static final int REQUEST_CODE = 200;
	private static final int REQUEST_GALLERY = 3021;
	private static final int REQUEST_CAMERA = 3023;
	/**
	 * RetailTraderID from the save reply. The upload handler reads it after the worker thread
	 * finishes, so it is set before postReport starts.
	 */
	private String objectId;
	private RelativeLayout rlProduct;
	private TextView textSelectCount;
	/**
	 * Distributor name from the save reply, passed with objectId to FenxiaoCodeAty on either path.
	 */
	private String  distributorName;
	//单向集客赚取佣金
	private String strType = "OneWay";
	/**
	 * Index 0 maps to OneWay and any other index to TwoWay in showItemDialog; strType starts as
	 * OneWay, so a type is sent even if the dialog is never opened.
	 */
	String[] items = { "单向集客赚取佣金", "互相集客(资源共享)" };
	@Override
	protected void initWhat() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_mg_create_distributor;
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
		// Removes any image left by an earlier visit, so later the file's existence alone decides
		// whether handleAction uploads an image.
		File f = new File("/mnt/sdcard/fama.jpg");
		if(f.exists()){
			f.delete();
		}
	}

	@Override
	protected void initView() {
		imgBack = (ImageView) findViewById(R.id.head_img_left_back);
		imgBack.setOnClickListener(this);
		textTitle = (TextView) findViewById(R.id.head_text_center_title);
		textTitle.setText("新建分销商");
		textMore = (TextView) findViewById(R.id.head_text_right_more);
		textMore.setVisibility(View.GONE);

		linearContent = (LinearLayout) findViewById(R.id.linear_content);

		textNo = (EditText) findViewById(R.id.mg_create_dis_text_name);
		textNo.setText("头像");

		imgHead = (ImageView) findViewById(R.id.mg_create_dis_img_head);
		imgHead.setOnClickListener(this);

		textDisName = (EditText) findViewById(R.id.mg_create_dis_text_disname);
		textDisAccount = (EditText) findViewById(R.id.mg_create_dis_text_account);
		textDisPassword = (EditText) findViewById(R.id.mg_create_dis_text_password);
		textDisContacts = (EditText) findViewById(R.id.mg_create_dis_text_contacts);
		textDisPhone = (EditText) findViewById(R.id.mg_create_dis_text_phone);
		textDisAddress = (EditText) findViewById(R.id.mg_create_dis_text_address);
		textDisType = (TextView)findViewById(R.id.mg_create_dis_text_type);
		textDisType.setOnClickListener(this);
		btnSave = (Button) findViewById(R.id.mg_create_dis_btn_save);
		btnSave.setOnClickListener(this);
		imgTips = (ImageView)findViewById(R.id.mg_create_img_tips);
		imgTips.setVisibility(View.GONE);
		textTips = (TextView)findViewById(R.id.mg_create_text_tips);
		textTips.setVisibility(View.GONE);
		
		rlProduct = (RelativeLayout)findViewById(R.id.mg_create_dis_rl_product);
		rlProduct.setOnClickListener(this);
		textSelectCount = (TextView)findViewById(R.id.mg_create_dis_rl_product_select_num);
	}

	@Override
	protected void afterViewInit() {

	}

	@Override
	public void handleAction(Message msg) {
		// The loading dialog is dismissed for every reply; an empty reply only gives a network
		// error toast, whichever request it belongs to.
		dismissLoadingDialog();
		String result = (String) msg.obj;
		if (StringUtils.isEmpty(result)) {
			ToastUtil.postShow(this, "网络异常");
		} else {
			switch (msg.what) {
			case WHAT_COMMIT_DATA:
				try {
					JSONObject obj = new JSONObject(result);
					// ResultCode 0 shows the server message and finishes the screen; any other
					// code shows the message and keeps the form open. A body that is not valid
					// JSON is only logged.
					int ResultCode = obj.getInt("ResultCode");
					if (ResultCode == 0) {
						ToastUtil.postShow(CreateDistributorAty.this, obj.getString("Message"));
						finish();
					}else{
						ToastUtil.postShow(CreateDistributorAty.this, obj.getString("Message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			case WHAT_SAVE_FENXIAO:
				Gson gson = new Gson();
				// The anonymous TypeReference subclass keeps the full generic type, so Gson can
				// fill CWFResponseByBean with a RetailTraderInfo bean.
				CWFResponseByBean<RetailTraderInfo> responseByBean = gson.fromJson(result, new TypeReference<CWFResponseByBean<RetailTraderInfo>>() {}.getType());
				int resultCode = Integer.valueOf(responseByBean.resultCode);
				if (resultCode == 0) {
					ToastUtil.postShow(this, responseByBean.message);
					objectId = responseByBean.bean.getRetailTraderInfo().RetailTraderID;
					// The mapping request goes out before the image step, so it runs alongside the
					// code screen or the upload; this activity finishes only when the mapping
					// reply reports ResultCode 0.
					saveProductDate(objectId);
					distributorName = responseByBean.bean.getRetailTraderInfo().RetailTraderName;
					// Without the image file the code screen opens at once; otherwise it opens
					// from the handler after a successful upload.
					File f = new File("/mnt/sdcard/fama.jpg");
					if(!f.exists()){
						Intent intent = new Intent(CreateDistributorAty.this,FenxiaoCodeAty.class);
						intent.putExtra("objectId", objectId);
						intent.putExtra("name", distributorName);
						startActivity(intent);
					}
					else{
						postReport("fama.jpg",objectId);
					}
				}else{
					ToastUtil.postShow(this, responseByBean.message);
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mg_create_dis_btn_save:
			// check must run first because it fills the fields that submitData sends.
			if (check()) {
				submitData();
			}
			break;

		case R.id.mg_create_dis_img_head:
			Intent intentPic = new Intent(CreateDistributorAty.this,
					SelectPicAty.class);
			intentPic.putExtra("upload", false);
			// The picked image comes back through onActivityResult and is read from
			// SessionApp.headBitmap.
			startActivityForResult(intentPic, REQUEST_CODE);
			break;

		case R.id.mg_create_dis_text_type:
			showItemDialog();
			break;
		case R.id.mg_create_dis_rl_product:
			Intent intent = new Intent(CreateDistributorAty.this,FenxiaoProductListAty.class);
			intent.putExtra("from", 1);
			// Request code 100 is matched in onActivityResult to refresh the selected-product
			// count.
			startActivityForResult(intent, 100);
			break;
		case R.id.head_img_left_back:
			terminate(v);
			break;
		}
	}

	private TextView textTips;

	private ImageView imgTips;

	private void submitData() {

		//retailTraderInfo
		Map<String, Object> retailTraderInfo = new HashMap<String, Object>();
		retailTraderInfo.put("RetailTraderName", strDisName);
		retailTraderInfo.put("RetailTraderLogin", strAccount);
		retailTraderInfo.put("RetailTraderPass", strPassword);
		retailTraderInfo.put("RetailTraderMan", strContacts);
		retailTraderInfo.put("RetailTraderPhone", strPhone);
		retailTraderInfo.put("RetailTraderAddress", strAddress);

		retailTraderInfo.put("CooperateType", strType);
		// SalesType is "sales" when at least one product is in the shared list, otherwise an empty
		// string.
		if (SessionApp.itemProductList.size() != 0) {
			retailTraderInfo.put("SalesType", "sales");
		}else{
			retailTraderInfo.put("SalesType", "");
		}
		// The seller and unit ids come from preferences stored under the app's package name.
		retailTraderInfo.put("SellUserID", PreferencesUtil.get(this, this.getPackageName(), "userId"));
		retailTraderInfo.put("UnitID", PreferencesUtil.get(this, this.getPackageName(), "unitId"));
		//接口参数
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("IsNewHeadImg", 1);
		parameters.put("RetailTraderInfo", retailTraderInfo);
		String url = Configuration.getProperty("root_url")
				+ Configuration.getProperty("fama_url_gate");
		// Every question mark is removed from the configured gateway before generateReqUrl builds
		// the request from it.
		url = url.replace("?", "");
		url = ProductUrlUtil.generateReqUrl(this, url, "SaveRetailTrader",
				parameters);
		// Without a network nothing is sent and the form keeps its values, so save can be tapped
		// again.
		if (CommonUtils.isNetworkAvailable(this)) {
			showLoadingDialog();
			netBehavior.startGet4String(url, WHAT_SAVE_FENXIAO);
		} else {
			ToastUtil.postShow(getActivity(), "请检查网络连接");
		}
	}

	private boolean check() {
		// The fields are re-read from the views on every call, so encoding never stacks on a value
		// encoded by an earlier save attempt.
		strDisName = textDisName.getText().toString();
		strAccount = textDisAccount.getText().toString();
		strAddress = textDisAddress.getText().toString();
		strContacts = textDisContacts.getText().toString();
		try {
			// Encoding keeps an empty field empty, so the checks below still catch blank input;
			// for example "a b" becomes "a+b".
			strDisName = URLEncoder.encode(strDisName, "UTF-8");
			strAccount = URLEncoder.encode(strAccount, "UTF-8");
			strContacts = URLEncoder.encode(strContacts, "UTF-8");
			strAddress = URLEncoder.encode(strAddress, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		strPassword = textDisPassword.getText().toString();
		strPhone = textDisPhone.getText().toString();
		// Checks stop at the first empty field, in form order, and name that field in a toast.
		if (StringUtils.isEmpty(strDisName)) {
			ToastUtil.postShow(CreateDistributorAty.this, "请输入分销商名称");
			return false;
		} else if (StringUtils.isEmpty(strAccount)) {
			ToastUtil.postShow(CreateDistributorAty.this, "请输入分销商账号");
			return false;
		} else if (StringUtils.isEmpty(strPassword)) {
			ToastUtil.postShow(CreateDistributorAty.this, "请输入分销商密码");
			return false;
		} else if (StringUtils.isEmpty(strContacts)) {
			ToastUtil.postShow(CreateDistributorAty.this, "请输入分销商联系人");
			return false;
		} else if (StringUtils.isEmpty(strPhone)) {
			ToastUtil.postShow(CreateDistributorAty.this, "请输入分销商电话");
			return false;
		} else if (StringUtils.isEmpty(strAddress)) {
			ToastUtil.postShow(CreateDistributorAty.this, "请输入分销商地址");
			return false;
		}else if (StringUtils.isEmpty(strType)) {
			ToastUtil.postShow(CreateDistributorAty.this, "请选择分销商类型");
			return false;
		}
		return true;
	}

	private void showItemDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("选择合作类型");
		dialog.setItems(items, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The chosen label is shown, and strType becomes OneWay for the first item or
				// TwoWay for the second.
				textDisType.setText(items[which]);
				if (which == 0) {
					strType = "OneWay";
				} else {
					strType = "TwoWay";
				}
			}
		});
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored, leaving the previous image or count on screen.
		if(resultCode == RESULT_OK){
			if(requestCode == REQUEST_CODE){
				imgHead.setImageBitmap(SessionApp.headBitmap);
			}else if(requestCode == 100){
				textSelectCount.setText("选择了" + SessionApp.itemProductList.size()+"件商品");
			}
		}
	}

	private Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		int options = 100;
		while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
			baos.reset();// 重置baos即清空baos

			image.compress(Bitmap.CompressFormat.JPEG, options, baos); // 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		return bitmap;
	}

	// 在后台线程上传头像图片，结果交给 handler
	private void  postReport(final String path, final String objectId) {

		new Thread() {
			@Override
			public void run() {

				// The name is resolved under /mnt/sdcard, so "fama.jpg" is the same file that
				// handleAction checked.
				File f = new File("/mnt/sdcard/" + path);
				String baseurl = Configuration.getProperty("root_url")
						+ Configuration.getProperty("order_url_gateway");
				// The query is appended with no separator, so the configured gateway must already
				// end where a parameter can follow.
				baseurl += "type=Product&action=UploadFiles";
				String body = URLUtil.createPhotoBody(f, objectId);
				// Each upload overwrites /mnt/sdcard/fama.txt with the request body.
				write(body);
				HttpPost httpPost = new HttpPost(baseurl);
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("req", body));
				System.out.println(body);
				UrlEncodedFormEntity entity;
				// arg1 stays 1 unless the status is 200, when it becomes 0 and the body goes in
				// obj. If an exception is thrown, no message is sent and the handler shows
				// nothing.
				int what = 1;
				try {
					entity = new UrlEncodedFormEntity(params, "UTF-8");
					httpPost.setEntity(entity);
					HttpClient client = new DefaultHttpClient();
					HttpResponse httpResponse = client.execute(httpPost);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						what = 0;
						String result = EntityUtils.toString(httpResponse
								.getEntity());
						System.out.println("result:" + result);
						Message msg = handler.obtainMessage();
						msg.arg1 = what;
						msg.obj = result;
						handler.sendMessage(msg);
					} else {
						Message msg = handler.obtainMessage();
						msg.arg1 = what;
						handler.sendMessage(msg);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	private void write(String str) {

		FileOutputStream fos = null;
		try {
			// false opens the file for overwrite rather than append, and the body is written with
			// a trailing CRLF.
			fos = new FileOutputStream("/mnt/sdcard/fama.txt", false);
			PrintWriter pw = new PrintWriter(fos);
			pw.write(str + "\r\n");
			pw.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				// If opening failed, fos is still null and close throws; that exception is caught
				// and logged below.
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Built on the main thread with the default constructor, so handleMessage runs there and may
	 * start activities. It switches on arg1, not what, because postReport fills only arg1.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.arg1) {
			case 0:
				ToastUtil.postShow(CreateDistributorAty.this, "成功");
				File f = new File("/mnt/sdcard/fama.jpg");
				// The uploaded image is removed, then the code screen opens with the id and name
				// stored from the save reply.
				f.delete();
				Intent intent = new Intent(CreateDistributorAty.this,FenxiaoCodeAty.class);
				intent.putExtra("objectId", objectId);
				intent.putExtra("name", distributorName);
				startActivity(intent);
				break;
			case 1:
				ToastUtil.postShow(CreateDistributorAty.this, "失败");
				break;
			default:
				break;
			}
		};
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The product list is static shared state read by submitData and saveProductDate, so it is
		// emptied here so the next create screen does not start with this selection.
		SessionApp.itemProductList.clear();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	private void saveProductDate(String RetailTraderID){
		// The body is RetailTraderID plus ItemList, one itemId map per selected product; with two
		// products holding ids A and B the list is [{itemId: A}, {itemId: B}], and an empty
		// selection still sends an empty list.
		HashMap<String,Object> specialMap = new HashMap<String, Object>();
		specialMap.put("RetailTraderID", RetailTraderID);
		ArrayList<HashMap<String,Object>> itemList = new ArrayList<HashMap<String,Object>>();
		int size = SessionApp.itemProductList.size();
		for (int i = 0; i < size; i++) {
			HashMap<String,Object> idMap = new HashMap<String, Object>();
			idMap.put("itemId", SessionApp.itemProductList.get(i).ItemId);
			itemList.add(idMap);
		}
		specialMap.put("ItemList", itemList);
		String baseurl = Configuration.getProperty("root_url")+Configuration.getProperty("sale_gate");
		baseurl = baseurl.replace("?", "");
		String url = ProductUrlUtil.generateReqUrl(getActivity(), baseurl, "SaveRetailTraderItemMapping", specialMap);
		if (CommonUtils.isNetworkAvailable(getActivity())) {
			// A second loading dialog is shown, and handleAction dismisses it when the
			// WHAT_COMMIT_DATA reply arrives.
			showLoadingDialog();
			netBehavior.startGet4String(url, WHAT_COMMIT_DATA);
		} else {
			ToastUtil.postShow(getActivity(), "请检查网络连接");
		}
	}
}
