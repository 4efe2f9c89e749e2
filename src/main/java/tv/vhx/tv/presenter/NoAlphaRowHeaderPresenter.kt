package tv.vhx.tv.presenter

import android.content.Context
import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowHeaderPresenter
import androidx.leanback.widget.RowHeaderView
import tv.vhx.R
import tv.vhx.util.ui.theme.ThemeManager

/*
 * Same as `RowHeaderPresenter`, but the header text color is set to `R.attr.primaryTextColor` and the
 * select level changes are ignored.
 *
 * The title color is resolved once and then reused.
 */
open class NoAlphaRowHeaderPresenter protected constructor() : RowHeaderPresenter() {

    /**
     * Set from the first context seen and then kept, so later views get that color even if their
     * theme differs.
     */
    private var titleColor: ColorStateList? = null

    override fun onCreateViewHolder(parent: ViewGroup?): Presenter.ViewHolder {
        return super.onCreateViewHolder(parent).also { viewHolder ->
            viewHolder.view.findViewById<RowHeaderView>(R.id.row_header)?.let { rowHeaderView ->
                parent?.context?.let { context ->
                    rowHeaderView.setTextColor(getTitleColor(context))
                }
            }
        }
    }

    override fun onSelectLevelChanged(holder: ViewHolder) {}

    private fun getTitleColor(context: Context): ColorStateList {
        return titleColor ?: run {
            val color = ThemeManager.getAttributeColor(context, R.attr.primaryTextColor)
            ColorStateList.valueOf(color).also { titleColor = it }
        }
    }

    companion object {
        /**
         * Every row header shares this one instance and so its cached color. The protected
         * constructor leaves this as the only instance outside subclasses.
         */
        val instance = NoAlphaRowHeaderPresenter()
    }

}
