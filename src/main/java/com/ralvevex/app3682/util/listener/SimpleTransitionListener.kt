package com.ralvevex.app3682.util.listener

import android.transition.Transition

/**
 * Transition.TransitionListener with empty callbacks, so users override only what they need.
 */
abstract class SimpleTransitionListener : Transition.TransitionListener {

    override fun onTransitionStart(transition: Transition) {}

    override fun onTransitionEnd(transition: Transition) {}

    override fun onTransitionCancel(transition: Transition) {}

    override fun onTransitionPause(transition: Transition) {}

    override fun onTransitionResume(transition: Transition) {}
}
