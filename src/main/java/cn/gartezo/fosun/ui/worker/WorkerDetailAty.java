/*
 * Shows and edits one worker's account, picked by the worker_id extra, against a remote user
 * service. Every server call is a GET built from the worker_url setting plus the stored customerId
 * and userId, sent through netBehavior with a WHAT_ code, and handleAction routes each string
 * reply by that code. Loading goes from the system list to the role list, while the worker's own
 * record is fetched once the views exist; saving, password reset and disabling each close the
 * screen on success. The QR code download runs on two background threads chained by handlers that
 * share codeUrl, mBitmap, mFileName and mSaveMessage, and it is skipped when the image file is
 * already in ALBUM_PATH.
 */
package cn.gartezo.fosun.ui.worker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.entity.CommonWorkerBooleanEntity;
import cn.gartezo.fosun.entity.SystemEntity;
import cn.gartezo.fosun.entity.UserTypeEntity;
import cn.gartezo.fosun.global.Configuration;
import cn.gartezo.fosun.ui.product.ProductUrlUtil2;
import cn.gartezo.fosun.utils.PreferencesUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsanor.lib.util.CommonUtils;
import com.melsanor.lib.util.StringUtils;
import com.melsanor.lib.util.ToastUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkerDetailAty extends BaseActivity implements View.OnClickListener {

	/**
	 * Request codes passed with each GET and read back as msg.what in handleAction to choose how
	 * the reply is parsed, so each must stay distinct.
	 */
	private static final int WHAT_GET_SYS_DATA = 101;

	private static final int WHAT_GET_ROLE_DATA = 102;

	private static final int WHAT_GET_WORKER_DATA_INFO = 103;

	private static final int WHAT_MODIFY_WORKER_DATA_INFO = 104;

	private static final int RESET_PASSWORD_DATA = 105;

	private static final int STOP_MODIFY_WORKER_STATUS = 106;

	private ImageView imgBack;

	private TextView textTitle;

	private TextView textRight;

	private EditText editName;

	private EditText editPhone;

	private EditText editLoginName;

	private EditText editPassword;

	private TextView textReset;

	private TextView textUser;

	private LinearLayout UserLayout;

	/**
	 * Roles offered in the picker, replaced only when a parsed reply carries topics; it stays null
	 * until then, which showSelectDialog treats as not loaded.
	 */
	private List<UserTypeEntity> listType;

	private TextView textStatus;

	private LinearLayout linearWorker;

	private Button btnLoad;

	/**
	 * Id of the worker being shown, from the intent; it names the saved QR file and identifies the
	 * worker in the requests.
	 */
	private String workerId;

	private String workerIdString;

	private String codeUrl;

	private Bitmap mBitmap;

	/**
	 * Folder for downloaded QR images on external storage; checkCodeLoad and saveFile both look
	 * here for workerId plus .jpg.
	 */
	private static final String ALBUM_PATH = Environment
			.getExternalStorageDirectory() + "/download/lszg/";

	/**
	 * Result text set by saveFileRunnable on its thread and shown afterwards by messageHandler.
	 */
	private String mSaveMessage;

	private String mFileName;

	private String strName;

	private String strPhone;

	private String strLoginName;

	/**
	 * Stays unset until the worker record loads and is then given a masked value; check() refuses
	 * a save while it is empty.
	 */
	private String strPassword;

	private String strUser;

	/**
	 * Role sent on save, first taken from the record's default role and replaced by any choice
	 * made in the picker.
	 */
	private String roleId;

	private String roleCode;

	/**
	 * Id of the system list entry whose code is APP, sent as app_sys_id when roles are requested;
	 * empty until that reply arrives.
	 */
	private String app_Id = "";

	@Override
	protected int getLayoutId() {
		return R.layout.aty_create_worker;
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
		// Id and name come from the launching intent, and mFileName derives from the id, so id 42
		// gives 42.jpg.
		workerId = getIntent().getStringExtra("worker_id");
		mFileName = workerId + ".jpg";
		strName = getIntent().getStringExtra("name");
		getSystem();
	}

	@Override
	protected void initView() {
		imgBack = (ImageView) findViewById(R.id.head_img_left_back);
		imgBack.setOnClickListener(this);
		textTitle = (TextView) findViewById(R.id.head_text_center_title);
		// Uses strName read in initData, so that method must run before this one; the server's
		// copy later overwrites the text.
		textTitle.setText(strName);
		textRight = (TextView) findViewById(R.id.head_text_right_more);
		textRight.setOnClickListener(this);
		textRight.setText("保存");
		editName = (EditText) findViewById(R.id.create_worker_edit_name);
		editName.setText(strName);
		editPhone = (EditText) findViewById(R.id.create_worker_edit_phone);
		editLoginName = (EditText) findViewById(R.id.create_worker_edit_login_name);
		editPassword = (EditText) findViewById(R.id.create_worker_edit_password);
		// The password is never typed here; it can only change through the reset dialog.
		editPassword.setEnabled(false);
		textReset = (TextView) findViewById(R.id.create_worker_reset_password);
		textReset.setVisibility(View.VISIBLE);
		textReset.setOnClickListener(this);
		textUser = (TextView) findViewById(R.id.create_worker_text_user);
		textUser.setOnClickListener(this);
		linearWorker = (LinearLayout) findViewById(R.id.worker_detail_linear);
		linearWorker.setVisibility(View.VISIBLE);
		btnLoad = (Button) findViewById(R.id.worker_btn_load_code);
		btnLoad.setOnClickListener(this);
		UserLayout = (LinearLayout) findViewById(R.id.linear_user);
		UserLayout.setOnClickListener(this);
		textStatus = (TextView) findViewById(R.id.worker_text_status);
		textStatus.setOnClickListener(this);
	}

	@Override
	protected void afterViewInit() {
		// The worker record is requested only after the views exist, because its reply writes
		// straight into them.
		getWorkerInfo();
	}

	@Override
	protected void initWhat() {

	}

	@Override
	public void handleAction(Message msg) {
		// The loading dialog is hidden before anything else, including on the empty-reply path.
		dismissLoadingDialog();

		String result = (String) msg.obj;
		// An empty body is reported as a network error and no case runs.
		if (StringUtils.isEmpty(result)) {
			ToastUtil.postShow(WorkerDetailAty.this, "网络异常");
			return;
		} else {
			switch (msg.what) {
			case WHAT_GET_SYS_DATA:
				// 获取子系统数据
				CommonWorkerBooleanEntity<SystemEntity> commonSysEntity = new Gson()
						.fromJson(
								result,
								new TypeToken<CommonWorkerBooleanEntity<SystemEntity>>() {
								}.getType());
				// Each entry whose Def_App_Code is APP sets app_Id and starts a role request; with
				// two such entries the later id wins and two requests go out.
				if (commonSysEntity.success) {
					for (int i = 0; i < commonSysEntity.data.size(); i++) {
						if ("APP".equals(commonSysEntity.data.get(i).Def_App_Code)) {
							app_Id = commonSysEntity.data.get(i).Def_App_Id;
							getUserType();
						}

					}
				} else {
					ToastUtil.postShow(WorkerDetailAty.this,
							commonSysEntity.msg);
				}
				// falls through to the role list parsing
			case WHAT_GET_ROLE_DATA:

				// Reached for the role reply and, by fall-through, for the system reply; listType
				// is replaced only when topics is present, so a reply without it keeps the earlier
				// list.
				CommonWorkerBooleanEntity<UserTypeEntity> commonTypeEntity = new Gson()
						.fromJson(
								result,
								new TypeToken<CommonWorkerBooleanEntity<UserTypeEntity>>() {
								}.getType());
				if (commonTypeEntity.topics != null) {
					listType = commonTypeEntity.topics;
				}

				break;

			case WHAT_GET_WORKER_DATA_INFO:
				try {
					JSONObject object = new JSONObject(result);
					// Fields are read only on success; a missing key throws JSONException, which
					// is logged, and the views are left unchanged because the setText calls come
					// after all reads.
					if (object.getBoolean("success")) {
						JSONObject data = object.getJSONObject("data");
						strName = data.getString("User_Name");
						strPhone = data.getString("User_Telephone");
						strLoginName = data.getString("User_Code");
						// The real password is not loaded; the masked value is shown and also
						// satisfies the password check in check().
						strPassword = "*******";
						JSONArray role = data.getJSONArray("userRoleInfoList");
						// Picks the role whose DefaultFlag is 1; if several match, the last one
						// sets strUser, roleCode and roleId, and if none match they keep their
						// previous values.
						for (int i = 0; i < role.length(); i++) {
							if (role.getJSONObject(i).getInt("DefaultFlag") == 1) {
								strUser = role.getJSONObject(i).getString(
										"RoleName");
								roleCode = role.getJSONObject(i).getString(
										"RoleCode");
								roleId = role.getJSONObject(i).getString(
										"RoleId");
							}
						}
						editName.setText(strName);
						editPhone.setText(strPhone);
						editLoginName.setText(strLoginName);
						editPassword.setText(strPassword);
						textUser.setText(strUser);
					} else {
						ToastUtil.postShow(WorkerDetailAty.this,
								object.getString("msg"));
						return;
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			case WHAT_MODIFY_WORKER_DATA_INFO:

				try {
					JSONObject modifyInfObject = new JSONObject(result);
					// On success the server's msg is shown and the screen closes; on failure the
					// screen stays open so the user can try again.
					if (modifyInfObject.getBoolean("success")) {
						ToastUtil.postShow(WorkerDetailAty.this,
								modifyInfObject.getString("msg"));
						terminate(null);
					} else {
						ToastUtil.postShow(WorkerDetailAty.this,
								modifyInfObject.getString("msg"));
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;

			case RESET_PASSWORD_DATA:
				try {
					JSONObject obj = new JSONObject(result);
					// A successful reset also closes the screen.
					if (obj.getBoolean("success")) {
						ToastUtil.postShow(WorkerDetailAty.this, "重置成功");
						terminate(null);
					} else {
						ToastUtil.postShow(WorkerDetailAty.this,
								obj.getString("msg"));
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			case STOP_MODIFY_WORKER_STATUS:
				try {
					JSONObject obj = new JSONObject(result);
					if (obj.getBoolean("success")) {
						ToastUtil.postShow(WorkerDetailAty.this, "停用成功");
						// Switches the status toggle image before closing the screen.
						textStatus.setBackgroundResource(R.drawable.on);
						terminate(null);
					} else {
						ToastUtil.postShow(WorkerDetailAty.this,
								obj.getString("msg"));
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.create_worker_reset_password:
			showAlertDialog();
			break;

		// The row and its text both open the same role picker.
		case R.id.linear_user:
		case R.id.create_worker_text_user:
			showSelectDialog();
			break;

		case R.id.worker_text_status:
			stopStatus();
			break;

		case R.id.worker_btn_load_code:
			downLoadCode();
			break;
		case R.id.head_img_left_back:
			terminate(v);
			break;
		case R.id.head_text_right_more:
			modifyWorkerInfo();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取子系统列表数据
	 */
	private void getSystem() {
		// The request path comes from the worker_sys_way setting, so it must already carry a query
		// string for the appended & parameters to be read as parameters.
		String baseurl = Configuration.getProperty("worker_url");

		String url = baseurl + Configuration.getProperty("worker_sys_way");
		url += "&CustomerID="
				+ PreferencesUtil
						.get(WorkerDetailAty.this, getPackageName(),
								"customerId");
		url += "&CustomerUserID="
				+ PreferencesUtil.get(WorkerDetailAty.this, getPackageName(),
						"userId");
		// With no network nothing is sent and no loading dialog is shown, so handleAction never
		// runs for this code.
		if (CommonUtils.isNetworkAvailable(this)) {
			showLoadingDialog();
			netBehavior.startGet4String(url, WHAT_GET_SYS_DATA);
		} else {
			ToastUtil.postShow(getActivity(), "请检查网络连接");
		}
	}

	/**
	 * 获取角色列表
	 */
	private void getUserType() {
		String baseurl = Configuration.getProperty("worker_url");

		String roleUrl = "/module/basic/role/Handler/RoleHandler.ashx?";

		roleUrl = baseurl + roleUrl;

		// Filters for the role search: only app_sys_id has a value, while name, unit and type are
		// sent blank.
		HashMap<String, Object> specialMap = new HashMap<String, Object>();
		specialMap.put("app_sys_id", app_Id);
		specialMap.put("unit_id", "");
		specialMap.put("type_id", "");
		specialMap.put("role_name", "");

		String url;
		url = ProductUrlUtil2.generateWorkerReqUrl(WorkerDetailAty.this,
				roleUrl, "search_role", specialMap);

		// Asks for one page of up to 999 roles, so the picker receives the whole list in one reply
		// as long as there are no more than that.
		url += "&page=1&start=0&limit=999";
		url += "&CustomerID="
				+ PreferencesUtil
						.get(WorkerDetailAty.this, getPackageName(),
								"customerId");
		url += "&CustomerUserID="
				+ PreferencesUtil.get(WorkerDetailAty.this, getPackageName(),
						"userId");

		if (CommonUtils.isNetworkAvailable(this)) {
			showLoadingDialog();
			netBehavior.startGet4String(url, WHAT_GET_ROLE_DATA);
		} else {
			ToastUtil.postShow(getActivity(), "请检查网络连接");
		}
	}

	/**
	 * 显示角色信息
	 */
	private void showSelectDialog() {
		// 角色列表尚未加载
		if (listType == null) {
			return;
		}
		AlertDialog.Builder d = new AlertDialog.Builder(this);
		// Names are copied in list order, so the index the dialog reports maps straight back to
		// listType.
		String[] arraybank = new String[listType.size()];
		for (int i = 0; i < listType.size(); i++) {
			arraybank[i] = listType.get(i).Role_Name;
		}
		d.setTitle("请选择角色");

		d.setItems(arraybank, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				textUser.setText(listType.get(which).Role_Name);
				// Only roleId changes here; roleCode keeps the value from the loaded record.
				roleId = listType.get(which).Role_Id;
			}
		});
		d.show();
	}

	/**
	 * 获取员工信息
	 */
	private void getWorkerInfo() {

		String baseurl = Configuration.getProperty("worker_url");
		String url = baseurl + "/module/basic/user/Handler/UserHandler";
		// For worker id 42 this asks for get_user_by_id with user_id=42, followed by the customer
		// parameters.
		url = url + ".ashx?mid=&method=get_user_by_id&user_id=" + workerId;
		url += "&CustomerID="
				+ PreferencesUtil
						.get(WorkerDetailAty.this, getPackageName(),
								"customerId");
		url += "&CustomerUserID="
				+ PreferencesUtil.get(WorkerDetailAty.this, getPackageName(),
						"userId");
		if (CommonUtils.isNetworkAvailable(this)) {
			showLoadingDialog();
			netBehavior.startGet4String(url, WHAT_GET_WORKER_DATA_INFO);
		} else {
			ToastUtil.postShow(getActivity(), "请检查网络连接");
		}
	}

	/**
	 * 判断数据输入是否完整
	 * 
	 * @return
	 */
	private boolean check() {
		// Reads the three text fields into the str fields used by the save, then checks them in
		// order, showing a toast only for the first missing item; returns true only when all five
		// values are present.
		boolean flag = false;
		strName = editName.getText().toString();
		strPhone = editPhone.getText().toString();
		strLoginName = editLoginName.getText().toString();
		if (StringUtils.isEmpty(strName)) {
			ToastUtil.postShow(WorkerDetailAty.this, "姓名不能为空");
		} else if (StringUtils.isEmpty(strPhone)) {
			ToastUtil.postShow(WorkerDetailAty.this, "电话不能为空");
		} else if (StringUtils.isEmpty(strLoginName)) {
			ToastUtil.postShow(WorkerDetailAty.this, "登录名不能为空");
		} else if (StringUtils.isEmpty(strPassword)) {
			ToastUtil.postShow(WorkerDetailAty.this, "密码不能为空");
		} else if (StringUtils.isEmpty(roleId)) {
			ToastUtil.postShow(WorkerDetailAty.this, "请选择角色");
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * 修改员工信息
	 */
	private void modifyWorkerInfo() {
		if (check()) {
			String baseurl = Configuration.getProperty("worker_url");
			baseurl = baseurl
					+ "/Module/Basic/User/Handler/UserHandler.ashx?method=user_save&user=";
			// User_Id and User_Password are sent empty and the worker is named by user_id in the
			// query instead; the role list holds one entry, marked default, with the stored
			// unitId.
			HashMap<String, Object> specialMap = new HashMap<String, Object>();
			specialMap.put("User_Id", "");
			specialMap.put("User_Telephone", strPhone);
			specialMap.put("User_Name", strName);
			specialMap.put("User_Password", "");
			specialMap.put("User_Code", strLoginName);
			ArrayList<HashMap<String, Object>> itemList = new ArrayList<HashMap<String, Object>>();

			HashMap<String, Object> roleInfo = new HashMap<String, Object>();
			roleInfo.put("RoleId", roleId);
			roleInfo.put("UnitId",
					PreferencesUtil.get(WorkerDetailAty.this, getPackageName(),
							"unitId"));
			roleInfo.put("DefaultFlag", 1);

			itemList.add(roleInfo);
			specialMap.put("userRoleInfoList", itemList);

			String jsonBody;
			ObjectMapper objectMapper = new ObjectMapper();
			Writer sw = new StringWriter();
			try {
				objectMapper.writeValue(sw, specialMap);

				// Jackson's output is rewritten as text: quotes around a bracket are dropped and
				// escaped quotes become plain quotes, so a list written as the quoted string
				// "[{\"a\":1}]" is sent as [{"a":1}].
				jsonBody = sw.toString().replace("\"[", "[");

				jsonBody = jsonBody.replace("]\"", "]");

				jsonBody = jsonBody.replace("\\\"", "\"");

				jsonBody = jsonBody.replace("\\\"", "\"");

				// The finished JSON is URL-encoded as UTF-8 so it can sit in the user= value ahead
				// of the other parameters.
				jsonBody = URLEncoder.encode(jsonBody, "UTF-8");
				sw.flush();
				sw.close();

				baseurl += jsonBody;
				baseurl += "&CustomerID="
						+ PreferencesUtil.get(WorkerDetailAty.this,
								getPackageName(), "customerId");
				baseurl += "&CustomerUserID="
						+ PreferencesUtil.get(WorkerDetailAty.this,
								getPackageName(), "userId");
				baseurl += "&user_id=" + workerId;
				if (CommonUtils.isNetworkAvailable(this)) {
					showLoadingDialog();
					netBehavior.startGet4String(baseurl,
							WHAT_MODIFY_WORKER_DATA_INFO);
				} else {
					ToastUtil.postShow(getActivity(), "请检查网络连接");
				}
			} catch (JsonGenerationException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 停用功能
	 */
	private void stopStatus() {
		String baseurl = Configuration.getProperty("worker_url");
		String url = baseurl + "/module/basic/user/Handler";
		url += "/UserHandler.ashx?mid=903407F66A2746D689305C7730FA64B5";
		// Disables the worker by calling user_delete with status -1 for this single id.
		url += "&method=user_delete&ids=" + workerId;
		url += "&status=" + "-1";
		url += "&CustomerID="
				+ PreferencesUtil
						.get(WorkerDetailAty.this, getPackageName(),
								"customerId");
		url += "&CustomerUserID="
				+ PreferencesUtil.get(WorkerDetailAty.this, getPackageName(),
						"userId");
		if (CommonUtils.isNetworkAvailable(this)) {
			showLoadingDialog();
			netBehavior.startGet4String(url, STOP_MODIFY_WORKER_STATUS);
		} else {
			ToastUtil.postShow(getActivity(), "请检查网络连接");
		}
	}

	/**
	 * 重置密码
	 */
	private void resetPassword() {
		String baseurl = Configuration.getProperty("worker_url");
		String url = baseurl
				+ "/module/basic/user/Handler/UserHandler.ashx?mid=";
		url += "&method=revertPassword";
		url += "&CustomerID="
				+ PreferencesUtil
						.get(WorkerDetailAty.this, getPackageName(),
								"customerId");
		url += "&CustomerUserID="
				+ PreferencesUtil.get(WorkerDetailAty.this, getPackageName(),
						"userId");
		// Resets to the fixed value that showAlertDialog displays; the worker is passed as the
		// user parameter.
		url += "&password=888888";
		url += "&user=" + workerId;
		if (CommonUtils.isNetworkAvailable(this)) {
			showLoadingDialog();
			netBehavior.startGet4String(url, RESET_PASSWORD_DATA);
		} else {
			ToastUtil.postShow(getActivity(), "请检查网络连接");
		}
	}

	/**
	 * 创建AlertDialog
	 */
	private void showAlertDialog() {
		// The reset runs only after the positive button is pressed; the negative button just
		// closes the dialog.
		new AlertDialog.Builder(this)
				.setTitle("重置密码提示")
				.setMessage("确定将密码设置为：888888")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						resetPassword();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}

	/**
	 * Returns true when the image still needs downloading; it creates ALBUM_PATH if absent,
	 * although mkdir makes only the last folder level, and returns false only when a file named
	 * workerId plus .jpg is already listed there.
	 */
	private boolean checkCodeLoad() {
		boolean flag = true;
		File dirFile = new File(ALBUM_PATH);

		if (!dirFile.exists()) {
			dirFile.mkdir();
		}

		File[] fileList = dirFile.listFiles();
		// 目录不可读时视为未下载
		if (fileList == null) {
			return flag;
		}
		for (int i = 0; i < fileList.length; i++) {
			String fileName = workerId + ".jpg";
			if (fileName.equals(fileList[i].getName())) {
				flag = false;
				break;
			}
		}
		return flag;
	}

	/**
	 * 二维码下载
	 */
	private void downLoadCode() {
		// A fresh download builds codeUrl and starts connectNet; otherwise the existing file is
		// scanned again so it shows in the gallery, and the user is told to look there.
		if (checkCodeLoad()) {
			String baseurl = Configuration.getProperty("worker_url");
			codeUrl = baseurl
					+ "/Module/Basic/User/Handler/UserHandler.ashx?";
			codeUrl += "method=DownloadQRCodeNew";
			codeUrl += "&user_id=" + workerId;
			codeUrl += "&CustomerID="
					+ PreferencesUtil.get(WorkerDetailAty.this,
							getPackageName(), "customerId");
			codeUrl += "&CustomerUserID="
					+ PreferencesUtil.get(WorkerDetailAty.this,
							getPackageName(), "userId");
			System.out.println(codeUrl);
			// codeUrl is fully written before the thread starts, so connectNet reads the complete
			// URL.
			new Thread(connectNet).start();
		} else {
			this.sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
							+ ALBUM_PATH + mFileName)));
			ToastUtil.postShow(WorkerDetailAty.this, "该员工二维码已经下载，不需要再次下载，请去相册查看");
		}

	}

	/**
	 * Runs off the main thread: fetches the image bytes, decodes them into mBitmap, then signals
	 * connectHanlder even when no bytes came back.
	 */
	private Runnable connectNet = new Runnable() {
		public void run() {
			try {
				// 下载二维码图片
				byte[] data = getImage(codeUrl);
				if (data != null) {
					mBitmap = BitmapFactory.decodeByteArray(data, 0,
							data.length);
				}
				// The decision whether to save is left to the handler, which checks mBitmap.
				connectHanlder.sendEmptyMessage(0);
			} catch (Exception e) {
				ToastUtil.show(WorkerDetailAty.this, "无法链接网络！");
				e.printStackTrace();
			}

		}
	};

	/**
	 * Receives the download signal and starts the save thread only when mBitmap holds a bitmap.
	 */
	private Handler connectHanlder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (mBitmap != null) {
				new Thread(saveFileRunnable).start();
			}
		}
	};

	/**
	 * Writes the bitmap into ALBUM_PATH, registers it with the media store, broadcasts a scan of
	 * the file, and records success or failure in mSaveMessage for messageHandler.
	 */
	private Runnable saveFileRunnable = new Runnable() {
		public void run() {
			try {

				saveFile(mBitmap, mFileName);
				mSaveMessage = "图片保存成功！";
				Log.i("test", ALBUM_PATH + mFileName);
				try {
					// A failed media store insert is only logged and still counts as a successful
					// save, since the file was already written.
					MediaStore.Images.Media.insertImage(getContentResolver(),
							ALBUM_PATH + mFileName, mFileName, null);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				// 最后通知图库更新
				WorkerDetailAty.this
						.sendBroadcast(new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
										.parse("file://" + ALBUM_PATH
												+ mFileName)));

			} catch (IOException e) {
				mSaveMessage = "图片保存失败！";
				e.printStackTrace();
			}
			// Sent after either outcome, so the user sees the result message once the save
			// finishes or fails with an IOException.
			messageHandler.sendMessage(messageHandler.obtainMessage());
		}
	};

	/**
	 * Opens a GET with a 5000 ms connect timeout and returns the whole body, or null when the
	 * status is not 200.
	 */
	public byte[] getImage(String path) throws Exception {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5000);
		conn.setRequestMethod("GET");
		InputStream inStream = conn.getInputStream();
		if (conn.getResponseCode() == 200) {
			return readStream(inStream);
		} else
			return null;
	}

	/**
	 * Copies the stream in chunks of up to 1024 bytes until read returns -1, closes both streams
	 * and returns the collected bytes; a 2500-byte body needs at least three reads before the end.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		outStream.close();
		inStream.close();
		return outStream.toByteArray();
	}

	/**
	 * Creates the folder if needed and writes the bitmap as JPEG at quality 80 under the given
	 * name, replacing any file of that name.
	 */
	public void saveFile(Bitmap bm, String fileName) throws IOException {
		File dirFile = new File(ALBUM_PATH);
		if (!dirFile.exists()) {
			dirFile.mkdir();
		}
		File myCaptureFile = new File(ALBUM_PATH + fileName);
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(myCaptureFile));
		bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		bos.flush();
		bos.close();
	}

	/**
	 * Shows mSaveMessage after saveFileRunnable has set it.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ToastUtil.postShow(WorkerDetailAty.this, mSaveMessage);
		}
	};
}
