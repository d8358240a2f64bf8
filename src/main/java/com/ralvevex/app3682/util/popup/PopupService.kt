/*
 * Shows configured popups as delayed dialogs when their trigger matches the current section.
 * updatePopups replaces the stored popup list. runPopupIfNeed first cancels every tracked dialog,
 * then maps the menu type to a trigger and shows each matching popup. checkAnyTrigger shows the
 * popups marked ANY without cancelling anything. Each shown builder is tracked so that
 * cancelPreviousPopups can cancel it later.
 */
package com.ralvevex.app3682.util.popup

import android.app.Activity
import com.ralvevex.app3682.activity.menu.MenuController
import com.ralvevex.app3682.model.settings.AppPopup
import com.ralvevex.app3682.model.settings.NavigationItem.MenuType
import com.ralvevex.app3682.model.settings.TriggerType
import com.ralvevex.app3682.util.builder.EventDialogBuilder
import com.ralvevex.app3682.util.extension.isEmptyOrNullCollection
import com.ralvevex.app3682.util.openUrl

class PopupService(private val activity: Activity,
                   private val menuController: MenuController) {

    private val popups = mutableListOf<AppPopup>()
    /**
     * Holds the builders shown since the last cancel; cancelPreviousPopups empties it.
     */
    private val eventDialogBuilders = mutableListOf<EventDialogBuilder>()

    fun updatePopups(appPopups: List<AppPopup>) {
        this.popups.clear()
        popups.addAll(appPopups)
    }

    fun checkAnyTrigger() {
        performTriggeredSection(TriggerType.ANY)
    }

    fun runPopupIfNeed(menuType: MenuType) {
        // Cancelling first keeps popups from the previous section from appearing after a switch.
        // Menu types without a trigger only cancel.
        cancelPreviousPopups()

        when (menuType) {
            MenuType.FEED -> performTriggeredSection(TriggerType.FEED)
            MenuType.SHOP -> performTriggeredSection(TriggerType.SHOP)
            MenuType.BOOKING -> performTriggeredSection(TriggerType.BOOKING)
            MenuType.EVENTS -> performTriggeredSection(TriggerType.EVENTS)
            MenuType.ABOUT -> performTriggeredSection(TriggerType.ABOUT_US)
            MenuType.MY_ACCOUNT -> performTriggeredSection(TriggerType.PROFILE)
            else -> {
            }
        }
    }

    private fun performTriggeredSection(triggerType: TriggerType) {
        val popups = getPopups(triggerType)
        if (popups.isEmptyOrNullCollection()) return
        for (popup in popups) {
            val eventDialogBuilder = EventDialogBuilder(activity, menuController)
                    .setDescription(popup.description)
                    .setTitle(popup.title)
                    .setImage(popup.image)
                    .setDelay(popup.delay)
            // The action button is added only when both a title and a URL are set. Tapping it
            // closes the dialog and opens the URL.
            if (popup.buttonTitle != null && popup.url != null) {
                eventDialogBuilder.setActionButton(
                        popup.buttonTitle!!,
                        popup.url!!,
                        {
                            it.cancel()
                            activity.openUrl(popup.url!!)
                        })
            }
            eventDialogBuilders.add(eventDialogBuilder)
            eventDialogBuilder.show()
        }
    }

    private fun getPopups(triggerType: TriggerType): List<AppPopup> {
        val popups = mutableListOf<AppPopup>()
        // Keeps the stored order of popups. An empty result makes performTriggeredSection return
        // without showing anything.
        this.popups.forEach { if (it.trigger == triggerType) popups.add(it) }
        return popups
    }

    fun cancelPreviousPopups() {
        eventDialogBuilders.forEach { it.cancelShow() }
        eventDialogBuilders.clear()
    }
}
