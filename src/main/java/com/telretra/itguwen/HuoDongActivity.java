/*
 * Shows two paged, pull-to-refresh lists in one ListView, activities and projects, picked by a
 * radio group, with a banner pager of up to three images above them. onCreate builds the views and
 * adapters first, then starts the activity list load and both banner loads; the project list is
 * fetched only the first time its tab is checked. Each loader's callback appends parsed entries to
 * a field list that its adapter was built over, then notifies it. Pulling down clears that list
 * and resets its page counter, and pulling up increments the counter and appends the next page.
 * currentTab decides which list, banner, detail screen and publish screen are used.
 */
package com.telretra.itguwen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.telretra.activity.Add_ProjectActivity;
import com.telretra.activity.Project_InfoActivity;
import com.telretra.itguwen.adapter.HuoDong_Adapter;
import com.telretra.itguwen.adapter.TopViewPager_adapter;
import com.telretra.itguwen.adapter.XiangMu_Adapter;
import com.telretra.itguwen.entity.HuoDongEntity;
import com.telretra.itguwen.entity.XiangMuEntity;
import com.telretra.itguwen.interfaces.CallBackJSONStr;
import com.telretra.itguwen.url.PathUtils;
import com.telretra.itguwen.url.Urls;
import com.telretra.itguwen.utils.HttpHelper;
import com.telretra.itguwen.utils.ParseToJSONUtils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the back and publish buttons and as the refresh listener for
 * both pull directions.
 */
public class HuoDongActivity extends Activity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView>{

	private PullToRefreshListView pullToRefreshListView;
	private ListView huodong_listView;
	private ImageView huodong_back;
	private ImageView huodong_fabu;
	private ImageView progressbar_empty;
	private RadioGroup RadioGroup_main_topmenus;
	private HuoDong_Adapter huodong_adapter = null;
	private XiangMu_Adapter xiangMu_adapter = null;
	/**
	 * Activity entries from every page loaded so far: initData appends, a pull-down on tab 1
	 * clears, and item clicks index into it.
	 */
	private List<HuoDongEntity> lists = new ArrayList<HuoDongEntity>();
	/**
	 * Project entries, appended by initData2 and cleared by a pull-down while tab 2 is active.
	 */
	private List<XiangMuEntity> list_xiangMu = new ArrayList<XiangMuEntity>();
	/**
	 * Banner pages for the activity tab, at most 3, filled by initTopViewPager; its size decides
	 * how many dots show. list_image2 plays the same role for the project tab.
	 */
	private List<View> list_image = new ArrayList<View>();
	private List<View> list_image2 = new ArrayList<View>();
	private ViewPager vp_maintop_show ;
	private ImageView toppager_dots1;
	private ImageView toppager_dots2;
	private ImageView toppager_dots3;
	private TopViewPager_adapter topViewPager_adapter = null;
	private TopViewPager_adapter topViewPager_adapter2 = null;
	private String myuid;
	/**
	 * Page number for the activity list URL: starts at 1, is reset to 1 on pull-down and is
	 * incremented before each pull-up load.
	 */
	private int index = 1;
	private ILoadingLayout loadingLayoutProxy;  
	private final String TAG = "info";
	private int pageCount = 1;
	private int pageCount2 = 1;
	/**
	 * 1 is the activity tab and 2 the project tab; item clicks, the publish button and both
	 * refresh handlers branch on it.
	 */
	private int currentTab = 1;
	/**
	 * Page number for the project list URL, requested pageSize (10) entries at a time.
	 */
	private int pageIndex = 1;
	private int pageSize = 10;
	/**
	 * Counts checks of the project tab so that only the first one calls initData2; later checks
	 * reuse what list_xiangMu already holds.
	 */
	private int menu2CheckCount = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huo_dong);
		// Falls back to the literal string "null" when no uid is stored; it is only used to build
		// the URL in isAddHuoDongActivity.
		myuid =  getSharedPreferences("user", Context.MODE_PRIVATE).getString("uid", "null");
		// The order matters: initView creates the adapters and banner dots that the callbacks of
		// the later loaders update.
		initView();
		initData();
		initTopViewPager();
		initTopViewPager2();
	}
	
	public void initView(){
		huodong_back = (ImageView) findViewById(R.id.huodong_back);
		huodong_fabu = (ImageView) findViewById(R.id.huodong_fabu);
		RadioGroup_main_topmenus = (RadioGroup)findViewById(R.id.RadioGroup_main_topmenus);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.huodong_pulltoRefresh);
		huodong_listView = pullToRefreshListView.getRefreshableView();
		progressbar_empty = (ImageView) findViewById(R.id.progressbar_empty);
		// The cast needs progressbar_empty's background to be an AnimationDrawable, or it throws
		// ClassCastException. The same animated image is then the empty view, so it shows while
		// the current adapter has no rows.
		AnimationDrawable animDrawable = (AnimationDrawable) progressbar_empty.getBackground();
		animDrawable.start();
		pullToRefreshListView.setEmptyView(progressbar_empty);
        // BOTH turns on pull-down and pull-up, which reach onPullDownToRefresh and
        // onPullUpToRefresh below.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);//下拉刷新，上拉加载
        loadingLayoutProxy = pullToRefreshListView.getLoadingLayoutProxy(); 
        Drawable icon = getResources().getDrawable(R.drawable.default_ptr_rotate);
        loadingLayoutProxy.setLoadingDrawable(icon);
        loadingLayoutProxy.setPullLabel("下拉刷新");
        loadingLayoutProxy.setRefreshingLabel("正在刷新.....");
        loadingLayoutProxy.setReleaseLabel("放开刷新");
        pullToRefreshListView.setOnRefreshListener(this);
		huodong_adapter = new HuoDong_Adapter(getApplicationContext(), lists);
		xiangMu_adapter = new XiangMu_Adapter(getApplicationContext(), list_xiangMu);
		// The banner is added as a header before setAdapter, which older ListView versions
		// require. Header rows also shift the positions seen by the item click listener.
		View topViewPager = initViews_mylogin(getApplicationContext());
		huodong_listView.addHeaderView(topViewPager);
		huodong_listView.setAdapter(huodong_adapter);
		huodong_back.setOnClickListener(this);
		huodong_fabu.setOnClickListener(this);
		// This must run after initViews_mylogin above, because that call is what assigns
		// toppager_dots1.
		toppager_dots1.setSelected(true);
		RadioGroup_main_topmenus.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_main_menu1:
					currentTab = 1;
					huodong_listView.setAdapter(huodong_adapter);
					vp_maintop_show.setAdapter(topViewPager_adapter);
					if(list_image.size()==1){
						toppager_dots1.setVisibility(ImageView.VISIBLE);
						toppager_dots1.setSelected(true);
						toppager_dots2.setVisibility(ImageView.GONE);
						toppager_dots3.setVisibility(ImageView.GONE);
					}else if(list_image.size()==2){
						toppager_dots1.setVisibility(ImageView.VISIBLE);
						toppager_dots1.setSelected(true);
						toppager_dots2.setVisibility(ImageView.VISIBLE);
						toppager_dots3.setVisibility(ImageView.GONE);
					}else if(list_image.size()==3){
						toppager_dots1.setVisibility(ImageView.VISIBLE);
						toppager_dots1.setSelected(true);
						toppager_dots2.setVisibility(ImageView.VISIBLE);
						toppager_dots3.setVisibility(ImageView.VISIBLE);
					}
					break;
				case R.id.rb_main_menu2:
					currentTab = 2;
					huodong_listView.setAdapter(xiangMu_adapter);
					vp_maintop_show.setAdapter(topViewPager_adapter2);
					if(list_image2.size()==1){
						toppager_dots1.setVisibility(ImageView.VISIBLE);
						toppager_dots1.setSelected(true);
						toppager_dots2.setVisibility(ImageView.GONE);
						toppager_dots3.setVisibility(ImageView.GONE);
					}else if(list_image2.size()==2){
						toppager_dots1.setVisibility(ImageView.VISIBLE);
						toppager_dots1.setSelected(true);
						toppager_dots2.setVisibility(ImageView.VISIBLE);
						toppager_dots3.setVisibility(ImageView.GONE);
					}else if(list_image2.size()==3){
						toppager_dots1.setVisibility(ImageView.VISIBLE);
						toppager_dots1.setSelected(true);
						toppager_dots2.setVisibility(ImageView.VISIBLE);
						toppager_dots3.setVisibility(ImageView.VISIBLE);
					}
					// Example: on the first check the count is 1, so the list loads and the count
					// becomes 2; every later check skips the load.
					if(menu2CheckCount==1){
						Log.i(TAG, "---执行了吗>");
						initData2();
					}
					menu2CheckCount++;
					break;

				default:
					break;
				}
			}
		});
		huodong_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// Positions include the rows ahead of the data; subtracting 2 maps position 2 to index
			// 0 of the current tab's list. The project detail screen also receives "n" set to "1".
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(currentTab==1){
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(), HuoDongInformationActivity.class);
					// REORDER_TO_FRONT brings an existing instance of the detail activity to the
					// front instead of stacking a new one.
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					Bundle bundle = new Bundle();
					bundle.putString("id", lists.get(position-2).getId());
					intent.putExtras(bundle);
					startActivity(intent);
				}else if(currentTab==2){
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(), Project_InfoActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					Bundle bundle = new Bundle();
					bundle.putString("id", list_xiangMu.get(position-2).getId());
					bundle.putString("n", "1");
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
	}
	
	/**
	 * Requests page index of the activity list. The callback stores pageCount, parses each
	 * "activityList" element into a HuoDongEntity appended to lists, then notifies the adapter. On
	 * a JSONException the stack trace is printed, entries parsed before the error stay in lists
	 * and the adapter isn't notified.
	 */
	public void initData(){
		HttpHelper.getJSONStr(PathUtils.HuoDongUrl(index), new CallBackJSONStr() {
			public void getJSONStr(String jsonStr) {
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					pageCount = jsonObject.getInt("pageCount");
					JSONArray jsonArray = jsonObject.getJSONArray("activityList");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject_activityList = jsonArray.getJSONObject(i);
						HuoDongEntity huoDongEntity = new HuoDongEntity();
						huoDongEntity.parseToJSON(jsonObject_activityList);
						lists.add(huoDongEntity);
					}
					huodong_adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * pageCount2 is read in its own try block so that a failure there doesn't stop the list
	 * parsing, which ParseToJSONUtils does. A null result shows a "no data" toast and leaves
	 * list_xiangMu unchanged.
	 */
	public void initData2() {
		HttpHelper.getJSONStr(PathUtils.xiangMuUrl(pageIndex, pageSize),
				new CallBackJSONStr() {

					public void getJSONStr(final String jsonStr) {
						try {
							System.err.println("项目&&&&&&&&&&&"+jsonStr);
							JSONObject jsonObject = new JSONObject(jsonStr);
							pageCount2 = jsonObject.getInt("pageCount");
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						List<XiangMuEntity> xiangMu_lists = ParseToJSONUtils.parseToJson_XiangMu(jsonStr);
						if(xiangMu_lists==null){
							Toast.makeText(getApplicationContext(), "暂无数据", Toast.LENGTH_SHORT).show();
						}else{
							list_xiangMu.addAll(xiangMu_lists);
							xiangMu_adapter.notifyDataSetChanged();
						}
					}
				});
	}
	
	/**
	 * Inflates the banner header, binds the pager and the three dots, and builds both banner
	 * adapters over list_image and list_image2. It starts with the activity adapter, and the radio
	 * group swaps them later.
	 */
	private View initViews_mylogin(Context context) {
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.topviewpager, null);
		vp_maintop_show = (ViewPager) view.findViewById(R.id.myviewpager);
		toppager_dots1 = (ImageView) view.findViewById(R.id.toppager_dots1);
		toppager_dots2 = (ImageView) view.findViewById(R.id.toppager_dots2);
		toppager_dots3 = (ImageView) view.findViewById(R.id.toppager_dots3);
		topViewPager_adapter = new TopViewPager_adapter(list_image, getApplicationContext());
		topViewPager_adapter2 = new TopViewPager_adapter(list_image2, getApplicationContext());
		vp_maintop_show.setAdapter(topViewPager_adapter);
		final LinearLayout layout_topViewPager = (LinearLayout) view.findViewById(R.id.layout_topViewPager);
		final ImageView[] imgs = new ImageView[3];
		toppager_dots1.setSelected(true);
		vp_maintop_show
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						for (int i = 0; i < imgs.length; i++) {
							imgs[i] = (ImageView) layout_topViewPager.getChildAt(i);
							imgs[i].setEnabled(true);
						}
						imgs[position].setEnabled(false);
					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});

		return view;
	}
	
	public void initTopViewPager(){
		// The banner always uses page 1 of the activity URL and reads only "hotList", at most its
		// first 3 entries, one per dot. It doesn't depend on the paging of the list below.
		HttpHelper.getJSONStr(PathUtils.HuoDongUrl(1), new CallBackJSONStr() {

					public void getJSONStr(final String jsonStr) {
						Log.i("====活动广告位", "=======+"+jsonStr);
						try {
							JSONObject jsonObject = new JSONObject(jsonStr);
							JSONArray jsonArray = jsonObject.getJSONArray("hotList");
							Log.i("======hd", jsonArray.length()+"");
							// Each entry gets an ImageView with a placeholder background whose
							// click opens the activity detail. The dots are then set from the
							// current size of list_image, so after the loop they match the count:
							// with 2 hot entries, dots 1 and 2 show and dot 3 is gone. The picture
							// comes from "activityPic".
							for (int i = 0; i < jsonArray.length() && i < 3; i++) {
								final JSONObject jsonObject_hotList = jsonArray.getJSONObject(i);
								ImageView imageView = new ImageView(getApplicationContext());
								imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);// 这里是设置图片的属性
								imageView.setBackgroundResource(R.drawable.loadingimg);
								list_image.add(imageView);
								imageView.setOnClickListener(new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										try {
											Intent intent = new Intent();
											intent.setClass(getApplicationContext(), HuoDongInformationActivity.class);
											Bundle bundle = new Bundle();
											// The id is read at click time from the captured JSON
											// object; if it is missing, the stack trace is printed
											// and nothing starts.
											bundle.putString("id", jsonObject_hotList.getString("id"));
											intent.putExtras(bundle);
											startActivity(intent);
										} catch (JSONException e) {
											e.printStackTrace();
										}
										
									}
								});
								if(list_image.size()==1){
									toppager_dots1.setVisibility(ImageView.VISIBLE);
									toppager_dots1.setSelected(true);
									toppager_dots2.setVisibility(ImageView.GONE);
									toppager_dots3.setVisibility(ImageView.GONE);
								}else if(list_image.size()==2){
									toppager_dots1.setVisibility(ImageView.VISIBLE);
									toppager_dots1.setSelected(true);
									toppager_dots2.setVisibility(ImageView.VISIBLE);
									toppager_dots3.setVisibility(ImageView.GONE);
								}else if(list_image.size()==3){
									toppager_dots1.setVisibility(ImageView.VISIBLE);
									toppager_dots1.setSelected(true);
									toppager_dots2.setVisibility(ImageView.VISIBLE);
									toppager_dots3.setVisibility(ImageView.VISIBLE);
								}
								HttpHelper.getBitmapUtils(getApplicationContext()).display(imageView, jsonObject_hotList.getString("activityPic"));
							}
							// Notifies once, after all banner pages have been added.
							topViewPager_adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
				});
	}
	
	public void initTopViewPager2(){
		// The banner always reads page 1 and takes only "RaiseList", whatever pageIndex is, and at
		// most its first 3 entries, one per dot.
		HttpHelper.getJSONStr(PathUtils.xiangMuUrl(1, pageSize), new CallBackJSONStr() {

			public void getJSONStr(final String jsonStr) {
				Log.i("====项目广告位", "=======+"+jsonStr);
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					JSONArray jsonArray = jsonObject.getJSONArray("RaiseList");
					
					// Unlike initTopViewPager, this loop doesn't touch the dots; they are set for
					// the project banner only when its tab is checked.
					for (int i = 0; i < jsonArray.length() && i < 3; i++) {
						final JSONObject jsonObject_hotList = jsonArray.getJSONObject(i);
						Log.i("======xm", jsonArray.length()+"");
						ImageView imageView = new ImageView(getApplicationContext());
						imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);// 这里是设置图片的属性
						imageView.setBackgroundResource(R.drawable.loadingimg);
						list_image2.add(imageView);
						imageView.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								try {
									Intent intent = new Intent();
									intent.setClass(getApplicationContext(), Project_InfoActivity.class);
									Bundle bundle = new Bundle();
									bundle.putString("id", jsonObject_hotList.getString("id"));
									Log.i("项目id", jsonObject_hotList.getString("id"));
									intent.putExtras(bundle);
									startActivity(intent);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								
							}
						});
						// The project banner loads its picture from "screenPicture" rather than
						// "activityPic".
						HttpHelper.getBitmapUtils(getApplicationContext()).display(imageView, jsonObject_hotList.getString("screenPicture"));
					}
					topViewPager_adapter2.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.huo_dong, menu);
		return true;
	}

	/**
	 * Back finishes this screen. Publish opens Add_HuoDongActivity or Add_ProjectActivity
	 * depending on currentTab, each with an empty bundle.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.huodong_back:
				finish();
			break;
		case R.id.huodong_fabu:
			if(currentTab==1){
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), Add_HuoDongActivity.class);
				Bundle bundle = new Bundle();
				intent.putExtras(bundle);
				startActivity(intent);
			}else if(currentTab==2){
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), Add_ProjectActivity.class);
				Bundle bundle = new Bundle();
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		//下拉
		loadingLayoutProxy.setPullLabel("下拉刷新");  
		String label = DateUtils.formatDateTime(  
				this, System.currentTimeMillis(),  
				DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);  
		loadingLayoutProxy.setLastUpdatedLabel(label);  
		if(currentTab==1){
			lists.clear();
			huodong_adapter.notifyDataSetChanged();
			index = 1;
			initData(); 
			// 结束刷新消息  
			new Handler().postDelayed(new Runnable() {  
				public void run() {
					// 结束刷新消息  
					pullToRefreshListView.onRefreshComplete();  
				}  
			}, 2000);  
		}else if(currentTab==2){
			list_xiangMu.clear();
			xiangMu_adapter.notifyDataSetChanged();
            pageIndex=1;
			initData2(); 
			// 结束刷新消息  
			new Handler().postDelayed(new Runnable() {  
				public void run() {
					// 结束刷新消息  
					pullToRefreshListView.onRefreshComplete();  
				}  
			}, 2000);  
		}
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 上拉  
		loadingLayoutProxy.setPullLabel("上拉加载");  
		String label = DateUtils.formatDateTime(  
				this, System.currentTimeMillis(),  
				DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);  
		loadingLayoutProxy.setLastUpdatedLabel(label);  
		if(currentTab==1){
			index++;
				initData(); 
			// 结束刷新消息  
			new Handler().postDelayed(new Runnable() {  
				public void run() {  
					// 结束刷新消息  
					pullToRefreshListView.onRefreshComplete();  
				}  
			}, 2000);  
		} else if(currentTab==2){
			pageIndex++;
				initData2(); 
			// 结束刷新消息  
			new Handler().postDelayed(new Runnable() {  
				public void run() {  
					// 结束刷新消息  
					pullToRefreshListView.onRefreshComplete();  
				}  
			}, 2000); 
		}
	}
	
	/*
	 * 是否能进入活动发布界面
	 */
	
	public void isAddHuoDongActivity(){
		// Sends a GET to Urls.activityList followed by myuid. A "type" of "4" opens
		// MyXinXiXiuGaiActivity with a bundle holding xuqiuTag under the extra "bundle", plus a
		// toast asking the user to complete their profile. Any other type, including a missing one
		// (optString gives ""), opens Add_HuoDongActivity. A request failure shows a "load failed"
		// toast, and invalid JSON opens nothing.
		HttpUtils_2 httpUtils = new HttpUtils_2();
		String path = Urls.activityList+myuid;
		Log.i("=======>", "path="+path);
		httpUtils.send(HttpRequest.HttpMethod.GET, path, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(getApplicationContext(), "加载失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String jsonStr = responseInfo.result;
				Log.i("=======>", "jsonStr="+jsonStr);
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					String type = jsonObject.optString("type");
					Log.i("=======>", "type="+type);
					if(type.equals("4")){
						Intent intent = new Intent(getApplicationContext(), MyXinXiXiuGaiActivity.class);
						Bundle bundle = new Bundle();  
						bundle.putString("xuqiuTag", "xuqiuTag");
						intent.putExtra("bundle", bundle);
						Toast.makeText(getApplicationContext(), "请完善个人信息", Toast.LENGTH_SHORT).show();
						startActivity(intent);
					}else{
						Intent intent = new Intent(getApplicationContext(), Add_HuoDongActivity.class);
						startActivity(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		});
	}
}
