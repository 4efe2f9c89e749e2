/*
 * Runs one notice: binds its content, shows it, and routes each chosen action to handleAction.
 */
package tv.vhx.notifications

abstract class NotificationSession(private val notificationViewHolder: NotificationViewHolder, private val onSessionFinished: () -> Unit) {

    fun start() {
        // Must come before show, which reads the holder's titles when it builds the dialog.
        bindViewHolder(notificationViewHolder)
        notificationViewHolder.show(::handleAction)
    }

    abstract fun bindViewHolder(notificationViewHolder: NotificationViewHolder)

    abstract fun handleAction(action: NotificationViewHolder.Action)

    fun finishSession() = onSessionFinished.invoke()
}
