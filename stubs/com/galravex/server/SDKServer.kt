// Stand-in for the SDK server, on loopback: POST /sdk/init checks app_id and app_key, POST
// /sdk/event prints the event. Arguments: PORT APP_ID:APP_KEY...
package com.galravex.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import java.net.InetAddress
import java.net.InetSocketAddress

fun main(args: Array<String>) {
    val keys = args.drop(1).associate { it.substringBefore(':') to it.substringAfter(':') }
    start(args[0].toInt(), keys)
    println("SDK server on 127.0.0.1:" + args[0])
}

// Each request is handed to log as its path, User-Agent and body.
fun start(port: Int, keys: Map<String, String>, log: (String) -> Unit = ::println): HttpServer {
    val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    server.createContext("/sdk/") { exchange ->
        val body = JSONObject(exchange.requestBody.bufferedReader().readText())
        log(exchange.requestURI.path + " " + exchange.requestHeaders.getFirst("User-Agent") + " " + body)
        val answer = when {
            exchange.requestURI.path == "/sdk/event" -> JSONObject().put("code", 0).put("msg", "ok")
            keys[body.optString("app_id")] != body.optString("app_key") ->
                JSONObject().put("code", 1).put("msg", "app_id或app_key错误")
            else -> JSONObject().put("code", 0).put("msg", "ok").put("data", JSONObject().put("use_login", 1))
        }
        reply(exchange, answer)
    }
    server.start()
    return server
}

private fun reply(exchange: HttpExchange, answer: JSONObject) {
    val bytes = answer.toString().toByteArray()
    exchange.responseHeaders.add("Content-Type", "application/json")
    exchange.sendResponseHeaders(200, bytes.size.toLong())
    exchange.responseBody.use { it.write(bytes) }
}
