/*
 * Re-exports the module's getNetworkType as a function value taking GetNetworkTypeOptions and
 * returning nothing.
 */
package io.dcloud.uniapp.extapi

import kotlin.Unit
import uts.sdk.modules.DCloudUniGetNetworkType.GetNetworkTypeOptions
import uts.sdk.modules.DCloudUniGetNetworkType.getNetworkType as indexGetNetworkType

val getNetworkType: (options: GetNetworkTypeOptions) -> Unit = indexGetNetworkType
