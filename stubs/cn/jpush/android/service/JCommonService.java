/*
 * Stand-in for JPush/JCore (cn.jpush.android.service.JCommonService), not served by any registry
 * (vendor jar with native code; push is a remote service): the Service base the app's PushService
 * extends. It offers no binding, as the app's subclass adds nothing.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
