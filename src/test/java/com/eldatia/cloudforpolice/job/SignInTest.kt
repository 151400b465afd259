/*
 * Checks sign-in end to end: the start screen routes on whether a token is stored, a good sign-in
 * fills the user preferences and the request headers, and the login form refuses bad input with a
 * toast.
 */
package com.eldatia.cloudforpolice.job

import android.view.View
import android.widget.EditText
import com.blackflagbin.common.facade.CommonLibrary
import com.blankj.utilcode.util.SPUtils
import com.eldatia.cloudforpolice.JobTest
import com.eldatia.cloudforpolice.R
import com.eldatia.cloudforpolice.common.constant.Constant
import com.eldatia.cloudforpolice.ui.activity.LoginActivity
import com.eldatia.cloudforpolice.ui.activity.MainActivity
import com.eldatia.cloudforpolice.ui.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SignInTest : JobTest() {
    @Test
    fun startOpensLoginWithoutTokenAndMainScreenWithOne() {
        val splash = launch(SplashActivity::class.java)
        follow(splash, LoginActivity::class.java)
        assertTrue(splash.isFinishing)
        // Any token under this key, even the word "stored", is enough for a fresh start screen to
        // open the main screen instead of login.
        SPUtils.getInstance().put(Constant.User.TOKEN, "stored")
        follow(launch(SplashActivity::class.java), MainActivity::class.java)
    }

    @Test
    fun signInStoresTheUserSetsHeadersAndOpensMainScreen() {
        signIn()
        val sp = SPUtils.getInstance()
        val token = sp.getString(Constant.User.TOKEN)
        assertTrue(token.isNotEmpty())
        assertEquals("1", sp.getString(Constant.User.ID))
        assertEquals("police01", sp.getString(Constant.User.NAME))
        // The map must hold exactly these two entries, the stored token and account id "1", so any
        // further header set at sign-in fails this.
        assertEquals(mapOf("R-TOKEN" to token, "R-ACCID" to "1"), CommonLibrary.getInstance().headerMap)
    }

    @Test
    fun loginRefusesEmptyAccountShortPasswordAndWrongCredentials() {
        val login = launch(LoginActivity::class.java)
        fun submit(account: String, pwd: String) {
            login.findViewById<EditText>(R.id.et_account).setText(account)
            login.findViewById<EditText>(R.id.et_pwd).setText(pwd)
            login.findViewById<View>(R.id.tv_login).performClick()
        }
        submit("  ", "123456")
        assertEquals("账号不能为空", toast())
        // "12345 " has six characters yet gets the length message, so the trailing space is not
        // counted; a blank account likewise counts as empty.
        submit("police01", "12345 ")
        assertEquals("密码最少6位", toast())
        submit("police01", "654321")
        // Wrong credentials are refused only by the server's reply, hence the wait; the token key
        // still reading "" shows nothing was stored.
        waitUntil("the server's refusal") { toast() == "用户名或密码错误" }
        assertNull(shadowOf(login).nextStartedActivity)
        assertFalse(login.isFinishing)
        assertEquals("", SPUtils.getInstance().getString(Constant.User.TOKEN))
    }
}
