package com.dratevio.oc.http;

import android.os.Handler;
import android.os.Message;

/**
 * Http回调基类
 * 
 * 这里方法回调是依赖于发送消息的
 * @ClassName: HttpCallback
 * @Description:Http回调基类
 */
public abstract class HttpCallback {

	// 开始消息
	public static final int START_MESSAGE = 4;

	// 结束消息
	public static final int FINISH_MESSAGE = 5;

	public static final int SUCCESS_MESSAGE = 0;

	public static final int ERROR_MESSAGE = 1;

	public static final int PROGRESS_MESSAGE = 6;
	
	public static final int RESTART_MESSAGE = 7;

	// 开始请求之前调用的方法
	public abstract void onStart();

	/**
	 * 失败回调 ，
	 * 
	 * @param statusCode
	 * @param content
	 * @param error
	 */
	public abstract void onError(int statusCode, String content, Throwable error);
	
	/**
	 * 
	 * @Description: 重启请求时回调，默认不做处理
	 * @return void  
	 */
	public void onRestart(){
		
	};

	/**
	 * 请求完成,成功与失败都会完成
	 */
	public abstract void onFinish();
	
	private Handler handler;

	public Handler getHandler() {
		return this.handler;
	}

	/**
	 * 处理进度
	 * @param bytesWritten
	 * @param totalSize
	 */
	public void onProgress(long bytesWritten, long totalSize) {
	}
	
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 发送开始消息
	 */
	public void sendStartMessage() {
		// 发送开始消息
		sendMessage(START_MESSAGE, null);
	}

	/**
	 * 发送结束消息
	 */
	public void sendFinishMessage() {
		sendMessage(FINISH_MESSAGE, null);
	}

	/**
	 * 发送进度消息
	 * @param bytesWritten
	 * @param totalSize
	 */
	public void sendProgressMessage(long bytesWritten, long totalSize) {
		// Payload order is fixed: bytesWritten then totalSize, both boxed as Long.
		sendMessage(PROGRESS_MESSAGE, new Object[]{bytesWritten, totalSize});
	}

	/**
	 * 发送错误消息
	 * @param statusCode
	 * @param content
	 * @param error
	 */
	public void sendErrorMessage(int statusCode, String content, Throwable error) {
		// Payload order is statusCode (boxed Integer), content, error; the receiver must unpack in
		// this order.
		sendMessage(ERROR_MESSAGE, new Object[]{statusCode,content,error});
	}
	
	/**
	 * 发送重启消息
	 */
	public void sendRestartMessage(){
		sendMessage(RESTART_MESSAGE, null);
	}

	/**
	 * 发送消息
	 * @param responseMessage
	 * @param response
	 */
	public void sendMessage(int responseMessage, Object response) {
		Message msg = null;

		if (handler != null) {
			// With a handler set, the message targets it and is handled on that handler's thread.
			msg = handler.obtainMessage(responseMessage, response);
		} else {
			// Without a handler the pooled message has no target, so the check below drops it and
			// no callback runs.
			msg = Message.obtain();
			if (msg != null) {
				msg.what = responseMessage;
				msg.obj = response;
			}
		}

		if (msg != null && msg.getTarget() != null) {
			msg.sendToTarget();
		}
	}
	
	

}
