/*
 * Turns a chosen style value into a concrete screen template object for each screen kind: feed,
 * shop, gallery, menu, booking, main, login and private login. Each create method switches on a
 * TemplateType, MenuType or PrivateLoginTemplateType and returns a newly constructed instance
 * typed as the matching abstract template. The factory keeps no state, so calls can be made in any
 * order and never share instances. The when expressions have no else branch, so the compiler
 * requires a branch for every value; a new style value stops these methods from compiling until
 * each one handles it. Main and login templates exist only for BLUEBERRY and SUBSTANCE.
 */
package com.ralvevex.app3682.model.template

import com.ralvevex.app3682.model.settings.appstyle.PrivateLoginTemplateType
import com.ralvevex.app3682.model.settings.appstyle.TemplateType
import com.ralvevex.app3682.model.settings.menu.MenuType
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractLoginTemplate
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractPrivateLoginTemplate
import com.ralvevex.app3682.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app3682.model.template.blueberry.BlueberryBookingTemplate
import com.ralvevex.app3682.model.template.blueberry.BlueberryFeedTemplate
import com.ralvevex.app3682.model.template.blueberry.BlueberryGalleryTemplate
import com.ralvevex.app3682.model.template.blueberry.BlueberryMainTemplate
import com.ralvevex.app3682.model.template.blueberry.BlueberryMenuTemplate
import com.ralvevex.app3682.model.template.blueberry.BlueberryShopTemplate
import com.ralvevex.app3682.model.template.login.BlueberryLoginTemplate
import com.ralvevex.app3682.model.template.login.SubstanceLoginTemplate
import com.ralvevex.app3682.model.template.privatelogin.LoginOneTemplate
import com.ralvevex.app3682.model.template.privatelogin.LoginTwoTemplate
import com.ralvevex.app3682.model.template.substance.SubstanceBookingTemplate
import com.ralvevex.app3682.model.template.substance.SubstanceFeedTemplate
import com.ralvevex.app3682.model.template.substance.SubstanceGalleryTemplate
import com.ralvevex.app3682.model.template.substance.SubstanceMainTemplate
import com.ralvevex.app3682.model.template.substance.SubstanceMenuTemplate
import com.ralvevex.app3682.model.template.substance.SubstanceShopTemplate
import com.ralvevex.app3682.model.template.violet.VioletBookingTemplate
import com.ralvevex.app3682.model.template.violet.VioletFeedTemplate
import com.ralvevex.app3682.model.template.violet.VioletGalleryTemplate
import com.ralvevex.app3682.model.template.violet.VioletMenuTemplate
import com.ralvevex.app3682.model.template.violet.VioletShopTemplate

/**
 * Declared as an object, so there is one instance and callers invoke its methods directly, for
 * example TemplateFactory.createShopTemplate(TemplateType.SUBSTANCE).
 */
object TemplateFactory {

    /**
     * Returns a new feed template for each of the three styles; each call constructs a separate
     * object.
     */
    fun createFeedTemplate(typeId: TemplateType): AbstractFeedTemplate {
        return when (typeId) {
            TemplateType.BLUEBERRY -> BlueberryFeedTemplate()
            TemplateType.SUBSTANCE -> SubstanceFeedTemplate()
            TemplateType.VIOLET_DREAMS -> VioletFeedTemplate()
        }
    }

    /**
     * Uses the same three-way mapping as the feed template, yielding shop screen templates.
     */
    fun createShopTemplate(typeId: TemplateType): AbstractShopTemplate {
        return when (typeId) {
            TemplateType.BLUEBERRY -> BlueberryShopTemplate()
            TemplateType.SUBSTANCE -> SubstanceShopTemplate()
            TemplateType.VIOLET_DREAMS -> VioletShopTemplate()
        }
    }

    /**
     * Uses the same three-way mapping, yielding gallery screen templates.
     */
    fun createGalleryTemplate(typeId: TemplateType): AbstractGalleryTemplate {
        return when (typeId) {
            TemplateType.BLUEBERRY -> BlueberryGalleryTemplate()
            TemplateType.SUBSTANCE -> SubstanceGalleryTemplate()
            TemplateType.VIOLET_DREAMS -> VioletGalleryTemplate()
        }
    }

    /**
     * Chosen by MenuType rather than TemplateType. ESSENTIAL maps to the Blueberry menu class,
     * while the other two values match the TemplateType style names.
     */
    fun createMenuTemplate(menuType: MenuType): AbstractMenuTemplate {
        return when (menuType) {
            MenuType.ESSENTIAL -> BlueberryMenuTemplate()
            MenuType.SUBSTANCE -> SubstanceMenuTemplate()
            MenuType.VIOLET_DREAMS -> VioletMenuTemplate()
        }
    }

    /**
     * Uses the same three-way mapping, yielding booking screen templates.
     */
    fun createBookingTemplate(typeId: TemplateType): AbstractBookingTemplate {
        return when (typeId) {
            TemplateType.BLUEBERRY -> BlueberryBookingTemplate()
            TemplateType.SUBSTANCE -> SubstanceBookingTemplate()
            TemplateType.VIOLET_DREAMS -> VioletBookingTemplate()
        }
    }

    /**
     * Only two styles have a main template.
     */
    fun createMainTemplate(typeId: TemplateType): AbstractMainTemplate {
        return when (typeId) {
            TemplateType.BLUEBERRY -> BlueberryMainTemplate()
            TemplateType.SUBSTANCE -> SubstanceMainTemplate()
            // VIOLET_DREAMS throws IllegalArgumentException here, so callers must not pass it or
            // must catch the exception.
            TemplateType.VIOLET_DREAMS -> throw IllegalArgumentException("Main template type is not support")
        }
    }

    /**
     * Login templates come from the login package rather than the per-style packages, but they
     * follow the same style mapping.
     */
    fun createLoginTemplate(typeId: TemplateType): AbstractLoginTemplate {
        return when (typeId) {
            TemplateType.BLUEBERRY -> BlueberryLoginTemplate()
            TemplateType.SUBSTANCE -> SubstanceLoginTemplate()
            // As with the main template, VIOLET_DREAMS has no login template and throws.
            TemplateType.VIOLET_DREAMS -> throw IllegalArgumentException("Login template type is not support")
        }
    }

    /**
     * Private login has its own two-value type, separate from the visual style, and both values
     * return a template.
     */
    fun createPrivateLoginTemplate(typeId: PrivateLoginTemplateType): AbstractPrivateLoginTemplate {
        return when (typeId) {
            PrivateLoginTemplateType.LOGIN_ONE -> LoginOneTemplate()
            PrivateLoginTemplateType.LOGIN_TWO -> LoginTwoTemplate()
        }
    }
}
