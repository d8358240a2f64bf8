package com.ralvevex.app3682.feed

import com.ralvevex.app3682.fragment.comments.VioletCommentsFragment
import com.ralvevex.app3682.fragment.feed.newsfeed.VioletNewsFeedFragment
import com.ralvevex.app3682.testing.TestServer
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The news feed in the Violet style: every kind of post, a like and the comments. */
@RunWith(RobolectricTestRunner::class)
class VioletFeedTest {
    @get:Rule val rules: RuleChain = RuleChain.outerRule(Style(2)).around(TestServer())

    @Test fun browseLikeAndComment() {
        StyledFeed.browseLikeAndComment(VioletNewsFeedFragment::class.java, VioletCommentsFragment::class.java)
    }
}
