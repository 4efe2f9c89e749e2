/*
 * Resolves a theme attribute, following references, and returns its raw data; an attribute that
 * doesn't resolve gives 0.
 */
package tv.vhx.util.ui.theme

import android.content.Context
import android.util.TypedValue

object ThemeManager {

    fun getAttributeColor(context: Context, attr: Int): Int =
        TypedValue().also { context.theme.resolveAttribute(attr, it, true) }.data
}
