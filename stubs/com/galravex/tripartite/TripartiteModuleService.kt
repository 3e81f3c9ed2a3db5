// Stand-in for the tripartite module (the ad attribution SDKs): logs the channel that
// sdk_info.txt's tripartite_channel names.
package com.galravex.tripartite

import android.content.Context
import android.util.Log
import com.galravex.lib.authentication.TripartiteModuleInterface
import com.galravex.lib.constant.SDKConstant
import com.galravex.lib.network.net.HttpConstant

class TripartiteModuleService : TripartiteModuleInterface {
    override fun tripartitePreLInit(context: Context) {
        Log.i(SDKConstant.SDK_TAG, "tripartite channel: " + HttpConstant.SDK_TRIPARTITE)
    }
}
