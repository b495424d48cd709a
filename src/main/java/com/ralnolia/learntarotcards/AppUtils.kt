/*
 * Holds app-wide helpers: reading the installed version name, and shutting down a Volley queue
 * once a request finishes.
 */
package com.ralnolia.learntarotcards

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import com.android.volley.RequestQueue

object AppUtils {

    fun getAppVersionName(context: Context): String {
        var versionName = ""

        try {
            val packageManager = context.packageManager
            val packageName = context.packageName

            // API 33 and above use the PackageInfoFlags overload, while older versions use the
            // int-flags one; 0 asks for no extra package details.
            val packageInfo: PackageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
            } else {
                packageManager.getPackageInfo(packageName, 0)
            }

            versionName = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // If the package lookup throws, the initial empty value is returned.
        return versionName
    }

    // Stops the queue's threads once its one request is done
    fun stopWhenFinished(queue: RequestQueue) = queue.addRequestEventListener { _, event ->
        if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) queue.stop()
    }
}
