package com.ralvevex.app3682.fragment.account.editprofile
