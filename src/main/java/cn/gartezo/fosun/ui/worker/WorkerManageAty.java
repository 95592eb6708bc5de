/*
 * Shows a company's workers for one status, fetched from the network, and saves the QR code images
 * of the checked workers to external storage. onResume or a tab click calls getDate, which builds
 * the request URL and hands it to netBehavior; handleAction parses the JSON with Gson into list,
 * which the adapter displays, and resets the per-row selection map. The download button gathers
 * the checked rows into downCodeList and starts one download. Each download fetches bytes on a
 * thread, decodes them, passes to connectHanlder, saves on another thread, then calls
 * downloadNextCode. Because codeUrl, mFileName, mBitmap and i are fields shared across these
 * steps, only one code is in flight at a time.
 */
package cn.gartezo.fosun.ui.worker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gartezo.customer.ui.R;
import cn.gartezo.fosun.adapter.WorkerAdapter;
import cn.gartezo.fosun.base.BaseActivity;
import cn.gartezo.fosun.entity.CommonWorkerEntity;
import cn.gartezo.fosun.entity.WorkerEntity;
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
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用来管理员工（包括离职和在职员工）的界面
 */
public class WorkerManageAty extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener , AdapterView.OnItemClickListener{

	/**
	 * Request code passed to netBehavior.startGet4String and matched in handleAction to route the
	 * worker list response.
	 */
	private static final int WHAT_GET_WORKER_DATA = 101;
	
	private Button btnDown;
	private ImageView imgBack;
	private TextView textEmployee;
	private TextView textUnEmployee;
	private TextView textRight;
	/**
	 * "1" for the employed tab, "-1" for the departed tab; sent as user_status and checked in
	 * onItemClick.
	 */
	private String status = "1";
	private WorkerAdapter adapter;
	private List<WorkerEntity> list;
	private ListView listView;
	private RelativeLayout linearBottom;
	private CheckBox cBoxAll;
	private List<String> strList = new ArrayList<String>();
	/**
	 * Codes are saved here as <User_Id>.jpg, and checkCodeLoad looks here to skip workers already
	 * downloaded.
	 */
	private static final String ALBUM_PATH = Environment
			.getExternalStorageDirectory() + "/download/lszg/";
	/**
	 * Written by downLoadCodes and read later by the save thread, so it must not change while a
	 * save is pending.
	 */
	private String mFileName;
	/**
	 * Written by the fetch thread and read by connectHanlder and the save thread.
	 */
	private Bitmap mBitmap;
	private String codeUrl;
	private List<WorkerEntity> downCodeList = new ArrayList<WorkerEntity>();
	/**
	 * Position in downCodeList of the code being fetched. downloadNextCode advances it after a skip, a
	 * save or a fetch that brought no image, and sets it back to 0 once the last entry is handled.
	 */
	private int i = 0;

	@Override
	protected void initWhat() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.aty_worker_manage;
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

		// The second argument is 1 for the employed tab and 0 for the departed tab, as onClick
		// shows.
		adapter = new WorkerAdapter(this , 1);
		list = new ArrayList<WorkerEntity>();
		adapter.setList(list);
	}

	@Override
	protected void initView() {

		imgBack = (ImageView) findViewById(R.id.worker_img_left_back);
		imgBack.setOnClickListener(this);

		textEmployee = (TextView) findViewById(R.id.worker_text_title_left);
		textUnEmployee = (TextView) findViewById(R.id.worker_text_title_right);

		textEmployee.setOnClickListener(this);
		textUnEmployee.setOnClickListener(this);

		textRight = (TextView) findViewById(R.id.worker_text_right_more);
		textRight.setText("新建");
		textRight.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.worker_manage_listview);

		listView.setOnItemClickListener(this);
		
		listView.setAdapter(adapter);

		linearBottom = (RelativeLayout) findViewById(R.id.worker_manager_bottom);

		cBoxAll = (CheckBox) findViewById(R.id.worker_manager_cb_all);
		cBoxAll.setOnCheckedChangeListener(this);

		btnDown = (Button) findViewById(R.id.worker_manager_btn_down);

		btnDown.setOnClickListener(this);
	}

	@Override
	protected void afterViewInit() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the list after returning from the create or detail
		// screen.
		getDate();
	}

	/**
	 * 获得员工列表数据
	 */
	private void getDate() {

		HashMap<String, Object> specialMap = new HashMap<String, Object>();
		specialMap.put("unit_id",
				PreferencesUtil.get(this, getPackageName(), "unitId"));
		specialMap.put("user_status", status);
		specialMap.put("CustomerID",
				PreferencesUtil.get(this, getPackageName(), "customerId"));
		specialMap.put("NameOrPhone", "");
		specialMap.put("CustomerUserID",
				PreferencesUtil.get(this, getPackageName(), "userId"));
		
		final String baseurl = Configuration.getProperty("worker_url")
				+ Configuration.getProperty("worker_gate_way");

		String reqUrl = ProductUrlUtil2.generateWorkerReqUrl(this, baseurl,
				"search_user", specialMap);
		// limit=999 loads up to 999 workers in one page; the customer and user ids are appended
		// after the generated URL.
		String lastUrl = reqUrl + "&page=1&start=0&limit=999&CustomerID="
				+ PreferencesUtil.get(this, getPackageName(), "customerId")
				+ "&CustomerUserID="
				+ PreferencesUtil.get(this, getPackageName(), "userId");

		if (CommonUtils.isNetworkAvailable(this)) {

			showLoadingDialog();
			netBehavior.startGet4String(lastUrl, WHAT_GET_WORKER_DATA);
		} else {
			// Without a network the list keeps its previous contents.
			ToastUtil
					.postShow(getActivity(), "请检查网络连接");
		}
	}

	@Override
	protected void onDestroy() {

		if (mDialog != null) {
			dismissLoadingDialog();
		}
		super.onDestroy();
	}

	@Override
	public void handleAction(Message msg) {
		// Dismissed before the result is checked so the dialog also closes on an empty response.
		dismissLoadingDialog();
		String result = (String) msg.obj;
		if (StringUtils.isEmpty(result)) {
			ToastUtil.postShow(this, "网络异常");
		} else {
			Gson gson;
			switch (msg.what) {

			case WHAT_GET_WORKER_DATA:

				gson = new Gson();
				CommonWorkerEntity<WorkerEntity> commonWorkerEntity = gson
						.fromJson(
								result,
								new TypeToken<CommonWorkerEntity<WorkerEntity>>() {
								}.getType());
				// Only success == 1 replaces the list; otherwise the server's msg is shown and the
				// old rows stay.
				if (commonWorkerEntity.success == 1) {

					// Cleared and refilled in place because the adapter holds this same list
					// instance.
					list.clear();

					if (commonWorkerEntity.topics != null)
						list.addAll(commonWorkerEntity.topics);
					
					adapter.setList(list);
					// 得到所有初始状态
					for (int i = 0; i < list.size(); i++) {
						// The selection map is keyed by row position, so each position 0..size-1
						// starts unchecked for the new data.
						WorkerAdapter.getIsSelected().put(i, false);
					}
					

					listView.setAdapter(adapter);

				} else {
					ToastUtil.postShow(this, commonWorkerEntity.msg);
				}

				adapter.notifyDataSetChanged();
				break;

			default:
				break;
			}

		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.worker_img_left_back:
			terminate(v);
			break;
		case R.id.worker_text_title_left:
			textEmployee.setTextColor(Color.parseColor("#127BD6"));
			textUnEmployee.setTextColor(Color.WHITE);
			textEmployee.setBackgroundColor(Color.WHITE);
			textUnEmployee.setBackgroundColor(Color.parseColor("#127BD6"));

			// Set before getDate because getDate sends status as user_status.
			status = "1";
			getDate();

			adapter = new WorkerAdapter(this, 1);
			
			// The bottom bar with select-all and download is shown only on the employed tab.
			linearBottom.setVisibility(View.VISIBLE);
			break;
		case R.id.worker_text_title_right:

			textEmployee.setTextColor(Color.WHITE);
			textUnEmployee.setTextColor(Color.parseColor("#127BD6"));
			textEmployee.setBackgroundColor(Color.parseColor("#127BD6"));
			textUnEmployee.setBackgroundColor(Color.WHITE);

			status = "-1";
			getDate();
			
			adapter = new WorkerAdapter(this, 0);

			linearBottom.setVisibility(View.GONE);
			break;

		case R.id.worker_text_right_more:

			// 跳转到新建员工界面
			Intent intent = new Intent(this, CreateWorkerAty.class);
			startActivity(intent);
			break;
		case R.id.worker_manager_btn_down:
			
			String string = "";

			for (int i = 0; i < list.size(); i++) {
				// Boolean.TRUE.equals treats a position with no entry as unchecked. With three
				// rows and positions 0 and 2 checked, rows 0 and 2 are added and their names
				// joined into string.
				if (Boolean.TRUE.equals(WorkerAdapter.getIsSelected().get(i))) {

					downCodeList.add(list.get(i));
					strList.add(list.get(i).User_Id);
					string += list.get(i).User_Name;
					
				}
			}
			
			if (downCodeList.size() > 0) {
				
				// Only the first code is started here; the rest follow one by one through
				// downloadNextCode.
				downLoadCodes(downCodeList.get(0));
			} else {
				
				ToastUtil.postShow(this, "没有要下载的二维码");
			}

			// Shown even when nothing was selected, in which case string is empty.
			ToastUtil.postShow(this, string);
			break;

		default:
			break;
		}
	}

	/**
	 * 选中 全选复选框
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		for (int i = 0; i < list.size(); i++) {
			// Writes the flag for every current row position; the adapter redraws from the map.
			WorkerAdapter.getIsSelected().put(i, isChecked);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 下载员工二维码到SD卡
	 * @param entity
	 */
	private void downLoadCodes(WorkerEntity entity) {
		// Set before checkCodeLoad and before the fetch thread starts, so the saver and the check
		// use the same name.
		mFileName = entity.User_Id + ".jpg";
		// checkCodeLoad returns false when <User_Id>.jpg already exists, and the worker is
		// skipped.
		if (checkCodeLoad(entity.User_Id)) {

			String baseurl = Configuration.getProperty("worker_url");

			codeUrl = baseurl
					+ "/Module/Basic/User/Handler/UserHandler.ashx?"
					+ "method=DownloadQRCodeNew&user_id="
					+ entity.User_Id
					+ "&CustomerID="
					+ PreferencesUtil.get(this, getPackageName(), "customerId")
					+ "&CustomerUserID="
					+ PreferencesUtil.get(this, getPackageName(), "userId");

			System.out.println(codeUrl + "");
			// The fetch runs off the main thread and reads codeUrl set just above.
			new Thread(connectNet).start();
		} else {
			downloadNextCode();
		}
	}

	/**
	 * 从网络连接获取图片
	 */
	private Runnable connectNet = new Runnable() {

		@Override
		public void run() {

			try {

				byte[] bytes = getImage(codeUrl);
				// Cleared first so a bitmap from an earlier worker is never saved under this
				// worker's name.
				mBitmap = null;
				if (bytes != null) {
					// mBitmap stays null when bytes is null, and connectHanlder then moves
					// on to the next code.
					mBitmap = BitmapFactory.decodeByteArray(bytes, 0,
							bytes.length);
				}

				// Posts to connectHanlder so the next step runs on the thread that created the
				// activity.
				connectHanlder.sendEmptyMessage(0);

			} catch (Exception e) {
				ToastUtil.show(WorkerManageAty.this, "无法链接网络！");
				e.printStackTrace();
				mBitmap = null;
				// A failed fetch still sends the message so the chain moves on to the next code.
				connectHanlder.sendEmptyMessage(0);
			}

		}
	};

	// 图片获取后开始保存
	private Handler connectHanlder = new Handler() {
		public void handleMessage(android.os.Message msg) {

			if (mBitmap != null) {

				// Writing the file is done on yet another thread; that thread continues the chain.
				new Thread(saveFileRunnable).start();
			} else {
				downloadNextCode();
			}
		};
	};

	private Runnable saveFileRunnable = new Runnable() {

		@Override
		public void run() {

			try {
				// An IOException here skips the gallery insert and scan broadcast but still
				// reaches downloadNextCode.
				saveFile(mBitmap, mFileName);

				Log.i("test", ALBUM_PATH + mFileName);

				try {
					// Copies the saved file into the system image store; its FileNotFoundException
					// is caught on its own so the scan broadcast is still sent.
					MediaStore.Images.Media.insertImage(getContentResolver(),
							ALBUM_PATH + mFileName, mFileName, null);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				WorkerManageAty.this.sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
								.parse("file://" + ALBUM_PATH + mFileName)));

			} catch (IOException e) {
				e.printStackTrace();
			}

			// Reached after a save or an IOException, so the next code starts from the save
			// thread.
			downloadNextCode();
		}
	};

	private void downloadNextCode() {
		// With three entries: after index 0, i becomes 1 and index 1 starts; then i is 2; then i
		// is 3, which is not below 3, so the batch ends.
		i++;

		if (i < downCodeList.size()) {
			downLoadCodes(downCodeList.get(i));

		} else {
			ToastUtil.postShow(WorkerManageAty.this, "下载完毕");
			// Reset so the next batch's downloadNextCode calls count up from the first entry
			// again.
			i = 0;
		}
	}

	/**
	 * 检查二维码是否已经存放在了SD卡里
	 * @param workerCodeId
	 * @return
	 */
	private boolean checkCodeLoad(String workerCodeId) {

		File dirFile = new File(ALBUM_PATH);
		if (!dirFile.exists()) {
			dirFile.mkdir();
		}
		File[] files = dirFile.listFiles();// 列出所有文件
		// listFiles returns null when the path is not a readable directory; the code is then
		// treated as not yet saved.
		if (files == null) {
			return true;
		}
		for (int i = 0; i < files.length; i++) {
			// Matches by exact file name; a match sends a scan broadcast and returns false so the
			// caller skips this worker.
			if ((workerCodeId + ".jpg").equals(files[i].getName())) {

				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
						Uri.parse("file://" + ALBUM_PATH + mFileName)));
				return false;
			}
		}

		return true;
	}

	public byte[] getImage(String path) throws Exception {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// Only the connect phase is bounded, to 5 seconds.
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		InputStream inStream = conn.getInputStream();
		// A response whose status is not 200 yields null, which leaves mBitmap null and skips to
		// the next code.
		if (conn.getResponseCode() == 200) {
			return readStream(inStream);
		}
		return null;
	}

	public static byte[] readStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		// Copies 1024-byte chunks until read returns -1 at end of stream.
		while ((len = inStream.read(buffer)) != -1) {

			outStream.write(buffer, 0, len);

		}

		outStream.close();
		inStream.close();
		return outStream.toByteArray();
	}

	/**
	 * 保存图片到 SD卡中
	 * @param bm
	 * @param fileName
	 * @throws IOException
	 */
	public void saveFile(Bitmap bm, String fileName) throws IOException {

		File dirFile = new File(ALBUM_PATH);
		if (!dirFile.exists()) {
			dirFile.mkdir();
		}
		// An existing file with this name is overwritten.
		File myCaptureFile = new File(ALBUM_PATH + fileName);
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(myCaptureFile));
		// Encodes as JPEG at quality 80 regardless of the source image format.
		bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		bos.flush();
		bos.close();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Only employed workers open the detail screen; taps on the departed tab do nothing.
		if (status.equals("1")) {
			Intent intent2 = new Intent(this, WorkerDetailAty.class);
			intent2.putExtra("worker_id", list.get(position).User_Id);
			intent2.putExtra("name", list.get(position).User_Name);
			startActivity(intent2);
		}
		
	}

}
