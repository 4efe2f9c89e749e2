/*
 * Defines a notice manager that reports whether a session should start and creates sessions.
 */
package tv.vhx.notifications

abstract class AbstractNotificationManager {

    abstract val shouldStartSession: Boolean

    abstract fun startSession(notificationViewHolder: NotificationViewHolder, onSessionFinished: () -> Unit): NotificationSession
}
