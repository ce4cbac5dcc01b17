/*
 * Collects shared constants for HTTP work: method and header names, defaults for timeout, retries,
 * buffer size and connections, user-facing error messages, and numeric status codes.
 */
package com.dratevio.oc.config;

public class HttpConfig {
	
	public static final String HTTP_GET = "GET";
	public static final String HTTP_POST = "POST";

	public static final String USER_AGENT = "User-Agent";
	public static final String ACCEPT_ENCODING = "Accept-Encoding";
	/**
	 * The product 10 * 1000 yields 10000; its unit depends on the code that reads it.
	 */
	public static final int DEFAULT_SOCKET_TIMEOUT = 10 * 1000;//超时时间
	public static final int DEFAULT_MAX_RETRIES = 3;//最大重试次数
	public static final int DEFAULT_SOCKET_BUFFER_SIZE = 8192;//缓冲区大小
	public static final int DEFAULT_MAX_CONNECTIONS = 10;//最大连接数


	/**
	 * Unlike its neighbours this field is not final, so any code can reassign it at runtime.
	 */
	public static String UNTREATED_EXCEPTION = "未处理的异常";
	
	
	public static final String CLIENT_PROTOCOL_EXCEPTION = "Http请求参数错误";
	public static final String CONNECT_EXCEPTION = "无法连接到网络";
	public static final String UNKNOWN_HOST_EXCEPTION = "连接远程地址失败";
	public static final String SOCKET_TIMEOUT_EXCEPTION = "连接超时，请重试";
	public static final String SOCKET_EXCEPTION = "网络连接出错，请重试";
	public static final String NULL_POINTER_EXCEPTION = "抱歉，远程服务出错了";
	/**
	 * Same text as NULL_POINTER_EXCEPTION, so the message alone cannot tell the two causes apart.
	 */
	public static final String REMOTE_SERVICE_EXCEPTION = "抱歉，远程服务出错了";
	public static final String NOT_FOUND_EXCEPTION = "页面未找到";
	public static final String MISSING_PARAMETERS = "参数没有包含足够的值";
	public static final String NULL_MESSAGE_EXCEPTION = "抱歉，程序出错了";
	
	
	/**
	 * Codes 600 and above lie past the standard HTTP range, which ends at 599, so they cannot
	 * clash with real server replies.
	 */
	public static class HttpStatus {
		/** 响应成功 */
		public static final int SUCCESS_CODE = 200;
		/** 服务器内部出错 */
		public static final int SERVER_FAILURE_CODE = 500;
		/** 连接失败,网络可能不可用 */
		public static final int CONNECT_FAILURE_CODE = 600;
		/**连接超时*/
		public static final int CONNECT_TIMEOUT_CODE = 601;
		/**响应超时*/
		public static final int RESPONSE_TIMEOUT_CODE = 602;
		/**未处理的异常*/
		public static final int UNTREATED_CODE = 900;
		
	}

}
