/*
 * Builds server addresses from the base Urls.MYURL. Endpoints used without parameters are plain
 * string constants. The rest are static methods that pass a path plus alternating name and value
 * arguments to the private get helper, which appends a query string. Both the base and the
 * constants are computed once, when the class loads.
 */
package com.telretra.itguwen.url;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 各接口的地址：POST 接口是固定地址，GET 接口把参数放在查询串里。
 */
public class PathUtils {
	/**
	 * Every path is appended directly to this value, so it must end with "/" for the addresses to
	 * form correctly.
	 */
	private static final String URL = Urls.MYURL;

	// 用户
	public static final String Login = URL + "Login";
	public static final String ResetPaswd = URL + "ResetPaswd";
	public static final String changPassWord = URL + "changPassWord";
	public static final String beginInfo = URL + "beginInfo";
	public static final String geRenXinXi = URL + "geRenXinXi";
	public static final String AddMyInformation = URL + "AddMyInformation";
	public static final String AddMyInformationPic = URL + "AddMyInformationPic";
	public static final String addWeinfo = URL + "addWeinfo";
	public static final String addweInfo_pic = URL + "addweInfo_pic";
	public static final String myPrivacyurl = URL + "myPrivacy";
	public static final String requireskill = URL + "requireskill";
	// 需求
	public static final String hezuoResult = URL + "hezuoResult";
	public static final String PayRequire = URL + "PayRequire";
	public static final String PingJia = URL + "PingJia";
	// 活动
	public static final String HuoDongFaBuUrl = URL + "HuoDongFaBu";
	public static final String changHuoDong = URL + "changHuoDong";
	public static final String HuoDongFaBuPicUrl = URL + "HuoDongFaBuPic";
	// 项目
	public static final String add_xiangmu = URL + "add_xiangmu";
	public static final String chang_Xiangmu = URL + "chang_Xiangmu";
	public static final String add_xiangmu_pic = URL + "add_xiangmu_pic";
	public static final String deleteXiangMu = URL + "deleteXiangMu";
	public static final String ZhiChiXiangMu = URL + "ZhiChiXiangMu";

	/** 地址加上查询串，参数按 名,值,名,值… 给出 */
	private static String get(String path, Object... nameValues) {
		// Starts from the base, then adds one name=value pair for every two arguments: the first
		// pair gets "?" and the rest get "&". For get("MyXuQiu_delete", "rid", "7"), the loop runs
		// once with i = 0 and yields base + "MyXuQiu_delete?rid=7".
		StringBuilder sb = new StringBuilder(URL).append(path);
		// Arguments must come in pairs. With an odd count, the last name reads nameValues[i + 1]
		// past the end and throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < nameValues.length; i += 2) {
			// Names are appended as given, without encoding, so they must already be URL-safe.
			sb.append(i == 0 ? '?' : '&').append(nameValues[i]).append('=');
			try {
				// Only values are encoded. String.valueOf turns an int into digits and a null into
				// the text "null"; URLEncoder turns a space into "+" and a non-ASCII character
				// into percent-encoded UTF-8 bytes.
				sb.append(URLEncoder.encode(String.valueOf(nameValues[i + 1]), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				// Every Java platform must support UTF-8, so this branch is not reached; it exists
				// only to satisfy the checked exception.
				throw new RuntimeException(e);
			}
		}
		return sb.toString();
	}

	// 用户
	public static String MyXinXi(String uid) {
		// Single-parameter lookups like this one produce base + "MyXinXi?uid=" + the encoded uid.
		return get("MyXinXi", "uid", uid);
	}

	/**
	 * Paging endpoints send pageIndex and pageSize as decimal digits; for example, (2, 10, "5")
	 * gives myXinYu?pageIndex=2&pageSize=10&uid=5.
	 */
	public static String myXinYu_Url(int pageIndex, int pageSize, String uid) {
		return get("myXinYu", "pageIndex", pageIndex, "pageSize", pageSize, "uid", uid);
	}

	/**
	 * userType is passed through as a string, with no check of its value.
	 */
	public static String myChengxinGrade_Url(int pageIndex, int pageSize, String uid, String userType) {
		return get("myChengxinGrade", "pageIndex", pageIndex, "pageSize", pageSize, "uid", uid, "userType", userType);
	}

	public static String MyShippingAddress(int pageIndex, int pageSize, String uid) {
		return get("MyShippingAddress", "pageIndex", pageIndex, "pageSize", pageSize, "uid", uid);
	}

	// 需求
	public static String FuWuXuQiuList(int pageIndex, int pageSize, String uid) {
		return get("FuWuXuQiuList", "pageIndex", pageIndex, "pageSize", pageSize, "uid", uid);
	}

	public static String MyXuQiuInformation(String rid, String uid) {
		return get("MyXuQiuInformation", "rid", rid, "uid", uid);
	}

	public static String MyXuQiu_delete(String rid) {
		return get("MyXuQiu_delete", "rid", rid);
	}

	/**
	 * Here uid is the first parameter and comes first in the query, unlike FuWuXuQiuList above.
	 * The same holds for the other methods named ...RequireList below, so check the argument order
	 * when calling them.
	 */
	public static String WaitAcceptedRequireList(String uid, int pageIndex, int pageSize) {
		return get("WaitAcceptedRequireList", "uid", uid, "pageIndex", pageIndex, "pageSize", pageSize);
	}

	public static String ProcessingRequireList(String uid, int pageIndex, int pageSize) {
		return get("ProcessingRequireList", "uid", uid, "pageIndex", pageIndex, "pageSize", pageSize);
	}

	public static String Request_Task_JoinUrl(int pageIndex, int pageSize, String uid) {
		return get("Request_Task_Join", "pageIndex", pageIndex, "pageSize", pageSize, "uid", uid);
	}

	public static String TaskWaitAcceptedRequireList(String uid, int pageIndex, int pageSize) {
		return get("TaskWaitAcceptedRequireList", "uid", uid, "pageIndex", pageIndex, "pageSize", pageSize);
	}

	public static String TaskProcessingRequireList(String uid, int pageIndex, int pageSize) {
		return get("TaskProcessingRequireList", "uid", uid, "pageIndex", pageIndex, "pageSize", pageSize);
	}

	/**
	 * This method and the next take only pageIndex and uid; no pageSize is sent.
	 */
	public static String MyHuoDong_YiWCXQ_YFXQ(int pageIndex, String uid) {
		return get("MyHuoDong_YiWCXQ_YFXQ", "pageIndex", pageIndex, "uid", uid);
	}

	public static String MyHuoDong_YiWCXQ_YJXQ(int pageIndex, String uid) {
		return get("MyHuoDong_YiWCXQ_YJXQ", "pageIndex", pageIndex, "uid", uid);
	}

	/**
	 * Requests keyed by a requirement carry both rid and did, and type is sent unchanged as a
	 * string.
	 */
	public static String ProcessedInvitation(String rid, String did, String type) {
		return get("ProcessedInvitation", "rid", rid, "did", did, "type", type);
	}

	public static String CancelDeal(String rid, String did) {
		return get("CancelDeal", "rid", rid, "did", did);
	}

	public static String ConfirmCompletion(String rid, String did) {
		return get("ConfirmCompletion", "rid", rid, "did", did);
	}

	/**
	 * All four values go into the query string, so the bank card number and bank name appear in
	 * the request address itself.
	 */
	public static String MissionAccomplished(String rid, String did, String bankCardNumber, String bankName) {
		return get("MissionAccomplished", "rid", rid, "did", did, "bankCardNumber", bankCardNumber, "bankName", bankName);
	}

	// 活动
	public static String HuoDongUrl(int index) {
		// The method parameter is named index but is sent under the name pageIndex.
		return get("HuoDong", "pageIndex", index);
	}

	public static String HDInformationUrl(String id) {
		return get("HDInformation", "id", id);
	}

	public static String HDCanJiaUrl(String uid, String id) {
		return get("HDCanJia", "uid", uid, "id", id);
	}

	public static String MyHuoDong(int pageIndex, String uid) {
		return get("MyHuoDong", "pageIndex", pageIndex, "uid", uid);
	}

	public static String MyHuoDong_canjia(int pageIndex, String uid) {
		return get("MyHuoDong_canjia", "pageIndex", pageIndex, "uid", uid);
	}

	/**
	 * From here on, activity endpoints send the activity key as aid, while HDInformationUrl and
	 * HDCanJiaUrl above send it as id.
	 */
	public static String MyHuoDong_canjia_information(String aid, String uid) {
		return get("MyHuoDong_canjia_information", "aid", aid, "uid", uid);
	}

	public static String MyHuoDong_canjia_QuXiao(String aid, String uid) {
		return get("MyHuoDong_canjia_QuXiao", "aid", aid, "uid", uid);
	}

	public static String MyHuoDong_shanchuHD(String aid, String uid) {
		return get("MyHuoDong_shanchuHD", "aid", aid, "uid", uid);
	}

	// 项目
	public static String xiangMuUrl(int pageIndex, int pageSize) {
		// This list sends paging only, with no user id.
		return get("xiangMu", "pageIndex", pageIndex, "pageSize", pageSize);
	}

	public static String xiangMu_info_Url(String rid, int pageIndex, int pageSize) {
		return get("xiangMu_info", "rid", rid, "pageIndex", pageIndex, "pageSize", pageSize);
	}

	public static String myxiangMu_canyu_Url(int pageIndex, int pageSize, String uid) {
		return get("myxiangMu_canyu", "pageIndex", pageIndex, "pageSize", pageSize, "uid", uid);
	}

	public static String myxiangMu_fabu_Url(int pageIndex, int pageSize, String uid) {
		return get("myxiangMu_fabu", "pageIndex", pageIndex, "pageSize", pageSize, "uid", uid);
	}

	// 账户、积分、消息
	public static String MyAccount(String uid) {
		return get("MyAccount", "uid", uid);
	}

	/**
	 * type is an int here and is sent as its decimal digits.
	 */
	public static String MyBill(String uid, int type, int pageIndex, int pageSize) {
		return get("MyBill", "uid", uid, "type", type, "pageIndex", pageIndex, "pageSize", pageSize);
	}

	public static String MyBankCards(int pageIndex, int pageSize, String uid) {
		return get("MyBankCards", "pageIndex", pageIndex, "pageSize", pageSize, "uid", uid);
	}

	public static String MyJIFenUrl(String uid) {
		return get("MyJIFen", "uid", uid);
	}

	public static String myXinoXi_Url(int pageIndex, int pageSize, String uid) {
		return get("myXinoXi", "pageIndex", pageIndex, "pageSize", pageSize, "uid", uid);
	}

	/**
	 * The message id is the only parameter; no uid is sent.
	 */
	public static String SetToReadMessage(String id) {
		return get("SetToReadMessage", "id", id);
	}
}
