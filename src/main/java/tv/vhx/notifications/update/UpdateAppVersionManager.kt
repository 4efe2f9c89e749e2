/*
 * Decides whether to show an in-app notice suggesting an app update, using a Play update check and
 * a stored ignore preference. checkUpdateAvailableAndThen must run first to set
 * hasUpdateAvailable, which shouldStartSession then combines with the preference. startSession
 * builds an UpdateVersionSession, which starts itself, fills the holder's texts and finishes after
 * any action, saving the ignore preference on negative or dismiss.
 */
package tv.vhx.notifications.update

import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.UpdateAvailability
import tv.vhx.R
import tv.vhx.VHXApplication
import tv.vhx.notifications.AbstractNotificationManager
import tv.vhx.notifications.NotificationSession
import tv.vhx.notifications.NotificationViewHolder

object UpdateAppVersionManager : AbstractNotificationManager() {

    /**
     * Null until a check succeeds with non-null info; shouldStartSession treats null as false.
     */
    private var hasUpdateAvailable: Boolean? = null
    private var ignoreUpdatesForCurrentVersion: Boolean
        get() = VHXApplication.preferences.shouldIgnoreUpdatesFor(574)
        set(value) {
            // True stores 574, the same value the getter checks; false stores 0.
            VHXApplication.preferences.ignoreUpdatesFor(if (value) 574 else 0)
        }
    override val shouldStartSession: Boolean
        get() = hasUpdateAvailable == true && !ignoreUpdatesForCurrentVersion

    override fun startSession(notificationViewHolder: NotificationViewHolder, onSessionFinished: () -> Unit): NotificationSession =
        UpdateVersionSession(notificationViewHolder, onSessionFinished)

    /**
     * Returns Unit when updates are ignored, otherwise the Play task; afterCheck runs on that
     * path, failure or success.
     */
    fun checkUpdateAvailableAndThen(afterCheck: () -> Unit): Any {
        if (ignoreUpdatesForCurrentVersion) {
            afterCheck.invoke()
            return Unit
        }

        return AppUpdateManagerFactory.create(VHXApplication.context).appUpdateInfo
            .addOnFailureListener { afterCheck.invoke() }
            .addOnSuccessListener { updateInfo ->
                if (updateInfo != null) {
                    // Null info leaves any earlier result unchanged.
                    hasUpdateAvailable = updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                }

                afterCheck.invoke()
            }
    }

    class UpdateVersionSession(notificationViewHolder: NotificationViewHolder, onSessionFinished: () -> Unit)
        : NotificationSession(notificationViewHolder, onSessionFinished) {
        init {
            start()
        }

        override fun bindViewHolder(notificationViewHolder: NotificationViewHolder) {
            notificationViewHolder.title = VHXApplication.getString(R.string.browse_notification_upgrade_notice_text)
            notificationViewHolder.positiveButtonTitle = VHXApplication.getString(R.string.browse_notification_upgrade_notice_button)
            notificationViewHolder.negativeButtonTitle = null
        }

        override fun handleAction(action: NotificationViewHolder.Action) {
            when (action) {
                NotificationViewHolder.Action.POSITIVE -> VHXApplication.openAppPageOnGooglePlay()
                NotificationViewHolder.Action.NEGATIVE,
                NotificationViewHolder.Action.DISMISS -> ignoreUpdatesForCurrentVersion = true
            }

            // Every action ends the session, including the positive one.
            finishSession()
        }
    }
}
