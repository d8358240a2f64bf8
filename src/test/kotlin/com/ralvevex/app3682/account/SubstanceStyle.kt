package com.ralvevex.app3682.account

import org.junit.rules.ExternalResource

/** Gives every section the Substance style (the server reads stub.style when it starts). */
class SubstanceStyle : ExternalResource() {
    override fun before() {
        System.setProperty("stub.style", "1")
    }

    override fun after() {
        System.clearProperty("stub.style")
    }
}
