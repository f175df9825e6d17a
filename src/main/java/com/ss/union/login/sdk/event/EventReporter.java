package com.ss.union.login.sdk.event;

import com.bytedance.applog.AppLog;

import org.json.JSONObject;

/**
 * Reports the ad SDK layer's own events through AppLog.
 */
public class EventReporter {

    /**
     * status is 1 for success, 0 for failure and -1 where none applies; a null codeId is left out.
     */
    public static void reportAdEvent(String event, String codeId, String adType, int status) {
        JSONObject params = new JSONObject();
        try {
            params.put("code_id", codeId);
            params.put("ad_type", adType);
            params.put("status", status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLog.onEventV3(event, params);
    }
}
