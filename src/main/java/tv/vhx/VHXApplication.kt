/*
 * Gives process-wide access to the application context and an update-preferences store, both set
 * in onCreate; the companion helpers fail with an uninitialized-property error if called earlier.
 */
package tv.vhx

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri

class VHXApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        context = this
        preferences = Preferences(this)
    }

    class Preferences(context: Context) {
        private val sharedPreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)

        fun ignoreUpdatesFor(versionCode: Int) = sharedPreferences.edit().putInt(IGNORED_VERSION, versionCode).apply()

        /**
         * Before any version has been ignored, the stored default is 0, so only version code 0
         * counts as ignored.
         */
        fun shouldIgnoreUpdatesFor(versionCode: Int): Boolean = sharedPreferences.getInt(IGNORED_VERSION, 0) == versionCode
    }

    companion object {
        private const val IGNORED_VERSION = "ignored_update_version"

        lateinit var context: Context
        lateinit var preferences: Preferences

        fun getString(resId: Int): String = context.getString(resId)

        /**
         * The new-task flag is needed because the stored context is the application, not an
         * activity.
         */
        fun openAppPageOnGooglePlay() = context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
