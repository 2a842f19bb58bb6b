/*
 * Shows one crowdfunding project's details. onCreate reads the logged-in uid from preferences and
 * the project id and flag n from the intent. initView binds the views, attaches the supporter grid
 * adapter and uses n to decide which action area is visible. initData fetches the project JSON and
 * fills the text, progress, days left, status icon, detail pictures and supporter rows. Taps go
 * through onClick (description toggle and large pictures), clickButton (back, edit, delete,
 * support) and onItemClick (a supporter's profile), and the network callbacks write into the
 * shared fields info and lists.
 */
package com.telretra.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.telretra.itguwen.BigPictureActivity;
import com.telretra.itguwen.CollapsibleTextView;
import com.telretra.itguwen.R;
import com.telretra.itguwen.adapterutil.MyCommonAdapter;
import com.telretra.itguwen.adapterutil.ViewHolder;
import com.telretra.itguwen.entity.XiangMu_info_Entity;
import com.telretra.itguwen.interfaces.CallBackJSONStr;
import com.telretra.itguwen.url.PathUtils;
import com.telretra.itguwen.utils.HttpHelper;
import com.telretra.itguwen.utils.ParseToJSONUtils;
import com.telretra.itguwen.zjj.activity.YiJieXuQiuTuiJianActivity;
import com.lidroid.xutils.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that is its own click and grid-item listener; the fields below are views looked up once
 * in initView, plus the request state (rid, info, lists) that callbacks and click handlers read.
 */
public class Project_InfoActivity extends Activity implements OnClickListener,OnItemClickListener{
	
	private TextView textView_tag;
	// 传送的rid
	private String rid;
	private ImageView hd_Information_back;
	//n为3时显示的布局
	private LinearLayout layout;
	//编辑
	private LinearLayout myfbHD_Information_wyfb1;
	//删除
	private LinearLayout myfbHD_Information_wyfb2;
	//标记 
	private String n;
	private ProgressBar progress_myprogressBar;
	private TextView progress_mypro_textView;
	private LinearLayout ImagesLayout;
	//标题上面的图片
	private ImageView projectinfo_touxiang;
	private ImageView imageView_In;//项目状态图标
	//展开还是收起图标
	private ImageView mImageShrinkUp;
	private ImageView mImageSpread;
	//项目描述文字
	private TextView mContentText;
	//展开更多收起更多的布局
	private RelativeLayout mShowMore;
	//展开收起
	private TextView spread_or_shrink_up;
	//支持按钮
	private ImageView zhichi;
	//昵称
	private TextView textView_nicheng;
	//目标金额
	private TextView textView_aimMoney;
	//已经筹集金额
	private TextView textView_AlreadyMoney;
	//已经筹集人数
	private TextView textView_AlreadyPerson;
	//创建日期
	private TextView textView_time;
	//倒计时
	private TextView textView_day;
	//标题
	private TextView textView_title;
	
	//被支持人列表
	private GridView hd_Information_MyListView;
	//空view
	private TextView hd_Information_empty;
	//网络请求实体类
	private XiangMu_info_Entity info;
	
	/**
	 * Adapter over lists, so the rows it shows are the same objects onItemClick indexes by
	 * position.
	 */
	private MyCommonAdapter<XiangMu_info_Entity> adapter;
	private ImageView imageView_info01;
	private ImageView imageView_info02;
	private ImageView imageView_info03;
	
	/**
	 * 记录文本展开/收起状态的标志
	 **/
	private static int mState = 1;// 初始状态

	/**
	 * mState is static, so the expand state is shared by every instance of this activity and
	 * outlives any single screen; a newly opened screen can start in the expanded state.
	 */
	private static final int SPREAD_STATE = 2;// 文本处于展开状态

	private static final int SHRINK_UP_STATE = 1;// 文本处于收起状态

	/**
	 * A state of 0 matches neither branch in onClick, so the toggle does nothing from it.
	 */
	private static final int SHOW_CONTENT_NONE_STATE = 0;// 未设置状态

	/**
	 * Line cap restored when collapsing; expanding uses Integer.MAX_VALUE instead.
	 */
	private static final int VIDEO_CONTENT_DESC_MAX_LINE = 3;// 文本初始化最大行数
	private String TAG="info";
        private TextView textView_item_Message;
        private View textView_item_fenge;
        private CollapsibleTextView tv;
        /**
         * pageIndex and pageSize are sent as the page parameters of the detail URL; 1 and 10 ask
         * for the first page of ten.
         */
        private int pageIndex=1;//页码
	 private int pageSize=10;
	 private List<XiangMu_info_Entity> lists=new ArrayList<XiangMu_info_Entity>();
	 private String uid;
	 /**
	  * Written by the adapter for each row it binds, so it holds the result for the last row
	  * bound; onItemClick computes its own tag instead of reading this.
	  */
	 private String userProfileTag; //userProfileTag,	如果个人信息为本人则传1，其他人为0
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // With nothing stored, uid is an empty string, so the equality checks against supporter
		 // ids match only an empty id.
		 SharedPreferences sp=getSharedPreferences("user", MODE_PRIVATE);
		 uid=sp.getString("uid", "");
		// The layout must be set before initView looks up views, and n must be read before
		// initView because it decides visibility; initData runs last because its callback writes
		// into those views and the adapter.
		setContentView(R.layout.activity_project_info);
		Bundle bundle=getIntent().getExtras();
		rid=bundle.getString("id");
		n=bundle.getString("n");
		initView();
		initData();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent is not read, so rid and n keep their onCreate values; the same project is
		// fetched again and its supporters are appended to lists.
		initData();
	}
	public void initView(){
		hd_Information_back=(ImageView) findViewById(R.id.hd_Info_back);
		//标题图片
		projectinfo_touxiang=(ImageView) findViewById(R.id.projectinfo_touxiang);
		//进度条
		progress_myprogressBar=(ProgressBar) findViewById(R.id.progress_myprogressBar);
		progress_mypro_textView=(TextView) findViewById(R.id.progress_mypro_textView);
		//标题上面的标签
		textView_tag=(TextView) findViewById(R.id.textView_tag);
		
		imageView_In=(ImageView) findViewById(R.id.imageView_In);
		//详情图片集合
		ImagesLayout=(LinearLayout) findViewById(R.id.images);
		
		imageView_info01=(ImageView) findViewById(R.id.imageView_info01);
		imageView_info01.setOnClickListener(this);
		imageView_info02=(ImageView) findViewById(R.id.imageView_info02);
		imageView_info02.setOnClickListener(this);
		imageView_info03=(ImageView) findViewById(R.id.imageView_info03);
		imageView_info03.setOnClickListener(this);
		
		//支持按钮
		zhichi=(ImageView) findViewById(R.id.hd_Information_wyzc);
		
		layout=(LinearLayout) findViewById(R.id.Layout_xm_02);
		
		myfbHD_Information_wyfb1=(LinearLayout) findViewById(R.id.myfbHD_Information_wyfb1);
		
		myfbHD_Information_wyfb2=(LinearLayout) findViewById(R.id.myfbHD_Information_wyfb2);
		
		spread_or_shrink_up=(TextView) findViewById(R.id.spread_or_shrink_up);
		
		//项目描述
		mContentText = (TextView) findViewById(R.id.text_content);
		mShowMore = (RelativeLayout) findViewById(R.id.show_more);
		//展开收起
		mImageSpread = (ImageView) findViewById(R.id.spread);
		mImageShrinkUp = (ImageView) findViewById(R.id.shrink_up);
		
		mShowMore.setOnClickListener(this);
		
		//昵称
		textView_nicheng=(TextView) findViewById(R.id.textView_nicheng);
		//目标金额
		textView_aimMoney=(TextView) findViewById(R.id.textView_aimMoney);
		//已经筹集金额
		textView_AlreadyMoney=(TextView) findViewById(R.id.textView_AlreadyMoney);
		//已经筹集人数
		textView_AlreadyPerson=(TextView) findViewById(R.id.textView_AlreadyPerson);
		//创建日期
		textView_time=(TextView) findViewById(R.id.textView_time);
		//倒计时
		textView_day=(TextView) findViewById(R.id.textView_day);
		//标题
		textView_title=(TextView) findViewById(R.id.textView_title);
		
		//被支持人列表
		hd_Information_MyListView=(GridView) findViewById(R.id.hd_Information_MyListView);
		hd_Information_empty=(TextView)findViewById(R.id.hd_Information_empty);
		hd_Information_MyListView.setEmptyView(hd_Information_empty);
		
		adapter=new MyCommonAdapter<XiangMu_info_Entity>(getApplicationContext(), lists, R.layout.xiangmu_person_item) {

			// Fills one supporter row with nickname, time, an amount text such as 支持了50元 for an
			// amount of 50, an optional message and the avatar.
			@Override
			public void convert(ViewHolder helper, XiangMu_info_Entity item) {
			       helper.setText(R.id.textView_item_nicheng, item.getPerson_nickname());
			       helper.setText(R.id.textView_item_time, item.getPerson_createdate());
			       helper.setText(R.id.textView_item_money, "支持了"+item.getPerson_payAmount()+"元");
			 		
			       textView_item_Message=(TextView) helper.getView(R.id.textView_item_Message);
			       textView_item_fenge=helper.getView(R.id.textView_item_fenge);
					   
			       helper.setText(R.id.textView_item_Message, item.getPerson_message());
			       // Both branches set visibility so that a row view reused for another item does
			       // not keep the previous item's state; an empty message hides the text and its
			       // divider, and a null message throws here.
			       if (item.getPerson_message().equals("")) {
			    	   	textView_item_Message.setVisibility(View.GONE);
						textView_item_fenge.setVisibility(View.GONE);
			       }else {
			    	   	textView_item_Message.setVisibility(View.VISIBLE);
						textView_item_fenge.setVisibility(View.VISIBLE);
			       }
			       // Loads the supporter picture URL into the row's image view through
			       // HttpHelper's bitmap utility.
			       HttpHelper.getBitmapUtils(getApplicationContext()).display((ImageView)helper.getView(R.id.projectinfo_touxiang), item.getPerson_picture());
                                   System.err.println(item.getId()+"************");
			       // This writes the activity-wide field once per bound row, so afterwards it
			       // reflects whichever row was bound last.
			       if (uid.equals(item.getId())) {
                                        userProfileTag="1";
                                    }else{
                                        userProfileTag="0";
                                    }
			}
		};
		hd_Information_MyListView.setAdapter(adapter);
		hd_Information_MyListView.setOnItemClickListener(this);
		
		// "1" and "2" show the support button and hide Layout_xm_02, "3" does the reverse, and
		// null, empty or any other value leaves the layout's XML defaults.
		if(n!=null && !n.isEmpty()){
			if(n.equals("1")){
				zhichi.setVisibility(View.VISIBLE);
				layout.setVisibility(View.GONE);
			}else if(n.equals("2")){
				zhichi.setVisibility(View.VISIBLE);
				layout.setVisibility(View.GONE);
			}else if(n.equals("3")){
				zhichi.setVisibility(View.GONE);
				layout.setVisibility(View.VISIBLE);
			}
		}
		
		
	}
	
	public void initData(){
		
		// Requests the detail JSON for rid with the current page; everything below runs in the
		// callback once the string arrives.
		HttpHelper.getJSONStr(PathUtils.xiangMu_info_Url(rid,pageIndex,pageSize),
				new CallBackJSONStr() {
					
					// Fields of this callback object are created fresh on each initData call, so
					// detailpics starts empty for every request.
					private int parseInt;
					//网络图片的集合
					private ArrayList<String> detailpics = new ArrayList<String>();
					
					@Override
					public void getJSONStr(String jsonStr) {
						
						Log.i(TAG,"--info-->"+jsonStr);
						// The header entity and the supporter list are parsed separately from the
						// same string; a null info leaves the header untouched while supporters
						// can still be added.
						info=ParseToJSONUtils.parseToJson_XiangMu_info(jsonStr);
						//内容
						if (info!=null) {
							mContentText.setText(info.getProDescription());
						}
							
						List<XiangMu_info_Entity> list = ParseToJSONUtils.parseToJson_XiangMu_info_person(jsonStr);
						if (list!=null) {
							// Rows are appended rather than replaced, and notifyDataSetChanged
							// makes the grid redraw from lists.
							lists.addAll(list);
							Log.i("====++++","lists.size()="+lists.size());
							adapter.notifyDataSetChanged();
						}
						
						
						if(info!=null){
							//目标金额
							String targetAmount = info.getTargetAmount();
							//已筹金额
							String amount=info.getAmountSum();
							Log.i("+++++++","=====>amount="+amount);
							//昵称
							textView_nicheng.setText(info.getNickname());
							//目标金额
							textView_aimMoney.setText(targetAmount);
							//已经筹集金额
							textView_AlreadyMoney.setText(amount);
							//被支持人数
							textView_AlreadyPerson.setText(info.getSupportPeopleSum());
							
                                                        Log.i("+++++++++","===people="+info.getSupportPeopleSum());
							//发布时间
							textView_time.setText(info.getCreatedate());
							String date=info.getCreatedate();
							//筹集天数
							String day=info.getFundraisingDays();
							// Formats now in the same pattern getDays parses; the creation date
							// must use that pattern too, or getDays returns 0 and the project
							// counts as created just now.
							SimpleDateFormat    formatter = new    SimpleDateFormat    ("yyyy-MM-dd HH:mm:ss");       
					        Date    curDate    =    new    Date(System.currentTimeMillis());//获取当前时间       
					        String    str    =    formatter.format(curDate);       
					        // fundraisingDays must be a decimal integer string, or
					        // Integer.parseInt throws NumberFormatException inside this callback.
					        long c_day=Integer.parseInt(day);
					        System.out.println(str);
					        System.out.println(date);
					        System.out.println(getDays(str, date));
					        
					        //剩余天数
					        long leftDays;
					        // getDays(now, created) is whole days elapsed. With 30 fundraising
					        // days created 10 days ago, 30-10 gives 20 days left. At 31 days
					        // elapsed, 31-30>0 gives 0. At exactly 30 elapsed the else branch runs
					        // and also yields 0.
					        if (getDays(str, date)-c_day>0) {
					        	leftDays=0;
					        	System.out.println(leftDays);
							}else{
								leftDays=c_day-getDays(str, date);
								
								System.out.println(leftDays);
							}
					        
					        textView_day.setText(leftDays+"天");
					         System.out.println(leftDays);
							//标题
							textView_title.setText(info.getProTitle());
							
                                                        // An empty tag shows the default label 公益; a null
                                                        // tag throws.
                                                        if (!info.getProTag().equals("")) {
                                                            textView_tag.setText(info.getProTag());
                                                        }else{
                                                            textView_tag.setText("公益");
                                                        }
							
							//进度条
							float m1=Float.parseFloat(targetAmount);
							float m2=Float.parseFloat(amount);
							float pro=m2/m1;
							double proFormat=Math.floor(pro*100);
							
							progress_myprogressBar.setProgress((int)proFormat);
							progress_mypro_textView.setText((int)proFormat+"%");
							//标题图片
							HttpHelper.getBitmapUtils(getApplicationContext()).display(projectinfo_touxiang, info.getPicture());
							// Each non-empty detail URL is counted, and the count alone decides
							// how many slots are filled, starting from picture 1.
							if (!info.getDetailpicture1().equals("")) {
								detailpics.add(info.getDetailpicture1());
								Log.i("=====图1", info.getDetailpicture1());
							}
							
							if (!info.getDetailpicture2().equals("")) {
								detailpics.add(info.getDetailpicture2());
								Log.i("=====图2", info.getDetailpicture2());
							}
							
							if (!info.getDetailpicture3().equals("")) {
								detailpics.add(info.getDetailpicture3());
								Log.i("=====图3", info.getDetailpicture3());
							}
							
							
							// With no pictures the whole row is hidden; with one or two, the
							// unused slots become INVISIBLE and so keep their space in the layout.
							if(detailpics.size()==0){
								ImagesLayout.setVisibility(View.GONE);
							}
							
							if (detailpics.size()==1) {
								HttpHelper.getBitmapUtils(getApplicationContext()).display(imageView_info01, info.getDetailpicture1());
								 imageView_info02.setVisibility(View.INVISIBLE);
								 imageView_info03.setVisibility(View.INVISIBLE);
							}else if (detailpics.size()==2) {
								HttpHelper.getBitmapUtils(getApplicationContext()).display(imageView_info01, info.getDetailpicture1());
								HttpHelper.getBitmapUtils(getApplicationContext()).display(imageView_info02, info.getDetailpicture2());
								 imageView_info03.setVisibility(View.INVISIBLE);
							}else if(detailpics.size()==3){
								HttpHelper.getBitmapUtils(getApplicationContext()).display(imageView_info01, info.getDetailpicture1());
								HttpHelper.getBitmapUtils(getApplicationContext()).display(imageView_info02, info.getDetailpicture2());
								HttpHelper.getBitmapUtils(getApplicationContext()).display(imageView_info03, info.getDetailpicture3());
							}
							
							
							
							//项目状态
							if((int)proFormat>=100){
								 imageView_In.setImageResource(R.drawable.ximu_success);
							}else if((int)proFormat<100 && getDays(str, date)-c_day<0){
								 imageView_In.setImageResource(R.drawable.zhongchou);
							}else if((int)proFormat<100 && getDays(str, date)-c_day>=0){
								 imageView_In.setImageResource(R.drawable.jiesu7_09);
							}
							
							 
							
						}
						
						
					}
				});
		
	}

	/**
	 * Handles back, edit, delete and support taps by view id; edit and support do nothing until
	 * the detail response has set info, while delete sends rid regardless.
	 */
	public void clickButton(View view){
		switch (view.getId()) {
		case R.id.hd_Info_back:
			finish();
			break;
        case R.id.myfbHD_Information_wyfb1:
            if (info==null) break;
            Intent intent2 = new Intent();
            // Passes the whole parsed entity as a Serializable extra under "info" for
            // Add_ProjectActivity.
            intent2.setClass(getApplicationContext(), Add_ProjectActivity.class);
            Bundle bundle=new Bundle();
            bundle.putSerializable("info", info);
            intent2.putExtras(bundle);
            startActivity(intent2);
            break;
        case R.id.myfbHD_Information_wyfb2: //删除功能
        	initDel();
             break;
		case R.id.hd_Information_wyzc:
			if (info==null) break;
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), Project_ZhiChi_Activity.class);
			// REORDER_TO_FRONT brings an existing Project_ZhiChi_Activity in this task to the
			// front instead of stacking another copy; the entity travels under
			// "XiangMu_info_Entity".
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			
			Bundle bundle1=new Bundle();
			bundle1.putSerializable("XiangMu_info_Entity", info);
			intent.putExtras(bundle1);
			
			startActivity(intent);
			break;
			
		default:
			break;
		}
	}
	//删除项目
	public void initDel(){
		 // Sends rid as a form body field to the delete endpoint.
		 RequestParams params=new RequestParams();
		   params.addBodyParameter("rid", rid);
		   Log.i("看一下rid", rid+"");
		   HttpHelper.PostJSONStr(PathUtils.deleteXiangMu, params, new CallBackJSONStr() {
			
			@Override
			public void getJSONStr(String jsonStr) {
				Log.i("打印", jsonStr);
				JSONObject jsonObject;
				try {
					Log.i("近来", "");
					jsonObject = new JSONObject(jsonStr);
					// "0" means failure, "1" success and the screen closes, and "2" means the
					// project already has supporters and can't be deleted. Any other value shows
					// nothing, and a missing type or malformed JSON lands in the catch and is only
					// printed.
					String  type = jsonObject.getString("type");
					if(type.equals("0")){
						Toast.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_SHORT).show();
					}else if (type.equals("1")) {
						Toast.makeText(getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
						finish();
					}
					else if (type.equals("2")) {
						Toast.makeText(getApplicationContext(), "已有支持不能删除", Toast.LENGTH_SHORT).show();
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	
	/**
	 * Builds a OnekeyShare dialog from fixed title, text, image path, comment and site values and
	 * shows it; ShareSDK is initialised with this context first.
	 */
	private void showShare() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize(); 

		// title标题
		oks.setTitle(getString(R.string.share));
		// titleUrl标题链接
		oks.setTitleUrl("http://www.sample-studio.example/");
		// text是分享文本
		oks.setText("示范网络工作室");
		// imagePath是图片的本地路径
		oks.setImagePath("/sdcard/test.jpg");//确保SDcard下面存在此张图片
		// url分享链接
		oks.setUrl("http://sharesdk.cn");
		// comment是对这条分享的评论
		oks.setComment("我是测试评论文本");
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://sharesdk.cn");
		
		// 启动分享GUI
		oks.show(this);
	}
	@Override
	public void onClick(View v) {
		 // Handles the description toggle and taps on the three detail pictures.
		 switch (v.getId()) {
		case R.id.show_more:
            // Collapsing caps the description at three lines and expanding lifts the cap;
            // requestLayout makes the TextView remeasure, and the arrow icons, label and mState
            // switch together.
            if (mState == SPREAD_STATE) {
                // 已经展开了，需要收起
                mContentText.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
                mContentText.requestLayout();
                mImageShrinkUp.setVisibility(View.GONE);
                mImageSpread.setVisibility(View.VISIBLE);
                spread_or_shrink_up.setText("更多");
                mState = SHRINK_UP_STATE;
            } else if (mState == SHRINK_UP_STATE) {
                // 收起状态需要展开
                mContentText.setMaxLines(Integer.MAX_VALUE);
                mContentText.requestLayout();
                mImageShrinkUp.setVisibility(View.VISIBLE);
                mImageSpread.setVisibility(View.GONE);
                spread_or_shrink_up.setText("收起");
                mState = SPREAD_STATE;
            }
        break;
		// Each picture slot opens BigPictureActivity with its own URL, put under "imageUrl" in a
		// nested Bundle under "bundle"; nothing happens before info arrives.
		case R.id.imageView_info01: //查看大图
			if (info==null) break;
			Intent intent =new Intent(getApplicationContext(), BigPictureActivity.class);
			String imageUrl = info.getDetailpicture1();
			Bundle bundle=new Bundle();
			bundle.putString("imageUrl", imageUrl);
			intent.putExtra("bundle", bundle);
			startActivity(intent);
			break;
		// Same as the first slot, using detail picture 2.
		case R.id.imageView_info02: // 查看大图
			if (info==null) break;
			Intent intent2 =new Intent(getApplicationContext(), BigPictureActivity.class);
			String imageUrl2 = info.getDetailpicture2();
			Bundle bundle2=new Bundle();
			bundle2.putString("imageUrl", imageUrl2);
			intent2.putExtra("bundle", bundle2);
			startActivity(intent2);
			break;
		// Same as the first slot, using detail picture 3.
		case R.id.imageView_info03: //查看大图
			if (info==null) break;
			  Intent intent3 =new Intent(getApplicationContext(), BigPictureActivity.class);
		      String imageUrl3 = info.getDetailpicture3();
				 Bundle bundle3=new Bundle();
				 bundle3.putString("imageUrl", imageUrl3);
				 intent3.putExtra("bundle", bundle3);
				 startActivity(intent3);
		break;
		default:
			break;
		}
		
	}
	
	/** 两个时间相差的天数
	 * @param date1 时间参数 1
	 * @param date2 时间参数 2
	 * @return 相差的天数，任一参数为空或不合格式时为0
	 */
	public static long getDays(String date1, String date2) {
		// Either date null, empty or not in the pattern returns 0, which callers read as "no days elapsed".
		if(date1==null||date1.equals(""))
		  return 0;            
		if(date2==null||date2.equals(""))
		  return 0; 
		// 转换为标准时间
		SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.Date date = null;    
		java.util.Date mydate = null;    
		try
		{    
			date = myFormatter.parse(date1);    
			mydate = myFormatter.parse(date2);    
		}    
		catch(Exception e)
		{    
			return 0;
		} 
		// Milliseconds apart divided by 86,400,000, truncated toward zero: 36 hours apart gives 1,
		// and date2 36 hours after date1 gives -1. Both strings are parsed in the default time
		// zone.
		long day = (date.getTime() - mydate.getTime()) / (24 * 60 * 60 * 1000);
		return day;
	} 
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// position indexes lists directly because the adapter is built on that same list; the
		// local uid is the supporter's, and this.uid is the logged-in user's.
		String uid=lists.get(position).getPerson_uid();
		Log.i("=======>",uid+"");
		Log.i("=======>",lists.size()+"");
		
		Intent intent1=new Intent(getApplicationContext(), YiJieXuQiuTuiJianActivity.class);
		Bundle bundle4=new Bundle();
		bundle4.putString("id", uid);
                // Computed here for the tapped row, rather than read from the field the adapter
                // overwrites for each row it binds.
                bundle4.putString("userProfileTag", this.uid.equals(uid) ? "1" : "0");
		intent1.putExtra("bundle", bundle4);
		startActivity(intent1);
	}
	
}
