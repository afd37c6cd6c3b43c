package com.brivotro.train.util.websocket;

import java.io.InputStream;

import okio.ByteString;

public interface SFWebSocketListener {

	/**
	 * State 变化的时候回调
	 * @param client
	 */
	void onStateChanged(SFWebSocketClient client, SFWebSocketClient.State state);

	/**
	 * 收到JSON数据的回调
	 *
	 * @param client
	 * @param data
	 */
	void onMessage(SFWebSocketClient client, String data);

	/**
	 * 收到Stream数据的回调
	 *
	 * @param client
	 * @param inputStream
	 */
	void onMessage(SFWebSocketClient client, InputStream inputStream);

	/**
	 * 收到Bytes数据的回调
	 *
	 * @param client
	 * @param bytes
	 */
	void onMessage(SFWebSocketClient client, ByteString bytes);

	/**
	 * 需要重连时的回调 (连接异常)
	 * @param client
	 */
	void onReconnect(SFWebSocketClient client);

	/**
	 * 指定消息服务发送消息失败, 失败原因为超出最大重试次数
	 * {@link SFWebSocketClient#MESSAGE_SEND_RETRY_COUNT}
	 * @param client
	 * @param message
	 */
	void onSentMessageFailure(SFWebSocketClient client, SFMessageBody message);

	/**
	 * 调用了 SFWebSocketClient#disconnect(). 之后不需要任何回调，以及不会自动执行 reconnect()
	 * @param client
	 */
	void onClose(SFWebSocketClient client);

	/**
	 * 连接失败时的回调
	 * @param client
	 * @param e
	 */
	void onFailure(SFWebSocketClient client, Throwable e);
	
}
