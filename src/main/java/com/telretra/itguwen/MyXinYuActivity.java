/*
 * Shows a user's credit rating: a paged list of comments, each with stars, under an average star
 * bar and a count of ratings. onCreate picks the user id (the userId extra, or the stored uid).
 * initView then builds a pull-to-refresh list bound to the lists field, and initData requests page
 * index with pageSize rows. Each response adds its rows to lists, redraws the average over all
 * loaded rows and ends the refresh. Pulling down clears lists and reloads page 1, and pulling up
 * moves index on by one and loads that page.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telretra.itguwen.adapterutil.MyCommonAdapter;
import com.telretra.itguwen.adapterutil.ViewHolder;
import com.telretra.itguwen.entity.MyCommentEntity;
import com.telretra.itguwen.interfaces.CallBackJSONStr;
import com.telretra.itguwen.url.PathUtils;
import com.telretra.itguwen.utils.HttpHelper;
import com.telretra.itguwen.utils.ParseToJSONUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信誉值界面
 */
public class MyXinYuActivity extends Activity implements PullToRefreshBase.OnRefreshListener2<ListView>{
	/** 信誉列表*/
	private PullToRefreshListView listView_myXinYu;
	/**
	 * userId comes from the intent extra and is the id used in the request. Without the extra
	 * (the own credit page) it is the stored uid.
	 */
	String userId;
	/**
	 * uid is read from preferences; it stands in for a missing userId extra.
	 */
	private String uid;
	/**
	 * Read from preferences but only printed to the log here.
	 */
	private String userType;
	/**列表数据*/
	private List<MyCommentEntity> lists = new ArrayList<MyCommentEntity>();
	/**
	 * Holds only the rows parsed from the latest response, while lists keeps every loaded page.
	 */
	private List<MyCommentEntity> list;
	/**显示页数*/
	private int pageIndex = 1;
	/**显示多少条*/
	private int pageSize = 10;
	/**总共页数*/
	private int pageCount = 1;
	/**
	 * Page number sent in each request; pageIndex only appears in the log line.
	 */
	private int index = 1;
	private TextView textView_Comment;
	private String count;
	private RatingBar ratingBar_xinyu;
	private TextView textGrade;
	/**适配器*/
	private MyCommonAdapter<MyCommentEntity> adapter;
	/**无数据默认显示*/
	private LinearLayout TextView_myxinyu_empty;
	String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_xin_yu01);
		SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
		uid = preferences.getString("uid", "");
		
		userType = preferences.getString("userType", "");
		userId = getIntent().getStringExtra("userId");
		if (userId == null) userId = uid;
		
		System.out.println("userId"+userId);
		System.out.println("userType2="+userType);
		System.out.println("uid="+uid);
		initView();
		initData();
	}
	
	/**
	 * 初始化控件
	 */
	public void  initView(){
		listView_myXinYu = (PullToRefreshListView) findViewById(R.id.listView_myXinYu);
		// BOTH turns on pull-down and pull-up, which call onPullDownToRefresh and
		// onPullUpToRefresh on this activity.
		listView_myXinYu.setMode(PullToRefreshBase.Mode.BOTH);
		listView_myXinYu.setOnRefreshListener(this);
		
		TextView_myxinyu_empty = (LinearLayout) findViewById(R.id.TextView_myxinyu_empty);
		// The empty layout shows in place of the list while the adapter has no rows.
		listView_myXinYu.setEmptyView(TextView_myxinyu_empty);
		ratingBar_xinyu = (RatingBar) findViewById(R.id.ratingBar_xinyu);
		textGrade = (TextView) findViewById(R.id.grade);
		textView_Comment = (TextView) findViewById(R.id.textView_Comment);
		// The adapter reads from lists, so new rows appear only after lists changes and
		// notifyDataSetChanged is called.
		adapter = new MyCommonAdapter<MyCommentEntity>(getApplicationContext(), lists, R.layout.myxinyu_item) {

			@Override
			public void convert(ViewHolder helper, MyCommentEntity item) {
				RatingBar ratingBar = helper.getView(R.id.ratingBar_myxinyu_comment);
				int n = item.getStartNum();
				System.err.println(n+"******");
				// Each row shows its own whole star count; for example, 4 gives four stars.
				ratingBar.setRating(n);
				CollapsibleTextView tv = helper.getView(R.id.pingjia_neirong);
				tv.setDesc(item.getAppraise(), TextView.BufferType.NORMAL);
				
				//昵称
				helper.setText(R.id.textView_myxinyu_nicheng, item.getNickname());
				helper.setImageByUrl(R.id.xinyu_touxiang, item.getPicture());
				
			}
		};
		
		listView_myXinYu.setAdapter(adapter);
		
	}
	
	/**
	 * 初始化数据
	 */
	public void initData(){
		System.out.println("chenfxindengji");
        // The request uses the current index and the resolved userId, not pageIndex or uid.
        path = PathUtils.myXinYu_Url(index, pageSize, userId);
				
		HttpHelper.getJSONStr(path, new CallBackJSONStr() {
			
			@Override
			public void getJSONStr(String jsonStr) {			
				
				// The logged URL is rebuilt from pageIndex and uid, so it equals path only for
				// page 1 when userId is the stored uid.
				Log.i("info", "--->"+jsonStr+":"+PathUtils.myXinYu_Url(pageIndex,pageSize, uid));
				try {
					//获取分页数据
					JSONObject jsonObject = new JSONObject(jsonStr);
					// This local total feeds the "人评价" label below.
					String count = jsonObject.getString("total");
					//获取总页数
					pageCount = jsonObject.getInt("pageCount");
					Log.i("========", "hjhsjk="+pageCount);
					//下拉数据刷新完成
					listView_myXinYu.onRefreshComplete();
					//用来判断，后台没有值
					list = ParseToJSONUtils.parseToJson_MyXinYu(jsonStr);
					if(list != null){
						// Pages add up in lists, and only a pull-down clears it.
						lists.addAll(list);
						float n = 0;
						for (int i = 0; i < lists.size(); i++) {
							n += lists.get(i).getStartNum();
							
						}
						Log.i("========", "hjhsjk="+list.size());
						// This is the average over all rows loaded so far, so an empty page past the
						// last one keeps it. For example, stars 5, 4 and 3 give 12 / 3 = 4.0.
						float n2 = n / lists.size();
						ratingBar_xinyu.setRating(n2);
						
						textView_Comment.setText(count + "人评价");
						Log.i("========", "hjhsjk="+lists.size());
						adapter.notifyDataSetChanged();
						listView_myXinYu.onRefreshComplete();
					}else{
						// When the parser returns null, the bar shows a fixed rating of 3 and the
						// list stays as it was.
						ratingBar_xinyu.setRating(3);
					}
				} catch (JSONException e) {
					// A JSON error still ends the refresh, so the list does not stay in its
					// loading state.
					listView_myXinYu.onRefreshComplete();
					e.printStackTrace();
				}
			}
		});
	}
	/*******************************************************************************
	 **************************************功能性监听展开**********************************
	 ***************************************************************************** 
	 */

	/**
	 * 返回键
	 * @param v
	 */
	public void back(View v) {
		finish();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Clearing and notifying first empties the list on screen before page 1 comes back.
		lists.clear();
		adapter.notifyDataSetChanged();
		index = 1;
		initData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// index grows before the check. With pageCount 3, the first pull-up loads page 2, and the
		// second loads page 3 and also shows the last-page toast, because both branches request
		// the page.
		index++;
		if(index < pageCount){
			initData();
		}else{
			initData();
			Toast.makeText(getApplicationContext(), "已到最后一页", Toast.LENGTH_SHORT).show();
		}
		
	}
}
