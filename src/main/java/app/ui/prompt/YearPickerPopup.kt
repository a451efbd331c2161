package app.ui.prompt

import android.content.Context
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.lifecycle.ResourceIds
import app.util.AppUtils

class YearPickerPopup {

    private var popupMenu: PopupMenu? = null

    private fun handleItemClick(listener: DialogListener, item: MenuItem): Boolean {
        // The group id holds the parsed year, so the listener receives the year, not its position.
        listener.onItemSelected(item.groupId)
        return false
    }

    private fun handleDismiss(listener: DialogListener, menu: PopupMenu) {
        listener.dismiss()
    }

    fun show(
        context: Context,
        view: View,
        years: List<String?>,
        listener: DialogListener
    ) {
        // The menu is filled only on the first call with years; later calls reuse it and ignore new
        // years or a new listener.
        if (popupMenu == null && years.isNotEmpty()) {
            popupMenu = PopupMenu(context, view, Gravity.BOTTOM)
            val menu: Menu? = popupMenu?.menu
            var index: Int
            val end = years.size
            var position = 0
            // Each entry must be non-null and parse as an Int. With three years, indexes 0, 1 and
            // 2 get orders 3, 2 and 1, so the menu shows the list reversed.
            while (position < end) {
                index = position
                if (menu != null) {
                    // The year itself is used as the group id, the list index as item id
                    menu.add(
                        years[index]!!.toInt(),
                        index,
                        end - index,
                        years[index]
                    )
                }
                position++
            }
            popupMenu?.setOnMenuItemClickListener { item: MenuItem ->
                handleItemClick(
                    listener,
                    item
                )
            }
            popupMenu?.setOnDismissListener { menu: PopupMenu -> handleDismiss(listener, menu) }
        }

        // An empty list shows a toast instead of an empty popup.
        if (years.size > 0) {
            popupMenu?.show()
        } else {
            AppUtils.showToast(ResourceIds.emptyYearsMessage, context)
        }
    }
}
