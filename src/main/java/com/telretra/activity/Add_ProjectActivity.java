/*
 * Provides a screen to create or edit a project: it collects a title, description, number of days,
 * target and lowest amounts, optional reward fields shown only for more than 7 days, tags from
 * twelve checkboxes and up to four pictures. When the launching Intent carries an "info" entity,
 * the form is prefilled and submissions go to the edit endpoint instead of the create one.
 * Listeners keep shared state current: a text watcher parses the days, every checkbox toggle
 * rebuilds the tag list, and picker results store image paths. Submitting re-reads every field,
 * validates it, posts the text, and after a successful reply posts the chosen images in a second
 * request tied to the project id.
 */
package com.telretra.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telretra.itguwen.R;
import com.telretra.itguwen.entity.XiangMu_info_Entity;
import com.telretra.itguwen.interfaces.CallBackJSONStr;
import com.telretra.itguwen.upload.SelectPicActivity;
import com.telretra.itguwen.url.PathUtils;
import com.telretra.itguwen.utils.BitmapUtil;
import com.telretra.itguwen.utils.HttpHelper;
import com.telretra.itguwen.utils.NumLimited;
import com.lidroid.xutils.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布项目
 */
public class Add_ProjectActivity extends FragmentActivity implements View.OnClickListener,
		android.content.DialogInterface.OnClickListener ,CompoundButton.OnCheckedChangeListener{
	private String TAG="info";
	
	/**
	 * Counter view handed to the description length helper in initNumLimited.
	 */
	private TextView xmDescribeLimit;
	/**
	 * "设置报酬的"LinearLayout
	 */
	private LinearLayout layout_xmhb;
	private ImageView guanyu_back;
	/**
	 * Title label; the title length callbacks recolour it red or back to the limit colour.
	 */
	private TextView xm_title;
	/**
	 * 新增金额的页面下的项目名称
	 */
	private EditText add_editxm_flmc;
	/**
	 * Counter view handed to the title length helper in initNumLimited.
	 */
	private TextView add_textxm_title;
	/**
	 * 新增金额的页面下的项目详情
	 */
	private EditText add_edit_xm_xqbt;
	/**
	 * Description label, recoloured by the description length callbacks the same way as xm_title.
	 */
	private TextView xmDescribe;
	/**
	 * 有效期
	 */
	private EditText add_edit_xm_yxjg;
	/**
	 * 目标金额
	 */
	private EditText add_edit_xm_mbje;
	/**
	 * 最低金额
	 */
	private EditText add_edit_xm_zdje;
	/**
	 * 支持金额
	 */
	private EditText  add_edit_xm_zcje;
	/**
	 * 分派内容
	 */
	private EditText add_edit_xm_hbnr;
	/**
	 * 分派份数
	 */
	private EditText  add_edit_xm_hbfs;
	/**
	 * 发布项目
	 */
	private ImageView imageView_xm_starte;
	/**
	 * 项目图片
	 */
	private ImageView add_Img_xm_sy; 
	private ImageView add_Img_xm01; 
	private ImageView add_Img_xm02; 
	private ImageView add_Img_xm03; 
	/**
	 * Request codes passed to SelectPicActivity; onActivityResult matches them to decide which
	 * slot gets the chosen path: the cover first, then detail images 1 to 3.
	 */
	public  static final int TO_SELECT_PHOTO_SY = 3;
	public  static final int TO_SELECT_PHOTO_XQ01 = 4;
	public  static final int TO_SELECT_PHOTO_XQ02 = 5;
	public  static final int TO_SELECT_PHOTO_XQ03 = 6;
	/**
	 * Set by any successful pick in onActivityResult; after the text submit succeeds it decides
	 * whether upLoadPic runs.
	 */
	private boolean isImageChange=false;
	/**
	 * Body of the text submission; initData replaces it with a new instance on every valid submit,
	 * so parameters from an earlier attempt are not carried over.
	 */
	private RequestParams params;
	private RequestParams params2;
	
	
	/**
	 * Edit button, shown only in edit mode; unlike the publish image it submits without a
	 * confirmation dialog.
	 */
	private Button xiugaiBut;
	  
	/**
	 * Project read from the launching Intent under "info"; when non-null the screen is in edit
	 * mode, and the text response is then not allowed to overwrite rid.
	 */
	private XiangMu_info_Entity info;
	/**
	 * Source paths returned by the picker for the cover and detail images 1 to 3; null means the
	 * slot was never picked, and upLoadPic leaves it out.
	 */
	private String picPath = null;
    private String picPath1 = null;
    private String picPath2 = null;
    private String picPath3 = null;
	
	/**
	 * Snapshots of the form taken by initNumLimited; initData re-takes them right before
	 * validating, so they reflect the current text.
	 */
	private String title;
	private String description	;
	private String targetAmount;
	private String lowestAmount;
	/**
	 * Lowest amount parsed from its text field and checked against 1 in initData; when the field
	 * is empty, the value from the last parse stays.
	 */
	int parseIntSupportAmount;
	/**
	 * Days value parsed by EditChangedListener on each edit; inputDaysStr holds its string form,
	 * which is sent as "days".
	 */
	int inputDays;
	/**
	 * Project id: it comes from info in edit mode and from the text-submit response in create
	 * mode; upLoadPic sends it so the images attach to that project.
	 */
	private String rid; 
	/**
	 *	报酬的分派数量
	 */
	private String setReportNumber;
	/**
	 * 项目详情报酬内容
	 */
	private String setReportContent;
	/**
	 * 支持金额
	 */
	private String setSupportAmount;
	/**
	 * Normalised text of the lowest amount, sent as the "lowestAmount" parameter.
	 */
	private String lowestAmountStr;
	private String inputDaysStr;
	/**
	 * Endpoint for the text submit; it starts as the create URL and initData2 switches it to the
	 * edit URL.
	 */
	private String pathString =PathUtils.add_xiangmu;
	/**
	 * Selected tag labels, rebuilt in checkbox order by onCheckedChanged and joined by
	 * listToString for the "tag" parameter.
	 */
	ArrayList<String> tags=new ArrayList<String>();
	/**
	 * Tag labels; each one is assigned in onCheckedChanged when its box is found checked.
	 */
	String s1 ="";
	String s2 ="";
	String s3 ="";
	String s4 ="";
	String s5 ="";
	String s6 ="";
	String s7 ="";
	String s8 ="";
	String s9 ="";
	String s10 ="";
	String s11 ="";
	String s12 ="";
	private CheckBox checkBox_Tag_01;
	private CheckBox checkBox_Tag_02;
	private CheckBox checkBox_Tag_03;
	private CheckBox checkBox_Tag_04;
	private CheckBox checkBox_Tag_05;
	private CheckBox checkBox_Tag_06;
	private CheckBox checkBox_Tag_07;
	private CheckBox checkBox_Tag_08;
	private CheckBox checkBox_Tag_09;
	private CheckBox checkBox_Tag_10;
	private CheckBox checkBox_Tag_11;
	private CheckBox checkBox_Tag_12;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project);
		// The order below matters: initView finds the views the others read, and initCheckBox
		// registers listeners before initData2 checks boxes, so restoring tags also fills the tags
		// list.
		params=new RequestParams();
		info = (XiangMu_info_Entity)getIntent().getExtras().getSerializable("info");
		initView();
		initCheckBox();
		initNumLimited();
		// Edit mode shows the edit button and makes the publish image INVISIBLE, so the image
		// keeps its space in the layout.
		if (info!=null) {
			xiugaiBut.setVisibility(View.VISIBLE);
			imageView_xm_starte.setVisibility(View.INVISIBLE);
			initData2();
		}
	}
	
	public void initCheckBox(){
		// Every box shares this activity as its listener, so any toggle rebuilds the whole tags
		// list instead of adding or removing one entry.
		checkBox_Tag_01=(CheckBox) findViewById(R.id.checkBox_Tag_01);
		checkBox_Tag_02=(CheckBox) findViewById(R.id.checkBox_Tag_02);
		checkBox_Tag_03=(CheckBox) findViewById(R.id.checkBox_Tag_03);
		
		checkBox_Tag_04=(CheckBox) findViewById(R.id.checkBox_Tag_04);
		checkBox_Tag_05=(CheckBox) findViewById(R.id.checkBox_Tag_05);
		checkBox_Tag_06=(CheckBox) findViewById(R.id.checkBox_Tag_06);
		
		checkBox_Tag_07=(CheckBox) findViewById(R.id.checkBox_Tag_07);
		checkBox_Tag_08=(CheckBox) findViewById(R.id.checkBox_Tag_08);
		checkBox_Tag_09=(CheckBox) findViewById(R.id.checkBox_Tag_09);
		
		checkBox_Tag_10=(CheckBox) findViewById(R.id.checkBox_Tag_10);
		checkBox_Tag_11=(CheckBox) findViewById(R.id.checkBox_Tag_11);
		checkBox_Tag_12=(CheckBox) findViewById(R.id.checkBox_Tag_12);
		
		//添加多选按钮监听
		checkBox_Tag_01.setOnCheckedChangeListener(this);
		checkBox_Tag_02.setOnCheckedChangeListener(this);
		checkBox_Tag_03.setOnCheckedChangeListener(this);
		
		
		checkBox_Tag_04.setOnCheckedChangeListener(this);
		checkBox_Tag_05.setOnCheckedChangeListener(this);
		checkBox_Tag_06.setOnCheckedChangeListener(this);
		
		checkBox_Tag_07.setOnCheckedChangeListener(this);
		checkBox_Tag_08.setOnCheckedChangeListener(this);
		checkBox_Tag_09.setOnCheckedChangeListener(this);
		
		checkBox_Tag_10.setOnCheckedChangeListener(this);
		checkBox_Tag_11.setOnCheckedChangeListener(this);
		checkBox_Tag_12.setOnCheckedChangeListener(this);
	}
	/**
	 * 初始化控件
	 */
	public void initView() {
		
		guanyu_back = (ImageView) findViewById(R.id.guanyu_back);
		guanyu_back.setOnClickListener(this);
		xiugaiBut = (Button) findViewById(R.id.xiugai);
		xm_title = (TextView) findViewById(R.id.xu_title);
		add_editxm_flmc = (EditText) findViewById(R.id.add_editxm_flmc);
		add_textxm_title=(TextView) findViewById(R.id.xm_titleLimit);
		add_edit_xm_xqbt =(EditText)findViewById(R.id.add_edit_xm_xqbt);
		xmDescribeLimit=(TextView)findViewById(R.id.xm_describeLimit);
		xmDescribe =(TextView)findViewById(R.id.xm_describe);
		add_edit_xm_yxjg  =(EditText)findViewById(R.id.add_edit_xm_yxjg);
		// The days watcher is attached here, before initData2 sets the days text, so prefilled
		// days in edit mode also set inputDays and the visibility of the reward section.
		add_edit_xm_yxjg.addTextChangedListener(new EditChangedListener());
		add_edit_xm_mbje =(EditText)findViewById(R.id.add_edit_xm_mbje);
		add_edit_xm_zdje =(EditText)findViewById(R.id.add_edit_xm_zdje);
		add_edit_xm_zcje =(EditText)findViewById(R.id.add_edit_xm_zcje);
		add_edit_xm_hbnr =(EditText)findViewById(R.id.add_edit_xm_hbnr);
		add_edit_xm_hbfs =(EditText)findViewById(R.id.add_edit_xm_hbfs);
		imageView_xm_starte =(ImageView)findViewById(R.id.imageView_xm_starte);
		add_Img_xm_sy =(ImageView)findViewById(R.id.add_Img_xm_sy);
		add_Img_xm01 = (ImageView)findViewById(R.id.add_Img_xm01);
		add_Img_xm02 = (ImageView)findViewById(R.id.add_Img_xm02);
		add_Img_xm03 = (ImageView)findViewById(R.id.add_Img_xm03);
		
		xiugaiBut.setOnClickListener(this);
		imageView_xm_starte.setOnClickListener(this);
		add_Img_xm_sy.setOnClickListener(this);
		add_Img_xm01.setOnClickListener(this);
		add_Img_xm02.setOnClickListener(this);
		add_Img_xm03.setOnClickListener(this);
		layout_xmhb=(LinearLayout)findViewById(R.id.layout_xmhb);
		// The reward section starts hidden; EditChangedListener shows it only when the days exceed
		// 7.
		layout_xmhb.setVisibility(View.GONE);
	}
	/**
	 * Fills the form from info for editing. setText on the days field fires EditChangedListener,
	 * and setChecked fires onCheckedChanged, so inputDays and tags are rebuilt as side effects.
	 */
	public void initData2() {
		add_editxm_flmc.setText(info.getProTitle());
		add_edit_xm_xqbt.setText(info.getProDescription());
		add_edit_xm_yxjg.setText(info.getFundraisingDays());
		add_edit_xm_mbje.setText(info.getTargetAmount());
		add_edit_xm_zdje.setText(info.getLowestAmount());
		add_edit_xm_zcje.setText(info.getSetSupportAmount());
		add_edit_xm_hbnr.setText(info.getSetReportContent());
		add_edit_xm_hbfs.setText(info.getSetReportNumber());
		// 恢复已选的标签
		CheckBox[] boxes = { checkBox_Tag_01, checkBox_Tag_02, checkBox_Tag_03, checkBox_Tag_04, checkBox_Tag_05, checkBox_Tag_06,
				checkBox_Tag_07, checkBox_Tag_08, checkBox_Tag_09, checkBox_Tag_10, checkBox_Tag_11, checkBox_Tag_12 };
		for (CheckBox box : boxes) {
			// A box is checked when its displayed text equals one of the parts of proTag split on
			// 、; for example "培训、开发" checks the boxes labelled 培训 and 开发. A null proTag unchecks
			// all boxes.
			box.setChecked(info.getProTag() != null && Arrays.asList(info.getProTag().split("、")).contains(box.getText().toString()));
		}
		rid=info.getId();
		// From here on initData posts to the edit endpoint, with rid naming the existing project.
		pathString=PathUtils.chang_Xiangmu;
	}
	
	//输入限制控件
	public void initNumLimited() {
		// Besides attaching the length helpers, this re-reads every field into the snapshot
		// fields; it runs once at create and again at the start of each initData.
		title = add_editxm_flmc.getText().toString();
        NumLimited titleNumLimited = new NumLimited();
        // The title helper gets 13 and the description helper 100, the same numbers initData
        // requires as minimum lengths. onToast turns the label red when its field has text and
        // restores the limit colour when the field is empty; onProgress always restores it.
        titleNumLimited.inputLimit(Integer.MAX_VALUE, 13, add_editxm_flmc, add_textxm_title,new NumLimited.onclickListener() {
			
			@Override
			public void onToast() {
				if (add_editxm_flmc.getText().toString().length()==0) {
					xm_title.setTextColor(getResources().getColor(R.color.xuqiu_limit));
				}else {
					xm_title.setTextColor(Color.RED);
				}
			}
			@Override
			public void onProgress() {
				xm_title.setTextColor(getResources().getColor(R.color.xuqiu_limit));
				
			}
		});
        description = add_edit_xm_xqbt.getText().toString();
        NumLimited numLimited = new NumLimited();
        numLimited.inputLimit(Integer.MAX_VALUE, 100, add_edit_xm_xqbt, xmDescribeLimit,new NumLimited.onclickListener() {
			
			@Override
			public void onToast() {
				if (add_edit_xm_xqbt.getText().toString().length()==0) {
					xmDescribe.setTextColor(getResources().getColor(R.color.xuqiu_limit));
				}else {
					xmDescribe.setTextColor(Color.RED);
				}
			}
			@Override
			public void onProgress() {
				xmDescribe.setTextColor(getResources().getColor(R.color.xuqiu_limit));
				
			}
		});
        targetAmount = add_edit_xm_mbje.getText().toString();
        Log.i("修改金额",targetAmount+"");
        lowestAmount = add_edit_xm_zdje.getText().toString();
        // Only a non-empty amount is parsed; Integer.valueOf followed by String.valueOf normalises
        // the text, so "007" becomes 7 and is sent as "7".
        if (!lowestAmount.equals("")) {
        	parseIntSupportAmount=Integer.valueOf(lowestAmount);
        	lowestAmountStr =String.valueOf(parseIntSupportAmount);
		}
        setSupportAmount = add_edit_xm_zcje.getText().toString();
        setReportContent = add_edit_xm_hbnr.getText().toString();
        setReportNumber = add_edit_xm_hbfs.getText().toString();
	}
	
	//校验并提交项目数据
	public void initData() {
		Log.i("进入initData", "进入initData");
		// Refresh the snapshots first so validation sees the current text, not the values captured
		// in onCreate.
		initNumLimited();
		// uid comes from the "user" preferences; when the key is absent the request carries an
		// empty string.
		String uid=this.getSharedPreferences("user", Context.MODE_PRIVATE).getString("uid", "");
		// Required fields are title, description, days, target amount and lowest amount.
		// inputDaysStr stays null until the days field has held text at least once.
		if (!title.equals("")&&
				!description.equals("")&&
                    inputDaysStr != null && !inputDaysStr.equals("")&&
                      !targetAmount.equals("")&&
                        !lowestAmount.equals("")) {
			// The single & evaluates both sides; the title needs at least 13 characters and the
			// description at least 100.
			if (title.length()>=13 & description.length()>=100) {
				// The checks run in order: amount first, then days. For example, a lowest amount
				// of 0 stops here with a toast before the days are looked at.
				if (parseIntSupportAmount<1) {
					Toast.makeText(getApplicationContext(), "最低支持一元", Toast.LENGTH_SHORT).show();
				}else {
					// Days must lie between 1 and 28. A value of 30 shows the reward section (over
					// 7) but is rejected here, and 0 is rejected as well.
					if (inputDays >= 1 && inputDays <= 28) {
						params=new RequestParams();
						params.addBodyParameter("uid", uid); 
						params.addBodyParameter("rid", rid); 
						params.addBodyParameter("title", title);
						params.addBodyParameter("description", description);
				        params.addBodyParameter("days", inputDaysStr);
				        params.addBodyParameter("targetAmount", targetAmount);
				        params.addBodyParameter("lowestAmount", lowestAmountStr);
				        // Tags are joined in checkbox order; for example, boxes 1 and 5 checked
				        // give "培训、开发", and no boxes checked give an empty string.
				        params.addBodyParameter("tag", listToString(tags));
				        System.out.println(listToString(tags)+"==========");
				        // The three reward fields are optional and sent only when non-empty; they
				        // come from getText().toString(), so isEmpty is called on a non-null
				        // string.
				        if (!setReportContent.isEmpty() && setReportContent !=null) {
				        	params.addBodyParameter("setReportContent", setReportContent);
				        }
				        if (!setReportNumber.isEmpty() && setReportNumber !=null) {
				        	params.addBodyParameter("setReportNumber", setReportNumber);
				        }
				        if (!setSupportAmount.isEmpty() && setSupportAmount !=null) {
				        	params.addBodyParameter("setSupportAmount", setSupportAmount);

						}
				        
					        HttpHelper.PostJSONStr(pathString, params, new CallBackJSONStr() {
								
								@Override
								public void getJSONStr(String jsonStr) {
									Log.i(TAG, "jsonStr  --->"+jsonStr);
									try {
										JSONObject jsonObject =new JSONObject(jsonStr);
										String type =jsonObject.getString("type");
										// Only a create response supplies rid; in edit mode the
										// rid from info is kept.
										if (info==null) {
											rid=jsonObject.getString("rid");
										}
										// A type of "0" means failure and keeps the screen open
										// for another try. Any other value counts as success: the
										// activity finishes, and images go up only if a picture
										// was picked.
										if (type.equals("0")) {
											
											Toast.makeText(getApplicationContext(), "文字上传失败"+type, Toast.LENGTH_SHORT).show();
										}else {
											Toast.makeText(getApplicationContext(), "文字上传成功"+type, Toast.LENGTH_SHORT).show();
											finish();
											if (isImageChange) {
												upLoadPic();
											}else {
												Toast.makeText(Add_ProjectActivity.this, "没有上传图片", Toast.LENGTH_SHORT).show();
											}
										}
									
									} catch (JSONException e) {
										// A response that is not JSON, or that lacks "type" (or
										// "rid" when creating), ends here with only a stack trace
										// and no toast.
										e.printStackTrace();
									}
								}
								
							});
					} else {
						Toast.makeText(getApplicationContext(), "筹款天数在1—28天之间", Toast.LENGTH_SHORT).show();
					}
				}
			}else {
				Toast.makeText(getApplicationContext(), "请重新编辑", Toast.LENGTH_SHORT).show();
				
			}
			
		}else {
			Toast.makeText(getApplicationContext(), "请完善内容", Toast.LENGTH_SHORT).show();
		}
	}
	
	//上传图片
	public void upLoadPic(){
		// Images go in a second request tied to the project by rid, so this runs only after the
		// text reply has set rid.
		params2=new RequestParams();
		params2.addBodyParameter("rid", rid);
		if (picPath!=null) {
			   // Each picked source is passed through BitmapUtil.saveBitmap, and the path it
			   // returns is attached as the file part.
			   String saveBitmap1 = BitmapUtil.saveBitmap(picPath);
		        params2.addBodyParameter("screenImg", new File(saveBitmap1));
		}
		if (picPath1!=null) {
			   String saveBitmap2 = BitmapUtil.saveBitmap(picPath1);
		        params2.addBodyParameter("deatilImg1", new File(saveBitmap2)); 
		}
		if (picPath2!=null) {
			   String saveBitmap3 = BitmapUtil.saveBitmap(picPath2);
		        params2.addBodyParameter("deatilImg2", new File(saveBitmap3));
		}
		if (picPath3!=null) {
			   String saveBitmap4 = BitmapUtil.saveBitmap(picPath3);
		        params2.addBodyParameter("deatilImg3", new File(saveBitmap4));
		}
		
     
        HttpHelper.PostJSONStr(PathUtils.add_xiangmu_pic, params2, new CallBackJSONStr(){
			@Override
			public void getJSONStr(String jsonStr) {
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					String type =jsonObject.getString("type");
					// Same convention as the text reply: "0" is failure and anything else is
					// success; an unparseable reply is reported as a network error.
					if ( type.equals("0")) {
						Toast.makeText(getApplicationContext(), "图片上传失败", Toast.LENGTH_SHORT).show();
					}
					else {
						Toast.makeText(getApplicationContext(), "图片上传成功", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
        });
	}
	
	//输入限制的时候的监听
	class EditChangedListener implements TextWatcher {
		/**
		 * Receives the text as it was before each change, in beforeTextChanged.
		 */
		private CharSequence temp;// 监听前的文本
		private int editStart;// 光标开始位置
		private int editEnd;// 光标结束位置
		private final int charMaxNum = 10;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			Log.i(TAG, "输入文本之前的状态");
			temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			Log.i(TAG, "输入文字中的状态，count是一次性输入字符数");
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Reads the field itself rather than s; empty text leaves inputDays and inputDaysStr
			// at their last values. Typing "10" gives inputDays 10, shows the reward section
			// because 10 > 7, and sets inputDaysStr to "10"; typing "5" hides the section.
			String days  =add_edit_xm_yxjg.getText().toString();
			if (!days.equals("")) {
				inputDays = Integer.valueOf(days);
				if(inputDays>7){
					Log.i(TAG, "--1->");
					layout_xmhb.setVisibility(View.VISIBLE);
				}else {
					layout_xmhb.setVisibility(View.GONE);
				}
				inputDaysStr=String.valueOf(inputDays);
			}
			
		}
	}
	
	@Override
	public void onClick(View v) {
		// One picker Intent serves all four picture slots; only the request code differs, and
		// onActivityResult uses it to route the result.
		Intent intent = new Intent(getApplicationContext(), SelectPicActivity.class);
		switch (v.getId()) {
		case R.id.xiugai:
			initData();
			break;
		case R.id.imageView_xm_starte://发布
			//弹出提示框
			AlertDialog.Builder builder=new AlertDialog.Builder(this);
			// Publishing waits for confirmation: the positive button calls
			// onClick(DialogInterface, int), which runs initData.
			View dialogView = getLayoutInflater().inflate(R.layout.queren_dialog,null);
			builder.setView(dialogView)
				  .setPositiveButton("确认发布", this).show();
			break;
		case R.id.guanyu_back://返回
			finish();
			break;
		case R.id.add_Img_xm_sy:
			startActivityForResult(intent, TO_SELECT_PHOTO_SY);
			break;
		case R.id.add_Img_xm01:
			startActivityForResult(intent, TO_SELECT_PHOTO_XQ01);
			break;
		case R.id.add_Img_xm02:
			startActivityForResult(intent, TO_SELECT_PHOTO_XQ02);
			break;
		case R.id.add_Img_xm03:
			startActivityForResult(intent, TO_SELECT_PHOTO_XQ03);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 // Each branch records the path and sets isImageChange before building the preview, so a
		 // path whose thumbnail fails is still uploaded later. Cover previews are 200x200 and
		 // detail previews 150x150.
		 if (resultCode == RESULT_OK && requestCode == TO_SELECT_PHOTO_SY) {
			 isImageChange=true;
			 Log.i("*&*&**&",isImageChange+"");
			 picPath = data.getStringExtra("photo_path");
			 Log.i(TAG, "最终选择的图片=" + picPath);
			 Bitmap bm= BitmapUtil.createThumbnail(picPath, 200, 200);
			 if (bm == null) {
				Toast.makeText(getApplicationContext(), "图片不正确", Toast.LENGTH_SHORT).show();
			}else {
				// The thumbnail is rotated by the current display rotation (90 at ROTATION_90, for
				// example), and the rotated copy replaces the thumbnail before it is shown.
				int degree = getPreviewDegree(this);
                Matrix matrix = new Matrix();
                matrix.setRotate(degree);
                bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
                
				add_Img_xm_sy.setImageBitmap(bm);	
			}
	        } else if (resultCode == RESULT_OK && requestCode == TO_SELECT_PHOTO_XQ01) {
			 isImageChange=true;
			 Log.i("*&*&**&",isImageChange+"");
			picPath1 = data.getStringExtra("photo_path");
			Bitmap bm1= BitmapUtil.createThumbnail(picPath1, 150, 150);
			 if (bm1 == null) {
				Toast.makeText(getApplicationContext(), "图片不正确", Toast.LENGTH_SHORT).show();
			}else {
				int degree = getPreviewDegree(this);
                Matrix matrix = new Matrix();
                matrix.setRotate(degree);
                bm1 = Bitmap.createBitmap(bm1, 0, 0, bm1.getWidth(), bm1.getHeight(), matrix, true);
                
				add_Img_xm01.setImageBitmap(bm1);	
			}
		}else if (resultCode == RESULT_OK && requestCode == TO_SELECT_PHOTO_XQ02) {
			 isImageChange=true;
			 Log.i("*&*&**&",isImageChange+"");
            picPath2 = data.getStringExtra("photo_path");
            Bitmap bm2= BitmapUtil.createThumbnail(picPath2, 150, 150);
			 if (bm2 == null) {
				Toast.makeText(getApplicationContext(), "图片不正确", Toast.LENGTH_SHORT).show();
			}else {
				int degree = getPreviewDegree(this);
                Matrix matrix = new Matrix();
                matrix.setRotate(degree);
                bm2 = Bitmap.createBitmap(bm2, 0, 0, bm2.getWidth(), bm2.getHeight(), matrix, true);

				add_Img_xm02.setImageBitmap(bm2);
			}
		}else if (resultCode == RESULT_OK && requestCode == TO_SELECT_PHOTO_XQ03) {
			 isImageChange=true;
			 Log.i("*&*&**&",isImageChange+"");
			picPath3 = data.getStringExtra("photo_path");
			Bitmap bm3= BitmapUtil.createThumbnail(picPath3, 150, 150);
			 if (bm3 == null) {
				Toast.makeText(getApplicationContext(), "图片不正确", Toast.LENGTH_SHORT).show();
			}else {
				int degree = getPreviewDegree(this);
                Matrix matrix = new Matrix();
                matrix.setRotate(degree);
                bm3 = Bitmap.createBitmap(bm3, 0, 0, bm3.getWidth(), bm3.getHeight(), matrix, true);
             
				add_Img_xm03.setImageBitmap(bm3);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
     * 根据屏幕的旋转方向获取图片应旋转的角度。
     */
    public static int getPreviewDegree(Activity activity) {
        // 获得手机的方向
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        // Maps the display rotation constant to degrees; a value outside the four constants leaves
        // 0.
        int degree = 0;
        // 根据手机的方向计算图片应该旋转的角度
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

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The list is cleared and rebuilt from all twelve boxes on every toggle, so it follows box
		// order rather than click order; checking box 5 and then box 1 still puts 培训 before 开发.
		tags.clear();
		if (checkBox_Tag_01.isChecked()) {
			s1 ="培训";
			tags.add(s1);
		}else {
			tags.remove(s1);
		}
		if (checkBox_Tag_02.isChecked()) {
			s2 ="招聘";
			tags.add(s2);
		} else {
			tags.remove(s2);
		}
		if (checkBox_Tag_03.isChecked()) {
			s3 ="求职";
			tags.add(s3);
		} else {
			tags.remove(s3);
		}
		if (checkBox_Tag_04.isChecked()) {
			s4 ="咨询";
			tags.add(s4);
		} else {
			tags.remove(s4);
		}
		if (checkBox_Tag_05.isChecked()) {
			s5 ="开发";
			tags.add(s5);
		} else {
			tags.remove(s5);
		}
		if (checkBox_Tag_06.isChecked()) {
			s6 ="实施";
			tags.add(s6);
		} else {
			tags.remove(s6);
		}
		if (checkBox_Tag_07.isChecked()) {
			s7 ="测试";
			tags.add(s7);
		} else {
			tags.remove(s7);
		}
		if (checkBox_Tag_08.isChecked()) {
			s8 ="运维";
			tags.add(s8);
		} else {
			tags.remove(s8);
		}
		if (checkBox_Tag_09.isChecked()) {
			s9 ="硬件";
			tags.add(s9);
		} else {
			tags.remove(s9);
		}
		if (checkBox_Tag_10.isChecked()) {
			s10 ="集成";
			tags.add(s10);
		} else {
			tags.remove(s10);
		}
		if (checkBox_Tag_11.isChecked()) {
			s11 ="监理";
			tags.add(s11);
		} else {
			tags.remove(s11);
		}
		if (checkBox_Tag_12.isChecked()) {
			s12 ="其他";
			tags.add(s12);
		} else {
			tags.remove(s12);
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		// Only the positive button is handled; any other button does nothing here.
		switch (which) {
		case Dialog.BUTTON_POSITIVE://点击确定发布
			initData();
			break;

		default:
			break;
		}
	}
	/**
	 * 把一个list转化为用顿号分隔的字符串
	 */
	public static String listToString( ArrayList<String> stringList){
		// The flag skips the separator before the first item, so there is no leading or trailing
		// 、: [a, b, c] gives "a、b、c", an empty list gives "" and null gives null.
		if (stringList != null) {  
            StringBuilder result = new StringBuilder();  
            boolean flag = false;  
            for (String string : stringList) {  
                if (flag) {  
                    result.append("、");// 分隔符  
                } else {  
                    flag = true;  
                }  
                result.append(string);  
            }  
            return result.toString();  
        } else {  
            return null;  
        }  
    }
	
}
