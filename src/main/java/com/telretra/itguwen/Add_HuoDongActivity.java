/*
 * An Android screen for creating a new event, or editing an existing one, and sending it to a
 * server. onCreate reads an optional "hd" entity from the intent. When that entity is present,
 * initData2 switches the request URL to the edit endpoint, shows the edit button row and prefills
 * the text fields. Date and time picker fragments are shown from the Datetime_HD_* handlers, and
 * their results are read back from the public static text views. Querenfabu parses four
 * date-plus-time pairs and checks that each range is ordered, then hands off to initData. initData
 * validates the text fields, posts the form and reads the JSON reply. After a successful text post
 * with a changed image, initUpPic posts the chosen pictures keyed by the event id. Tag check boxes
 * rebuild the tag list on every change, and listToString joins that list for the request.
 */
package com.telretra.itguwen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telretra.itguwen.entity.HDInformationEntity;
import com.telretra.itguwen.fragment.MyTimePickerDialog;
import com.telretra.itguwen.fragment.MyTimePickerDialog2;
import com.telretra.itguwen.fragment.MyTimePickerDialog3;
import com.telretra.itguwen.fragment.MyTimePickerDialog4;
import com.telretra.itguwen.interfaces.CallBackJSONStr;
import com.telretra.itguwen.upload.SelectPicActivity;
import com.telretra.itguwen.url.PathUtils;
import com.telretra.itguwen.utils.BitmapUtil;
import com.telretra.itguwen.utils.GetAddressInfoActivity;
import com.telretra.itguwen.utils.HttpHelper;
import com.telretra.itguwen.view.DatePickerFragment3;
import com.telretra.itguwen.view.DatePickerFragment4;
import com.telretra.itguwen.view.DatePickerFragment6;
import com.telretra.itguwen.view.DatePickerFragment7;
import com.lidroid.xutils.http.RequestParams;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both click and check-change listeners itself. A single onClick and a single
 * onCheckedChanged therefore serve every registered image view and every tag box, and they tell
 * the sources apart by view id or by re-reading all boxes.
 */
@SuppressLint("ShowToast")
public class Add_HuoDongActivity extends Activity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{
    /**
     * Log tag used by the picture-selection and picture-upload log lines.
     */
    private final String TAG = "info";

   

    /**
     * Request codes for SelectPicActivity, one per image slot. onActivityResult maps each code to
     * one ImageView and one picPath field. They must stay distinct from each other and from the
     * address request code 1000.
     */
    public static final int TO_SELECT_PHOTO_SY = 3;
	public static final int TO_SELECT_PHOTO_XQ01 = 4;
	public static final int TO_SELECT_PHOTO_XQ02 = 5;
	public static final int TO_SELECT_PHOTO_XQ03 = 6;
	/**
	 * Set to true by any OK photo result. It decides whether initUpPic runs after a successful
	 * text post.
	 */
	private boolean isImageChange = false;
    
    
    
	/**
	 * These are static, so any code can reach them without an instance. initView overwrites them
	 * each time an instance is created, so they point at the newest screen's views. Querenfabu
	 * reads their text as the activity range (huo_*) and the sign-up range (bao_*).
	 */
	public static TextView text_riqi1;
	public static TextView text_riqi2;
	public static TextView text_riqi11;
	public static TextView text_riqi22;
    public static TextView bao_text_riqi1;
    public static TextView bao_text_riqi2;
    public static TextView bao_text_riqi11;
    public static TextView bao_text_riqi22;
    
    
    private EditText add_edit_hdbt;
    /**
     * Static like the date views. onActivityResult fills it from the address picker's "province"
     * extra, and initData sends its text as activitySite.
     */
    public static TextView add_edit_hddd;
    private ImageView fabuAddress;
    private EditText add_edit_hdms;
    private EditText add_edit_dhfy; 
    private TextView describeHuoDong;
    private TextView describeHuoDongLimit;
    private EditText add_edit_bmrsxz;
    private ImageView add_Img_sy;
    private ImageView add_Img_xq01;
    private ImageView add_Img_xq02;
    private ImageView add_Img_xq03;

    
    
    /**
     * The event passed in under the "hd" extra. When it is null the screen is in create mode; when
     * it is set, it is in edit mode. initData2 and the server reply handler both branch on it.
     */
    private HDInformationEntity hd;
    
    
    /**
     * Each stays null until its slot returns a photo. initUpPic attaches only the non-null ones.
     */
    private String picPath = null;
    private String picPath1 = null;
    private String picPath2 = null;
    private String picPath3 = null;
    private LinearLayout fabu=null;
    private LinearLayout xiugai=null;
    /**
     * Replaced with a fresh instance on every submit in initData, so fields from an earlier
     * attempt do not pile up.
     */
    private RequestParams params = new RequestParams();
    /**
     * Starts as the publish URL. initData2 replaces it with the edit URL when an event was passed
     * in.
     */
    private String pathString = PathUtils.HuoDongFaBuUrl;
   
    
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters here: initView must find the views before initData2 writes into them
        // and toggles the button rows. initCheckBox then wires the tag boxes.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_bu__huo_dong);
        // If the extras carry no "hd" entry, hd stays null and the screen runs in create mode.
        hd=(HDInformationEntity) getIntent().getExtras().getSerializable("hd");
        initView();
        initData2();
        initCheckBox();
    }
    

    /**
     * 获得所有控件id
     */
    public void initView(){
        // fabu and xiugai are alternative button rows. Only one of them is made visible, in
        // initData2 and only for edit mode; otherwise the layout's own visibility applies.
        fabu=(LinearLayout) findViewById(R.id.fabu);
        xiugai=(LinearLayout) findViewById(R.id.xiugai);
      
        
        text_riqi1 = (TextView) findViewById(R.id.huo_start_date);
        text_riqi2= (TextView) findViewById(R.id.huo_start_time);
        text_riqi11 = (TextView) findViewById(R.id.huo_end_date);
        text_riqi22= (TextView) findViewById(R.id.huo_end_time);
        bao_text_riqi1 =(TextView) findViewById(R.id.bao_start_date);
        bao_text_riqi2 =(TextView) findViewById(R.id.bao_start_time);
        bao_text_riqi11 =(TextView) findViewById(R.id.bao_end_date);
        bao_text_riqi22=(TextView) findViewById(R.id.bao_end_time);
        
        add_edit_hdbt=(EditText) findViewById(R.id.add_edit_hdbt);
        describeHuoDong=(TextView) findViewById(R.id.describehuodong);
        add_edit_hdms=(EditText) findViewById(R.id.add_edit_hdms);
        
        add_edit_hddd=(TextView) findViewById(R.id.add_edit_hddd);
        fabuAddress=(ImageView) findViewById(R.id.fabuhd_address);
        // Only the address icon and the four image views are routed to onClick. The date and time
        // fields are not registered here.
        fabuAddress.setOnClickListener(this);
        
        add_edit_dhfy=(EditText) findViewById(R.id.add_edit_dhfy);
        add_edit_bmrsxz=(EditText) findViewById(R.id.add_edit_bmrsxz);
        
        add_Img_sy=(ImageView) findViewById(R.id.add_Img_sy);
        add_Img_xq01=(ImageView) findViewById(R.id.add_Img_xq01);
        add_Img_xq02=(ImageView) findViewById(R.id.add_Img_xq02);
        add_Img_xq03=(ImageView) findViewById(R.id.add_Img_xq03);
        
        add_Img_sy.setOnClickListener(this);
        add_Img_xq01.setOnClickListener(this);
        add_Img_xq02.setOnClickListener(this);
        add_Img_xq03.setOnClickListener(this);
    }
    
    /**
     * 获得数据
     */
    public void initData2(){
    	// Edit mode: the post goes to the change URL, and the fields are prefilled from the passed
    	// event.
    	if (hd!=null) {
    		pathString=PathUtils.changHuoDong;
    		fabu.setVisibility(View.GONE);
    		xiugai.setVisibility(View.VISIBLE);  
        	
    	    add_edit_hdbt.setText(hd.getActivityName());
    	    add_edit_hdms.setText(hd.getActivityDesc());
    	    
    	    add_edit_hddd.setText(hd.getActivitySite());
    	    add_edit_dhfy.setText(hd.getActivityCost());
    	    
    	    
    	    Log.i("绑定时间",hd.getStartTime());
    	    Log.i("绑定时间", hd.getStartTime().split("")+"");
    	    Log.i("绑定时间",hd.getStartTime().length()+"");
    	   
    	    
    	    // Turns the event id into the string sent as "aid". A non-empty hdid later tells the
    	    // reply handler that this was an edit. In create mode it stays as its field default.
    	    hdid=hd.getHdid()+"";
    	    Log.i("江河湖海", hdid);
    	    add_edit_bmrsxz.setText(hd.getRecruitment());
    	}
    }

    
    
    
    
    /**
     * 标签
     */
    private  CheckBox checkBox_Tag_juhui;
  	private  CheckBox checkBox_Tag_travel;
  	private  CheckBox checkBox_Tag_look;
  	private  CheckBox checkBox_Tag_metting;
  	private  CheckBox checkBox_Tag_yongdong;
  	private  CheckBox checkBox_Tag_couser;
  	private  CheckBox checkBox_Tag_peixun;
  	private  CheckBox checkBox_Tag_shalong;
  	private  CheckBox checkBox_Tag_other;
    
  	/**
  	 * Each of the eight Datetime_HD_* methods shows one picker fragment, all under the same
  	 * "datePicker" tag. Date pickers and time pickers alternate, and the picked values are later
  	 * read from the static text views in Querenfabu.
  	 */
  	@SuppressLint("NewApi")
  	public void Datetime_HD_riqi1(View view){
  		DatePickerFragment3 datePicker = new DatePickerFragment3();
		datePicker.show(getFragmentManager(), "datePicker");
  	}
  	
  	@SuppressLint("NewApi")
  	public void Datetime_HD_riqi2(View view){
  		MyTimePickerDialog timePicker = new MyTimePickerDialog();
  		timePicker.show(getFragmentManager(), "datePicker"); 
  	}
  	
  	@SuppressLint("NewApi")
  	public void Datetime_HD_riqi11(View view){
  		DatePickerFragment4 datePicker = new DatePickerFragment4();
		datePicker.show(getFragmentManager(), "datePicker");
  	}
  	@SuppressLint("NewApi")
  	public void Datetime_HD_riqi22(View view){
  		MyTimePickerDialog2 timePicker = new MyTimePickerDialog2();
  		timePicker.show(getFragmentManager(), "datePicker"); 
  	}
  	@SuppressLint("NewApi")
  	public void Datetime_HD_riqi3(View view){
  		DatePickerFragment6 datePicker = new DatePickerFragment6();
		datePicker.show(getFragmentManager(), "datePicker");
  	}
  	@SuppressLint("NewApi")
  	public void Datetime_HD_riqi4(View view){
  		MyTimePickerDialog3 timePicker = new MyTimePickerDialog3();
  		timePicker.show(getFragmentManager(), "datePicker"); 
  	}
  	@SuppressLint("NewApi")
  	public void Datetime_HD_riqi33(View view){
  		DatePickerFragment7 datePicker = new DatePickerFragment7();
		datePicker.show(getFragmentManager(), "datePicker");
  	}
  	@SuppressLint("NewApi")
  	public void Datetime_HD_riqi44(View view){
  		MyTimePickerDialog4 timePicker = new MyTimePickerDialog4();
  		timePicker.show(getFragmentManager(), "datePicker"); 
  	}
  	
  	/**
  	 * 返回键
  	 * @param v
  	 */
	public void back(View v){
		// Closes the screen without sending anything.
		finish();
	}

    
    
	/**
	 * Static copies of the eight date and time texts. Querenfabu writes them, and initData reads
	 * them right after to build the four date parameters.
	 */
	public static String huo_startTime;
	public static String huo_startTime_time;
	public static String huo_endTime;
	public static String huo_endTime_time;
	public static String startTime;
	public static String startTime_time;
	public static String endTime;
	public static String endTime_time;

    /**
     * 确认发布
     * @param v
     */
    @SuppressLint("ShowToast")
	public void Querenfabu(View v) {
		// Take a snapshot of the picker views' current text before any parsing, so the validation
		// and the request use the same values.
		huo_startTime=text_riqi1.getText().toString();
		huo_startTime_time=text_riqi2.getText().toString();
		huo_endTime=text_riqi11.getText().toString();
		huo_endTime_time=text_riqi22.getText().toString();
		startTime=bao_text_riqi1.getText().toString();
		startTime_time=bao_text_riqi2.getText().toString();
		endTime=bao_text_riqi11.getText().toString();
		endTime_time=bao_text_riqi22.getText().toString();
		//判断活动时间
		 //指定日期格式
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		//创建日历类对象，setTime(Date date) 使用给定的 Date 设置此 Calendar 的时间
		Calendar huo_starttime = Calendar.getInstance();
		Calendar huo_endtime = Calendar.getInstance();
		Calendar starttime = Calendar.getInstance();
		Calendar endtime = Calendar.getInstance();
		//格式化用户输入的时间字符串为 Date 类型
		try {
			huo_starttime.setTime(df.parse(huo_startTime+" "+huo_startTime_time));
			huo_endtime.setTime(df.parse(huo_endTime+" "+huo_endTime_time));
			starttime.setTime(df.parse(startTime+" "+startTime_time));
			// A date or time view left unset does not parse; the tap then ends here with a toast,
			// before the comparisons below.
			endtime.setTime(df.parse(endTime+" "+endTime_time));
		} catch (ParseException e) {
			System.err.println("格式不正确");
			Toast.makeText(this, "请完善信息", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// compareTo returns a negative value only when the start is strictly earlier. An end equal
		// to its start gives 0, which the check below rejects.
		int huo_result = huo_starttime.compareTo(huo_endtime);
		int result = starttime.compareTo(endtime);

		// The activity range is checked first, and the sign-up range only when the activity range
		// passes. Nothing compares the sign-up range with the activity range.
		if (huo_result>=0) {
 					Toast.makeText(this, "请重新编辑活动起止时间",Toast.LENGTH_SHORT).show();
		}else if (result>=0) {
			Toast.makeText(this, "请重新编辑报名起止时间",Toast.LENGTH_SHORT).show();
	    }else {
			
			// Both ranges are ordered, so field validation and posting continue in initData.
			initData();
		}
	}
	
	
	/**
	 * s1 to s9 take a tag label the first time their box is checked. list holds the labels of the
	 * boxes checked at the last change.
	 */
	String s="", s1="", s2="", s3="", s4="", s5="", s6="", s7="", s8="", s9="";
	String recruitment;
	ArrayList<String> list = new ArrayList<String>();
	String activityCost;
	String activityName;
	String activityDesc;
	String activitySite;//发布活动地点
	/**
	 * Stays at this default in create mode. initData sends it as "aid", and the reply handler uses
	 * the default to mean a new event.
	 */
	String hdid="";
	/**
	 * Assigned once in initCheckBox, so it never reflects later tag selections.
	 */
	String string;
	
	public void initCheckBox(){ 
		checkBox_Tag_juhui = (CheckBox) findViewById(R.id.checkBox_Tag_juhui);
		checkBox_Tag_travel = (CheckBox) findViewById(R.id.checkBox_Tag_travel);
		checkBox_Tag_look = (CheckBox) findViewById(R.id.checkBox_Tag_look);
		checkBox_Tag_metting = (CheckBox) findViewById(R.id.checkBox_Tag_metting);
		checkBox_Tag_yongdong = (CheckBox) findViewById(R.id.checkBox_Tag_yongdong);
		checkBox_Tag_couser = (CheckBox) findViewById(R.id.checkBox_Tag_couser);
		checkBox_Tag_peixun = (CheckBox) findViewById(R.id.checkBox_Tag_peixun);
		checkBox_Tag_shalong = (CheckBox) findViewById(R.id.checkBox_Tag_shalong);
		checkBox_Tag_other = (CheckBox) findViewById(R.id.checkBox_Tag_other);

		checkBox_Tag_juhui.setOnCheckedChangeListener(this);
		checkBox_Tag_travel.setOnCheckedChangeListener(this);
		checkBox_Tag_look.setOnCheckedChangeListener(this);
		checkBox_Tag_metting.setOnCheckedChangeListener(this);
		checkBox_Tag_yongdong.setOnCheckedChangeListener(this);
		checkBox_Tag_couser.setOnCheckedChangeListener(this);
		checkBox_Tag_peixun.setOnCheckedChangeListener(this);
		checkBox_Tag_shalong.setOnCheckedChangeListener(this);
		checkBox_Tag_other.setOnCheckedChangeListener(this);
	
		
		// No box has fired a change yet at this point, so list is still empty and string records
		// the join of an empty list.
		string = listToString(list);
	}

    

    
    @Override
    public void onClick(View v) {
        // One intent serves all four photo slots. The request code alone tells onActivityResult
        // which slot the returned path belongs to.
        Intent intent = new Intent(getApplicationContext(),SelectPicActivity.class);
        switch (v.getId()) {
        case R.id.fabuhd_address:
        	Intent i= new Intent(getApplicationContext(), GetAddressInfoActivity.class);
			i.putExtra("hodongAddress","hodongAddress");
			// Request code 1000 marks the address picker's result in onActivityResult.
			startActivityForResult(i, 1000);
			break;
        case R.id.add_Img_sy:
            startActivityForResult(intent, TO_SELECT_PHOTO_SY);
            break;
        case R.id.add_Img_xq01:
            startActivityForResult(intent, TO_SELECT_PHOTO_XQ01);
            break;
        case R.id.add_Img_xq02:
            startActivityForResult(intent, TO_SELECT_PHOTO_XQ02);
            break;
        case R.id.add_Img_xq03:
            startActivityForResult(intent, TO_SELECT_PHOTO_XQ03);
            break;
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        
        // The address result is accepted only when it is OK and carries data. The address view is
        // set from the "province" extra whether or not "city" is present.
        if(data!=null&&resultCode==Activity.RESULT_OK&&requestCode==1000){
			if(data.getStringExtra("city")!=null&&!data.getStringExtra("city").equals("")){
				add_edit_hddd.setText(data.getStringExtra("province"));
			}else{
				add_edit_hddd.setText(data.getStringExtra("province"));
			}
		}else
        if (resultCode == Activity.RESULT_OK && requestCode ==TO_SELECT_PHOTO_SY) {
            isImageChange = true;
            Log.i("*&*&**&", isImageChange + "");
            picPath = data.getStringExtra("photo_path");
            Log.i(TAG, "最终选择的图片="+picPath);
            // The cover slot uses a 200x200 thumbnail request; the three detail slots below use
            // 150x150.
            Bitmap bm = BitmapUtil.createThumbnail(picPath, 200, 200);
            if(bm==null){
                Toast.makeText(getApplicationContext(), "图片不正确", Toast.LENGTH_SHORT).show();
            }else{
                
                Matrix matrix = new Matrix();  
                // Rotates by the display's current rotation in degrees. For example, a device at
                // ROTATION_90 gives 90, so the thumbnail is turned a quarter turn; at ROTATION_0
                // the matrix is the identity.
                matrix.setRotate(getPreviewDegree(this));
                // createBitmap with a matrix returns a new bitmap. For 90 or 270 degrees its width
                // and height come out swapped.
                bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);  
                
                add_Img_sy.setImageBitmap(bm);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode ==TO_SELECT_PHOTO_XQ01) {
            isImageChange = true;
            Log.i("*&*&**&", isImageChange + "");
            picPath1 = data.getStringExtra("photo_path");
            Bitmap bm = BitmapUtil.createThumbnail(picPath1, 150, 150);
            if(bm==null){
                Toast.makeText(getApplicationContext(), "图片不正确", Toast.LENGTH_SHORT).show();
            }else{
                
            	  Matrix matrix = new Matrix();  
                  matrix.setRotate(getPreviewDegree(this));
                  bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);  
                  
                  add_Img_xq01.setImageBitmap(bm);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode ==TO_SELECT_PHOTO_XQ02) {
            isImageChange = true;
            Log.i("*&*&**&", isImageChange + "");
            picPath2 = data.getStringExtra("photo_path");
            Bitmap bm = BitmapUtil.createThumbnail(picPath2, 150, 150);
            if(bm==null){
                Toast.makeText(getApplicationContext(), "图片不正确", Toast.LENGTH_SHORT).show();
            }else{
                
                Matrix matrix = new Matrix();  
	            matrix.setRotate(getPreviewDegree(this));
	            bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);  
                
                add_Img_xq02.setImageBitmap(bm);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode ==TO_SELECT_PHOTO_XQ03) {
            isImageChange = true;
            Log.i("*&*&**&", isImageChange + "");
            picPath3 = data.getStringExtra("photo_path");
            Bitmap bm = BitmapUtil.createThumbnail(picPath3, 150, 150);
            if(bm==null){
                Toast.makeText(getApplicationContext(), "图片不正确", Toast.LENGTH_SHORT).show();
            }else{
            	 Matrix matrix = new Matrix();  
	             matrix.setRotate(getPreviewDegree(this));
	             bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);  
            	
            	
                add_Img_xq03.setImageBitmap(bm);
            }
        }
    }
    
    
	/**
	 * 获取旋转角度
	 * @param activity
	 * @return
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
    
    
    
    
    /**
     * 发布活动
     */
    public void initData(){
    	// These locals shadow the same-named fields, so the fields activityName, activityDesc,
    	// recruitment, activitySite and activityCost are not updated here.
    	String activityName = add_edit_hdbt.getText().toString();
    	Log.i("活动标题是否改变", activityName+"");
        String activityDesc = add_edit_hdms.getText().toString();
        // The description label turns red only for a non-empty text under 10 characters. For
        // example, 5 characters turns it red and leads to the re-edit toast below, while an empty
        // text or 10 or more characters uses the resource colour.
        if(activityDesc.equals("")){
        	describeHuoDong.setTextColor(getResources().getColor(R.color.xuqiu_limit));
        }else if (!activityDesc.equals("")&&activityDesc.length()<10) {
        	describeHuoDong.setTextColor(Color.RED);
		}else {
			describeHuoDong.setTextColor(getResources().getColor(R.color.xuqiu_limit));
		}
        
        String recruitment = add_edit_bmrsxz.getText().toString();
        String activitySite = add_edit_hddd.getText().toString();
        String activityCost = add_edit_dhfy.getText().toString();
        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
		// The creator id comes from the "user" preferences. It is "" when no uid was stored.
		String uid = preferences.getString("uid", "");
	    // Title and cost are required. The description is optional, but when given it needs at
	    // least 10 characters. Recruitment and site are sent unchecked.
	    if(!"".equals(activityName)&&!"".equals(activityCost)){
	    	if("".equals(activityDesc)||(activityDesc.length()>=10)){  
	    		
	    		Log.i("biaoqian====", listToString(list));
	    		params = new RequestParams();
	    		params.addBodyParameter("activityName", activityName);
	    		// Tags are sent as the checked labels joined with "、". For example, with the juhui
	    		// and travel boxes checked, the value is their two labels with one "、" between
	    		// them.
	    		params.addBodyParameter("tag", listToString(list));
	    		Log.i("biaoqian====", listToString(list));
	    		System.out.println(activityName);
	    		System.out.println(string+"====++++++");
	    		System.out.println(listToString(list)+"====++++++");
	    		params.addBodyParameter("activityDesc", activityDesc);
	    		// Sign-up and activity ranges are rebuilt from the static strings Querenfabu set
	    		// just before calling this, in the same "date time" form that was parsed.
	    		params.addBodyParameter("singUpStartDate",startTime+" "+startTime_time);
	    		params.addBodyParameter("singUpEndDate",endTime+" "+endTime_time);
	    		params.addBodyParameter("startTime", huo_startTime+" "+huo_startTime_time);
	    		params.addBodyParameter("endTime",huo_endTime+" "+huo_endTime_time);
	    		params.addBodyParameter("recruitment", recruitment);
	    		params.addBodyParameter("activitySite", activitySite);
	    		params.addBodyParameter("activityCost", activityCost);
	    		params.addBodyParameter("creater", uid);
	    		params.addBodyParameter("aid",hdid);
	    		
	    		// The reply must be JSON holding "msg" and "type", and in create mode also "aid".
	    		// If a key is missing, getString throws, the exception is only printed, and no
	    		// toast appears.
	    		HttpHelper.PostJSONStr(pathString, params, new CallBackJSONStr() {
	    			@Override
	    			public void getJSONStr(String jsonStr) {
	    				
	    				JSONObject jsonObject;
						try {
							Log.i("***+_+_", "=====>"+ jsonStr);
							jsonObject = new JSONObject(jsonStr);
							Map<String,String> map= new HashMap<String, String>();
							//进一步判断返回是新增还是修改文字
							if (hdid.equals("")) {
							map.put("msg", jsonObject.getString("msg"));
	    				    map.put("type", jsonObject.getString("type"));
	    				    map.put("aid", jsonObject.getString("aid"));
							} else {
								map.put("msg", jsonObject.getString("msg"));
		    				    map.put("type", jsonObject.getString("type"));
		    				    map.put("aid", hd.getHdid());
		    				    Log.i("类型",map.get("type"));
		    				    Log.i("类型",map.get("aid"));
							}
	    				    // Reply type "0" is shown as a failure. Type "2" is shown as a
	    				    // duplicate title when creating, or as already having participants
	    				    // when editing. Type "1" is a success. Any other type shows nothing.
	    				    if (map.get("type").equals("0")) {
	    				    	Log.i("type", jsonObject.getString("type")+"");
	    				    	Log.i("类型",map.get("type"));
						        if(hd==null){	
	    				        	Log.i("type", hd+"");
	    				        	Toast.makeText(getApplicationContext(),map.get("msg")+"发布失败", Toast.LENGTH_SHORT).show();
						        }else{
						        	
						        	Toast.makeText(getApplicationContext(),map.get("msg")+"修改失败", Toast.LENGTH_SHORT).show();
						        }
							}else if (map.get("type").equals("2")) {
								Log.i("类型",map.get("type"));
								  if(hd==null){	
		    				        	Toast.makeText(getApplicationContext(),"标题已存在", Toast.LENGTH_SHORT).show();
							        }else{
			    						Toast.makeText(getApplicationContext(),map.get("msg")+"已有参加人员无法修改", Toast.LENGTH_SHORT).show();
								        }
							}else if (map.get("type").equals("1")) {
								Log.i("类型",map.get("type"));
								if(hd==null){	
	    				        	   Toast.makeText(getApplicationContext(), map.get("msg"), Toast.LENGTH_SHORT).show();
	    				        	    Log.i("====>msg", map.get("msg"));
	    				        	    // finish only schedules the screen's teardown, so the
	    				        	    // image upload below is still started from this callback.
	    				        	    Add_HuoDongActivity.this.finish();
	    				        }else{
						        	Toast.makeText(getApplicationContext(), map.get("msg")+"文字修改成功", Toast.LENGTH_SHORT).show();
						        	Add_HuoDongActivity.this.finish();
						        }	
	    				        	// Images are sent only after a type "1" reply, and only if a
	    				        	// photo was picked. The upload is keyed by the aid resolved
	    				        	// above.
	    				        	if (isImageChange) {
	    				        		params1 = new RequestParams();
	    				        		params1.addBodyParameter("aid", map.get("aid"));
	    				        		initUpPic();
	    				        	}else{
	    				        		Toast.makeText(Add_HuoDongActivity.this, "没有上传图片", Toast.LENGTH_SHORT).show();
	    				        	}
	    				    }
	    				} catch (JSONException e) {
							e.printStackTrace();
						}
	    			}
	    			
	    			
	    		});
			}else if(!"".equals(activityDesc)&&activityDesc.length()<10){
				Toast.makeText(getApplicationContext(), "请重新编辑活动详情", Toast.LENGTH_SHORT).show();
			}
	    }else{
	    	Toast.makeText(getApplicationContext(), "请完善信息", Toast.LENGTH_SHORT).show();
	    }
    }
    
    /**
     * Created in the reply callback just before initUpPic is called, with "aid" already added.
     * initUpPic appends the image files to it.
     */
    private RequestParams params1;
    public void initUpPic(){
    	
    	
		// Each picked slot is saved through BitmapUtil.saveBitmap and attached under its own field
		// name. Slots never picked are left out of the request.
		if (picPath != null) {
			String saveBitmap1 = BitmapUtil.saveBitmap(picPath);
			params1.addBodyParameter("screenImg", new File(saveBitmap1));
        }
		if (picPath1 != null) {
			String saveBitmap2 = BitmapUtil.saveBitmap(picPath1);
			params1.addBodyParameter("activityImg1", new File(saveBitmap2));
        }
		if (picPath2 != null) {
			String saveBitmap3 = BitmapUtil.saveBitmap(picPath2);
			params1.addBodyParameter("activityImg2", new File(saveBitmap3));
        }
		if (picPath3 != null) {
			String saveBitmap4 = BitmapUtil.saveBitmap(picPath3);
			params1.addBodyParameter("activityImg3", new File(saveBitmap4));
        }
		// The upload reply is only parsed and logged. Its type does not change what the user sees.
		HttpHelper.PostJSONStr(PathUtils.HuoDongFaBuPicUrl, params1, new CallBackJSONStr() {
			
			@Override
			public void getJSONStr(String jsonStr) {
				    JSONObject json;
				    try {
					    json = new JSONObject(jsonStr);
					    String type = json.getString("type");
					    String msg = json.getString("msg");
					    Log.i(TAG, " 图片----------type=>"+type+":"+msg);
				    } catch (JSONException e) {
					    e.printStackTrace();
				    }
			}
		});
    }// 活动发布结束

    
    
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The list is rebuilt from all nine boxes on every toggle, in the fixed box order. For
		// example, checking travel and then juhui still yields the juhui label first, then the
		// travel label.
		if (list.size() != 0) {
			list.clear();
		}
		if (checkBox_Tag_juhui.isChecked()) {
			s1 = "聚餐";
			list.add(s1);
		} else {
			list.remove(s1);
		}
		if (checkBox_Tag_travel.isChecked()) {
			s2 = "旅游";
			list.add(s2);
		} else {
			list.remove(s2);
		}
		if (checkBox_Tag_look.isChecked()) {
			s3 = "参观";
			list.add(s3);
		} else {
			list.remove(s3);
		}
		if (checkBox_Tag_metting.isChecked()) {
			s4 = "会议";
			list.add(s4);
		} else {
			list.remove(s4);
		}
		if (checkBox_Tag_yongdong.isChecked()) {
			s5 = "运动";
			list.add(s5);
		} else {
			list.remove(s5);
		}
		if (checkBox_Tag_couser.isChecked()) {
			s6 = "课程";
			list.add(s6);
		} else {
			list.remove(s6);
		}
		if (checkBox_Tag_peixun.isChecked()) {
			s7 = "培训";
			list.add(s7);
		} else {
			list.remove(s7);
		}
		if (checkBox_Tag_shalong.isChecked()) {
			s8 = "沙龙";
			list.add(s8);
		} else {
			list.remove(s8);
		}
		if (checkBox_Tag_other.isChecked()) {
			s9 = "其他";
			list.add(s9);
		} else {
			list.remove(s9);
		}

	}
	/**
	 * 将list转换为字符串
	 *
	 * @param list
	 * @return
	 */
	public static String listToString(ArrayList<String> list) {
		// Joins the items with "、" between them and none before the first, using the first flag.
		// For example, [a, b, c] gives "a、b、c", an empty list gives an empty string, and null
		// gives null.
		if (list != null) {
			StringBuilder result = new StringBuilder();
			boolean first = false;

			for (String string : list) {
				if (first) {
					result.append("、");
				} else {
					first = true;
				}
				result.append(string);
			}

			return result.toString();
		}
		return null;
	} 

}
