package com.mc.calculator.professional.http

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * Keeps the cookies the servers set, per host, for the life of the process.
 */
object ZYCookieClass {
    /**
     * Guarded by synchronizing on itself, because OkHttp calls the jar from its worker threads.
     */
    private val cookieStore = HashMap<String, List<Cookie>>()

    val cookieJar: CookieJar = object : CookieJar {
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            // A response's cookies replace that host's earlier list instead of merging with it.
            synchronized(cookieStore) { cookieStore[url.host] = cookies }
        }

        override fun loadForRequest(url: HttpUrl): List<Cookie> {
            synchronized(cookieStore) { return cookieStore[url.host] ?: emptyList() }
        }
    }
}
