/*
 * Receives alert text from MyReceiver for received and opened notifications; both bodies are
 * empty, so calls have no effect.
 */
package com.obvovik.client.receiver;

import android.content.Context;

public class NotificationBarEvent {
	public void receivingNotification(Context context,String arrayList){

	}
	public void openNotification(Context context,String arrayList){
	}

}
