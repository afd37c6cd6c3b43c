/*
 * Stand-in for DCloud's uni-app x UTS runtime (io.dcloud.uts), which no registry serves: only the members
 * the UTS plugin in the tree (uts.sdk.modules.DCloudUniGetNetworkType) uses.
 */
package io.dcloud.uts

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

/** The runtime's Android bridge. */
object UTSAndroid {
    /** The activity the uni-app runs in; set by the host that runs one (none does in this app). */
    var activity: Activity? = null

    fun getUniActivity(): Activity? = activity

    /** Whether every one of the permissions is granted to the app. */
    fun checkSystemPermissionGranted(context: Context, permissions: UTSArray<String>): Boolean =
        permissions.all { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
}

/** UTS's array: a growable list. */
open class UTSArray<E> : ArrayList<E>()

fun <E> utsArrayOf(vararg elements: E): UTSArray<E> = UTSArray<E>().apply { addAll(elements) }

/** A UTS object made from a JSON literal; plugins subclass it with typed fields. */
open class UTSJSONObject

/** A function handed in from UTS/JS code. */
abstract class UTSCallback {
    abstract fun invoke(vararg args: Any?): Any?
}
