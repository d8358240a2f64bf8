/*
 * The kind of an about-screen contact section: location, phone or email.
 */
package com.ralvevex.app3682.model.about.appdata

enum class SectionType {
    LOCATION,
    PHONE,
    EMAIL
}
