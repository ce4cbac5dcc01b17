/*
 * Holds app-wide static settings: the server base address and endpoint paths, the app version, an
 * interface code for each request type, response status codes, support contact values and the name
 * of the local preferences file.
 */
package com.dratevio;

public class Constants {
    public static String IP="https://api.example/";
	/**
	 * Built from IP once, when the class initializes, so assigning a new IP later leaves ServerUrl
	 * unchanged.
	 */
	public static String ServerUrl=IP+"miInterface.action";
	/**
	 * Ends with the userId= query key, so the id value is appended directly after it.
	 */
	public static String CreditUrl="toCreditCardRecharge.action?userId=";
	
	public static String version="1.0.0";//移动APP版本号
	public static String Paraname="reqStr";
	
	public static String IntfCode_Msg         ="xmd0001";	//公告
	public static String IntfCode_Regist      ="xmd0002";	//用户注册
	public static String IntfCode_Realname    ="xmd0003";	//实名认证
	public static String IntfCode_Login       ="xmd0004";	//用户登陆
	public static String IntfCode_DealHis     ="xmd0005";	//交易历史
	public static String IntfCode_Charge      ="xmd0006";	//我要充值
	public static String IntfCode_Charge2     ="xmd0007";
	public static String IntfCode_Cash        ="xmd0008";	//我要提现
	public static String IntfCode_Invest      ="xmd0009";	//立即投资
	public static String IntfCode_Project     ="xmd0010";	//项目详情
	public static String IntfCode_Sign        ="xmd0011";	//签到
	public static String IntfCode_Signconfirm ="xmd0012";
	public static String IntfCode_HBhis       ="xmd0013";
	public static String IntfCode_CHGPass     ="xmd0014";	//修改或重设登录密码
	public static String IntfCode_Nologin     ="xmd0017";
	
	/**
	 * Status codes are two-character strings, so "00" keeps its leading zero.
	 */
	public static String Success     ="00";//成功
	
	public static String NotRealname     ="04";
	
	public static String Weixinno="sample_account";
	public static String KefuDianhua="4000000000";
	
	public static String appServer="android";
	
	public static String localFile="userinfo";

}
