/*
 * Robolectric tests that drive SDKConfigure against a local server on port 18080, which accepts
 * app 1001 with key k1001 and logs each request to requests. Each test gets a new server, activity
 * and callback. Results arrive as "success" or "code msg" strings, and init advances the main
 * looper and polls for the next result.
 */
package com.galravex.statistics

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.os.Looper
import com.galravex.lib.GMSDKUtil
import com.galravex.lib.constant.DeviceInfoConstant
import com.galravex.lib.constant.SDKConstant
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.util.log.GMLogUtils
import com.galravex.login.LoginConstants
import com.galravex.login.LoginModuleService
import com.galravex.server.start
import com.galravex.statistics.listener.IInitCallback
import com.galravex.statistics.listener.InitError
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import xqg.xqh.xqg.b.xqi.xqg_2
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SDKConfigureTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    /**
     * StringBuffer, since the server's thread appends while the test thread reads.
     */
    private val requests = StringBuffer()
    private val server = start(18080, mapOf("1001" to "k1001"), { requests.append(it + "\n") })
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val login = app.getSharedPreferences("xqhy_sp_login", Context.MODE_PRIVATE)
    private val result = mutableListOf<String>()
    private val callback = object : IInitCallback {
        override fun initSuccess() {
            result.add("success")
        }

        override fun initError(code: Int, msg: String) {
            result.add("$code $msg")
        }
    }

    @Before
    fun setUp() {
        // init returns early once inited is set, so each test clears it.
        GMSDKUtil.inited = false
        DeviceInfoConstant.IS_SELF_OAID = false
        SDKConfigure.preInit(app)
    }

    @After
    fun tearDown() {
        // stop(0) returns without waiting for exchanges, freeing the port for the next test's
        // server.
        server.stop(0)
    }

    // Runs the main looper's delayed messages, then waits for the answers to come back.
    private fun init(appKey: String = "k1001", delayMillis: Long = 600) {
        val count = result.size
        SDKConfigure.init(activity, "1001", appKey, "official", callback)
        // idleFor advances the looper clock and runs whatever falls due, so init's delayed posts
        // run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delayMillis))
        // Up to 200 rounds of 25 ms, about 5 s, for the answer HttpRequestHelper posts back; idle
        // runs it. From 3000 ms on, the loop also waits for the server to log oaid_error.
        for (i in 1..200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (result.size > count && (delayMillis < 3000 || requests.contains("oaid_error"))) return
            Thread.sleep(25)
        }
    }

    @Test
    fun preInitReadsSdkInfo() {
        assertEquals(app.packageName, HttpConstant.SDK_PACK_NAME)
        assertEquals("1001", HttpConstant.SDK_APPID)
        assertEquals("http://127.0.0.1:18080", HttpConstant.BASE_URL)
        // agreement_time is past, so the privacy URLs are not read.
        assertEquals("", HttpConstant.SDK_USER_PRIVACY)

        // Blanked first, so staying empty proves the second preInit read nothing from the system
        // assets the wrapper returns.
        HttpConstant.SDK_APPID = ""
        SDKConfigure.preInit(object : ContextWrapper(app) {
            override fun getAssets() = Resources.getSystem().assets
        })
        assertEquals("", HttpConstant.SDK_APPID)
    }

    @Test
    fun initAuthenticatesAndStartsLoginModule() {
        init()
        assertEquals(listOf("success"), result)
        // The login class is on the test classpath, so SDKServiceUtil's reflection finds it.
        assertTrue(SDKConfigure.loginService is LoginModuleService)
        // The server answers use_login 1, which AuthenticationCallBack passes to loginModuleInit.
        assertEquals(1, LoginConstants.USE_LOGIN)
    }

    @Test
    fun initReportsErrors() {
        SDKConfigure.init(activity, "", "k1001", "official", callback)
        SDKConfigure.init(activity, "1001", "", "official", callback)
        SDKConfigure.init(activity, "1001", "k1001", "", callback)
        // Key wrong differs from k1001, so the server answers code 1, and its msg is reported with
        // 105.
        init("wrong")
        server.stop(0)
        // With the server stopped the connection is refused; answer is null, so the exception text
        // becomes the message.
        init()
        val codes = listOf(InitError.ARG_ERROR_APP_ID, InitError.ARG_ERROR_APP_KEY, InitError.ARG_ERROR_CHANNEL)
        assertEquals(codes.map { "${it.code} ${it.msg}" }, result.take(3))
        assertEquals("${InitError.AUTHENTICATION_ERROR.code} app_id或app_key错误", result[3])
        assertTrue(result[4].startsWith("${InitError.AUTHENTICATION_ERROR.code} java.net.ConnectException"))
        assertFalse(GMSDKUtil.inited)
    }

    @Test
    fun deviceWithoutOaidReportsSelfMadeId() {
        init(delayMillis = 3000)
        val oaid = app.getSharedPreferences("gm_sdk_oaid", Context.MODE_PRIVATE).getString("self_oaid", "")
        // No OAID arrives from the device service in this test, so the self-made id stored in
        // prefs is the device id, and both events carry it.
        assertEquals(oaid, DeviceInfoConstant.getDeviceId(app))
        assertTrue(requests.contains(Regex("/sdk/event .*device_start.*\"device_id\":\"$oaid\"")))
        assertTrue(requests.contains(Regex("/sdk/event .*oaid_error.*\"device_id\":\"$oaid\"")))
    }

    @Test
    fun loginModuleRestoresAndClearsSession() {
        login.edit().putString("X-Token", "t").putString("xqhy_uid", "42").putString("username", "player").commit()
        init()
        val service = SDKConfigure.loginService!!
        assertTrue(LoginConstants.isLogin)
        assertEquals("42", service.getUserId())
        assertEquals("player", service.getUserUserName())
        service.logout()
        assertFalse(LoginConstants.isLogin)
        assertEquals(listOf<String>(), login.all.keys.toList())
    }

    @Test
    fun floatingButtonShowsWhileLoggedIn() {
        login.edit().putString("X-Token", "t").commit()
        init()
        // The stored token makes isLogin true; idle runs whatever onResume posted before isShowing
        // is checked.
        SDKConfigure.onResume(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(xqg_2.xqg().isShowing)
        SDKConfigure.onPause()
        assertFalse(xqg_2.xqg().isShowing)
    }

    @Test
    fun settingsReachRequestsAndLogs() {
        SDKConfigure.openLog(true)
        SDKConfigure.setLaunchLogModel(true)
        SDKConfigure.setUserAgent("Mozilla/5.0 (Linux)")
        SDKConfigure.setIsBox(true)
        init()
        // The header arrives form-encoded, with '/' as %2F, space as + and the brackets as %28 and
        // %29, and the body has is_box true.
        assertTrue(requests.contains(Regex("/sdk/init Mozilla%2F5.0\\+%28Linux%29 .*\"is_box\":true")))
        val logs = ShadowLog.getLogsForTag(SDKConstant.SDK_TAG).map { it.msg }
        assertTrue(logs.any { it.startsWith("request http://127.0.0.1:18080/sdk/init") })
        assertTrue(logs.any { it.startsWith("answer http://127.0.0.1:18080/sdk/init") })
        // With the launch log on, AuthenticationCallBack's init success line lands in the file.
        assertTrue(GMLogUtils.logFile().readText().contains("init success"))
    }
}
