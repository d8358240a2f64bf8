/*
 * Immutable value pairing a checked flag with a section id, compared by value.
 */
package com.ralvevex.app3682.model.eventbus

data class AddSectionToShareListEvent(val isChecked: Boolean, val sectionId: Int)
