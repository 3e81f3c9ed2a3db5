/*
 * Derives BASE_URL from SDK_DOMAIN with every trailing '/' removed, so "h//" plus "/sdk/init"
 * gives "h/sdk/init".
 */
package com.galravex.lib.network.net

object DomainUtil {
    fun domainConfig() {
        HttpConstant.BASE_URL = HttpConstant.SDK_DOMAIN.trimEnd('/')
    }
}
