/*
 * Holds the SDK's global setup as a singleton, in two phases. preInit stores the application
 * context, loads the bundled sdk_info.txt JSON into HttpConstant, registers a process lifecycle
 * observer and pre-initialises the optional tripartite and APM services. init then checks app_id,
 * app_key and channel, stores them and starts the OAID lookup. A main-looper Handler drives the
 * rest: 600 ms after init it fetches the device id and sends the authentication request, and at
 * 3000 ms it falls back to getSelfOaid if the OAID callback has not fired yet. mOaidCallBackDone
 * is the flag shared by that callback and the timeout.
 */
package com.galravex.statistics

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.galravex.lib.GMSDKUtil
import com.galravex.lib.SDKContextHolder
import com.galravex.lib.authentication.ApmModuleInterface
import com.galravex.lib.authentication.LoginModuleInterface
import com.galravex.lib.authentication.PayModuleInterface
import com.galravex.lib.authentication.SDKServiceUtil
import com.galravex.lib.authentication.TripartiteModuleInterface
import com.galravex.lib.constant.DeviceInfoConstant
import com.galravex.lib.constant.SDKConstant
import com.galravex.lib.network.net.DomainUtil
import com.galravex.lib.network.net.HttpConstant
import com.galravex.lib.network.net.HttpRequestHelper
import com.galravex.lib.oaid.OaidHelper
import com.galravex.lib.util.GMAppUtil
import com.galravex.lib.util.GMConfigureUtil
import com.galravex.lib.util.TimeUtils
import com.galravex.lib.util.deviceutils.SystemInfoUtils
import com.galravex.lib.util.log.GMLogUtils
import com.galravex.statistics.constant.StatisConstant
import com.galravex.statistics.listener.IInitCallback
import com.galravex.statistics.listener.InitError
import com.galravex.statistics.listener.ProcessLifecycleObserver
import com.galravex.statistics.request.SDKAppraisalRequest
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

object SDKConfigure {

    /**
     * Stays null when SDKServiceUtil returns no service. Callers must use a null-safe call.
     */
    internal var apmService: ApmModuleInterface? = null
    /**
     * Never assigned in this object. onResume and onPause do nothing until it is set through this
     * public property.
     */
    var loginService:LoginModuleInterface? = null
    var payService:PayModuleInterface? = null
    internal var tripartiteService: TripartiteModuleInterface? = null
    internal val TAG = SDKConstant.SDK_TAG
    private const val HANDLER_MSG_RULE = 0 // handler的Message.what
    private const val HANDLER_MSG_OAID_NOT_BACK = 1 // handler的Message.what
    /**
     * Set to true by the OAID callback and never reset. The 3000 ms timeout message reads it to
     * decide whether a fallback is needed.
     */
    var mOaidCallBackDone: Boolean = false
    internal val SYSTEM_DATE_ERROR = "您的设备系统时间异常，请更正后重新进入游戏！"

    /**
     * SDK      1.预初始化(必调方法)
     * @param context 调用application
     */
    @JvmStatic
    fun preInit(context: Context) {
        SDKContextHolder.setApplicationContext(context)

        //初始化网络请求
        HttpRequestHelper.init()

        //读取assets文件下的渠道id
        initConfigureInfo(context)

        // Runs after initConfigureInfo, so the asset values are already in HttpConstant, including
        // SDK_DOMAIN from the "corporation" key.
        DomainUtil.domainConfig()

        // Registers the process-wide observer whose callbacks lead to the empty onCreate, onStop
        // and onDestroy hooks below.
        applicationOnCreate()

        //初始化第三方服务
        tripartiteService = SDKServiceUtil.getTripartiteService()?.apply {
            tripartitePreLInit(context)
        }
        //初始化异常捕获服务
        apmService = SDKServiceUtil.getApmService()?.apply {
            apmModulePreInit()
        }
    }

    /**
     * SDK      1.初始化
     * @param context 调用activity
     * @param app_id  申请的appid
     * @param app_key 申请的appKey
     * @param channel 申请的渠道号
     */
    @JvmStatic
    fun init(
        context: Context,
        app_id: String,
        app_key: String,
        channel: String,
        callback: IInitCallback
    ) {
        try {
            // A repeat call after GMSDKUtil.inited is set returns without invoking the callback at
            // all.
            if (GMSDKUtil.inited) {
                return
            }
            GMLogUtils.checkLogFile()
            GMLogUtils.writeLog("init")

            // The three arguments are checked in the order app_id, app_key, channel. The first
            // empty one reports its own code and stops. For example, an empty app_key and an empty
            // channel report only ARG_ERROR_APP_KEY.
            if (app_id.isEmpty()) {
                Log.e(TAG, "初始化失败，app_id为空")
                GMLogUtils.writeLog("init fail," + InitError.ARG_ERROR_APP_ID.code)
                callback.initError(
                    InitError.ARG_ERROR_APP_ID.code,
                    InitError.ARG_ERROR_APP_ID.msg
                )
                return
            }

            if (app_key.isEmpty()) {
                Log.e(TAG, "初始化失败，app_key为空")
                GMLogUtils.writeLog("init fail," + InitError.ARG_ERROR_APP_KEY.code)
                callback.initError(
                    InitError.ARG_ERROR_APP_KEY.code,
                    InitError.ARG_ERROR_APP_KEY.msg
                )
                return
            }

            if (channel.isEmpty()) {
                Log.e(TAG, "初始化失败，channel为空")
                GMLogUtils.writeLog("init fail," + InitError.ARG_ERROR_CHANNEL.code)
                callback.initError(
                    InitError.ARG_ERROR_CHANNEL.code,
                    InitError.ARG_ERROR_CHANNEL.msg
                )
                return
            }
            // The catch block reports through this field, so an exception reaches the caller's
            // callback only if it is thrown after this assignment.
            mInitCallback = callback
            SDKConstant.SDK_APP_KEY = app_key
            SDKConstant.SDK_APP_ID = app_id
            SDKConstant.SDK_CHANNEL = channel
            SDKContextHolder.setSDKContext(context)

            DeviceInfoConstant.initDeviceInfo(context)

            // dealOaidBack is posted to mHandler, so it runs on the main thread whichever thread
            // delivers the OAID.
            OaidHelper.getInstance(context)
                .setOaidGotCallback { oaid ->
                    mOaidCallBackDone = true
                    Log.i("OaidHelper", "OaidGotCallback,oaid=$oaid")
                    GMLogUtils.writeLog("OaidGotCallback,$oaid")
                    DeviceInfoConstant.getDeviceId(context)
                    mHandler.post {
                        dealOaidBack()
                    }
                }
            SystemInfoUtils.OAIDInit(context)
            // Both delays count from here. Message 0 at 600 ms starts authentication, and message
            // 1 at 3000 ms is the OAID timeout.
            mHandler.sendEmptyMessageDelayed(HANDLER_MSG_RULE, 600)
            mHandler.sendEmptyMessageDelayed(HANDLER_MSG_OAID_NOT_BACK, 3000)
        } catch (e:Exception) {
            e.printStackTrace()
            GMLogUtils.writeLog("init fail," + InitError.EXCEPTION.code + "," + e.message)
            mInitCallback?.initError(
                InitError.EXCEPTION.code,
                InitError.EXCEPTION.msg
            )
        }
    }

    /**
     * Bound to the main looper, so handleMessage and every runnable posted to it run on the UI
     * thread.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Authentication runs whether or not the OAID has arrived by 600 ms. The device id is
            // fetched again just before the request.
            if (msg.what == HANDLER_MSG_RULE) {
                DeviceInfoConstant.getDeviceId(SDKContextHolder.getContext())
                authentication()
            }else if (msg.what == HANDLER_MSG_OAID_NOT_BACK) {
                // If the callback arrived within 3000 ms, this message does nothing. Otherwise the
                // helper is asked for its own OAID.
                if (mOaidCallBackDone) {
                    return
                }
                Log.i("OaidHelper", "msa sdk长时间未回调或异常")
                OaidHelper.getInstance(SDKContextHolder.getContext()).getSelfOaid()
            }
        }
    }

    private fun dealOaidBack() {
        StatisConstant.onDeviceStart()
        StatisConstant.oaidError()
    }

    //鉴权
    private fun authentication() {
        // Drops any rule message still queued, so a duplicate cannot start a second authentication
        // request.
        mHandler.removeMessages(HANDLER_MSG_RULE)
        val params = mutableMapOf<String, Any>()
        val baseRequest = SDKAppraisalRequest()
        baseRequest.setCallBack(AuthenticationCallBack())
        baseRequest.sendPostJsonRequest(params)
    }

    /**
     * 读取assets文件下的渠道id
     */
    private fun initConfigureInfo(application: Context): Boolean {

        //获取app名称（包名）
        HttpConstant.SDK_PACK_NAME = GMAppUtil.getAppName(application)

        // A missing or empty asset returns false before any other field is written, which leaves
        // only SDK_PACK_NAME set.
        val info = GMConfigureUtil.getAssetsString(application, filePath)
        if (info == null || info.isEmpty()) {
            return false
        }
        // Malformed text makes JSONObject throw JSONException. Nothing in preInit catches it, so
        // it propagates to preInit's caller.
        val jsonInfo = JSONObject(info)

        HttpConstant.SDK_CHANNEL_ID = GMConfigureUtil.isSdkInfo(jsonInfo, "channel")//申请的渠道号
        HttpConstant.SDK_APPID = GMConfigureUtil.isSdkInfo(jsonInfo, "app_id")//开服台appid
        HttpConstant.SDK_SHA1Key = GMConfigureUtil.isSdkInfo(jsonInfo, "sign_key")//申请的sha1_key
        HttpConstant.SDK_PROMOTE_ID = GMConfigureUtil.isSdkInfo(jsonInfo, "promote_id")//推广id
        HttpConstant.SDK_GAME_ID = GMConfigureUtil.isSdkInfo(jsonInfo, "game_id")//游戏id
        HttpConstant.SDK_JL_KEY = GMConfigureUtil.isSdkInfo(jsonInfo, "jl_appkey")
        HttpConstant.SDK_JL_CHANNEL = GMConfigureUtil.isSdkInfo(jsonInfo, "jl_channel")
        HttpConstant.SDK_GDT_ID = GMConfigureUtil.isSdkInfo(jsonInfo, "gdt_userActionSetId")//广点通应用唯一标识
        HttpConstant.SDK_GDT_KEY = GMConfigureUtil.isSdkInfo(jsonInfo, "gdt_appSecretKey")//广点通secret
        HttpConstant.SDK_KS_KEY = GMConfigureUtil.isSdkInfo(jsonInfo, "ks_appId")//快手appId
        HttpConstant.SDK_KS_NAME = GMConfigureUtil.isSdkInfo(jsonInfo, "ks_appName")//快手appName
        HttpConstant.SDK_KS_CHANNEL = GMConfigureUtil.isSdkInfo(jsonInfo, "ks_appChannel")//快手appChannel
        HttpConstant.SDK_UM_KEY = GMConfigureUtil.isSdkInfo(jsonInfo, "umeng_appkey")//友盟appkey
        HttpConstant.SDK_UM_CHANNEL = GMConfigureUtil.isSdkInfo(jsonInfo, "umeng_channel")//友盟channel
        HttpConstant.SDK_RY_KEY = GMConfigureUtil.isSdkInfo(jsonInfo, "ry_appkey")//热云appkey
        HttpConstant.SDK_RY_CHANNEL = GMConfigureUtil.isSdkInfo(jsonInfo, "ry_appname")//热云channel
        HttpConstant.SDK_TRIPARTITE = GMConfigureUtil.isSdkInfo(jsonInfo, "tripartite_channel")
        HttpConstant.SDK_AGREEMENT_TIME = GMConfigureUtil.isSdkInfo(jsonInfo, "agreement_time")//隐私协议时间戳
        // The four policy addresses are read only when agreement_time is absent or empty, or when
        // TimeUtils.comparisonDate returns false for it. Otherwise those HttpConstant fields keep
        // their previous values.
        if (HttpConstant.SDK_AGREEMENT_TIME.isNullOrEmpty() || !TimeUtils.comparisonDate(HttpConstant.SDK_AGREEMENT_TIME)) {
            HttpConstant.SDK_USER_PRIVACY = GMConfigureUtil.isSdkInfo(jsonInfo, "user_privacy")//用户协议地址
            HttpConstant.SDK_RESIGN_PRIVACY = GMConfigureUtil.isSdkInfo(jsonInfo, "user_resign_privacy")//用户注盟协议地址
            HttpConstant.SDK_CHILDREN_PRIVACY = GMConfigureUtil.isSdkInfo(jsonInfo, "children_privacy")//儿童隐私政策地址
            HttpConstant.SDK_SHARE_LIST = GMConfigureUtil.isSdkInfo(jsonInfo, "third_list_privacy")//第三方信息共享清单地址
        }
        HttpConstant.SDK_READ_IMEI = GMConfigureUtil.isSdkInfo(jsonInfo, "read_IMEI")
        HttpConstant.SDK_PARAMS_SIGN = GMConfigureUtil.isSdkInfo(jsonInfo, "sdksign")
        HttpConstant.SDK_DOMAIN = GMConfigureUtil.isSdkInfo(jsonInfo, "corporation")

        // Returns false when app_id or sign_key is missing, but by this point every field above
        // has already been assigned. preInit ignores the returned value.
        if (HttpConstant.SDK_APPID.isNullOrEmpty() || HttpConstant.SDK_SHA1Key.isNullOrEmpty()) {
            Log.e(TAG, "APPID或者APPKEY为空")
            return false
        }
        return true
    }

    /**
     * Empty hooks. applicationOnCreate passes onCreate, onStop and onDestroy to the observer,
     * while onStart is passed nowhere in this object.
     */
    @JvmStatic
    fun onCreate(){
    }

    @JvmStatic
    fun onDestroy(){
    }

    @JvmStatic
    fun onStart(){
    }

    @JvmStatic
    fun onStop(){
    }

    /**
     * application给生命周期方法设置回调
     */
    private fun applicationOnCreate(){
        // ProcessLifecycleOwner reports the whole app process rather than single activities, so
        // these hooks follow process-level transitions.
        val lifecycle: Lifecycle = ProcessLifecycleOwner.get().lifecycle
        val observer = ProcessLifecycleObserver()
        observer.inject(
            { onCreate() },
            { onStop() },
            { onDestroy() }
        )
        lifecycle.addObserver(observer)
    }

    @JvmStatic
    fun onResume(activity: Activity) {
        // Dropped silently while loginService is null.
        loginService?.onResume(activity)
    }

    @JvmStatic
    fun onPause() {
        loginService?.onPause()
    }

    @JvmStatic
    fun openLog(isLog: Boolean) {
        SDKConstant.IS_LOG = isLog
    }

    internal var mInitCallback: IInitCallback? = null

    @JvmStatic
    fun setLaunchLogModel(launchLogModel: Boolean) {
        HttpConstant.LAUNCH_MODEL = launchLogModel
    }

    /**
     * 在app启动时调用
     * 设置UA标记
     * @param ua
     */
    @JvmStatic
    @Throws(UnsupportedEncodingException::class)
    fun setUserAgent(ua:String) {
        // URL-encodes the value as UTF-8 before storing it, so a space becomes "+" and "/" becomes
        // "%2F".
        SDKConstant.USER_AGENT = URLEncoder.encode(ua, StandardCharsets.UTF_8.name())
    }
    
    /**
     * 标记为盒子包的在app启动时调用
     * @param isBox
     */
    @JvmStatic
    fun setIsBox(isBox:Boolean) {
        SDKConstant.IS_BOX = isBox
    }

    @JvmStatic
    fun getSDKVersionName(): String = "1.3.3"

    //sdk预初始化filePath存放渠道信息
    private const val filePath = "sdk_info.txt"

}
