/*
 * Robolectric tests for the browse screen, each run on a freshly built activity. They check the
 * first row header's text and colour and drive the update notice dialog. Accepting must open the
 * store page and finish the session, and cancelling must leave the version stored as ignored.
 */
package tv.vhx.tv

import android.content.DialogInterface
import android.net.Uri
import androidx.leanback.widget.RowHeaderView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import tv.vhx.R
import tv.vhx.VHXApplication
import tv.vhx.notifications.NotificationViewHolder
import tv.vhx.notifications.update.UpdateAppVersionManager

@RunWith(RobolectricTestRunner::class)
class BrowseActivityTest {

    private val activity = Robolectric.setupActivity(BrowseActivity::class.java)
    private var finished = false

    /**
     * The dialog is taken as the latest one shown once startSession returns; the callback sets
     * finished.
     */
    private fun startNotice() = UpdateAppVersionManager.startSession(NotificationViewHolder(activity)) { finished = true }
        .let { ShadowAlertDialog.getLatestAlertDialog() }

    @Test
    fun startShowsRowHeaders() {
        val header = activity.findViewById<RowHeaderView>(R.id.row_header)!!
        assertEquals(activity.resources.getStringArray(R.array.browse_rows)[0], header.text)
        // toInt is needed because this hex literal is too large for Int, so it is a Long.
        assertEquals(0xFFEEEEEE.toInt(), header.currentTextColor)
    }

    @Test
    fun updateOpensAppPage() {
        startNotice().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the main looper runs posted work before the started activity and the callback are
        // checked.
        ShadowLooper.idleMainLooper()
        assertEquals(Uri.parse("market://details?id=tv.vhx"), shadowOf(activity.application).nextStartedActivity.data)
        assertTrue(finished)
    }

    @Test
    fun cancelIgnoresThisVersion() {
        startNotice().cancel()
        ShadowLooper.idleMainLooper()
        assertTrue(VHXApplication.preferences.shouldIgnoreUpdatesFor(574))
    }
}
