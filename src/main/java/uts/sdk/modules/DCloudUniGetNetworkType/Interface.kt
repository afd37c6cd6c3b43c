package uts.sdk.modules.DCloudUniGetNetworkType

/*
 * The plugin's types, which uni-app's UTS compiler generates from the plugin's interface file (absent
 * from the tree): the options getNetworkType takes and the result it hands to success and complete.
 */

/** The callbacks of one getNetworkType call; each may be left out. */
open class GetNetworkTypeOptions(
    open var success: ((result: GetNetworkTypeSuccess) -> Unit)? = null,
    open var fail: ((result: Any) -> Unit)? = null,
    open var complete: ((result: Any) -> Unit)? = null,
)

/** The network type: wifi, 2g, 3g, 4g, 5g, none, unknown (or the mobile subtype's number). */
open class GetNetworkTypeSuccess(
    open var networkType: String,
)
