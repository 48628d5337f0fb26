package com.mc.calculator.professional.http;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import u9b1au8836u77e1u7cf4.u7ac8u9f15u9dd9u8836u7229u7675;
import u9b1au8836u77e1u7cf4.u7c3eu7c72u8c9cu9f15u7675;
import u9b1au8836u77e1u7cf4.u8c9cu77e1u98b1;
import u9b1au8836u77e1u7cf4.u9b1au7ac8u9f47u7ac8u77e1u7cf4;

public class ZYHttpCommonInterceptor implements u9b1au7ac8u9f47u7ac8u77e1u7cf4 {
    public Map<String, Object> headMap = null;
    public static String TAG = "okhttp";


    public ZYHttpCommonInterceptor(Map<String, Object> headMap) {
        this.headMap = headMap;
    }

    @Override
    public u7ac8u9f15u9dd9u8836u7229u7675 intercept(u9b1au7ac8u9f47u7ac8u77e1u7cf4.u8836u9c45u9f15 chain) throws IOException {
        u8c9cu77e1u98b1 request = ZYRequestHeaderHelper.getCommonHeaders(chain.鬚鬚鷙貜籲(),  headMap).鬚鬚鷙貜籲();
        System.out.println("=== " + chain.鬚鬚鷙貜籲().鬚蠶矡糴());
        u7ac8u9f15u9dd9u8836u7229u7675 response = chain.蠶鱅鼕(request);
        String data = "";
        if(null != response) {
            u7c3eu7c72u8c9cu9f15u7675 resBody = response.鬚鬚鷙貜籲();
            if (null != resBody) {
                data = resBody.string();
                // only checks that the body parses as JSON
                try {
                    new JSONObject(data);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        // the body was consumed above, so it is put back into a new response
        return response.鬚貜簾鼕貜().鬚鬚鷙貜籲(u7c3eu7c72u8c9cu9f15u7675.create(null, data)).糴蠶竈颱癵籲鼕癵簾();
    }

}
