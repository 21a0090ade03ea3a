/*
 * Holds the task ids that ChineseTeaTask switches on and the service endpoints it requests, plus
 * category id strings and the login, registration and feedback endpoints.
 */
package com.renrilin.baisetravel.global;

public class Commont {

	/**
	 * These ids (1000 to 1004 and 1013) must stay distinct, because they are case labels in one
	 * switch on the task id.
	 */
	public static final int TASK_AboutUS = 1000;// 关于我们获取
	
	
	public static final int TASK_Investment = 1001;// 招商信息获取
	
	public static final int TASK_PRODUCT = 1002;// 产品信息获取
	
	public static final int TASK_NEWS = 1003;// 资讯信息获取
	
	public static final int TASK_Exhibiton=1004;//展会信息
	
	public static final int APP_chackVersion_id = 1013;//检查app版本
	
	
	
	/**
	 * Regid is concatenated into the URL strings below when the class is initialized, so assigning
	 * Regid later does not change those already-built URLs.
	 */
	public static String Regid="REGID_PLACEHOLDER";
	// 获取公司信息地址
	public static String About_Us = "http://json.apphost.example/infojson/aboutus.aspx?regid=" + Regid;

	
	//获取关于我们地址
	public static String Contact = "http://json.apphost.example/infojson/info_list.aspx?regid=" + Regid;
		
	//获取软件版本地址
	public static String chackVersion="http://json.apphost.example/infojson/version_name.aspx?regid=" + Regid;
	
	//资讯接口
	public static String NEWS_URL="http://json.apphost.example/infojson/news_list.aspx?regid=" + Regid;
	
	//招商信息接口
	public static String Investment=
			"http://json.apphost.example/infojson/supply_pro.aspx?regid=" + Regid + "&sort=4";

	//产品列表接口
	public static String TASK_PRODUCT_URL =
			"http://json.apphost.example/infojson/pro_list.aspx?regid=" + Regid;
	
	//类别ID
	public static String CLASS001="25980";
	
	public static String CLASS002="25981";
	
	public static String CLASS003="25982";
	
	public static String CLASS004="25985";
	
	public static String CLASS005="25986";
	
	//展会接口
	public static String ExhiitionUrl="http://json.apphost.example/infojson/zhanhui_pro.aspx?regid=" + Regid + "&searchText=";
	
	/**
	 * The only endpoint here built without Regid.
	 */
	public static String LOGIN_URL="http://json.apphost.example/user/login.aspx";
	
	/**
	 * Passes Regid as fromid rather than regid.
	 */
	public static String USER_REGISTER_URL ="http://json.apphost.example/weddjson/reg.aspx?fromid="+Regid;
	
	//在线留言接口
	public static String FeedBack="http://json.apphost.example/infojson/feedback.aspx?regid=" + Regid;

}
