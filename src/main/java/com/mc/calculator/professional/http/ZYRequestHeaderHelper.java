/*
 * Copies a request into a builder and appends one header per headMap entry, using each value's
 * toString().
 */
package com.mc.calculator.professional.http;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import okhttp3.Request;

public class ZYRequestHeaderHelper {


    /**
     * Returns null for a null request. addHeader appends, so a key the request already has appears
     * twice, and a null map value throws NullPointerException through requireNonNull.
     */
    public static Request.Builder getCommonHeaders(Request request, Map<String, Object> headMap) {
        Request.Builder builder = null;
        if (request == null) {
            return null;
        } else {
            builder = request.newBuilder();
            if (headMap != null && headMap.size() > 0) {
                Set headSet = headMap.keySet();
                Iterator it = headSet.iterator();

                while( it.hasNext()) {
                    String key = (String)it.next();
                    builder.addHeader(key, Objects.requireNonNull(headMap.get(key)).toString());
                }


            }

        // Sets again the method and body that newBuilder already copied from the request.
        builder.method(request.method(), request.body());


        }
        return builder;
    }
}
