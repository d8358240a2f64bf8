package com.ralvevex.app3682.fragment.feed.newsfeed
