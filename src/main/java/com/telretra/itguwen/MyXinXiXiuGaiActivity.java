/*
 * Shows and edits one user's profile in either a personal form or an organization form, and picks
 * the form from the user type the server returns. onCreate reads the stored uid and the launch
 * extra, builds the skill-tag popup, binds the views of both forms, then posts the uid to fetch
 * the profile and fill the visible form. Image picks go through SelectPicActivity with one request
 * code per image slot; onActivityResult keeps each returned path in its own field and shows a
 * rotated thumbnail. Saving posts the text fields through initData, then sends any picked image
 * files from a new thread through initUpLoadpic. Sex, skill level, industry and the tag picks live
 * in shared fields that the listeners write and initData reads.
 */
package com.telretra.itguwen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.telretra.itguwen.adapterutil.MyCommonAdapter;
import com.telretra.itguwen.adapterutil.ViewHolder;
import com.telretra.itguwen.entity.MyEntity;
import com.telretra.itguwen.entity.PopUpWindowEntity;
import com.telretra.itguwen.interfaces.CallBackJSONStr;
import com.telretra.itguwen.upload.SelectPicActivity;
import com.telretra.itguwen.url.PathUtils;
import com.telretra.itguwen.utils.BitmapUtil;
import com.telretra.itguwen.utils.GetAddressInfoActivity;
import com.telretra.itguwen.utils.HttpHelper;
import com.telretra.itguwen.utils.ParseToJSONUtils;
import com.telretra.itguwen.view.DatePickerFragment5;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the back, save, address and image views, and as the
 * checked-change listener for the sex and skill-level radio groups of both forms.
 */
public class MyXinXiXiuGaiActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private String TAG="info";
	/**
	 * Set to true by every image branch in onActivityResult, even when the thumbnail cannot be
	 * decoded. The save click starts the image upload only when it is true. The shown code never
	 * sets it back to false.
	 */
	private boolean isImgChange=false;
	private boolean isSave=false;
	public static final int SHENG_FEN = 9;
	/**
	 * Request codes passed to startActivityForResult for SelectPicActivity. onActivityResult
	 * compares against them to choose the picPath field and the ImageView that receive the result.
	 * They must stay distinct from each other and from 101 and 10000, which the address results
	 * use.
	 */
	public static final int TO_SELECT_PHOTO_SY = 3;//身份证
	public static final int TO_SELECT_PHOTO_SY02 = 33;//组织身份证
	public static final int TO_SELECT_PHOTO_XQ01 =4;
	public static final int TO_SELECT_PHOTO_XQ02=5;
	public static final int TO_SELECT_PHOTO_XQ03=6;
	public static final int TO_SELECT_PHOTO_XQ21 = 21;//组织证书
	public static final int TO_SELECT_PHOTO_XQ22 = 22;
	public static final int TO_SELECT_PHOTO_XQ23 = 23;
	public static final int TO_SELECT_PHOTO_YY = 44;//营业执照
	/**
	 * Both avatar codes, 1 and 2, store their result in picPath4, so the personal and organization
	 * avatars share one upload slot and the latest pick wins.
	 */
	public static final int TO_SELECT_PHOTO_TOU=1;//组织头像
	public static final int TO_SELECT_PHOTO_tx=2;//头像
	/**
	 * Assigned in initUpLoadpic from the user type just before the upload is sent.
	 */
	String url_pic;
	/**
	 * Read from the "user" preferences in onCreate, where it is an empty string if nothing is
	 * stored. It is posted as "uid" by initMyData, initload, initData and initUpLoadpic.
	 */
	private String uid;
	private LinearLayout layout_myinfo_xiugai;
	private LinearLayout layout_weinfo_xiugai;
	/**------内容编辑框id */
	private ImageView my_xinxixg_touxiang;//头像
	private EditText my_xinxixg_nicheng01;//用户昵称
	private Spinner my_xinxixg_szhy01;//隶属行业
	private EditText my_xinxixg_name01;//用户真实姓名
	private ImageView my_xinxixg_back;//返回按钮
	private EditText my_xinxixg_price;//日工作价格
	private TextView my_xinxixg_baocun;//保存按钮
	private EditText my_xinxixg_phone01;//用户输入手机号码
	private EditText my_xinxixg_email01;//用户输入邮箱
	/**
	 * Static, and assigned in initView. onActivityResult writes the "province" extra into it for
	 * request 10000.
	 */
	public static TextView my_xinxixg_address01;//用户的地址(可选）
	private EditText my_xinxixg_mydjn01;//用户输入的个人技能
	private EditText add_Img_txnr;//所在行业
	private TextView add_wdjn;//用户定义的技能
	private ImageView add_Img_sfz;//身份证照片
	private ImageView add_Img_myzs01;//我的证书01
	private ImageView  add_Img_myzs02;//我的证书02
	private ImageView  add_Img_myzs03;//我的证书03
	/**
	 * Holds "1", "2" or "3". onCheckedChanged sets it from either form's skill group, and that
	 * includes the checks initMyData makes. initData posts it as skillLevel.
	 */
	private String skillLevel="1";//发布需求--------水平资质
	private RadioGroup add_radiogroup_nlyq;//能力要求单选按钮控件
	private RadioGroup add_radiogroup_spzc01;
	/**
	 * "1" or "0". onCheckedChanged writes it from either form's sex group, so whichever group
	 * changed last decides; "1" is posted if nothing was checked.
	 */
	private String sex="1";
	/**
	 * Ids of the picked tags, joined without a separator. The first pick replaces the value and
	 * later picks append, so picking ids "3" and then "12" gives "312". The cancel button restores
	 * the default.
	 */
	private String tags="58";
	/**
	 * Pick counter for the tag grid. At 1 the next pick is the first. It rises to 4 after the
	 * third pick, and from then on picks are refused until cancel resets it.
	 */
	private int n=1;
	private int min;
	private int min2;
	
	private TextView set_address;
	private PopupWindow upWindow;
	private View upView;
	/**
	 * Filled only by the requireskill response in initPopUpWindow. It stays empty until that
	 * arrives, so handlers that read it must guard against an empty list.
	 */
	private List<PopUpWindowEntity> lists = new ArrayList<PopUpWindowEntity>();
	private MyCommonAdapter<PopUpWindowEntity> adapter_gridView;
	
	
	/**
	 * initData starts a new one on every save and adds the text fields to it.
	 */
	private RequestParams params=new RequestParams();//这是普通的参数方法
	/**
	 * initUpLoadpic starts a new one on every upload and adds the uid and the chosen files to it.
	 */
	private RequestParams params1=new RequestParams();//这是处理图片的方法
	/**
	 * Each field holds the file path the picker returned for one slot, or null until that slot is
	 * picked. initUpLoadpic attaches only the non-null fields. The personal form uses picPath and
	 * picPath1 to picPath3, the organization form uses picPath21 to picPath25, and both use
	 * picPath4.
	 */
	private String picPath;//选中照片的路径
	private String picPath1;//证书1
	private String picPath2;//选中照片的路径
	private String picPath3;//选中照片的路径
	private String picPath21;//身份证
	private String picPath22;//营业执照
	private String picPath23;//个人证书
	private String picPath24;//个人证书
	private String picPath25;//个人证书
	private String picPath4;//用户的头像
	private String picPath5;
	/**个人保存的实体类*/
	MyEntity entity;
	
	// ---------个人技能两个页面的变量
	private TextView zuzhi_mydjn01;
	private EditText zuzhi_phone01;// 电话
	/**
	 * Names of the first, second and third picked tags. They are joined with "、" into the skill
	 * text of both forms.
	 */
	private String s1;
	private String s2;
	private String s3;
	private Spinner zuzhi_szhy01;
	private RadioGroup zuzhi_radiogroup_nlyq;
	private RadioGroup zuzhi_radiogroup_spzc01;

	// ---------公司页面的变量
	private ImageView zuzhi_touxiang;// 公司头像
	private ImageView zuzhi_myzs01;// 我的证书01
	private ImageView zuzhi_myzs02;// 我的证书02
	private ImageView zuzhi_myzs03;// 我的证书03
	public static TextView zuzhi_address01;// 地址(可选）
	private EditText zuzhi_nicheng01;// 用户昵称
	private EditText zuzhi_name01;// 公司名称
	private Spinner textView_suozaihangye02;// 隶属行业
	private EditText text_we_zwjs_jy;// 经营范围
	private EditText zuzhi_email01;// 电子
	private EditText zuzhi_lianxiren;
	private EditText zuzhi_phone;// 电话
	private EditText zuzhi_danjia;// 单价
	private EditText add_Img_wetxnr_xiugai;// 证书描述
	private TextView zuzhi_add_wdjn;// 个人技能
	private EditText text_we_spzp_zj;
	private EditText text_we_wdjn_zz;
	private EditText zuzhi_txnr;
	private TextView zuzhi_set_address;
	/**
	 * Copied from zuzhi_add_wdjn in initData and posted as personSkill for the organization form.
	 */
	String zuzhi_skill;

	private ImageView add_Img_wesfz_xiugai;// 用户身份证
	private ImageView add_Img_weyyzz_xiugai;// 用户营业执照
	private ImageView add_Img_wezs01_xiugai01;// 用户证书
	private ImageView add_Img_wezs02_xiugai02;// 用户证书
	private ImageView  add_Img_wezs03_xiugai03;// 用户证书
	
	private Thread picThread;
	private Thread textThread;
	/**
	 * One adapter over data backs both industry spinners, so initView must create it before
	 * initView2 calls setAdapter with it.
	 */
	private ArrayAdapter<String > myAdapter=null;
	private ArrayAdapter<String > skillAdapter=null;
	/**
	 * Launch extra "infomationNeedMore". initView and the save callback call equals on it without
	 * a null check, so the launching Intent must supply it. The value "main_addRequest" hides the
	 * back button and makes a successful save open MyInformationActivity.
	 */
	private String xuqiuTag;
	/**
	 * Label of the industry last selected in either spinner. It starts empty, and initData posts
	 * it as industry.
	 */
	private String industry="";
	private String skill="";
	/**
	 * Labels for both industry spinners. A spinner position is the index into this array.
	 * initMyData finds the server's industry by exact string match against these entries.
	 */
	private String[] data={"软件类", "硬件类", "网络类", "信息系统类","制造类","控制类","应用系统开发类","设计类","商务类","娱乐类","教育类","通讯类","其他"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_xin_xi_xiu_gai);
		SharedPreferences sp = getSharedPreferences("user", Activity.MODE_PRIVATE);
		// Falls back to an empty string when no uid is stored, and the empty string is still
		// posted as-is in every request.
		uid = sp.getString("uid", "");
		Log.i("进入信息页面",uid+"");
		xuqiuTag = getIntent().getStringExtra("infomationNeedMore");
		Log.i(TAG,"++"+xuqiuTag);
		initPopUpWindow();
		// initView must run before initMyData, because the profile callback writes into the views
		// that initView and initView2 bind.
		initView();
		initMyData();
	}

	/**
	 * Binds the personal form's views and listeners, creates the shared industry adapter, and then
	 * calls initView2 for the organization form.
	 */
	public void initView() {
		// 内容广加载id
		layout_myinfo_xiugai=(LinearLayout) findViewById(R.id.layout_myinfo_xiugai);
		layout_weinfo_xiugai=(LinearLayout) findViewById(R.id.layout_weinfo_xiugai);	
		my_xinxixg_back=(ImageView) findViewById(R.id.my_xinxixg_back);//返回按钮
		// When launched with "main_addRequest" the back button is hidden, and the save callback
		// then opens MyInformationActivity instead of finishing.
		if(xuqiuTag.equals("main_addRequest")){
			my_xinxixg_back.setVisibility(View.INVISIBLE);//个人信息最外层的返回按钮隐藏
		}
		my_xinxixg_baocun=(TextView) findViewById(R.id.my_xinxixg_baocun);//保存按钮
		my_xinxixg_touxiang=(ImageView)findViewById(R.id.my_xinxixg_touxiang);//用户头像
		my_xinxixg_nicheng01=(EditText) findViewById(R.id.my_xinxixg_nicheng01);//用户昵称
		my_xinxixg_price=(EditText) findViewById(R.id.price);//用户单价
		my_xinxixg_name01=(EditText) findViewById(R.id.my_xinxixg_trueName);//用户真实姓名
		// Static field declared further down in the class. initMyData and initData read it for the
		// personal birthday.
		my_xinxixg_brithday01=(TextView) findViewById(R.id.my_xinxixg_brithday01);//用户生日
		my_xinxixg_phone01=(EditText) findViewById(R.id.my_xinxixg_phone01);//个人用户电话
		my_xinxixg_email01=(EditText) findViewById(R.id.my_xinxixg_email01);//用户邮箱
		my_xinxixg_address01=(TextView) findViewById(R.id.my_xinxixg_address01);//地址信息
		set_address=(TextView) findViewById(R.id.set_address);//收货地址
		set_address.setOnClickListener(this);
		my_xinxixg_mydjn01=(EditText) findViewById(R.id.my_xinxixg_mydjn01);//个人技能
		my_xinxixg_szhy01=(Spinner) findViewById(R.id.my_xinxixg_szhy01);//隶属行业
		add_Img_txnr=(EditText) findViewById(R.id.add_Img_txnr);//所在行业
		add_wdjn=(TextView) findViewById(R.id.add_wdjn);//个人需求技能
		add_Img_sfz=(ImageView) findViewById(R.id.add_Img_sfz);//身份证
		add_Img_myzs01 = (ImageView) findViewById(R.id.add_Img_myzs01);//我的证书01
		 add_Img_myzs02=(ImageView) findViewById(R.id.add_Img_myzs02);//我的证书02
		 add_Img_myzs03=(ImageView) findViewById(R.id.add_Img_myzs03);//我的证书03		
		 add_radiogroup_nlyq=(RadioGroup)findViewById(R.id.add_radiogroup_nlyq);//性别是否选中
		 add_radiogroup_spzc01=(RadioGroup)findViewById(R.id.add_radiogroup_spzc01);//技能是否选中
 	    add_radiogroup_nlyq.setOnCheckedChangeListener(this);
 	    add_radiogroup_spzc01.setOnCheckedChangeListener(this);
		 //添加控件监听事件
		my_xinxixg_back.setOnClickListener(this);//退出返回按钮
		my_xinxixg_baocun.setOnClickListener(this);//保存按钮
		my_xinxixg_touxiang.setOnClickListener(this);//用户头像
		add_Img_sfz.setOnClickListener(this);
		add_Img_myzs01.setOnClickListener(this);
		add_Img_myzs02.setOnClickListener(this);
		add_Img_myzs03.setOnClickListener(this);

	
		myAdapter = new  ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_item, data);
		// 第三步：设置数据下拉列表的风格。
		
		myAdapter.setDropDownViewResource(R.layout.spinner_item);
		// 第四步：将数据加入到spinner中。
		my_xinxixg_szhy01.setAdapter(myAdapter);
		//行业
		
		initView2();

		// Spinners also report their initial position, so industry becomes data[0] unless
		// initMyData selects another entry.
		my_xinxixg_szhy01.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Each case copies data[position] into industry. The adapter holds 13 entries, so
				// the positions it delivers run from 0 to 12.
				switch (position) {
				case 0:
					industry=data[0];
					break;
				case 1:
					industry=data[1];
					break;
				case 2:
					industry=data[2];
					break;
				case 3:
					industry=data[3];
					break;
				case 4:
					industry=data[4];
					break;
				case 5:
					industry=data[5];
					break;
				case 6:
					industry=data[6];
					break;
				case 7:
					industry=data[7];
					break;
				case 8:
					industry=data[8];
					break;
				case 9:
					industry=data[9];
					break;
				case 10:
					industry=data[10];
					break;
				case 11:
					industry=data[11];
					break;
				case 12:
					industry=data[12];
					break;
				case 13:
					industry=data[13];
					break;
				default:
					break;
				}
					
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	
	}
	/**
	 * Binds the organization form. Its sex and skill groups report to onCheckedChanged, and its
	 * industry spinner writes the same industry field as the personal spinner.
	 */
	public void initView2(){//第二个页面上

		zuzhi_brithday01 = (TextView) findViewById(R.id.zuzhi_brithday01);// 生日
		zuzhi_touxiang = (ImageView) findViewById(R.id.zuzhi_touxiang);// 头像
		zuzhi_nicheng01 = (EditText) findViewById(R.id.zuzhi_nicheng);// 昵称
		zuzhi_name01 = (EditText) findViewById(R.id.zuzhi_trueName);// 公司名称
		zuzhi_phone01 = (EditText) findViewById(R.id.zuzhi_phone01);// 公司电话
		zuzhi_lianxiren = (EditText) findViewById(R.id.zuzhi_lianxiren01);// 联系人
		zuzhi_phone = (EditText) findViewById(R.id.zuzhi_shouji01);// 手机
		zuzhi_danjia = (EditText) findViewById(R.id.zuzhi_danjia);// 单价
		zuzhi_email01 = (EditText) findViewById(R.id.zuzhi_email01);// 公室用户的邮件信息
		zuzhi_address01 = (TextView) findViewById(R.id.zuzhi_address01);// 用户的公司地址信息
		zuzhi_set_address = (TextView) findViewById(R.id.zuzhi_set_address);// 收货地址
		zuzhi_set_address.setOnClickListener(this);
		zuzhi_add_wdjn = (TextView) findViewById(R.id.zuzhi_add_wdjn);// 用户的添加个人技能
		zuzhi_mydjn01 = (TextView) findViewById(R.id.zuzhi_wdjn);// 用户选择个人技能
		zuzhi_szhy01 = (Spinner) findViewById(R.id.zuzhi_szhy);// 用户的所属行业
		
		zuzhi_radiogroup_nlyq = (RadioGroup) findViewById(R.id.zuzhi_sex);
		zuzhi_radiogroup_nlyq.setOnCheckedChangeListener(this);
		
		zuzhi_radiogroup_spzc01 = (RadioGroup) findViewById(R.id.zuzhi_radiogroup_spzc01);
		zuzhi_radiogroup_spzc01.setOnCheckedChangeListener(this);
		
		text_we_zwjs_jy = (EditText) findViewById(R.id.text_we_zwjs_jy);// 经营范围
		add_Img_wetxnr_xiugai = (EditText) findViewById(R.id.add_Img_wetxnr_xiugai);// 证书描述

		textView_suozaihangye02 = (Spinner) findViewById(R.id.textView_suozaihangye02);// 用户的所隶属行业

		add_Img_wesfz_xiugai = (ImageView) findViewById(R.id.add_Img_wesfz_xiugai);// 身份证
		add_Img_weyyzz_xiugai = (ImageView) findViewById(R.id.add_Img_weyyzz_xiugai);// 营业执照

		add_Img_wezs01_xiugai01 = (ImageView) findViewById(R.id.add_Img_wezs01_xiugai01);// 证书

		add_Img_wezs02_xiugai02= (ImageView) findViewById(R.id.add_Img_wezs02_xiugai02);// 证书

		add_Img_wezs03_xiugai03= (ImageView) findViewById(R.id.add_Img_wezs03_xiugai03);// 证书

		// 控件点击事件
		zuzhi_touxiang.setOnClickListener(this);
		add_Img_wesfz_xiugai.setOnClickListener(this);
		add_Img_weyyzz_xiugai.setOnClickListener(this);
		add_Img_wezs01_xiugai01.setOnClickListener(this);
		add_Img_wezs02_xiugai02.setOnClickListener(this);
		add_Img_wezs03_xiugai03.setOnClickListener(this);
	
		// Uses the adapter created in initView, so positions here index data exactly as in the
		// personal spinner.
		textView_suozaihangye02.setAdapter(myAdapter);
		textView_suozaihangye02.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Same mapping as the personal spinner. Both write one industry field, so the
				// spinner changed last decides what is posted.
				switch (position) {
				case 0:
					industry=data[0];
					break;
				case 1:
					industry=data[1];
					break;
				case 2:
					industry=data[2];
					break;
				case 3:
					industry=data[3];
					break;
				case 4:
					industry=data[4];
					break;
				case 5:
					industry=data[5];
					break;
				case 6:
					industry=data[6];
					break;
				case 7:
					industry=data[7];
					break;
				case 8:
					industry=data[8];
					break;
				case 9:
					industry=data[9];
					break;
				case 10:
					industry=data[10];
					break;
				case 11:
					industry=data[11];
					break;
				case 12:
					industry=data[12];
					break;
				case 13:
					industry=data[13];
					break;
				default:
					break;
				}
					
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}
	/**
	 * 设置显示popupwindow
	 */
	public void clickButtom(View v){
		upWindow.showAsDropDown(v);
	}
	
/**
 * --------------------------------点击选择标签
 */
	public static TextView my_xinxixg_brithday01;
	public static TextView zuzhi_brithday01;//组织生日

	// ----------------------初始化标签页面
	public void initPopUpWindow() {
		// 初始化View
		upView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.xuqiu_popupwindow, null);
		// 创建popupwindow
		upWindow = new PopupWindow(upView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// 设置背景
		upWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置获取焦点
		upWindow.setFocusable(true);
		// 设置popupWindow显示和消失的动画
		upWindow.setAnimationStyle(R.style.AnimationFade);
		// 设置popupWindow的背景颜色
		ColorDrawable drawable = new ColorDrawable(Color.parseColor("#F2F0E2"));
		upView.setBackgroundDrawable(drawable);
		GridView gridView = (GridView) upView.findViewById(R.id.gridView_pop);
		ProgressBar empty = (ProgressBar) upView.findViewById(R.id.pro_pop_empty);
		// The progress bar is the grid's empty view, so it shows until the tag response adds items
		// to lists.
		gridView.setEmptyView(empty);
		// The adapter works over lists, so appending to lists and calling notifyDataSetChanged is
		// enough to refresh the grid.
		adapter_gridView = new MyCommonAdapter<PopUpWindowEntity>(getApplicationContext(), lists,
				R.layout.popupwindow_item) {
			@Override
			public void convert(ViewHolder helper, PopUpWindowEntity item) {
				helper.setText(R.id.checkBox_pop_name, item.getMarkName());
			}
		};
		gridView.setAdapter(adapter_gridView);
		Button button = (Button) upView.findViewById(R.id.button_pop_ok);// 确定
		Button no = (Button) upView.findViewById(R.id.button_pop_no);// 取消

		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Restores the default tag and pick counter, and shows the first tag once the tag
				// list has loaded.
				tags = "58";
				// With n back at 1, the next grid pick replaces tags, s1 and the shown skill text
				// instead of appending to them.
				n = 1;
				// Guards against get(0) on an empty list when the tag response has not arrived or
				// failed to parse.
				if (!lists.isEmpty()) {
					add_wdjn.setText(lists.get(0).getMarkName());
					zuzhi_add_wdjn.setText(lists.get(0).getMarkName());
				}
				if (upWindow.isShowing()) {
					upWindow.dismiss();

				}
			}
		});
		// Only closes the popup. Each grid pick is applied when it is clicked, so there is nothing
		// left to commit here.
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (upWindow.isShowing()) {
					upWindow.dismiss();
				}
			}
		});

		// 读取数据

		HttpHelper.getJSONStr(PathUtils.requireskill, new CallBackJSONStr() {

			@Override
			public void getJSONStr(String jsonStr) {

				try {
					// Expects an object whose "tags" array holds one object per tag, and each
					// object is parsed by PopUpWindowEntity and appended to lists. On a
					// JSONException the loop stops and the error is only printed. Entries added
					// before the error stay in the list, and the grid is not notified.
					JSONObject obj = new JSONObject(jsonStr);
					JSONArray arr = obj.getJSONArray("tags");
					for (int i = 0; i < arr.length(); i++) {
						JSONObject objone = arr.getJSONObject(i);
						PopUpWindowEntity popUp = new PopUpWindowEntity();
						popUp.parseToJSON(objone);
						lists.add(popUp);
					}
					// Notified once after the loop, so the grid redraws a single time for the
					// whole list.
					adapter_gridView.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		});

		// 设置数据选中的监听事件
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Trace: the first pick moves n from 1 to 2, sets tags to the id and shows "A".
				// The second moves n to 3 and shows "A、B". The third moves n to 4 and shows
				// "A、B、C". After that only the limit toast appears. The same tag picked twice is
				// not detected and is appended again.
				if (n == 1) {
					n++;
					tags = lists.get(position).getId();
					s1=lists.get(position).getMarkName();
					add_wdjn.setText(s1);
					zuzhi_add_wdjn.setText(s1);
				} else if (n == 2) {
					n++;
					tags = tags + lists.get(position).getId();
					s2=lists.get(position).getMarkName();
					add_wdjn.setText(s1+"、"+s2);
					zuzhi_add_wdjn.setText(s1+"、"+s2);
				} else if (n == 3) {
					n++;
					tags = tags + lists.get(position).getId();
					s3=lists.get(position).getMarkName();
					add_wdjn.setText(s1+"、"+s2+"、"+s3);
					zuzhi_add_wdjn.setText(s1+"、"+s2+"、"+s3);
				} else if (n > 3) {
					Toast.makeText(getApplicationContext(), "最多可以选择3个技术", Toast.LENGTH_SHORT).show();
				}
				// Checked after n has been incremented, so the tag-name toast appears for the
				// first and second picks only.
				if (n <= 3) {
					Toast.makeText(getApplicationContext(), lists.get(position).getMarkName(), Toast.LENGTH_SHORT).show();
				}
			}
		});
		
	}
	
	//----------------------------获取数据
	/**
	 * 把用户已经填写的数据显示到 页面中
	 */
	public void initMyData( ){
		// Same request as initload: it posts the uid to geRenXinXi and parses the reply into a
		// MyEntity.
		RequestParams params2= new RequestParams();
		params2.addBodyParameter("uid",uid);//上传用户的id
		HttpHelper.PostJSONStr(PathUtils.geRenXinXi,params2, new CallBackJSONStr(){
			@Override
			public void getJSONStr(String jsonStr) {
				// Stored in the field because the save click, initData and initUpLoadpic all read
				// the user type from it. A null result means the parse failed: the toast is shown
				// and every form stays empty.
				entity= ParseToJSONUtils.parseToJson_MyGeRenXinXi(jsonStr);
				if(entity == null){
					Toast.makeText(getApplicationContext(),"网络出错", Toast.LENGTH_SHORT).show();
					return;
				}
				String pic_url = entity.getCertificate();
				String url=entity.getCertificateurl();
				String userType=entity.getUserType();
				
				Log.e("===>SkillLevel", entity.getSkillLevel());
				// 已保存的性别和行业放进表单，保存时不被默认值（男、软件类）覆盖
				if(!"".equals(entity.getSex())){
					// A value of "1" checks the first button, and any other value, null included,
					// checks the second. check fires onCheckedChanged, which sets sex, so a save
					// keeps the server's value and not the default.
					add_radiogroup_nlyq.check("1".equals(entity.getSex())?R.id.my_xinxixg_nan:R.id.my_xinxixg_nv);
					zuzhi_radiogroup_nlyq.check("1".equals(entity.getSex())?R.id.zuzhi_nan:R.id.zuzhi_nv);
				}
				// Index of the server's industry label in data, or -1 when no entry matches
				// exactly. At -1 the spinners and industry keep their current values. setSelection
				// also triggers onItemSelected.
				int hangye=java.util.Arrays.asList(data).indexOf(entity.getIndustry());
				if(hangye>=0){
					industry=data[hangye];
					my_xinxixg_szhy01.setSelection(hangye);
					textView_suozaihangye02.setSelection(hangye);
				}
				// A user type of "1" shows the personal form, and any other value, null included,
				// shows the organization form. initData and initUpLoadpic use the same test, so
				// the fields posted match the form the user sees.
				if(("1").equals(userType)){//判断用户的状态
					String ji=entity.getSkillLevel();
					// "1" and "2" check the first and second buttons, and anything else, null
					// included, checks the third. onCheckedChanged then sets skillLevel to match.
					if("1".equals(ji)){
						add_radiogroup_spzc01.check(R.id.radio_spzc01);
					}else if("2".equals(ji)){
						add_radiogroup_spzc01.check(R.id.radio_spzc02);
					}else{
						add_radiogroup_spzc01.check(R.id.radio_spzc03);
					}
					layout_myinfo_xiugai.setVisibility(View.VISIBLE);
					layout_weinfo_xiugai.setVisibility(View.GONE);
					//个人
					HttpHelper.getBitmapUtils(getApplicationContext()).display(my_xinxixg_touxiang, entity.getPicture());
					my_xinxixg_nicheng01.setText(entity.getNickName());
					my_xinxixg_name01.setText(entity.getTrueName());
					my_xinxixg_brithday01.setText(entity.getBirthday());
					my_xinxixg_price.setText(entity.getPricePerDay());
					add_wdjn.setText(entity.getPersonSkill());
					my_xinxixg_phone01.setText(entity.getMobilephone());
					my_xinxixg_email01.setText(entity.getMail());
					my_xinxixg_address01.setText(entity.getCity());
					my_xinxixg_mydjn01.setText(entity.getIntroduction());
					add_Img_txnr.setText(entity.getIndustry());
					HttpHelper.getBitmapUtils(getApplicationContext()).display(add_Img_sfz, entity.getIDScanned());
					
					// The certificate value holds file names separated by ";", and each name is
					// prefixed with the certificateurl value. For "a.jpg;b.jpg" the first view
					// loads url+"a.jpg", the second loads url+"b.jpg", and the third keeps its
					// image. Names after the third are ignored.
					if(pic_url!=null){
					String[] pic=pic_url.split(";");
					for(int i=0;i<pic.length;i++){
						if(i==0){
							HttpHelper.getBitmapUtils(getApplicationContext()).display(add_Img_myzs01, url+pic[i]);
						}else if(i==1){
							HttpHelper.getBitmapUtils(getApplicationContext()).display(add_Img_myzs02, url+pic[i]);
						}else if(i==2){
							HttpHelper.getBitmapUtils(getApplicationContext()).display(add_Img_myzs03, url+pic[i]);
						}
					}
					}
				}else{//企业用户
					layout_myinfo_xiugai.setVisibility(View.GONE);
					layout_weinfo_xiugai.setVisibility(View.VISIBLE);
					
					String ji=entity.getSkillLevel();
					if("1".equals(ji)){
						zuzhi_radiogroup_spzc01.check(R.id.zuzhi_radio_spzc01);
					}else if("2".equals(ji)){
						zuzhi_radiogroup_spzc01.check(R.id.zuzhi_radio_spzc02);
					}else{
						zuzhi_radiogroup_spzc01.check(R.id.zuzhi_radio_spzc03);
					}
					//组织
					HttpHelper.getBitmapUtils(getApplicationContext()).display(zuzhi_touxiang, entity.getPicture());
					zuzhi_nicheng01.setText(entity.getNickName());
					zuzhi_brithday01.setText(entity.getBirthday());
					zuzhi_name01.setText(entity.getCompanyName());
					zuzhi_add_wdjn.setText(entity.getPersonSkill());
					zuzhi_phone01.setText(entity.getTel());
					zuzhi_danjia.setText(entity.getPricePerDay());
					zuzhi_lianxiren.setText(entity.getTrueName());
					zuzhi_phone.setText(entity.getMobilephone());
					zuzhi_email01.setText(entity.getMail());
					zuzhi_address01.setText(entity.getCity());
					text_we_zwjs_jy.setText(entity.getScopeBusiness());
					add_Img_wetxnr_xiugai.setText(entity.getCertificatesDescription());
				    HttpHelper.getBitmapUtils(getApplicationContext()).display(add_Img_wesfz_xiugai, entity.getIDScanned());
				    HttpHelper.getBitmapUtils(getApplicationContext()).display(add_Img_weyyzz_xiugai, entity.getBusLicense());
					// Same scheme as the personal certificates, built from the otherCertifi names
					// and the otherCertifiurl prefix and shown in at most three views.
					String pic_url1 = entity.getOtherCertifi();
					String url1 = entity.getOtherCertifiurl();
					if(pic_url1!=null){
					String[] pic1 = pic_url1.split(";");
					for (int i = 0; i < pic1.length; i++) {
						if(i==0){
							HttpHelper.getBitmapUtils(getApplicationContext()).display(add_Img_wezs01_xiugai01,url1+pic1[i]);
						}else if(i==1){
							HttpHelper.getBitmapUtils(getApplicationContext()).display(add_Img_wezs02_xiugai02, url1+pic1[i]);
						}else if(i==2){
							HttpHelper.getBitmapUtils(getApplicationContext()).display(add_Img_wezs03_xiugai03, url1+pic1[i]);
						}
					}
					}
				}
			}
			
		});
	}
	
	
	
	@SuppressLint("NewApi")
	public void Datetime_HDxinxixg_riqi2(View v) {// 时间的页面注册事件
		DatePickerFragment5 datePicker = new DatePickerFragment5();
		datePicker.show(getFragmentManager(), "datePicker");
		
	}
	public void adress(View v){//获取地址的接口
		// Request code 10000 is matched in onActivityResult, which writes the returned "province"
		// into both forms' address labels.
		Intent intent=new Intent(getApplicationContext(),GetAddressInfoActivity.class);
		intent.putExtra("gerenInfoAddress", "gerenInfoAddress");
		startActivityForResult(intent, 10000);
	}
	/**
	 * 控件通过parms上传
	 */
	public void initData(){
		// replaceAll removes every ASCII space, not just those at the ends, so "Zhang San" is
		// posted as "ZhangSan". The two skill texts are read without this step.
		String introduction=my_xinxixg_mydjn01.getText().toString().replaceAll(" ", "");
		String nickName=my_xinxixg_nicheng01.getText().toString().replaceAll(" ", "");
		skill=add_wdjn.getText().toString();//技能
		zuzhi_skill=zuzhi_add_wdjn.getText().toString();//组织技能
		
		String trueName = my_xinxixg_name01.getText().toString().replaceAll(" ", "");//姓名
		String perprice=my_xinxixg_price.getText().toString().replaceAll(" ", "");//修改单价
		String birthday=my_xinxixg_brithday01.getText().toString().replaceAll(" ", "");//生日
		String mail=my_xinxixg_email01.getText().toString().replaceAll(" ", "");//邮箱信息
		
		String city=my_xinxixg_address01.getText().toString().replaceAll(" ", "");//地址信息
		
		String phone=my_xinxixg_phone01.getText().toString().replaceAll(" ", "");//电话
		System.err.println("phone1="+phone);
		System.err.println(my_xinxixg_phone01.getText().toString());
		
		String zuzhi_nickName = zuzhi_nicheng01.getText().toString().replaceAll(" ", "");// 组织昵称
		String zuzhi_birthday = zuzhi_brithday01.getText().toString().replaceAll(" ", "");// 组织生日
		String zuzhi_trueName = zuzhi_name01.getText().toString().replaceAll(" ", "");// 组织真实姓名
		String tel = zuzhi_phone01.getText().toString().replaceAll(" ", "");//电话
		String zuzhi_dj = zuzhi_danjia.getText().toString().replaceAll(" ", "");//单价
		String lianxiren = zuzhi_lianxiren.getText().toString().replaceAll(" ", "");//联系人
		String phones = zuzhi_phone.getText().toString().replaceAll(" ", "");//手机
		String zuzhi_mail = zuzhi_email01.getText().toString().replaceAll(" ", "");//邮箱信息
		String zuzhi_city = zuzhi_address01.getText().toString().replaceAll(" ", "");//地址信息
		String scopeBusiness = text_we_zwjs_jy.getText().toString().replaceAll(" ", "");;//经营范围
		String certificatesDescription=add_Img_wetxnr_xiugai.getText().toString().replaceAll(" ", "");;//证件的描述
		Log.i("证件",certificatesDescription+"");
		String url = null;
		// Needs entity to be non-null; the save click checks this before calling.
		String type=entity.getUserType();
		params=new RequestParams();
		// Same user-type test as initMyData. Personal fields go to AddMyInformation and
		// organization fields to addWeinfo, and the hidden form's values are read but not sent.
		if(type!=null && "1".equals(type)){
			url=PathUtils.AddMyInformation;
				Log.i("进入", "进入信息上传");
				params.addBodyParameter("uid", uid);//上传用户的id
				params.addBodyParameter("mobile",phone);//个人用户电话
				params.addBodyParameter("nickName", nickName);//4个人昵称
				params.addBodyParameter("trueName",trueName);//真实姓名
				params.addBodyParameter("pricePerDay", perprice);//4单价
				params.addBodyParameter("birthday", birthday);//5生日
				params.addBodyParameter("mail", mail);//邮箱
				// The shared sex field, set by whichever sex group changed last.
				params.addBodyParameter("sex", sex);//性别
				params.addBodyParameter("city", city);//地址
				params.addBodyParameter("certificatesDescription", certificatesDescription);//添加要发布信息的图像证书
				params.addBodyParameter("personSkill", skill);//10个人技能
				Log.e("技能等级", skillLevel+"");
				params.addBodyParameter("skillLevel", skillLevel);//技能要求等级
				params.addBodyParameter("introduction",introduction);//个人技能
				params.addBodyParameter("industry",industry);//隶属行业
				
		}else{
			Log.i("组织","组织上传");
			url=PathUtils.addWeinfo;
			params.addBodyParameter("uid", uid);//上传用户的id
			params.addBodyParameter("mobile",phones);//个人用户电话
			params.addBodyParameter("nickName",zuzhi_nickName);//组织昵称
			// For organizations the contact person is posted as trueName, and the company name
			// goes separately as companyName.
			params.addBodyParameter("trueName",lianxiren);//联系人
			params.addBodyParameter("birthday", zuzhi_birthday);//生日
			params.addBodyParameter("mail",zuzhi_mail);//邮箱
			params.addBodyParameter("sex", sex);//性别
			params.addBodyParameter("pricePerDay",zuzhi_dj);//单价
			params.addBodyParameter("city", zuzhi_city);//地址
			params.addBodyParameter("certificatesDescription", certificatesDescription);//添加要发布信息的图像证书
			params.addBodyParameter("personSkill", zuzhi_skill);//10个人技能
			params.addBodyParameter("skillLevel", skillLevel);//技能要求等级
			params.addBodyParameter("industry",industry);//隶属行业
			params.addBodyParameter("companyName",zuzhi_trueName);//公司名称
			params.addBodyParameter("tel",tel);//公司电话
			params.addBodyParameter("scopeBusiness",scopeBusiness);//经营范围
		}
		 // A "type" of "0" shows a failure toast and "1" shows success; any other value gives no
		 // feedback. On success with "main_addRequest", MyInformationActivity is started and this
		 // activity is not finished. Otherwise the activity finishes.
		 HttpHelper.PostJSONStr(url, params, new CallBackJSONStr(){
				@Override
				public void getJSONStr(String jsonStr) {
					try {
						// A reply that is not JSON or has no "type" throws JSONException, which is
						// only printed, so no toast appears.
						String type=new JSONObject(jsonStr).getString("type");
						if(type.equals("0")){
							Toast.makeText(getApplicationContext(),"失败", Toast.LENGTH_SHORT).show();
						}else if(type.equals("1")){
							Toast.makeText(getApplicationContext(),"信息保存成功", Toast.LENGTH_SHORT).show();
							if(xuqiuTag.equals("main_addRequest")){//已经完善个人信息了来到自己的信息主页面
								Intent intent = new Intent(getApplicationContext(),MyInformationActivity.class);
								startActivity(intent);
							}else{//来自另一个界面的更多
								finish();
							}
							Log.i("取得信息", "取得上传信息");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
		 });
	}
	/**
	 * Runs on the thread started by the save click. It builds params1 from the picked slots and
	 * sends it in a single multipart POST.
	 */
	public void initUpLoadpic(){
		Log.i("进入头像传输", "图片信息上传");
		Log.i(TAG, "-----3>"+uid);
		// Needs entity to be non-null; the save click checks this before it starts the thread.
		String type=entity.getUserType();//获取用户的状态
		params1=new RequestParams();
		
			// Personal users post picture, IDScanned and certificate1 to certificate3 to
			// AddMyInformationPic. Anyone else posts picture, IDScanned, busLicense and
			// otherCertifi1 to otherCertifi3 to addweInfo_pic. A slot that was never picked is
			// left out.
			if("1".equals(type)){//判断用户的状态
				if(uid!=null){
					params1.addBodyParameter("uid", uid);//上传用户的id
					Log.i("uid", uid+"");
				}else{
					Log.i("uid失控了", "uid空了");
				}
				url_pic=PathUtils.AddMyInformationPic;
				//头像
				if (picPath4!=null) {
					// The path returned by BitmapUtil.saveBitmap, not the picked path, is what
					// gets attached as the file.
					String saveBitmap=BitmapUtil.saveBitmap(picPath4);
					params1.addBodyParameter("picture", new File(saveBitmap));	
				}
				//身份证照片
				if (picPath!=null) {
					String saveBitmap=BitmapUtil.saveBitmap(picPath);
					params1.addBodyParameter("IDScanned", new File(saveBitmap));	
				}
				if (picPath1!=null) {
					String saveBitmap=BitmapUtil.saveBitmap(picPath1);
					params1.addBodyParameter("certificate1", new File(saveBitmap));	
					
				}
				if (picPath2!=null) {
					String saveBitmap=BitmapUtil.saveBitmap(picPath2);
					params1.addBodyParameter("certificate2", new File(saveBitmap));	
					
				}
				if (picPath3!=null) {
					String saveBitmap=BitmapUtil.saveBitmap(picPath3);
					params1.addBodyParameter("certificate3", new File(saveBitmap));	
				}
				
			}else{//发布公司
				//照片公司上传
				url_pic = PathUtils.addweInfo_pic;
				if(uid!=null){
					params1.addBodyParameter("uid", uid);//上传用户的id
					Log.i("uid", uid+"");
				}else{
					Log.i("uid失控了", "uid空了");
				}
				// 公司头像
				if (picPath4!=null) {
					String saveBitmap=BitmapUtil.saveBitmap(picPath4);
					params1.addBodyParameter("picture", new File(saveBitmap));
				}
				//公司身份证
				if (picPath21!=null) {
					String saveBitmap=BitmapUtil.saveBitmap(picPath21);
					params1.addBodyParameter("IDScanned", new File(saveBitmap));	
				}
				if (picPath22!=null) { //营业执照 
					String saveBitmap=BitmapUtil.saveBitmap(picPath22);
					params1.addBodyParameter("busLicense", new File(saveBitmap));	
				}
				if (picPath23!=null) { //其他证书
					String saveBitmap=BitmapUtil.saveBitmap(picPath23);
					params1.addBodyParameter("otherCertifi1", new File(saveBitmap));	
				}
				if (picPath24!=null) {
					String saveBitmap=BitmapUtil.saveBitmap(picPath24);
					params1.addBodyParameter("otherCertifi2", new File(saveBitmap));	
				}
				if (picPath25!=null) {
					String saveBitmap=BitmapUtil.saveBitmap(picPath25);
					params1.addBodyParameter("otherCertifi3", new File(saveBitmap));	
				}
			}
		//XUtils 异步上传图片
			HttpUtils_2 util = new HttpUtils_2();
			// This upload is separate from the text request in initData, so either can succeed
			// while the other fails. It uses the same "type" convention of "0" for failure and "1"
			// for success.
			util.send(HttpRequest.HttpMethod.POST, url_pic, params1, new RequestCallBack<String>() {
				//请求失败的回调方法
				@Override
				public void onFailure(HttpException error, String msg) {
					Toast.makeText(getApplicationContext(), "加载失败"+msg, Toast.LENGTH_SHORT).show();
					Log.i("hoahsfd oa", "加载失败"+msg);
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// A reply without "type", or one that is not JSON, is only printed, and no
					// toast is shown.
					String json = responseInfo.result;
					 try {
					 String type=new JSONObject(json).getString("type");
					 Log.i("图片上传", "=====>"+type);
					
					 if(type.equals("0")){
						 Toast.makeText(getApplicationContext(),"图片上传失败", Toast.LENGTH_SHORT).show();
							}else if(type.equals("1")){
								Toast.makeText(getApplicationContext(),"图片上传成功", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					
				}
			});
		
		
	}
	//----------------------更新界面---------------
	public void initload(){
		// Refetches the profile and fills only the personal form. It uses a local entity, so the
		// field that saving depends on is left unchanged. The phone here comes from getPhone,
		// whereas initMyData uses getMobilephone.
		RequestParams params2= new RequestParams();
		params2.addBodyParameter("uid",uid);//上传用户的id
		HttpHelper.PostJSONStr(PathUtils.geRenXinXi,params2, new CallBackJSONStr(){
			@Override
			public void getJSONStr(String jsonStr) {
				MyEntity entity= ParseToJSONUtils.parseToJson_MyGeRenXinXi(jsonStr);
				if(entity!=null){
					HttpHelper.getBitmapUtils(getApplicationContext()).display(my_xinxixg_touxiang, entity.getPicture());
					my_xinxixg_nicheng01.setText(entity.getNickName());//个人昵称
					my_xinxixg_name01.setText(entity.getTrueName());//真实姓名
					my_xinxixg_brithday01.setText(entity.getBirthday());//时间
					my_xinxixg_phone01.setText(entity.getPhone());//电话（个人用户信息）
					my_xinxixg_email01.setText(entity.getMail());//邮箱
					my_xinxixg_mydjn01.setText(entity.getIntroduction());//个人技能
					HttpHelper.getBitmapUtils(getApplicationContext()).display(add_Img_sfz, entity.getIDScanned());
					String pic_url = entity.getCertificate();
					String url=entity.getCertificateurl();
					// Same ";"-separated certificate scheme as in initMyData: at most the first
					// three names are shown, each prefixed with the certificateurl value.
					if(pic_url!=null){
					String[] pic=pic_url.split(";");
					for(int i=0;i<pic.length;i++){
						if(i==0){
							HttpHelper.getBitmapUtils(getApplicationContext()).display(add_Img_myzs01, url+pic[i]);
						}else if(i==1){
							HttpHelper.getBitmapUtils(getApplicationContext()).display(add_Img_myzs02, url+pic[i]);
						}else if(i==2){
							HttpHelper.getBitmapUtils(getApplicationContext()).display(add_Img_myzs03, url+pic[i]);
						}
					}
					}
				}else{
					Toast.makeText(getApplicationContext(),"网络出错", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		// One picker Intent is built for every click, and only the image cases use it.
		Intent intent = new Intent(getApplicationContext(), SelectPicActivity.class);
		switch (v.getId()) {
		case R.id.add_Img_sfz://选照片
			startActivityForResult(intent, TO_SELECT_PHOTO_SY);
			break;
		case R.id.my_xinxixg_back://返回按钮
			finish();
			break;
		case R.id.set_address://收货地址，选中的地址在 onActivityResult 的 101 里显示
		case R.id.zuzhi_set_address:
			// The result for code 101 carries "receiverAddress", which onActivityResult writes
			// into both forms' address labels.
			startActivityForResult(new Intent(getApplicationContext(), AddressInfoMainActivity.class), 101);
			break;
		case R.id.my_xinxixg_baocun://保存
			// Nothing is saved until the profile has loaded. Text is posted first, on the main
			// thread's request call. The upload then runs only if an image was picked.
			if (entity == null) {
				break;
			}
			saveImage();
			// Runs on the main thread and sends its request at once. The image upload below does
			// not wait for that request's reply.
			initData();//信息上传
			Log.i("是否盖面+——+——***", isImgChange+"");
			if (isImgChange) {
				// A plain thread keeps the file preparation in initUpLoadpic off the main thread.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						initUpLoadpic();//（上传图片）
						
					}
				}).start(); 
			}else{
				// Shown when no image slot has been picked since the activity started. The text
				// request has already been sent at this point.
				Toast.makeText(this, "没有提供新图片", Toast.LENGTH_SHORT).show();
			}
			 
			break;
		case R.id.my_xinxixg_touxiang://更新用户头像
			startActivityForResult(intent, TO_SELECT_PHOTO_tx);
			break;
		//-------------------------------------------------------------------------
		case R.id.add_Img_myzs01:
			startActivityForResult(intent, TO_SELECT_PHOTO_XQ01);
			break; 
		case R.id.add_Img_myzs02://
			startActivityForResult(intent, TO_SELECT_PHOTO_XQ02);
			break;
		case R.id.add_Img_myzs03://
			startActivityForResult(intent, TO_SELECT_PHOTO_XQ03);
			break;
		case R.id.zuzhi_touxiang://组织头像发布
			startActivityForResult(intent, TO_SELECT_PHOTO_TOU);
			break; 
		case R.id.add_Img_wesfz_xiugai:
			startActivityForResult(intent, TO_SELECT_PHOTO_SY02);
			break;
		case R.id.add_Img_weyyzz_xiugai:
			startActivityForResult(intent,TO_SELECT_PHOTO_YY);
			break;
		case R.id.add_Img_wezs01_xiugai01:
			startActivityForResult(intent, TO_SELECT_PHOTO_XQ21);
			break;
		case R.id.add_Img_wezs02_xiugai02:
			startActivityForResult(intent, TO_SELECT_PHOTO_XQ22);
			break;
		case R.id.add_Img_wezs03_xiugai03:
			startActivityForResult(intent, TO_SELECT_PHOTO_XQ23);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap bm;
		String change02;
		super.onActivityResult(requestCode, resultCode, data);
		 // Writes the chosen address into both forms' labels, so whichever form is visible shows
		 // it.
		 if (requestCode == 101  && resultCode == RESULT_OK) {
			 change02 = data.getStringExtra("receiverAddress");
             set_address.setText(change02);
             zuzhi_set_address.setText(change02);
		}
		 /*-----------------个人信息地址*/
			if (data!=null&&resultCode==RESULT_OK&&requestCode==10000) {
				my_xinxixg_address01.setText(data.getStringExtra("province"));
				zuzhi_address01.setText(data.getStringExtra("province"));
			}
		
		//身份证三-----------------------图片
		if (resultCode == RESULT_OK && requestCode == TO_SELECT_PHOTO_SY) {
			isImgChange=true;
			Log.i("***xiage__**",isImgChange+"");
			picPath = data.getStringExtra("photo_path");
			Log.i(TAG, "最终选择的图片="+picPath);
			// The size arguments depend on the slot: 400x400 for both avatars, 400x500 for the
			// organization ID, and 400x460 for every other slot.
			bm=BitmapUtil.createThumbnail(picPath,400,460);
			if(bm==null){
				Toast.makeText(getApplicationContext(), "图片不正确", Toast.LENGTH_SHORT).show();
			}else{
			Matrix matrix = new Matrix();
			// The angle comes from the display's current rotation; for example, a device at
			// ROTATION_90 gets its thumbnail turned by 90 degrees.
			matrix.setRotate(getPreviewDegree(this));
			// Creates a new bitmap of the full source area with the rotation applied, and the true
			// argument filters it while it is transformed.
			bm=Bitmap.createBitmap(bm,0,0,bm.getWidth(),bm.getHeight(), matrix,true);
			add_Img_sfz.setImageBitmap(bm);
			}
		}
		//证书01-----------------------图片
		if (resultCode == RESULT_OK && requestCode == TO_SELECT_PHOTO_XQ01) {
			isImgChange=true;
			Log.i("***xiage__**",isImgChange+"");
			picPath1 = data.getStringExtra("photo_path");
			 bm=BitmapUtil.createThumbnail(picPath1,400,460);
			    Log.i(TAG, "最终选picPath1的图片="+picPath1);
			if(bm==null){
				Toast.makeText(getApplicationContext(), "图片不正确", Toast.LENGTH_SHORT).show();
			}else{
			Matrix matrix = new Matrix();
			matrix.setRotate(getPreviewDegree(this));
			bm=Bitmap.createBitmap(bm,0,0,bm.getWidth(),bm.getHeight(), matrix,true);
			add_Img_myzs01.setImageBitmap(bm);
			}
		}
		//证书02-----------------------图片
		if (resultCode == RESULT_OK && requestCode == TO_SELECT_PHOTO_XQ02) {
			isImgChange=true;
			Log.i("***xiage__**",isImgChange+"");
			picPath2 = data.getStringExtra("photo_path");
			 bm=BitmapUtil.createThumbnail(picPath2,400,460);
			if(bm==null){
				Toast.makeText(getApplicationContext(), "图片不正确", Toast.LENGTH_SHORT).show();
			}else{
				Matrix matrix = new Matrix();
				matrix.setRotate(getPreviewDegree(this));
				bm=Bitmap.createBitmap(bm,0,0,bm.getWidth(),bm.getHeight(), matrix,true);
				add_Img_myzs02.setImageBitmap(bm);
			}
		}
		//证书03-----------------------图片
		if (resultCode == RESULT_OK && requestCode == TO_SELECT_PHOTO_XQ03) {
			isImgChange=true;
			Log.i("***xiage__**",isImgChange+"");
			picPath3 = data.getStringExtra("photo_path");
			bm=BitmapUtil.createThumbnail(picPath3,400,460);
			if(bm==null){
				Toast.makeText(getApplicationContext(), "图片不正确", Toast.LENGTH_SHORT).show();
			}else{
			Matrix matrix = new Matrix();
			matrix.setRotate(getPreviewDegree(this));
			bm=Bitmap.createBitmap(bm,0,0,bm.getWidth(),bm.getHeight(), matrix,true);
			add_Img_myzs03.setImageBitmap(bm);
			}
			
		}
		//个人头像------------------------图片
		if (resultCode == RESULT_OK && requestCode == TO_SELECT_PHOTO_tx) {
			isImgChange=true;
			Log.i("***xiage__**",isImgChange+"");
			picPath4 = data.getStringExtra("photo_path");
			bm=BitmapUtil.createThumbnail(picPath4,400,400);
			if(bm==null){
				Toast.makeText(getApplicationContext(), "图片不正确", Toast.LENGTH_SHORT).show();
			}else{	
				// Set only when the personal avatar thumbnail decodes successfully.
				isSave=true;
				Matrix matrix = new Matrix();
				matrix.setRotate(getPreviewDegree(this));
				bm=Bitmap.createBitmap(bm,0,0,bm.getWidth(),bm.getHeight(), matrix,true);
				my_xinxixg_touxiang.setImageBitmap(bm);
			}
		}
		//公司头像-----------------图片
		if (resultCode == RESULT_OK && requestCode == TO_SELECT_PHOTO_TOU ) {
			isImgChange=true;
			Log.i("***xiage__**",isImgChange+"");
			// Shares picPath4 with the personal avatar, so this pick replaces any personal avatar
			// path picked before it.
			picPath4 = data.getStringExtra("photo_path");
			bm=BitmapUtil.createThumbnail(picPath4,400,400);
			if(bm==null){
				Toast.makeText(getApplicationContext(), "图片不正确", Toast.LENGTH_SHORT).show();
			}else{
				Matrix matrix = new Matrix();
				matrix.setRotate(getPreviewDegree(this));
				bm=Bitmap.createBitmap(bm,0,0,bm.getWidth(),bm.getHeight(), matrix,true);
				zuzhi_touxiang.setImageBitmap(bm);
			}
		}
		//身份证------------------图片
		if (resultCode == RESULT_OK && requestCode == TO_SELECT_PHOTO_SY02) {
			isImgChange=true;
			Log.i("***xiage__**",isImgChange+"");
			picPath21 = data.getStringExtra("photo_path");
			bm=BitmapUtil.createThumbnail(picPath21,400,500);
				    Log.i(TAG, "最终选picPath21="+picPath21);
			if(bm==null){
				Toast.makeText(getApplicationContext(), "图片不正确", Toast.LENGTH_SHORT).show();
			}else{
				Matrix matrix = new Matrix();
				matrix.setRotate(getPreviewDegree(this));
				bm=Bitmap.createBitmap(bm,0,0,bm.getWidth(),bm.getHeight(), matrix,true);
				add_Img_wesfz_xiugai.setImageBitmap(bm);
			}
		}
		//营业执照---------------------图片
		if (resultCode == RESULT_OK && requestCode == TO_SELECT_PHOTO_YY) {
			isImgChange=true;
			Log.i("***xiage__**",isImgChange+"");
			picPath22 = data.getStringExtra("photo_path");
			bm=BitmapUtil.createThumbnail(picPath22,400,460);
			if(bm==null){
				Toast.makeText(getApplicationContext(), "图片不正确", Toast.LENGTH_SHORT).show();
			}else{
				Matrix matrix = new Matrix();
				matrix.setRotate(getPreviewDegree(this));
				bm=Bitmap.createBitmap(bm,0,0,bm.getWidth(),bm.getHeight(), matrix,true);
				add_Img_weyyzz_xiugai.setImageBitmap(bm);
			}
		}
//证书----------图片
		if (resultCode == RESULT_OK && requestCode == TO_SELECT_PHOTO_XQ21) {
			isImgChange=true;
			Log.i("***xiage__**",isImgChange+"");
			picPath23 = data.getStringExtra("photo_path");
			bm=BitmapUtil.createThumbnail(picPath23,400,460);
			if(bm==null){
				Toast.makeText(getApplicationContext(), "图片不正确", Toast.LENGTH_SHORT).show();
			}else{
				Matrix matrix = new Matrix();
				matrix.setRotate(getPreviewDegree(this));
				bm=Bitmap.createBitmap(bm,0,0,bm.getWidth(),bm.getHeight(), matrix,true);
				add_Img_wezs01_xiugai01.setImageBitmap(bm);
			}
		}
//证书----图片
		if (resultCode == RESULT_OK && requestCode == TO_SELECT_PHOTO_XQ22) {
			isImgChange=true;
			Log.i("***xiage__**",isImgChange+"");
			picPath24 = data.getStringExtra("photo_path");
			bm=BitmapUtil.createThumbnail(picPath24,400,460);
			  Log.i(TAG, "最终选picPath24="+picPath24);
			if(bm==null){
				Toast.makeText(getApplicationContext(), "图片不正确", Toast.LENGTH_SHORT).show();
			}else{
				Matrix matrix = new Matrix();
				matrix.setRotate(getPreviewDegree(this));
				bm=Bitmap.createBitmap(bm,0,0,bm.getWidth(),bm.getHeight(), matrix,true);
				add_Img_wezs02_xiugai02.setImageBitmap(bm);
			}
		}
       //证书----------图片
		if (resultCode == RESULT_OK && requestCode == TO_SELECT_PHOTO_XQ23) {
			isImgChange=true;
			Log.i("***xiage__**",isImgChange+"");
			picPath25 = data.getStringExtra("photo_path");
			bm=BitmapUtil.createThumbnail(picPath25,400,460);
			if(bm==null){
				Toast.makeText(getApplicationContext(), "图片不正确", Toast.LENGTH_SHORT).show();
			}else{
				Matrix matrix = new Matrix();
				matrix.setRotate(getPreviewDegree(this));
				bm=Bitmap.createBitmap(bm,0,0,bm.getWidth(),bm.getHeight(), matrix,true);
				add_Img_wezs03_xiugai03.setImageBitmap(bm);
			}
		}
	}
	
	/**
	 * Converts the display's Surface rotation constant into degrees: 0, 90, 180 or 270. A value
	 * that matches no case leaves degree at 0.
	 */
	public static int getPreviewDegree(Activity activity) {
		// 获得手机的方向
		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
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

	public void saveImage(){
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		
		case R.id.my_xinxixg_nan:
			sex="1";
			// Expects the male button to be child 0 of the group. Checking a child that is already
			// checked does not change its state, so the listener is not fired again.
			RadioButton rb1=(RadioButton) add_radiogroup_nlyq.getChildAt(0);
			rb1.setChecked(true);
			break;
		case R.id.my_xinxixg_nv:
			sex="0";
			// Expects the female button to be child 1 of the group.
			RadioButton rb2=(RadioButton) add_radiogroup_nlyq.getChildAt(1);
			rb2.setChecked(true);
			break;
		
		// The organization sex buttons write the same sex field as the personal ones.
		case R.id.zuzhi_nan:
			sex="1";
			break;
		case R.id.zuzhi_nv:
			sex="0";
			break;
			
		// Both forms' skill groups write the same skillLevel, so the group changed last decides
		// the value posted.
		case R.id.radio_spzc01:
			skillLevel="1";
			break;
		case R.id.radio_spzc02:
			skillLevel="2";
			break;
		case R.id.radio_spzc03:
			skillLevel="3";
			break;
			
			
		case R.id.zuzhi_radio_spzc01:
			skillLevel="1";
			break;
		case R.id.zuzhi_radio_spzc02:
			skillLevel="2";
			break;
		case R.id.zuzhi_radio_spzc03:
			skillLevel="3";
			break;
		default:
			break;
		}
		
	}
}
