/*
 * Creates each optional module by reflection, through its public no-argument constructor, as its
 * interface type.
 */
package com.galravex.lib.authentication

/**
 * Each module ships as its own library; a module that the app leaves out yields null.
 */
object SDKServiceUtil {
    fun getTripartiteService(): TripartiteModuleInterface? =
        create("com.galravex.tripartite.TripartiteModuleService")

    fun getApmService(): ApmModuleInterface? = create("com.galravex.apm.ApmModuleService")

    fun getLoginService(): LoginModuleInterface? = create("com.galravex.login.LoginModuleService")

    /**
     * T is reified, so the cast is checked, and a class that does not implement T also ends in
     * null.
     */
    private inline fun <reified T> create(className: String): T? = try {
        Class.forName(className).getDeclaredConstructor().newInstance() as T
    } catch (e: Exception) {
        null
    }
}
