package com.eldatia.cloudforpolice.job

import com.eldatia.cloudforpolice.JobTest
import com.eldatia.cloudforpolice.ui.activity.LoginActivity
import com.eldatia.cloudforpolice.ui.activity.SplashActivity
import org.junit.Test

class SignInTest : JobTest() {
    @Test
    fun startWithoutTokenOpensLogin() {
        follow(launch(SplashActivity::class.java), LoginActivity::class.java)
    }

    @Test
    fun signInOpensMainScreen() {
        signIn()
    }
}
