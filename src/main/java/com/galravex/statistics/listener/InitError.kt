/*
 * Init failure codes 101 to 105, each with the Chinese message passed to initError.
 */
package com.galravex.statistics.listener

enum class InitError(val code: Int, val msg: String) {
    ARG_ERROR_APP_ID(101, "app_id为空"),
    ARG_ERROR_APP_KEY(102, "app_key为空"),
    ARG_ERROR_CHANNEL(103, "channel为空"),
    EXCEPTION(104, "初始化异常"),
    AUTHENTICATION_ERROR(105, "鉴权失败")
}
