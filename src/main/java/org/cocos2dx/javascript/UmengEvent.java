/*
 * Sends level progress events to MobclickAgent, each with the level number as a string under the
 * key "level". A single, lazily created instance holds the context passed to init, which must be
 * called before levelUp or levelFail.
 */
package org.cocos2dx.javascript;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UmengEvent{
	static final String TAG = "dogz.log";
	static UmengEvent _umengEvent;
	private Context mContext;
	public static UmengEvent getInstance() {
		if(_umengEvent == null) {
			_umengEvent = new UmengEvent();
		}
		
		return _umengEvent;
	}
	
	public void init(Context context) {
		mContext = context;
	}

    void levelUp(int level) {
        // The map values are strings, so level 12 is sent as "12".
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("level", String.valueOf(level));
        MobclickAgent.onEvent(mContext, "level_up", map);
    }

    void levelFail(int level){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("level", String.valueOf(level));
        MobclickAgent.onEvent(mContext, "level_fail", map);
    }

    void uLogEvent(String eventId, int uint){
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        map.put(eventId, uint);
    }

    void uLogEvent(String eventId, String messageJson) {
        HashMap<String, String> map = new HashMap<>();
        map.put(eventId, messageJson);
    }
}
