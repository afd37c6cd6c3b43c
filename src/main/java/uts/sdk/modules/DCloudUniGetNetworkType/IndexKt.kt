/*
 * Reports the current connection type as a string to the caller's callbacks. getNetworkType checks
 * the ACCESS_NETWORK_STATE permission, reads the active network from ConnectivityManager, and
 * passes the same result to success and then complete. getNetworkTypeByJs wraps a JSON-style
 * options object so that its callbacks are forwarded through that same path.
 */
package uts.sdk.modules.DCloudUniGetNetworkType

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import io.dcloud.uts.utsArrayOf

val getNetworkType: (options: GetNetworkTypeOptions) -> Unit = fun(options: GetNetworkTypeOptions) {
    // Requires a current uni activity; the !! throws if there is none.
    val context = UTSAndroid.getUniActivity()!!
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    var haveNetworkStatePermission = true
    val ALLPermission: UTSArray<String> = utsArrayOf(Manifest.permission.ACCESS_NETWORK_STATE);
    if(!UTSAndroid.checkSystemPermissionGranted(context,ALLPermission)){
        haveNetworkStatePermission=false
    }
    if(haveNetworkStatePermission){
        val networkInfo = manager.getActiveNetworkInfo()
        // A null active network means there is no connection, and it is reported as "none".
        if (networkInfo != null) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                options.success?.invoke(GetNetworkTypeSuccess(networkType = "wifi"))
                options.complete?.invoke(GetNetworkTypeSuccess(networkType = "wifi"))
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                //获取网络类型
                var networkType = networkInfo.getSubtype()
                var type = ""
                // Mobile subtypes are bucketed into 2g, 3g, 4g or 5g. Any code not listed is
                // returned as its number in text, so subtype 19 yields "19".
                when (networkType) {
                    1, 2, 4, 7, 11, 16 -> type = "2g"
                    13 -> type = "4g"
                    3, 5, 6, 8, 9, 10, 12, 14, 15, 17, 18 -> type = "3g"
                    20 -> type = "5g"
                    else -> type = networkType.toString()
                }
                options.success?.invoke(GetNetworkTypeSuccess(networkType = type))
                options.complete?.invoke(GetNetworkTypeSuccess(networkType = type))
                
            } else {
                // Connections that are neither Wi-Fi nor mobile report "unknown".
                options.success?.invoke(GetNetworkTypeSuccess(networkType = "unknown"))
                options.complete?.invoke(GetNetworkTypeSuccess(networkType = "unknown"))
            }
        } else {
            options.success?.invoke(GetNetworkTypeSuccess(networkType = "none"))
            options.complete?.invoke(GetNetworkTypeSuccess(networkType = "none"))
        }
    }else{
        // Without the permission the result is "none", which looks the same as having no
        // connection.
        options.success?.invoke(GetNetworkTypeSuccess(networkType = "none"))
        options.complete?.invoke(GetNetworkTypeSuccess(networkType = "none"))
    }
}

fun getNetworkTypeByJs(options:GetNetworkTypeOptionsJSONObject) {
    getNetworkType(GetNetworkTypeOptions(
        success = {
            options.success?.invoke(it)
        },
        fail = {
            options.fail?.invoke(it)
        },
        complete = {
            options.complete?.invoke(it)
        }
    ))
}
