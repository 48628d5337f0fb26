/*
 * Adds the headMap headers to each request through ZYRequestHeaderHelper, prints the original URL
 * and passes the request on. It then reads the whole response body as text, tries to parse it as a
 * JSON object and returns a copy of the response carrying that text.
 */
package com.mc.calculator.professional.http;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Request;
import okhttp3.Interceptor;

public class ZYHttpCommonInterceptor implements Interceptor {
    public Map<String, Object> headMap = null;
    public static String TAG = "okhttp";


    public ZYHttpCommonInterceptor(Map<String, Object> headMap) {
        this.headMap = headMap;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = ZYRequestHeaderHelper.getCommonHeaders(chain.request(),  headMap).build();
        System.out.println("=== " + chain.request().url());
        Response response = chain.proceed(request);
        // If the response has no body, the copy gets an empty string.
        String data = "";
        if(null != response) {
            ResponseBody resBody = response.body();
            if (null != resBody) {
                data = resBody.string();
                // only checks that the body parses as JSON
                try {
                    new JSONObject(data);


                } catch (JSONException e) {
                    // A body that is not JSON is only logged; its text is still returned
                    // unchanged.
                    e.printStackTrace();
                }
            }

        }

        // the body was consumed above, so it is put back into a new response
        return response.newBuilder().body(ResponseBody.create(null, data)).build();
    }

}
