/*
 * Login screen templates, sent by the server as numeric strings.
 */
package com.ralvevex.app3682.model.settings.appstyle

import com.google.gson.annotations.SerializedName

enum class PrivateLoginTemplateType {
    @SerializedName("0") LOGIN_ONE,
    @SerializedName("1") LOGIN_TWO
}
