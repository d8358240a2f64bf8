/*
 * Reports whether the optional brand and settings sections were present.
 */
package com.ralvevex.app3682.model.settings.appconfig

fun AppConfig.isBrandValid(): Boolean = this.brand != null

fun AppConfig.isSettingsValid(): Boolean = this.settings != null
