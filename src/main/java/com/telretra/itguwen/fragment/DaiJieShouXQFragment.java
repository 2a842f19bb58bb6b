/*
 * Shows one user's records as a pull-to-refresh list, paging them in from the address built by
 * PathUtils.WaitAcceptedRequireList. onCreate reads the uid argument, builds the Handler and
 * requests page 1. onCreateView calls initData, which wires the list, its empty view, the adapter
 * over totalList, the pull handlers and the item click that opens DJSFuWuXu_InformationActivity.
 * Each reply in set_url overwrites the paging fields from the server, appends items to totalList
 * or starts a new list, and posts SETDATA. The reply code uses the views set in initData, so they
 * have to exist by the time a reply is handled.
 */
package com.telretra.itguwen.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.telretra.itguwen.DJSFuWuXu_InformationActivity;
import com.telretra.itguwen.R;
import com.telretra.itguwen.adapter.DaiJieShouAdapter;
import com.telretra.itguwen.entity.DaiJieShouEntity;
import com.telretra.itguwen.url.PathUtils;
import com.telretra.itguwen.utils.myUtils;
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
import org.json.JSONObject;

/**
 * Expects an arguments Bundle holding a uid string; onCreate reads it without a null check, so a
 * fragment created without arguments fails there.
 */
@SuppressLint("ValidFragment")
public class DaiJieShouXQFragment extends Fragment {	
	/**
	 * Message codes for handler: ERROR only prints a line, SETDATA pushes totalList into the
	 * adapter.
	 */
	protected static final int ERROR = 0;
	protected static final int SETDATA = 1;
	public static String tagid;
	View view;
	/**刷新控件*/
	private PullToRefreshListView pullToRefreshListView_fragmentvp_info;
	/**ListView 控件*/
	private ListView listView_fragmentvp_info;
	/**消息处理 Handler*/
	private Handler handler;
		/**空布局*/
	private LinearLayout TextView_enpty;

	/**总记录数*/
	private int total;
	/**页码总数*/
	private int pageCount;
	/**每页Item条数*/
	private int pageSize = 10;
	/**装listItem的集合*/
	private List<DaiJieShouEntity> totalList= new ArrayList<DaiJieShouEntity>();
	/**自定义的适配器*/
	private DaiJieShouAdapter myAdapter = null;
	
	
	/**
	 * Filled from the arguments in onCreate and sent with every page request.
	 */
	private String uid = "";
	private String jsonStr1;
	private String pathString = "";
	/**
	 * 1-based page for the next request: pull-down resets it to 1, pull-up adds 1, and each
	 * successful reply replaces it with the server's pageIndex.
	 */
	private int pageIndex=1;
	/**
	 * Used for the adapter and the toasts; onCreate sets it to the hosting activity, replacing any
	 * value from the constructor.
	 */
	private Context context;
	
	@SuppressLint("ValidFragment")
	public DaiJieShouXQFragment(Context context) {
		super();
		this.context=context;
	}

	/**
	 * No-argument form used when the system recreates the fragment; context and uid are still set
	 * in onCreate.
	 */
	public DaiJieShouXQFragment() {
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// the screen it is on; a fragment the system recreates got no constructor argument
		context = getActivity();
		
			// A Bundle without a uid key gives null here, and that null is passed to
			// PathUtils.WaitAcceptedRequireList on every request.
			uid = this.getArguments().getString("uid");
			
			Log.e("1", "****");
			// Created on the main thread, so handleMessage runs there. SETDATA hands the current
			// totalList to the adapter, which also covers the case where the list object was
			// replaced.
			handler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case ERROR:
						System.out.println("错误");
						break;
					case SETDATA:
						myAdapter.notifyDataSetChanged(totalList);
						break;
					}
				}
			};
			// set_url builds the request from the pageIndex and pageSize fields, so this first
			// call asks for page 1 with 10 items.
			set_url(1, 5);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			
			view = inflater.inflate(R.layout.djs_fragmentviewpager,container,
					false);
			
			  initData(view);
			  Log.e("2", "****");
			return view;
		}

		public void initData(View view) {
			Log.e("3", "****");
			pullToRefreshListView_fragmentvp_info = (PullToRefreshListView)view.findViewById(R.id.djs_pullToRefreshListView_fragmentvp_info);
			
			
			// The adapter, empty view and click listener go on this inner ListView, while refresh
			// mode and callbacks go on the wrapper.
			listView_fragmentvp_info=pullToRefreshListView_fragmentvp_info.getRefreshableView();
			
			TextView_enpty=(LinearLayout)view.findViewById(R.id.djs_hd_TextView_enpty);
			
			listView_fragmentvp_info.setEmptyView(TextView_enpty);
			
			// The adapter starts on the same list object the fragment fills, so pages appended
			// later show once SETDATA is handled.
			myAdapter = new DaiJieShouAdapter(totalList,context);
			
			Log.e("***", totalList.size()+"");
			listView_fragmentvp_info.setAdapter(myAdapter);
			/**
			 * 设置下拉刷新的style对于Mode:
			 * Mode.PULL_DOWN_TO_REFRESH 只可以下拉刷新 
			 * Mode.PULL_UP_TO_REFRESH 只可以上拉加载更多
			 * Mode.BOTH 可以上拉也可以下拉
			 * Mode.DISABLED 禁止刷新
			 **/
			pullToRefreshListView_fragmentvp_info.setMode(PullToRefreshBase.Mode.BOTH);
			/**
			 * 设置刷新动作的回调事件
			 */
			pullToRefreshListView_fragmentvp_info.setOnRefreshListener( new PullToRefreshBase.OnRefreshListener2<ListView>() {
						//下拉刷新
						@Override
						public void onPullDownToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							
							// Pull-down empties the list and asks for page 1 again; because
							// totalList is then empty, the reply takes the first-load branch and
							// builds a new list.
							totalList.clear();
							pageIndex=1;
							set_url(1, 5);
							// Redraws at once, so the list shows empty until the reply arrives.
							myAdapter.notifyDataSetChanged();
							
						}
						//上拉加载
						@Override
						public void onPullUpToRefresh(
								PullToRefreshBase<ListView> refreshView) {
							// Both branches request the incremented page and only the toast
							// differs. With pageCount 3 and pageIndex 2, the increment gives 3,
							// which is not below 3, so page 3 is fetched and the last-page toast
							// is also shown.
							pageIndex++;
							if(pageIndex < pageCount){
								set_url(1, 5);
							}else{
								set_url(1,5);
								Toast.makeText(context, "已到最后一页", Toast.LENGTH_SHORT).show();
							}
							myAdapter.notifyDataSetChanged();
						}
					});
			listView_fragmentvp_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					Intent intent=new Intent();
	                intent.setClass(getActivity(),DJSFuWuXu_InformationActivity.class);
	                Bundle bundle=new Bundle();
	                // The code treats position 1 as totalList index 0, one row off from the list
	                // position. putSerializable accepts the entity only because DaiJieShouEntity
	                // is Serializable.
	                bundle.putSerializable("AllMessage", totalList.get(position-1));
	                Log.e("__+_+_+__", totalList.get(position-1).getDid()+"");
	                intent.putExtras(bundle);
	                startActivity(intent);
				}
			});
		}

		
		
		private void set_url (int i,int j) {
			Log.e("4", "****");
			HttpUtils_2 httpUtils=new HttpUtils_2(1000);
			    
			// 设置当前请求的缓存时间
				httpUtils.configCurrentHttpCacheExpiry(100);
			  httpUtils.send(HttpRequest.HttpMethod.GET,  
		        		PathUtils.WaitAcceptedRequireList(uid, pageIndex, pageSize),  
		                    new RequestCallBack<String>() {  
		        		    
		        		    @Override  
		                    public void onStart() {  
		                        System.out.println("conn...");  
		                        
		                        // The connectivity check only warns; the request is still sent.
		                        if(!myUtils.ifint(context)){
									Toast.makeText(context, "没有网络连接", Toast.LENGTH_LONG).show();
								}
		                    }  
		                      
		                    @Override  
		                    public void onLoading(long total, long current, boolean isUploading) {  
		                        if(isUploading){  
		                            System.out.println("upload: " + current + "/" + total);  
		                        }else{  
		                            System.out.println("reply: " + current + "/" + total);  
		                        }  
		                    }  
		                  
		                    @Override  
		                    public void onSuccess(ResponseInfo<String> responseInfo) {
		                    	
		                   String json=responseInfo.result;
		                   Log.i("第一步", "第一步");
		                   try {  
		                       JSONObject jsonObject = new JSONObject(json);
		                       Log.e("**88**88", json+"");
		                       String type = jsonObject.getString("type");
		                       
		                       // Paging values arrive as strings; a non-numeric one makes parseInt
		                       // throw, which the catch below reports as ERROR.
		                       pageIndex = Integer.parseInt(jsonObject.getString("pageIndex"));
		                       pageSize = Integer.parseInt(jsonObject.getString("pageSize"));
		                       total = Integer.parseInt(jsonObject.getString("total"));
		                       
		                       pageCount = Integer.parseInt(jsonObject.getString("pageCount"));
		                       // A pageCount of 0 hides the ListView itself rather than just
		                       // emptying it.
		                       if(pageCount ==0){
		                       	listView_fragmentvp_info.setVisibility(View.GONE);
								}else{
									listView_fragmentvp_info.setVisibility(View.VISIBLE);
								}
		                       // Type 0 posts ERROR, type 1 parses the list, and any other value
		                       // changes only the paging fields and stops the refresh indicator.
		                       if(type.equals("0")){
		                       	handler.sendEmptyMessage(ERROR);
		                       }else if(type.equals("1")){
		                       	JSONArray info = jsonObject.getJSONArray("list");
		                       	Log.e("info", info+"");
				//如果不是第一次加载数据，则可以调这段代码给listItem集合赋值
		                       	if(totalList!=null&&totalList.size()>0){
		                    	 
	                    	 // The list already holds earlier pages, so each item is appended
	                    	 // after them.
	                    	 for (int i = 0; i < info.length(); i++) {	
	                    		
								JSONObject js = info.getJSONObject(i);
		                    		String rid = js.getString("rid");
		                    		String title  = js.getString("title");
		                    		String serviceName  = js.getString("serviceName");
		                    		String createTime = js.getString("createTime");
		                    		String did = js.getString("did");
		                    		String isEngineersAgree = js.getString("isEngineersAgree");
		                    		String payStatus = js.getString("payStatus");
		                    		String uid = js.getString("uid");
		                    		String picture = js.getString("picture");
		                    		String nickName = js.getString("nickName");
		                    		String servType = js.getString("servType");
		                    		String price = js.getString("price");
		                    		String cityName = js.getString("cityName");
		                    		Log.e("**881212**",price+"");
		                    		
		                    		// Each item must carry all 13 keys; the first missing one
		                    		// throws, leaving the items parsed before it in totalList.
		                    		DaiJieShouEntity  daijieshouEntity= new DaiJieShouEntity(rid, title, serviceName, createTime, did, isEngineersAgree, payStatus, uid, picture, nickName, servType, price, cityName);
		                    		
		                    		totalList.add(daijieshouEntity);
									}
    		 
				}
		                       	/**
								 * 如果是第一次加载，则调这段代码为listItem集合赋值
								 */	else{
									// An empty list means the first load or a reload after
									// pull-down.
									TextView_enpty.setVisibility(View.VISIBLE);
									listView_fragmentvp_info.setEmptyView(TextView_enpty);
									// From here until SETDATA is handled, the adapter still holds
									// the old list object, not this one.
									totalList=new ArrayList<DaiJieShouEntity>();
									
									for(int i=0;i<info.length();i++) 	{
			                    		JSONObject js = info.getJSONObject(i);
			                    		String rid = js.getString("rid");
			                    		String title  = js.getString("title");
			                    		String serviceName  = js.getString("serviceName");
			                    		String createTime = js.getString("createTime");
			                    		String did = js.getString("did");
			                    		String isEngineersAgree = js.getString("isEngineersAgree");
			                    		String payStatus = js.getString("payStatus");
			                    		String uid = js.getString("uid");
			                    		String picture = js.getString("picture");
			                    		String nickName = js.getString("nickName");
			                    		String servType = js.getString("servType");
			                    		String price = js.getString("price");
			                    		String cityName = js.getString("cityName");
			                    		
			                    		DaiJieShouEntity daijieshouEntity= new DaiJieShouEntity(rid, title, serviceName, createTime, did, isEngineersAgree, payStatus, uid, picture, nickName, servType, price, cityName);
			                    		totalList.add(daijieshouEntity);
			                    		Log.e("#####", totalList.size()+"");
									}
								}
		            			// Reached only when every item parsed; an exception above skips
		            			// it, so nothing new is pushed to the adapter.
		            			handler.sendEmptyMessage(SETDATA);
            					pullToRefreshListView_fragmentvp_info.onRefreshComplete();
		                       }  
		                     } catch (Exception e) {
		                       // ERROR only prints a line, so nothing on screen says the reply
		                       // could not be read.
		                       handler.sendEmptyMessage(ERROR);
		                       e.printStackTrace();
		                     }
		                   // Runs after every onSuccess path, including type 0 and caught
		                   // exceptions, so the pull indicator stops.
		                   pullToRefreshListView_fragmentvp_info.onRefreshComplete();
		                   }
		
		                  @Override  
		                  public void onFailure(HttpException error, String msg) {  
		                      // On a failed request pageIndex keeps any increment from pull-up, so
		                      // the next pull-up moves past the page that failed.
		                      System.out.println(error.getExceptionCode() + ":" + msg);  
		                      pullToRefreshListView_fragmentvp_info.onRefreshComplete();
		                  }  
		              });  
		    } 
	}
