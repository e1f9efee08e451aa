// Stand-in for okhttputils' CookieStore: where a CookieJarImpl keeps its cookies.
package com.zhy.http.okhttp.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {

    void add(HttpUrl url, List<Cookie> cookies);

    // The unexpired cookies that match this url.
    List<Cookie> get(HttpUrl url);

    // Every unexpired cookie held.
    List<Cookie> getCookies();
}
