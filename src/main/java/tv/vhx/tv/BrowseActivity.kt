/*
 * Builds a vertical list of row headers, one per browse_rows string, each drawn through the shared
 * header presenter. It then asks the update manager to check for an update and, if a notice is
 * due, shows it as a dialog on this screen.
 */
package tv.vhx.tv

import android.app.Activity
import android.os.Bundle
import android.widget.LinearLayout
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.Row
import tv.vhx.R
import tv.vhx.notifications.NotificationViewHolder
import tv.vhx.notifications.update.UpdateAppVersionManager
import tv.vhx.tv.presenter.NoAlphaRowHeaderPresenter

class BrowseActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rows = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(rows)

        val presenter = NoAlphaRowHeaderPresenter.instance
        resources.getStringArray(R.array.browse_rows).forEach { title ->
            val viewHolder = presenter.onCreateViewHolder(rows)
            presenter.onBindViewHolder(viewHolder, Row(HeaderItem(title)))
            rows.addView(viewHolder.view)
        }

        // shouldStartSession is read inside the callback, so it reflects the result of the check.
        UpdateAppVersionManager.checkUpdateAvailableAndThen {
            if (UpdateAppVersionManager.shouldStartSession) {
                // The empty callback means this screen takes no action when the session finishes.
                UpdateAppVersionManager.startSession(NotificationViewHolder(this)) {}
            }
        }
    }
}
