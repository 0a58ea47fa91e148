/*
 * Reports user events. trackEvent sends the event type to the server tracking endpoint as a GET
 * request and ignores the outcome. trackEventWithActivity first logs the same type to Umeng
 * analytics, with no extra attributes.
 */
package cn.valnorix.api;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 埋点服务,用于记录用户行为
 */
public class Tracker {

    /**
     * 上报一个事件
     *
     * @param type 事件类型
     */
    public static void trackEvent(String type) {

        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);

        ApiDispatcher.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFail(Object data) {

            }
        }, "get", params, "api/user.info/tracking");
    }


    public static void trackEventWithActivity(String type, Activity activity) {
        Map<String, Object> map = new HashMap<>();
        MobclickAgent.onEventObject(activity,type,map);
        Tracker.trackEvent(type);

    }

}
