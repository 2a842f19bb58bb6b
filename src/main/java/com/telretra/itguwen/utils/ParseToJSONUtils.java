/*
 * Turns JSON response strings into entity objects and lists of entities. Most methods parse the
 * string, pull one named object or array from the top level, and create a new entity for each
 * element, which then fills itself from that element, so the field mapping lives in the entity
 * classes. A JSONException is caught and printed, and the caller gets null or, for single
 * entities, possibly a partly filled one. An empty array gives an empty list. Several methods
 * first read a top-level "type" and return null when it is "0". The class holds no fields, so
 * calls share no state and can run in any order.
 */
package com.telretra.itguwen.utils;

import android.util.Log;

import com.telretra.itguwen.entity.BankCardInfoEntity;
import com.telretra.itguwen.entity.HDInformationEntity;
import com.telretra.itguwen.entity.HuoDongEntity;
import com.telretra.itguwen.entity.MyCommentEntity;
import com.telretra.itguwen.entity.MyEntity;
import com.telretra.itguwen.entity.MyHDCJInfoEntity;
import com.telretra.itguwen.entity.MyHDCanJiaEntity;
import com.telretra.itguwen.entity.MyJiFenEntity;
import com.telretra.itguwen.entity.MyXM_CanYuEntity;
import com.telretra.itguwen.entity.MyXM_FaBuEntity;
import com.telretra.itguwen.entity.MyYWCXQEntity;
import com.telretra.itguwen.entity.Person;
import com.telretra.itguwen.entity.XiangMuEntity;
import com.telretra.itguwen.entity.XiangMu_info_Entity;
import com.telretra.itguwen.entity.XiaoXiEntity;
import com.telretra.itguwen.entity.XuQiuBaoMingInfoEntity;
import com.telretra.itguwen.entity.XuQiuInFoEntity;
import com.telretra.itguwen.entity.XuQiu_XiTongInfoEntity;
import com.telretra.itguwen.entity.YiJieEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseToJSONUtils {

	public static List<HuoDongEntity> parseHDLieBiao(JSONObject jsonObject) {
		
		
		return null;
	}
	
	/**
	 * 	对活动活动详情的 json解析
	 */
	public static HDInformationEntity parseToJson(String jsonstr){
		
		HDInformationEntity hdInfoEntity = null;
		// The entity is assigned before its own parse runs. If that parse stops at a missing key,
		// the partly filled entity is returned. A missing "activity" key returns null instead.
		try {
			JSONObject jsonObject_activity =new JSONObject(jsonstr).getJSONObject("activity");
			hdInfoEntity = new HDInformationEntity();
			hdInfoEntity.parseToJSON(jsonObject_activity);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return hdInfoEntity;
	}
	/**
	 * 		   对参加活动者的json数据解析
	 */
	public static List<Person> parseToJson_person(String jsonstr){
		
		
		
		try {
			JSONObject jsonObject =new JSONObject(jsonstr);
			// getJSONArray throws when "joinUserList" is missing or is not an array, and
			// getJSONObject(i) throws when an element is not an object. Either way the list built
			// so far is dropped and null is returned, never a partial list.
			JSONArray jsonArray =jsonObject.getJSONArray("joinUserList");
			List<Person> list = new ArrayList<Person>();
/************************************将json的数组存入到list集合******************************************************/
			for(int i=0;i<jsonArray.length();i++){
				JSONObject jsonObject_joinUserList=jsonArray.getJSONObject(i);
				Person person =new Person();
				// Each Person is a fresh instance filled from one array element, so the list keeps
				// the server's order and any duplicate entries.
				person.parseToJSON(jsonObject_joinUserList);
				list.add(person);
			}
			
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 	对我的积分的json数据解析
	 */

	public static List<MyJiFenEntity> parseToJson_MyJiFen(String jsonstr){
		try {
			JSONObject jsonObject =new JSONObject(jsonstr);
			// The points list is read from the "tags" array. The same all-or-nothing rule applies:
			// one bad element gives null for the whole call.
			JSONArray jsonArray = jsonObject.getJSONArray("tags");
			List<MyJiFenEntity> list =new ArrayList<MyJiFenEntity>();
			for(int i=0;i<jsonArray.length();i++){
				JSONObject jsonObject_tags = jsonArray.getJSONObject(i);
				MyJiFenEntity myjifen =new MyJiFenEntity();
				myjifen.parseToJSON(jsonObject_tags);
				list.add(myjifen);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 *     对我参加的活动列表的json数据解析
	 */
	public static List<MyHDCanJiaEntity> parseToJson_myHDCanJia(String jsonStr){
		
		try {
			// Parsing and array lookup are chained, so malformed text and a missing "activityList"
			// both end in the catch and a null result.
			JSONArray jsonArray_activityList = new JSONObject(jsonStr).getJSONArray("activityList");
			List<MyHDCanJiaEntity> list = new ArrayList<MyHDCanJiaEntity>();
			for(int i=0;i<jsonArray_activityList.length();i++){
				JSONObject jsonobject_activityList = jsonArray_activityList.getJSONObject(i);
				MyHDCanJiaEntity myhdcj=new MyHDCanJiaEntity();
				myhdcj.parseJson(jsonobject_activityList);
				
				list.add(myhdcj);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 	对我参加的活动详情解析
	 */
	public static MyHDCJInfoEntity parseToJson_MyHDCjINfo(String jsonstr){
		MyHDCJInfoEntity myhdcjinfo =null;
		// Same rule as parseToJson: null when "activity" is missing, and a partly filled entity if
		// the entity's own parse stops at a missing key.
		try {
			JSONObject jsonObject = new JSONObject(jsonstr).getJSONObject("activity");
			myhdcjinfo= new MyHDCJInfoEntity();
			myhdcjinfo.parseToJSON(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return myhdcjinfo;
		
	}
	
	/**
	 *    对我已完成的需求列表解析
	 *    
	 */
	public static List<MyYWCXQEntity> parseToJson_MyHDYWC_YFXQ(String jsonstr){
		
		try {
			// Completed requirements come from "requireList". An empty array returns an empty
			// list, not null, so callers can tell "none" from "failed".
			JSONArray requireList = new JSONObject(jsonstr).getJSONArray("requireList");
			List<MyYWCXQEntity> list = new ArrayList<MyYWCXQEntity>();
			
			for(int i=0;i<requireList.length();i++){
				JSONObject jsonObject_requireList = requireList.getJSONObject(i);
				MyYWCXQEntity myHDYWCInfo = new MyYWCXQEntity();
				myHDYWCInfo.parseToJSON(jsonObject_requireList);
				list.add(myHDYWCInfo);
			}
			
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 *    解析我的个人信息
	 */
	public static MyEntity parseToJson_MyGeRenXinXi(String jsonstr){
		
		MyEntity myGRInfEntity =null;
		try {
			JSONObject jsonObject = new JSONObject(jsonstr);
			// The user data sits one level down, under "userinfo". A missing key throws before the
			// entity is created, so the result is null rather than an empty MyEntity.
			JSONObject jsonObject_userinfo =jsonObject.getJSONObject("userinfo");
			myGRInfEntity = new MyEntity();
			myGRInfEntity.parseJson(jsonObject_userinfo);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return myGRInfEntity;
	}
	
	
	
	
	//解析项目列表
	public static List<XiangMuEntity> parseToJson_XiangMu(String jsonstr){
		// Although this list is created outside the try, it is not returned on failure. A
		// JSONException still ends in the null at the bottom.
		List<XiangMuEntity> lists = new ArrayList<XiangMuEntity>();
		try {
			JSONObject jsonObject =new JSONObject(jsonstr);
			JSONArray rsl = jsonObject.getJSONArray("RaiseList");
			
			for (int i = 0; i < rsl.length(); i++) {
				
				JSONObject jsonObject2 =rsl.getJSONObject(i);
				
				XiangMuEntity xiangMuEntity =new XiangMuEntity();
				
				// The entity is added only after its own parse returns. parseJson throws
				// JSONException, so an element that fails there stops the loop and the whole call
				// returns null.
				xiangMuEntity.parseJson(jsonObject2);
				
				lists.add(xiangMuEntity);
			}
			
			return lists;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	//赞助项目的详情
		public static XiangMu_info_Entity parseToJson_XiangMu_info(String jsonstr){
			
			XiangMu_info_Entity xiangMu_info_Entity = null ;
			
			try {
				JSONObject jsonObject =new JSONObject(jsonstr);
				// A missing or non-object "raiseInfo" throws, so null is returned.
				JSONObject jsonObject2 = jsonObject.getJSONObject("raiseInfo");
				xiangMu_info_Entity = new XiangMu_info_Entity();
				// XiangMu_info_Entity is filled by parseToJSON_info here and by parseToJSON_person
				// in the next method, so one class holds either project details or one supporter
				// row, depending on the caller.
				xiangMu_info_Entity.parseToJSON_info(jsonObject2);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
			return xiangMu_info_Entity;
			
		}
		
		//赞助详情的 和感谢详情
		
		public static List<XiangMu_info_Entity> parseToJson_XiangMu_info_person(String jsonstr){
			
			try {
				JSONObject jsonobject =  new JSONObject(jsonstr);
				JSONArray jsonArray  = jsonobject.getJSONArray("supportuserList");
				
				List<XiangMu_info_Entity> list = new ArrayList<XiangMu_info_Entity>();
				
				for (int i = 0; i < jsonArray.length(); i++) {
					
					// optJSONObject returns null instead of throwing for an element that is not an
					// object. Unlike the getJSONObject loops above, such an element reaches
					// parseToJSON_person as null, and what happens then is up to the entity.
					JSONObject json_supportuserList = jsonArray.optJSONObject(i);
					
					XiangMu_info_Entity	xiangMu_info_Entity_person = new XiangMu_info_Entity();
					
					xiangMu_info_Entity_person.parseToJSON_person(json_supportuserList);
										
					list.add(xiangMu_info_Entity_person);
					
				}
				return list;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return null;
		}

		//发布项目的详情
		public static List<MyXM_FaBuEntity> parseToJson_MyXiangMu_fabu(String jsonstr){
			
			try {
				JSONObject jsonobject =  new JSONObject(jsonstr);
				// "RaiseList" is the same key that parseToJson_XiangMu reads. Here each element is
				// mapped to MyXM_FaBuEntity instead, so the caller picks the entity type by
				// choosing the method.
				JSONArray jsonArray  = jsonobject.getJSONArray("RaiseList");
				
				List<MyXM_FaBuEntity> list = new ArrayList<MyXM_FaBuEntity>();
				
				for (int i = 0; i < jsonArray.length(); i++) {
					
					JSONObject json_supportuserList = jsonArray.optJSONObject(i);
					
					MyXM_FaBuEntity	myxiangmuEntity = new MyXM_FaBuEntity();
					
					myxiangmuEntity.parseToJSON(json_supportuserList);
					
					list.add(myxiangmuEntity);
					
				}
				return list;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return null;
		}
		
		//参与项目的详情
				public static List<MyXM_CanYuEntity> parseToJson_MyXiangMu_CanYu(String jsonStr){
					
					try {
						JSONObject jsonObject =  new JSONObject(jsonStr);
						// The participated-projects response also uses "RaiseList", and its
						// elements are taken with optJSONObject, so non-object elements pass
						// through as null.
						JSONArray jsonArray  = jsonObject.getJSONArray("RaiseList");
						
						List<MyXM_CanYuEntity> list = new ArrayList<MyXM_CanYuEntity>();
						
						for (int i = 0; i < jsonArray.length(); i++) {
							
							JSONObject json_supportuserList = jsonArray.optJSONObject(i);
							
							MyXM_CanYuEntity	myXM_CanYuEntity = new MyXM_CanYuEntity();
							
							myXM_CanYuEntity.parseJson(json_supportuserList);
							
							list.add(myXM_CanYuEntity);
						}
						return list;
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					return null;
				}
				
				//个人信誉
			public static List<MyCommentEntity> parseToJson_MyXinYu(String jsonStr){
					
					try {
						JSONObject jsonObject =  new JSONObject(jsonStr);
						// Both the credit list and the message list below read the "info" array.
						// Only the entity class differs.
						JSONArray jsonArray  = jsonObject.getJSONArray("info");
						
						List<MyCommentEntity> list = new ArrayList<MyCommentEntity>();
						
						for (int i = 0; i < jsonArray.length(); i++) {
							
							JSONObject json_supportuserList = jsonArray.optJSONObject(i);
							
							MyCommentEntity myCommentEntity = new MyCommentEntity();
							
							myCommentEntity.parseJson(json_supportuserList);
							
							list.add(myCommentEntity);
						}
						return list;
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					return null;
				}
			//消息的解析
			public static List<XiaoXiEntity> parseToJson_xiaoxi(String jsonStr){
				
				try {
					// The raw response is written to the log at info level before any parsing, so
					// it appears even when parsing fails.
					Log.i("=======json", jsonStr);
					
					JSONObject jsonObject =  new JSONObject(jsonStr);
					JSONArray jsonArray  = jsonObject.getJSONArray("info");
					
					List<XiaoXiEntity> list = new ArrayList<XiaoXiEntity>();
					
					for (int i = 0; i < jsonArray.length(); i++) {
						
						JSONObject json_supportuserList = jsonArray.optJSONObject(i);
						
						XiaoXiEntity	xiaoXiEntity = new XiaoXiEntity();
						
						xiaoXiEntity.parseJson(json_supportuserList);
						
						list.add(xiaoXiEntity);
					}
					return list;
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				return null;
			}
				
		//随心约发布的需求详情
	/*****************************求学/需求**************/
			
			public static XuQiuInFoEntity parseToJson_MyxqInfo(String jsonstr){
				
				try {
					JSONObject jsonObject = new JSONObject(jsonstr);
					
					// parseToJSON_user runs first because the "0" check below reads the type it
					// sets.
					XuQiuInFoEntity xuQiuInFoEntity =new XuQiuInFoEntity();
					// parseToJSON_user reads the top-level fields, including the type that decides
					// whether "require" is read at all.
					xuQiuInFoEntity.parseToJSON_user(jsonObject);
					
					// A type of "0" skips "require" and falls through to return null, the same
					// result as a parse error. Otherwise a missing "require" is caught and also
					// gives null, even though the user fields were already read.
					if(!xuQiuInFoEntity.getType().equals("0")){
						
						JSONObject jsonObject_require = jsonObject.getJSONObject("require");
						xuQiuInFoEntity.parseToJSON_require(jsonObject_require);
						return xuQiuInFoEntity;
						
					}
							
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return null;
				
			}
			
			//获取发布求学需求的通知名单
			public static List<XuQiu_XiTongInfoEntity> parseToJson_MyxqxtInfo(String jsonstr){
				
				
				try {
					JSONObject jsonObject = new JSONObject(jsonstr);
					
					// Android's getString turns a number into its string form, so a numeric 0 and
					// the string "0" both stop the parse with a null result. A missing "type"
					// throws and also gives null.
					if(!jsonObject.getString("type").equals("0")){
						
						List<XuQiu_XiTongInfoEntity> list = new ArrayList<XuQiu_XiTongInfoEntity>();
						
						JSONArray jsonArray = jsonObject.getJSONArray("userList");
						
						for(int i=0;i<jsonArray.length();i++){
							
							JSONObject jsonObject_userList = jsonArray.getJSONObject(i);
							
							XuQiu_XiTongInfoEntity xuQiu_xtInFoEntity = new XuQiu_XiTongInfoEntity();
							
							xuQiu_xtInFoEntity.parseToJSON(jsonObject_userList);
							
							list.add(xuQiu_xtInFoEntity);
						}
						return list;
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				return null;
				
			}
			//随心约发布 需求 的报名信息
			
			public static List<XuQiuBaoMingInfoEntity> parseToJson_MyxqbmInfo(String jsonstr){
				
				try {
					JSONObject jsonObject = new JSONObject(jsonstr);
					if(!jsonObject.getString("type").equals("0")){
						
						List<XuQiuBaoMingInfoEntity> list = new ArrayList<XuQiuBaoMingInfoEntity>();
						
						// Sign-up entries come from "engineerList". Only non-"0" types reach this
						// point, and each element must be an object or the whole call returns
						// null.
						JSONArray jsonArray = jsonObject.getJSONArray("engineerList");
						
						for(int i=0;i<jsonArray.length();i++){
							
							JSONObject jsonObject_userList = jsonArray.getJSONObject(i);
							
							XuQiuBaoMingInfoEntity xuQiu_BaoMingInFoEntity = new XuQiuBaoMingInfoEntity();
							
							xuQiu_BaoMingInFoEntity.parseToJSON(jsonObject_userList);
							Log.e("%\uffe5%\uffe5%\uffe5%5",xuQiu_BaoMingInFoEntity.getId()+"");
							list.add(xuQiu_BaoMingInFoEntity);
						}
						
						return list;
					 }
				 	
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				return null;
				
			}
			//获取邀请名单
				
			public static List<XuQiuBaoMingInfoEntity> YaoqingPerson(String jsonstr,String id){
					
					try {
						JSONObject jsonObject = new JSONObject(jsonstr);
						if(!jsonObject.getString("type").equals("0")){
							
							List<XuQiuBaoMingInfoEntity> list = new ArrayList<XuQiuBaoMingInfoEntity>();
							
							// This reads the same "engineerList" as parseToJson_MyxqbmInfo, but
							// narrows it to one id below.
							JSONArray jsonArray = jsonObject.getJSONArray("engineerList");
							
							for(int i=0;i<jsonArray.length();i++){
								
								JSONObject jsonObject_userList = jsonArray.getJSONObject(i);
								
								XuQiuBaoMingInfoEntity xuQiu_BaoMingInFoEntity = new XuQiuBaoMingInfoEntity();
								
								xuQiu_BaoMingInFoEntity.parseToJSON(jsonObject_userList);
								Log.e("%\uffe5%\uffe5%\uffe5%3",id+"");
								Log.e("%\uffe5%\uffe5%\uffe5%4",xuQiu_BaoMingInFoEntity.getId()+"");
								// Only entries whose getId() equals id under String.equals are
								// kept, so a getId() that does not return a String never matches,
								// and id must not be null. For example, with id "12" and element
								// ids "5", "12", "12", the list holds the two "12" entries. No
								// match gives an empty list.
								if(id.equals(xuQiu_BaoMingInFoEntity.getId())){
								list.add(xuQiu_BaoMingInFoEntity);
								}
							}
							return list;
						 }
					 	
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					return null;
					
				}
			
			/*********************************执行解析**************************************/
				public static List<YiJieEntity> parseToJson_zhixingRequest(String jsonstr){
					
					try {

						// Execution records come from the lowercase "list" key.
						JSONArray jsonArray =new JSONObject(jsonstr).getJSONArray("list");
						List<YiJieEntity> list = new ArrayList<YiJieEntity>();
						for(int i=0;i<jsonArray.length();i++){
							JSONObject jsonObject_joinUserList=jsonArray.getJSONObject(i);
							YiJieEntity zhiXingZEntity =new YiJieEntity();
							zhiXingZEntity.ParseJson(jsonObject_joinUserList);
							list.add(zhiXingZEntity);
							// The running list size is printed to standard output once per
							// element, so n elements print sizes 1 through n.
							System.out.println("++++++++++"+list.size());
						}
						
						return list;
					} catch (JSONException e) {
						e.printStackTrace();
					}
					return null;
				}
				
							
				public static List<BankCardInfoEntity> parseToJson_MyBankCardInfo(String jsonstr){
					
					try {

						// This key is "List" with a capital L. JSON keys are case-sensitive, so
						// the lowercase "list" read above would not match here.
						JSONArray jsonArray =new JSONObject(jsonstr).getJSONArray("List");
						List<BankCardInfoEntity> list = new ArrayList<BankCardInfoEntity>();
						for(int i=0;i<jsonArray.length();i++){
							JSONObject jsonObject_joinUserList=jsonArray.getJSONObject(i);
							BankCardInfoEntity bankCardInfoEntity =new BankCardInfoEntity();
							bankCardInfoEntity.ParseJson(jsonObject_joinUserList);
							list.add(bankCardInfoEntity);
							System.out.println("++++++++++"+list.size());
						}
						
						return list;
					} catch (JSONException e) {
						e.printStackTrace();
					}
					return null;
				}
				
	
}
