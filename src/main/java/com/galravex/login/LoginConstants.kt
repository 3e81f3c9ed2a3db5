/*
 * Shared login state; SDKLoginManager sets isLogin from the stored token and clears it on logout.
 */
package com.galravex.login

object LoginConstants {
    // use_login from the SDK server's answer to the authentication request.
    var USE_LOGIN = 0
    var isLogin = false
}
