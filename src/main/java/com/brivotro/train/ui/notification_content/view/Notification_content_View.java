/*
 * Callbacks for collection and points results, each carrying the server's message text.
 */
package com.brivotro.train.ui.notification_content.view;

public interface Notification_content_View {
	
	/*收藏*/
	public abstract void collectionSuccess(String message);
	public abstract void collectionFail(String message);
	
	/*增加用户积分*/
	public abstract void userIntegralSuccess(String message);
	public abstract void userIntegralFail(String message);
	
}
