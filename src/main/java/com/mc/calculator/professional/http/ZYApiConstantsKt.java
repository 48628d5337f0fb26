/*
 * Holds base URLs and host-type numbers for the HTTP clients, and getHost maps a host type to its
 * base URL.
 */
package com.mc.calculator.professional.http;

import kotlin.jvm.internal.Intrinsics;

public final class ZYApiConstantsKt {
public static final boolean IS_DEBUG = false;
    public static final String debugUrl = "http://t-app-api.samplecorp.example/";
public static final String newUrl = "http://app-api.samplecorp.example/";
    /*** 汇率*/
    public static final String BaseRateUrl ="https://api.jisuapi.com/";

public static final String APP_THEME = "samplecorp";
public static final int NEW_URL = 1;//新地址

public static final int RATE_URL = 2;//汇率
public static final int ASTRO_FORTUNE_URL = 3;//星座运势

public static final int VIDEO_URL = 4;//视频

public static final int OTHER_URL = 6;


//百度
public static final String bd_api = "https://aip.baidubce.com/";
    public final static String BaseJiSuUrl = "https://api.jisuapi.com/";
    public static final String BaseVideoUrl = "https://api.kuyinyun.com/";
    /**
     * Type 1 gives newUrl, types 2 and 3 share one host, 4 gives the video host and 6 gives
     * bd_api. Any other value, such as 5, matches no case. debugUrl and BaseRateUrl are never
     * returned here.
     */
    public static final String getHost(int domainType) {
        String host=null;
        switch (domainType) {
            case NEW_URL:
                host = newUrl;
                break;
            case RATE_URL: /* 汇率 */
            case ASTRO_FORTUNE_URL:/** 星座运势 */
                host = BaseJiSuUrl;
                break;
            case VIDEO_URL:/* 视频 */
                host = BaseVideoUrl;
                break;
            case OTHER_URL:/** 百度 */
                host = bd_api;
                break;
        }
        // an unknown host type fails instead of returning null
        if (host == null) {
            // This call throws UninitializedPropertyAccessException, so the throw null after it is
            // never reached.
            Intrinsics.throwUninitializedPropertyAccessException("host");
            throw null;
        }

        return host;
    }
}
