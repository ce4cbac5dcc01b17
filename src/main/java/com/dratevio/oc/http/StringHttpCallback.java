/*
 * Callback base for responses whose body is handled as a String.
 */
package com.dratevio.oc.http;

public abstract class StringHttpCallback extends HttpCallback{
	
	
	/**
	 * 成功处理
	 * 
	 * @param statusCode
	 *            服务器返回码
	 * @param response
	 *            服务器成功处理响应内容
	 */
	public abstract void onSuccess(int statusCode, String response);

	
	public void sendSuccessMessage(int statusCode, String responseBody) {
		// Boxes the status code so both values fit one Object array.
		sendMessage(SUCCESS_MESSAGE, new Object[] { Integer.valueOf(statusCode), responseBody });
	}

}
