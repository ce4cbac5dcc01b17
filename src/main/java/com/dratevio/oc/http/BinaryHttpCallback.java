package com.dratevio.oc.http;

public abstract class BinaryHttpCallback extends HttpCallback {


	/**
	 * 成功回调，返回二进制数据
	 * @param statusCode
	 * @param binaryData
	 */
	public abstract void onSuccess(int statusCode, byte[] binaryData);
	
	/**
	 * 发送成功消息
	 * @param statusCode
	 * @param response
	 */
	public void sendSuccessMessage(int statusCode, byte[] response) {
		// 父类HttpCallback定义了标识消息的 SUCCESS_MESSAGE，用户只要定义需要的消息code和数据对象即可
		sendMessage(SUCCESS_MESSAGE, new Object[] { Integer.valueOf(statusCode), response });
	}

}
