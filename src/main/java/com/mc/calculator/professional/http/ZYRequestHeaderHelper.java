package com.mc.calculator.professional.http;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import u9b1au8836u77e1u7cf4.u8c9cu77e1u98b1;

public class ZYRequestHeaderHelper {


    public static u8c9cu77e1u98b1.u8836u9c45u9f15 getCommonHeaders(u8c9cu77e1u98b1 request, Map<String, Object> headMap) {
        u8c9cu77e1u98b1.u8836u9c45u9f15 builder = null;
        if (request == null) {
            return null;
        } else {
            builder = request.鬚颱();
            if (headMap != null && headMap.size() > 0) {
                Set headSet = headMap.keySet();
                Iterator it = headSet.iterator();

                while( it.hasNext()) {
                    String key = (String)it.next();
                    builder.貜齇蠶癵鼕蠶籲龘(key, Objects.requireNonNull(headMap.get(key)).toString());
                }


            }

        builder.竈爩(request.鷙龘(), request.蠶鱅鼕());


        }
        return builder;
    }
}
