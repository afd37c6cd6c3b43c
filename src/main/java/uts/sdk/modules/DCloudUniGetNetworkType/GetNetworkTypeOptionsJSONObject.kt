package uts.sdk.modules.DCloudUniGetNetworkType

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

/**
 * 获取网路类型
 */
open class GetNetworkTypeOptionsJSONObject : UTSJSONObject() {
    
    /**
     * 接口调用成功的回调函数
     */
    var success: UTSCallback? = null
    
    /**
     * 接口调用失败的回调函数
     */
    var fail: UTSCallback? = null
    
    /**
     * 接口调用结束的回调函数（调用成功、失败都会执行）
     */
    var complete: UTSCallback? = null
}
