/*
 * Lets a user fill in and publish a service requirement, or edit an existing one when the starting
 * intent carries an "info" entity. Input comes from text fields, two date dialogs, two radio
 * groups, an address picker activity and a popup grid of skills fetched from the server.
 * initnumLimit copies the current field values into instance fields, and Querenfabu (publish) or
 * update (edit) validates those copies and posts them as form parameters. Up to three images
 * picked through SelectPicActivity are shown as rotated thumbnails and, if any was picked, sent in
 * a separate multipart request on a background thread. The form request and the image request both
 * send the same uuId as imageUUID.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.telretra.itguwen.adapterutil.MyCommonAdapter;
import com.telretra.itguwen.adapterutil.ViewHolder;
import com.telretra.itguwen.entity.PopUpWindowEntity;
import com.telretra.itguwen.entity.XuQiuInFoEntity;
import com.telretra.itguwen.interfaces.CallBackJSONStr;
import com.telretra.itguwen.upload.SelectPicActivity;
import com.telretra.itguwen.url.PathUtils;
import com.telretra.itguwen.url.Urls;
import com.telretra.itguwen.utils.BitmapUtil;
import com.telretra.itguwen.utils.GetAddressInfoActivity;
import com.telretra.itguwen.utils.HttpHelper;
import com.telretra.itguwen.utils.NumLimited;
import com.telretra.itguwen.utils.myUtils;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener only for the three image slots; every other view gets its own
 * listener.
 */
public class Add_FuWuXuQiu extends Activity implements View.OnClickListener {

	private LinearLayout xiugaixuqiu_layout;
	private LinearLayout yin;
	private TextView xqbtText;
	private TextView jfcgText;
	private TextView jtmsText;
	private ImageView detImage1, detImage2, detImage3;
	private ImageView datatime_riqi1, datatime_riqi2;

	private RadioGroup radioGroup_nlyq, radioGroup_fwfs;

	/**
	 * Sent as skillLevel: "1", "2" or "3" from the level radio group, and "2" until that group
	 * reports a change.
	 */
	private String nlyq = "2";// 能力要求
	/**
	 * Sent as servType: the label of the checked service-mode button, and remote until that group
	 * reports a change.
	 */
	private String fwfs = "远程";// 服务方式

	/**
	 * Read from the starting intent. fenleiname is copied into flmc and sent as typename when
	 * publishing; serProductID is sent only when publishing.
	 */
	private String fenleiname, tab, serProductID;

	/**
	 * Start date, end date and address labels. The date dialogs and the address result write them,
	 * and initnumLimit reads their text back.
	 */
	public static TextView text_riqi1, text_riqi2, text_dizhi;
	private TextView edit_sjjs, edit_flmc, xqmtLimit, jfcgLimit, jtmsLimit;
	private EditText edit_xqbt, edit_yxjg, edit_jfcg, edit_jtms;
	private View add_ProgressBar;

	private Button fabuButton, updateButton;
	private String uid;
	/**
	 * Filled only by the Listener class below.
	 */
	private ArrayList<String> skillTags = new ArrayList<String>();

	private PopupWindow upWindow;
	private View upView;
	private MyCommonAdapter<PopUpWindowEntity> adapter_gridView;
	private List<PopUpWindowEntity> lists = new ArrayList<PopUpWindowEntity>();

	/**
	 * Number of the next skill pick, starting at 1. Picks 1 to 3 are accepted, and any value above
	 * 3 means the limit is reached. The popup's cancel button resets it to 1.
	 */
	private int n = 1;
	/**
	 * Ids of the picked skills, concatenated. The value is "58" until the first pick replaces it,
	 * and cancel restores "58".
	 */
	private String tags = "58";
	/**
	 * Snapshots of the form, refreshed by initnumLimit before each validation. Between refreshes
	 * they do not follow edits in the views.
	 */
	private String riqi1, riqi2, yxjg, yxjgStr, sjjs, dizhi, jfcg, jtms, flmc,
			title;
	/**
	 * Whole-number part of the price, used only for the minimum-price check when publishing.
	 */
	private int yxjg_int;
	/**
	 * Sent as imageUUID with both the form post and the image upload.
	 */
	private String uuId;

	String imageid;
	/**
	 * Id of the requirement being edited, taken from the entity in edit mode and sent by update.
	 */
	String rid;
	private XuQiuInFoEntity xuQiuInFoEntity;

	/**
	 * Request codes for the three image slots. They differ from the address request code 10000, so
	 * onActivityResult can tell the results apart.
	 */
	private int XUQIU_DETAIL_IMAGE1 = 1;
	private int XUQIU_DETAIL_IMAGE2 = 2;
	private int XUQIU_DETAIL_IMAGE3 = 3;

	/**
	 * Paths returned by the picture picker for each slot. A path stays null until a picture is
	 * picked, and initUpImage attaches only the non-null ones.
	 */
	String picPath1, picPath2, picPath3;
	/**
	 * Names of the first, second and third picked skills, joined with "、" in the skills label.
	 */
	private String s1;
	private String s2;
	private String s3;

	/**
	 * Dialog ids passed to showDialog and switched on in onCreateDialog.
	 */
	private final int DATE_DIALOG1 = 1;
	private final int DATE_DIALOG2 = 2;

	/**
	 * Set when any image slot receives a picker result, even if no thumbnail can be made from it.
	 * The publish and update buttons start the image upload only when it is true.
	 */
	private boolean isImageChange = false;
	private RequestParams params;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addxuqiu);
		// 获取uid
		uid = getSharedPreferences("user", Context.MODE_PRIVATE).getString(
				"uid", "0");
		// The extras are read before initView because initView writes tab and fenleiname into the
		// category label.
		Intent intent = getIntent();
		fenleiname = intent.getStringExtra("fenleiname");
		tab = intent.getStringExtra("tab");
		serProductID = intent.getStringExtra("serProductID");
		Log.i("===", "======fenleiname=" + fenleiname);
		Log.i("===", "======tab=" + tab);
		Log.i("+++===+++", "======serProductID=" + serProductID);
		initView();
		// The radio listeners go on before edit mode checks the stored level and type, so nlyq
		// and fwfs take those values.
		ViewonClick();
		// If "info" is absent the entity is null and the screen stays in publish mode; if it is
		// present, edit mode fills the form from it.
		xuQiuInFoEntity = (XuQiuInFoEntity) intent.getExtras().getSerializable(
				"info");
		if (xuQiuInFoEntity != null) {// 修改
			Log.e("*****", "***&&&");
			getXuQiuXiuGai();

		}

		// Made after edit-mode setup, so this is the value both requests send as imageUUID.
		uuId = UUID.randomUUID().toString();
		Log.i("uuid++++++", "=====+++" + uuId);
		// initPopUpWindow also starts the skill list download. initnumLimit takes the first
		// snapshot and attaches the length limits to the title, deliverables and description
		// fields.
		initPopUpWindow();
		initnumLimit();
	}

	private void initView() {
		add_ProgressBar = findViewById(R.id.add_progressbar);
		// 需求日期1
		View.OnClickListener dateBtnListener1 = new BtnOnClickListener(DATE_DIALOG1);
		text_riqi1 = (TextView) findViewById(R.id.add_riqi_1);
		datatime_riqi1 = (ImageView) findViewById(R.id.datatime_riqi1);

		// The label and the calendar icon share one listener, so either one opens the start-date
		// dialog.
		text_riqi1.setOnClickListener(dateBtnListener1);
		datatime_riqi1.setOnClickListener(dateBtnListener1);
		// 需求日期2
		View.OnClickListener dateBtnListener2 = new BtnOnClickListener(DATE_DIALOG2);
		text_riqi2 = (TextView) findViewById(R.id.add_riqi_2);
		datatime_riqi2 = (ImageView) findViewById(R.id.datatime_riqi2);

		text_riqi2.setOnClickListener(dateBtnListener2);
		datatime_riqi2.setOnClickListener(dateBtnListener2);
		// 服务分类名称类名
		edit_flmc = (TextView) findViewById(R.id.add_edit_flmc);
		// Shows the category as "tab-fenleiname"; edit mode later replaces it with the stored type
		// name.
		edit_flmc.setText(tab + "-" + fenleiname);
		Log.i("======>", "tab=" + tab + "fenleiname=" + fenleiname);
		// 需求标题--限数
		edit_xqbt = (EditText) findViewById(R.id.add_edit_xqbt);
		xqmtLimit = (TextView) findViewById(R.id.fabu_numlimit);
		// 期望价格
		edit_yxjg = (EditText) findViewById(R.id.add_edit_yxjg);
		// 所需技能
		edit_sjjs = (TextView) findViewById(R.id.add_edit_sjjs);
		// 交付成果--限数
		jfcgText = (TextView) findViewById(R.id.jfcg_text);
		edit_jfcg = (EditText) findViewById(R.id.add_edit_jfcg);
		jfcgLimit = (TextView) findViewById(R.id.fabu_jfcglimit);
		// 需求描述
		edit_jtms = (EditText) findViewById(R.id.add_edit_jtms);
		// 服务地址
		text_dizhi = (TextView) findViewById(R.id.add_text_dizhi);
		// Opens the address picker; its result is handled in the request-code 10000 branch of
		// onActivityResult.
		text_dizhi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Xuanze_dizhi(v);

			}
		});
		// 详细描述--限数
		jtmsLimit = (TextView) findViewById(R.id.fabu_jtmslimit);

		xqbtText = (TextView) findViewById(R.id.xqbt);
		jtmsText = (TextView) findViewById(R.id.jtms);

		xiugaixuqiu_layout = (LinearLayout) findViewById(R.id.xiugaixuqiu_layout);
		yin = (LinearLayout) findViewById(R.id.yin);
		// 发布需求按钮
		fabuButton = (Button) findViewById(R.id.fabu_request);
		// Publish: validate and post the form, then upload images if any slot was filled.
		fabuButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Querenfabu();
				Log.i("**##@@**", isImageChange + "");
				// The image upload is a separate request from the form post and does not wait for
				// the form's reply. uuId is the value the two share.
				if (isImageChange) {

					// A new thread is started on each click so that initUpImage runs off the main
					// thread.
					new Thread(new Runnable() {

						@Override
						public void run() {
							initUpImage();
						}
					}).start();
				}
			}
		});

		// 需求上传图片1，2，3
		detImage1 = (ImageView) findViewById(R.id.detailImage1);
		detImage2 = (ImageView) findViewById(R.id.detailImage2);
		detImage3 = (ImageView) findViewById(R.id.detailImage3);

		// All three slots route to this activity's onClick, which chooses a request code from the
		// view id.
		detImage1.setOnClickListener(this);
		detImage2.setOnClickListener(this);
		detImage3.setOnClickListener(this);

		// 获取能力要求和服务方式
		radioGroup_nlyq = (RadioGroup) findViewById(R.id.add_radiogroup_nlyq);
		radioGroup_fwfs = (RadioGroup) findViewById(R.id.add_radiogroup_fwfs);

	}

	/**
	 * 选择详细地址
	 * 
	 * @param v
	 */
	public void Xuanze_dizhi(View v) {
		// Request code 10000 marks this result in onActivityResult.
		Intent intent = new Intent(getApplicationContext(),
				GetAddressInfoActivity.class);
		intent.putExtra("xuqiuAddress", "xuqiuAddress");
		startActivityForResult(intent, 10000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Address result: "province-city" when a non-empty city comes back, otherwise the province
		// alone.
		if (data != null && resultCode == RESULT_OK && requestCode == 10000) {
			if ((data.getStringExtra("city") != null)
					&& !data.getStringExtra("city").equals("")) {
				text_dizhi.setText(data.getStringExtra("province") + "-"
						+ data.getStringExtra("city"));
			} else {
				text_dizhi.setText(data.getStringExtra("province"));
			}

		} else if (resultCode == RESULT_OK
				&& requestCode == XUQIU_DETAIL_IMAGE1) {
			// Set before the thumbnail check, so the picked path counts for upload even when no
			// thumbnail can be shown.
			isImageChange = true;
			Log.i("***&&&***", isImageChange + "");
			picPath1 = data.getStringExtra("photo_path");
			// BitmapUtil builds a thumbnail from the picked path, with 500 and 300 as its size
			// arguments. A null result shows a toast and leaves the slot's image unchanged.
			Bitmap bm = BitmapUtil.createThumbnail(picPath1, 500, 300);
			if (null == bm) {
				Toast.makeText(getApplicationContext(), "图片不正确", Toast.LENGTH_SHORT).show();
			} else {
				Matrix matrix = new Matrix();
				// Rotates by the current display rotation; for example, a display at ROTATION_90
				// turns the thumbnail 90 degrees before it is shown.
				matrix.setRotate(getPreviewDegree(this));
				bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
						bm.getHeight(), matrix, true);
				detImage1.setImageBitmap(bm);
			}
		} else if (resultCode == RESULT_OK
				&& requestCode == XUQIU_DETAIL_IMAGE2) {
			// Same flow as slot 1, for the second image view and picPath2.
			isImageChange = true;
			Log.i("***&&&***", isImageChange + "");
			picPath2 = data.getStringExtra("photo_path");

			Bitmap bm = BitmapUtil.createThumbnail(picPath2, 500, 300);

			if (null == bm) {
				Toast.makeText(getApplicationContext(), "图片不正确", Toast.LENGTH_SHORT).show();
			} else {
				Matrix matrix = new Matrix();
				matrix.setRotate(getPreviewDegree(this));
				bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
						bm.getHeight(), matrix, true);
				detImage2.setImageBitmap(bm);
			}
		} else if (resultCode == RESULT_OK
				&& requestCode == XUQIU_DETAIL_IMAGE3) {

			// Same flow as slot 1, for the third image view and picPath3.
			isImageChange = true;

			Log.i("***&&&***", isImageChange + "");
			picPath3 = data.getStringExtra("photo_path");

			Bitmap bm = BitmapUtil.createThumbnail(picPath3, 500, 300);

			if (null == bm) {
				Toast.makeText(getApplicationContext(), "图片不正确", Toast.LENGTH_SHORT).show();
			} else {
				Matrix matrix = new Matrix();
				matrix.setRotate(getPreviewDegree(this));
				bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
						bm.getHeight(), matrix, true);
				detImage3.setImageBitmap(bm);
			}
		}

	}

	/**
	 * Maps the display rotation constant to degrees: ROTATION_0 to 0, ROTATION_90 to 90,
	 * ROTATION_180 to 180 and ROTATION_270 to 270. Any other value leaves 0.
	 */
	public static int getPreviewDegree(Activity activity) {
		// 获得手机的方向
		int rotation = activity.getWindowManager().getDefaultDisplay()
				.getRotation();
		int degree = 0;
		// 根据手机的方向计算相机预览画面应该选择的角度
		switch (rotation) {
		case Surface.ROTATION_0:
			degree = 0;
			break;
		case Surface.ROTATION_90:
			degree = 90;
			break;
		case Surface.ROTATION_180:
			degree = 180;
			break;
		case Surface.ROTATION_270:
			degree = 270;
			break;
		}
		return degree;
	}

	/**
	 * Keeps nlyq and fwfs in step with the two radio groups. It matches button ids rather than
	 * positions, so the mapping holds whatever order the buttons have in the layout.
	 */
	private void ViewonClick() {

		radioGroup_nlyq
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Beginner, intermediate and advanced map to "1", "2" and "3". An id not
						// listed leaves nlyq unchanged.
						if (checkedId == R.id.radio_chu) {
							// 初级
							nlyq = "1";
						} else if (checkedId == R.id.radio_zhong) {
							// 中级
							nlyq = "2";
						} else if (checkedId == R.id.radio_gao) {
							// 高级
							nlyq = "3";
						}

					}
				});

		radioGroup_fwfs
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == R.id.radio_yuanc) {
							// 远程
							fwfs = "远程";
						} else if (checkedId == R.id.radio_xianc) {
							// 现场
							fwfs = "现场";

						} else if (checkedId == R.id.radio_junk) {
							// 均可
							fwfs = "均可";

						}
					}
				});
	}

	/**
	 * Builds the full-size skill popup and its grid, starts the skill download, and handles picks.
	 * The popup is only shown later, by clickButtom.
	 */
	public void initPopUpWindow() {
		upView = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.xuqiu_popupwindow, null);
		upWindow = new PopupWindow(upView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// A background drawable is set together with focusable so the popup can be closed with the
		// back key and by touches outside it.
		upWindow.setBackgroundDrawable(new BitmapDrawable());
		upWindow.setFocusable(true);
		upWindow.setAnimationStyle(R.style.AnimationFade);
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#F2F0E2"));
		upView.setBackgroundDrawable(dw);

		GridView gridView = (GridView) upView.findViewById(R.id.gridView_pop);
		ProgressBar empty = (ProgressBar) upView.findViewById(R.id.pro_pop_empty);
		// The progress bar is shown in place of the grid while lists is empty, which covers the
		// wait for the skill download.
		gridView.setEmptyView(empty);
		// The adapter reads the same lists instance that the download callback appends to, so
		// notifyDataSetChanged is enough to show the new items.
		adapter_gridView = new MyCommonAdapter<PopUpWindowEntity>(
				getApplicationContext(), lists, R.layout.popupwindow_item) {

			@Override
			public void convert(ViewHolder helper, PopUpWindowEntity item) {
				helper.setText(R.id.checkBox_pop_name, item.getMarkName());

			}
		};
		gridView.setAdapter(adapter_gridView);

		// 确定和取消按钮
		Button button = (Button) upView.findViewById(R.id.button_pop_ok);
		Button no = (Button) upView.findViewById(R.id.button_pop_no);
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tags = "58";
				n = 1;
				// Cancel drops the current picks and restores the starting tag and counter.
				// Before the skill list has arrived there is no first skill, and the text stays.
				if (!lists.isEmpty()) {
					edit_sjjs.setText(lists.get(0).getMarkName());
				}
				if (upWindow.isShowing()) {
					upWindow.dismiss();
				}
			}
		});
		// OK only closes the popup; tags, n and the skills label keep the picks made so far.
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (upWindow.isShowing()) {
					upWindow.dismiss();
				}
			}
		});

		// 获取所需技能
		HttpHelper.getJSONStr(PathUtils.requireskill, new CallBackJSONStr() {
			@Override
			public void getJSONStr(String jsonStr) {
				try {
					// Expects an object with a "tags" array. Each element is parsed by
					// PopUpWindowEntity.parseToJSON and appended. On a JSON error, entries already
					// added stay in lists but the adapter is not notified.
					JSONObject jsonObject = new JSONObject(jsonStr);
					JSONArray array = jsonObject.getJSONArray("tags");
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonObject2 = array.getJSONObject(i);
						PopUpWindowEntity popUp = new PopUpWindowEntity();
						popUp.parseToJSON(jsonObject2);
						lists.add(popUp);
					}
					adapter_gridView.notifyDataSetChanged();

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// First pick: tags becomes the item's id. The second and third picks append their
				// ids with no separator, so ids "12" then "5" give tags "125" and a label of both
				// names joined by "、". Once n passes 3, further clicks only show the limit toast.
				if (n == 1) {
					n++;
					tags = lists.get(position).getId();
					s1 = lists.get(position).getMarkName();
					Log.i("=======>>>>>", s1 + "");
					edit_sjjs.setText(s1);
				} else if (n == 2) {
					n++;
					tags += lists.get(position).getId();
					Log.i("测试说法aasb", tags + "");
					s2 = lists.get(position).getMarkName();
					edit_sjjs.setText(s1 + "、" + s2);
				} else if (n == 3) {
					n++;
					tags += lists.get(position).getId();
					s3 = lists.get(position).getMarkName();
					edit_sjjs.setText(s1 + "、" + s2 + "、" + s3);
				} else if (n > 3) {
					Toast.makeText(getApplicationContext(), "最多可以选择3个技术额", Toast.LENGTH_SHORT)
							.show();
				}
				// n is already incremented at this point, so the name toast appears after the
				// first and second picks but not after the third.
				if (n <= 3) {
					Toast.makeText(getApplicationContext(),
							lists.get(position).getMarkName(), Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	/**
	 * 初始化
	 */
	public void initnumLimit() {
		// 服务分类名称
		flmc = fenleiname;
		// 需求标题--限数
		title = edit_xqbt.getText().toString();
		// The title limits pass 20 and 4, the same bounds as the 4-to-20 title length check in
		// Querenfabu and update. onToast colors the title label red when text is present and
		// restores the normal color when the field is empty; onProgress always restores it.
		NumLimited btnumLimited = new NumLimited();
		btnumLimited.limit(20, 4, edit_xqbt, xqmtLimit,
				new NumLimited.onclickListener() {

					@Override
					public void onToast() {
						if (edit_xqbt.getText().toString().length() == 0) {
							xqbtText.setTextColor(getResources().getColor(
									R.color.xuqiu_limit));
						} else
							xqbtText.setTextColor(Color.RED);

					}

					@Override
					public void onProgress() {
						xqbtText.setTextColor(getResources().getColor(
								R.color.xuqiu_limit));

					}
				});
		// 需求日期
		riqi1 = text_riqi1.getText().toString();
		// The date labels are read as displayed; Querenfabu and update parse them afterwards.
		riqi2 = text_riqi2.getText().toString();
		// 意向价格
		yxjg = edit_yxjg.getText().toString();
		if (!yxjg.equals("")) {
			// A decimal price is cut to its whole part, and one beyond int range becomes
			// Integer.MAX_VALUE. An empty field leaves yxjg_int at its previous value, but an
			// empty price is rejected before yxjg_int is checked.
			yxjg_int = (int) Double.parseDouble(yxjg);
			yxjgStr = String.valueOf(yxjg_int);
		}
		// 所需技能要求
		sjjs = edit_sjjs.getText().toString();
		Log.e("====sjjs", sjjs + "");
		// 服务地址
		dizhi = text_dizhi.getText().toString();
		// /交付成果 --限数
		jfcg = edit_jfcg.getText().toString();
		// Deliverables field, with 30 and 0 as limits and callbacks that do nothing. Text longer
		// than 30 characters is also rejected at submit.
		NumLimited jfcgumLimited = new NumLimited();
		jfcgumLimited.limit(edit_jfcg, 30, 0, jfcgLimit,
				new NumLimited.onclickListener() {

					@Override
					public void onToast() {
					}

					@Override
					public void onProgress() {

					}
				});
		// 需求描述
		jtms = edit_jtms.getText().toString();
		// Description field, with 500 and 10 as limits. At submit an empty description passes, but
		// a non-empty one needs at least 10 characters.
		NumLimited msnumLimited = new NumLimited();
		msnumLimited.limit(edit_jtms, 500, 10, jtmsLimit,
				new NumLimited.onclickListener() {

					@Override
					public void onToast() {
						if (edit_jtms.getText().toString().length() == 0) {
							jtmsText.setTextColor(getResources().getColor(
									R.color.xuqiu_limit));
						} else
							jtmsText.setTextColor(Color.RED);
					}

					@Override
					public void onProgress() {
						jtmsText.setTextColor(getResources().getColor(
								R.color.xuqiu_limit));

					}
				});

	}

	/**
	 * 确认发布按钮
	 */
	public void Querenfabu() {
		// Refreshes the snapshots first, because every check below reads the fields, not the
		// views.
		initnumLimit();
		// Parses with the yyyy-MM-dd pattern. The dialogs write month and day without padding,
		// which SimpleDateFormat's numeric parsing still accepts across the "-" separators. An
		// empty or unparsable date is caught here, and its calendar keeps the time it was created
		// with.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		try {
			// 据用户设置的格式将字符串转换为Date
			c1.setTime(df.parse(riqi1));
			c2.setTime(df.parse(riqi2));
		} catch (ParseException e) {
			// 抛出转换错误异常，打印错误信息
			System.err.println("格式不正确");
		}
		// 比较两个日期的先后
		int result = c2.compareTo(c1);
		Log.i("=======", "======result=" + result);

		// Title, both dates, price, address and skills are required; deliverables and description
		// may be empty.
		if (!(title.equals("") || riqi1.equals("") || riqi2.equals("")
				|| yxjg.equals("") || dizhi.equals("") || sjjs.equals(""))) {
			if (title.length() >= 4 && title.length() <= 20) {
				if (result == 0 || result < 0) {
					Toast.makeText(getApplicationContext(), "请重新编辑需求起止时间",
							Toast.LENGTH_SHORT).show();
				} else if (yxjg_int < 100) {
					Toast.makeText(getApplicationContext(), "意向价格必须大于100元哦",
							Toast.LENGTH_SHORT).show();

				} else if (jfcg.length() > 30) {
					Toast.makeText(getApplicationContext(), "请重新编辑交付成果",
							Toast.LENGTH_SHORT).show();

				} else if (!jtms.equals("") && jtms.length() < 10) {
					Toast.makeText(getApplicationContext(), "请重新编辑需求描述",
							Toast.LENGTH_SHORT).show();
				} else {
					// The price is sent as typed (yxjg), not as the truncated yxjg_int. The
					// address label text is sent as cityID, and the skill names, not the tag ids,
					// are sent as keySkill.
					RequestParams params = new RequestParams();
					// 需求uuid
					params.addBodyParameter("imageUUID", uuId);
					// 需求标题
					params.addBodyParameter("title", title);
					// 需求开始时间
					params.addBodyParameter("startTime", riqi1);
					// 需求结束时间
					params.addBodyParameter("endTime", riqi2);
					// 期望价格
					params.addBodyParameter("price", yxjg);
					// 所需技能
					params.addBodyParameter("keySkill", sjjs);
					// 能力要求
					params.addBodyParameter("skillLevel", nlyq);
					// 服务地址
					params.addBodyParameter("cityID", dizhi);
					// 服务方式
					params.addBodyParameter("servType", fwfs);
					// 交付成果
					params.addBodyParameter("handOver", jfcg);
					// 需求描述
					params.addBodyParameter("requDetail", jtms);

					// flmc holds fenleiname, even in edit mode, where the label shows the stored
					// type name.
					params.addBodyParameter("typename", flmc);
					// 当前登陆用户id
					params.addBodyParameter("uid", uid);
					params.addBodyParameter("serProductID", serProductID);

					HttpUtils_2 http = new HttpUtils_2();
					http.send(HttpRequest.HttpMethod.POST, Urls.Addrequire,
							params, new RequestCallBack<String>() {

								@Override
								public void onStart() {
									System.out.println("conn...");
									// myUtils.ifint chooses between showing the progress bar and
									// showing a no-network toast.
									if (myUtils
											.ifint(getApplicationContext())) {
										add_ProgressBar.setVisibility(View.VISIBLE);
									} else {
										add_ProgressBar.setVisibility(View.GONE);
										Toast.makeText(getApplicationContext(),
												"没有网络连接", Toast.LENGTH_LONG).show();
									}
								}

								@Override
								public void onLoading(long total,
										long current, boolean isUploading) {
									if (isUploading) {
										System.out.println("upload: " + current
												+ "/" + total);
									} else {
										System.out.println("reply: " + current
												+ "/" + total);
									}
								}

								@Override
								public void onSuccess(
										ResponseInfo<String> responseInfo) {
									// Only "-1", "0" and "1" are handled. Any other type, or a
									// reply that fails JSON parsing or lacks "type", leaves the
									// progress bar as it is.
									String json = responseInfo.result;
									try {
										JSONObject jsonObject = new JSONObject(
												json);
										String type = jsonObject
												.getString("type");
										Log.i("=======", "====+" + type);
										// return -1:请完善信息 0:发布需求失败 1:发布需求成功
										if (type.equals("-1")) {
											Toast.makeText(
													getApplicationContext(),
													"请完善信息", Toast.LENGTH_LONG).show();
											add_ProgressBar
													.setVisibility(View.GONE);
											// The server asked for more profile details: the
											// profile editing page opens on top, and this screen
											// stays in the back stack with its input.
											Intent intent = new Intent(
													getApplicationContext(),
													MyXinXiXiuGaiActivity.class);
											// 资料编辑页读取的是 "infomationNeedMore"
											intent.putExtra("infomationNeedMore",
													"rerequestTag");
											startActivity(intent);
										} else if (type.equals("0")) {
											Toast.makeText(
													getApplicationContext(),
													"发布失败", Toast.LENGTH_LONG).show();
											add_ProgressBar
													.setVisibility(View.GONE);
										} else if (type.equals("1")) {
											Toast.makeText(
													getApplicationContext(),
													"发布成功", Toast.LENGTH_LONG).show();
											add_ProgressBar
													.setVisibility(View.GONE);

											// On success the published-requirements screen opens,
											// and finish() removes this form so Back does not
											// return to it.
											Intent intent = new Intent(
													Add_FuWuXuQiu.this,
													YiFaXuQiu.class);
											startActivity(intent);
											finish();
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}

								@Override
								public void onFailure(HttpException error,
										String msg) {
									System.out.println(error.getExceptionCode()
											+ ":" + msg);
									Toast.makeText(getApplicationContext(),
											"发布失败", Toast.LENGTH_LONG).show();
									add_ProgressBar.setVisibility(View.GONE);
								}
							});
				}
			} else {
				Toast.makeText(getApplicationContext(), "请重新编辑需求标题",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(getApplicationContext(), "请完善信息",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 修改按钮
	 */
	public void update() {
		// Edit-mode counterpart of Querenfabu. It uses the same snapshot, date parsing, required
		// fields and title length, then checks deliverables, description and date order in that
		// order, with no minimum price. It posts rid where Querenfabu posts typename and
		// serProductID.
		initnumLimit();
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		try {
			// 据用户设置的格式将字符串转换为Date
			c1.setTime(df.parse(riqi1));
			c2.setTime(df.parse(riqi2));
		} catch (ParseException e) {
			// 抛出转换错误异常，打印错误信息
			System.err.println("格式不正确");
		}
		// 比较两个日期的先后
		int result = c2.compareTo(c1);
		Log.i("=======", "======result=" + result);
		if (!(title.equals("") || riqi1.equals("") || riqi2.equals("")
				|| yxjg.equals("") || dizhi.equals("") || sjjs.equals(""))) {
			if (title.length() >= 4 && title.length() <= 20) {
				if (jfcg.length() > 30) {
					Toast.makeText(getApplicationContext(), "请重新编辑交付成果",
							Toast.LENGTH_SHORT).show();

				} else if (!jtms.equals("") && jtms.length() < 10) {
					Toast.makeText(getApplicationContext(), "请重新编辑需求描述",
							Toast.LENGTH_SHORT).show();
				} else if (result == 0 || result < 0) {
					Toast.makeText(getApplicationContext(), "请重新编辑需求起止时间",
							Toast.LENGTH_SHORT).show();
				} else {

					RequestParams params = new RequestParams();
					// 需求uuid
					params.addBodyParameter("imageUUID", uuId);
					// 需求标题
					params.addBodyParameter("title", title);
					// 需求开始时间
					params.addBodyParameter("startTime", riqi1);
					// 需求结束时间
					params.addBodyParameter("endTime", riqi2);
					// 期望价格
					params.addBodyParameter("price", yxjg);
					// 所需技能
					params.addBodyParameter("keySkill", sjjs);
					// 能力要求
					params.addBodyParameter("skillLevel", nlyq);
					// 服务地址
					params.addBodyParameter("cityID", dizhi);
					// 服务方式
					params.addBodyParameter("servType", fwfs);
					// 交付成果
					params.addBodyParameter("handOver", jfcg);
					// 需求描述
					params.addBodyParameter("requDetail", jtms);
					// 当前登陆用户id
					params.addBodyParameter("uid", uid);
					// rid tells Urls.Updatquire which stored requirement to change.
					params.addBodyParameter("rid", rid);

					HttpUtils_2 http = new HttpUtils_2();
					http.send(HttpRequest.HttpMethod.POST, Urls.Updatquire,
							params, new RequestCallBack<String>() {

								@Override
								public void onStart() {
									System.out.println("conn...");
									if (myUtils
											.ifint(getApplicationContext())) {
										add_ProgressBar.setVisibility(View.VISIBLE);
									} else {
										add_ProgressBar.setVisibility(View.GONE);
										Toast.makeText(getApplicationContext(),
												"没有网络连接", Toast.LENGTH_LONG).show();
									}
								}

								@Override
								public void onLoading(long total,
										long current, boolean isUploading) {
									if (isUploading) {
										System.out.println("upload: " + current
												+ "/" + total);
									} else {
										System.out.println("reply: " + current
												+ "/" + total);
									}
								}

								@Override
								public void onSuccess(
										ResponseInfo<String> responseInfo) {
									String json = responseInfo.result;
									try {
										JSONObject jsonObject = new JSONObject(
												json);
										Log.i("修改", json + "");
										String type = jsonObject
												.getString("type");
										Log.i("=======", "====+" + type);
										// return -1:请完善信息 0:修改需求失败 1:修改需求成功
										if (type.equals("-1")) {
											Toast.makeText(
													getApplicationContext(),
													"请完善信息", Toast.LENGTH_LONG).show();
											add_ProgressBar
													.setVisibility(View.GONE);
											Intent intent = new Intent(
													getApplicationContext(),
													MyXinXiXiuGaiActivity.class);
											// 资料编辑页读取的是 "infomationNeedMore"
											intent.putExtra("infomationNeedMore",
													"rerequestTag");
											startActivity(intent);
										} else if (type.equals("0")) {
											Log.e("1111", "1111");

											Toast.makeText(
													getApplicationContext(),
													"修改失败", Toast.LENGTH_LONG).show();
											add_ProgressBar
													.setVisibility(View.GONE);
										} else if (type.equals("1")) {
											Log.e("2222", "2222");
											Toast.makeText(
													getApplicationContext(),
													"修改成功", Toast.LENGTH_LONG).show();
											add_ProgressBar
													.setVisibility(View.GONE);
											// On success only this screen closes, returning to
											// whichever screen started it.
											finish();
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}

								@Override
								public void onFailure(HttpException error,
										String msg) {
									System.out.println(error.getExceptionCode()
											+ ":" + msg);
									Toast.makeText(getApplicationContext(),
											"修改失败", Toast.LENGTH_LONG).show();
									add_ProgressBar.setVisibility(View.GONE);
								}
							});
				}
			} else {
				Toast.makeText(getApplicationContext(), "请重新编辑需求标题",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(getApplicationContext(), "请完善信息",
					Toast.LENGTH_SHORT).show();
		}

	}

	// 需求图片信息上传
	public void initUpImage() {

		// Builds one multipart request: imageUUID plus a file part for each slot whose picker path
		// is set. BitmapUtil.saveBitmap maps the picked path to the path of the file that is
		// attached.
		RequestParams paramsRes = new RequestParams();
		// 需求uuid
		if (uuId != null) {
			paramsRes.addBodyParameter("imageUUID", uuId);
		} else {
			Log.i("哈哈哈是空了", "确实空了");
		}

		if (picPath1 != null) {
			String saveBitmap1 = BitmapUtil.saveBitmap(picPath1);
			paramsRes.addBodyParameter("requireImg1", new File(saveBitmap1));
			// imgName is added once per attached image, so with two images the request carries two
			// imgName entries.
			paramsRes.addBodyParameter("imgName", "requireImg1");
		}
		if (picPath2 != null) {
			String saveBitmap2 = BitmapUtil.saveBitmap(picPath2);
			paramsRes.addBodyParameter("requireImg2", new File(saveBitmap2));
			paramsRes.addBodyParameter("imgName", "requireImg2");
		}
		if (picPath3 != null) {
			String saveBitmap3 = BitmapUtil.saveBitmap(picPath3);
			paramsRes.addBodyParameter("requireImg3", new File(saveBitmap3));
			paramsRes.addBodyParameter("imgName", "requireImg3");
		}
		// Failure shows the library's message in a toast. Success shows a toast for type "0" or
		// "1" and stays silent for any other value.
		HttpUtils_2 util = new HttpUtils_2();
		util.send(HttpRequest.HttpMethod.POST, Urls.AddrequireImg, paramsRes,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(getApplicationContext(), "加载失败" + msg, Toast.LENGTH_SHORT)
								.show();

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String json = responseInfo.result;

						try {
							JSONObject jsonObject = new JSONObject(json);
							String type = jsonObject.getString("type");
							Log.i("***图片上传af ", "=====>" + type);
							if (type.equals("0")) {
								Toast.makeText(getApplicationContext(),
										"图片上传失败", Toast.LENGTH_SHORT).show();

							} else if (type.equals("1")) {
								Toast.makeText(getApplicationContext(),
										"图片上传成功", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}

	/**
	 * 点击事件
	 * 
	 * @param v
	 */
	public void clickButtom(View v) {
		// Opens the skill popup built in initPopUpWindow, anchored below v.
		upWindow.showAsDropDown(v);
	}

	public void back(View v) {
		// Closes the form without sending anything.
		finish();
	}

	public void getXuQiuXiuGai() {
		uuId = UUID.randomUUID().toString();

		updateButton = (Button) findViewById(R.id.update_request);
		// Edit mode shows the update section and hides the yin section.
		xiugaixuqiu_layout.setVisibility(View.VISIBLE);
		yin.setVisibility(View.GONE);
		updateButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// update runs its own validation. The image upload below starts whenever an image
				// was picked; otherwise a "no picture" toast is shown.
				update();
				Log.i("*&*&*&*", isImageChange + "");
				if (isImageChange) {
					new Thread(new Runnable() {

						@Override
						public void run() {
							initUpImage();

						}
					}).start();
				} else {
					Toast.makeText(Add_FuWuXuQiu.this, "没有图片", Toast.LENGTH_SHORT).show();
				}
			}
		});

		// The entity's values go into the views, not the snapshots; initnumLimit copies them when
		// update runs.
		rid = xuQiuInFoEntity.getRid();
		Log.e("**ridrid**", xuQiuInFoEntity.getRid() + "");
		edit_flmc.setText(xuQiuInFoEntity.getTypename());
		Log.e("**ridrid**", xuQiuInFoEntity.getTypename() + "");
		edit_xqbt.setText(xuQiuInFoEntity.getTitle());
		text_riqi1.setText(xuQiuInFoEntity.getStartTime());
		text_riqi2.setText(xuQiuInFoEntity.getEndTime());
		edit_yxjg.setText(xuQiuInFoEntity.getPrice());
		edit_sjjs.setText(xuQiuInFoEntity.getKeySkill());
		edit_jfcg.setText(xuQiuInFoEntity.getHandOver());
		text_dizhi.setText(xuQiuInFoEntity.getCityID());
		edit_jtms.setText(xuQiuInFoEntity.getRequDetail());

		// Buttons are checked by child position 0, 1 and 2 for "1", "2" and "3", so this relies on
		// the three buttons being the group's first children in that order. A value not listed
		// leaves the group unchanged.
		if (xuQiuInFoEntity.getSkillLevel().equals("1")) {
			RadioButton nlyhBtn1 = (RadioButton) radioGroup_nlyq.getChildAt(0);
			nlyhBtn1.setChecked(true);
			Log.i("==++", "==++" + xuQiuInFoEntity.getSkillLevel());
		} else if (xuQiuInFoEntity.getSkillLevel().equals("2")) {
			RadioButton nlyhBtn1 = (RadioButton) radioGroup_nlyq.getChildAt(1);
			nlyhBtn1.setChecked(true);
		} else if (xuQiuInFoEntity.getSkillLevel().equals("3")) {
			RadioButton nlyhBtn1 = (RadioButton) radioGroup_nlyq.getChildAt(2);
			nlyhBtn1.setChecked(true);
		}

		Log.i("====", "====+++" + xuQiuInFoEntity.getServType());
		// Same position-based selection for service mode: remote, on-site and either map to
		// children 0, 1 and 2.
		if (xuQiuInFoEntity.getServType().equals("远程")) {
			RadioButton nlyhBtn1 = (RadioButton) radioGroup_fwfs.getChildAt(0);
			nlyhBtn1.setChecked(true);

		} else if (xuQiuInFoEntity.getServType().equals("现场")) {
			RadioButton nlyhBtn1 = (RadioButton) radioGroup_fwfs.getChildAt(1);
			nlyhBtn1.setChecked(true);

		} else if (xuQiuInFoEntity.getServType().equals("均可")) {
			RadioButton nlyhBtn1 = (RadioButton) radioGroup_fwfs.getChildAt(2);
			nlyhBtn1.setChecked(true);

		}
	}

	@Override
	public void onClick(View v) {
		// A single picker intent is used; only the request code records which slot it was opened
		// for.
		Intent intent = new Intent(getApplicationContext(),
				SelectPicActivity.class);

		// Any id other than the three image views starts nothing.
		switch (v.getId()) {
		case R.id.detailImage1:
			startActivityForResult(intent, XUQIU_DETAIL_IMAGE1);
			break;
		case R.id.detailImage2:
			startActivityForResult(intent, XUQIU_DETAIL_IMAGE2);
			break;
		case R.id.detailImage3:
			startActivityForResult(intent, XUQIU_DETAIL_IMAGE3);
			break;
		default:
			break;
		}

	}

	// 日期选择
	@Override
	protected Dialog onCreateDialog(int id) {

		// Called through showDialog. The Activity keeps each dialog it creates by id, so the
		// picker starts on the date of its first creation and later openings keep the last
		// selection.
		final Calendar calendar = Calendar.getInstance();
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG1:

			DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker datePicker, int year,
						int month, int dayOfMonth) {
					text_riqi1 = (TextView) findViewById(R.id.add_riqi_1);
					// Writes year-month-day, with month + 1 because DatePicker months start at 0.
					// Month index 0 is written as 1, and single-digit months and days keep a
					// single digit.
					text_riqi1.setText(new StringBuilder().append(year)
							.append("-").append((month + 1)).append("-")
							.append(dayOfMonth));
				}
			};
			dialog = new DatePickerDialog(this, dateListener,
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			break;
		case DATE_DIALOG2:
			DatePickerDialog.OnDateSetListener dateListener2 = new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker datePicker, int year,
						int month, int dayOfMonth) {
					text_riqi2 = (TextView) findViewById(R.id.add_riqi_2);
					text_riqi2.setText(new StringBuilder().append(year)
							.append("-").append((month + 1)).append("-")
							.append(dayOfMonth));
				}
			};
			dialog = new DatePickerDialog(this, dateListener2,
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			break;

		}
		// An id not listed returns null, and showDialog then shows nothing.
		return dialog;
	}

	/**
	 * Opens the date dialog whose id was given at construction: DATE_DIALOG1 for the start
	 * date, DATE_DIALOG2 for the end date.
	 */
	private class BtnOnClickListener implements View.OnClickListener {
		/**
		 * Set once by the constructor and passed unchanged to showDialog on each click.
		 */
		private int dialogId = 0;

		public BtnOnClickListener(int dialogId) {
			this.dialogId = dialogId;
		}

		// 根据dialogId显示对应的日期对话框
		@Override
		public void onClick(View view) {

			showDialog(dialogId);
		}
	}

	/**
	 * Keeps skillTags in step with a compound button's check state, keyed by the button's text.
	 * Unchecking removes only the first equal entry, and checking the same text again adds a
	 * duplicate.
	 */
	public class Listener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			String text = buttonView.getText().toString();
			Log.i("=======>>>>>>", text + "");
			// 判断checkbox是否是选中状态
			// 如果为true，就将该值加入到skillTags中，否则就将该值从skillTags中去除
			if (isChecked) {
				skillTags.add(text);

			} else
				skillTags.remove(text);

		}

	}

}
