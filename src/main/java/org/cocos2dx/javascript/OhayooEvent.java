/*
 * Turns game-side calls into analytics events. Each method builds a JSONObject, either from typed
 * arguments or by parsing a "key:value|key:value" string, and sends it through AppLog.onEventV3
 * under a fixed or caller-given event name. Instance methods go through the single lazily created
 * instance and regOhayooEvent, while static methods call AppLog directly. The instance also keeps
 * the last ad position and position type seen by gameShow, and gameShowEnd writes them into its
 * event, so a show-end event carries whatever the most recent gameShow set. levelUp and levelFail
 * also call UmengEvent.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.bytedance.applog.AppLog;

import org.json.JSONObject;

public class OhayooEvent {
  static final String TAG = "dogz.log";
  static OhayooEvent _ohayooEvent = null;

  /**
   * Written by gameShow and read by gameShowEnd; both stay empty until a gameShow string carries
   * the matching key.
   */
  private String adPosition = "";
  private String adPositionType = "";

  /**
   * Created on first use without locking; the position state lives on this one object, so static
   * and instance callers share it.
   */
  public static OhayooEvent getInstance() {
    if (_ohayooEvent == null) _ohayooEvent = new OhayooEvent();
    return _ohayooEvent;
  }

  public void regOhayooEvent(String eventName, JSONObject obj) {
    AppLog.onEventV3(eventName, obj);
  }

  public void gameInit(int initId, String initName, int initResult)
  {
    JSONObject obj = new JSONObject();
    // JSONObject.put declares the checked JSONException, hence the try; if a put throws, the event
    // is still sent with the keys put before it.
    try {
      obj.put("initid", initId);
      obj.put("initname", initName);
      obj.put("initresult", initResult);
    } catch (Exception e) {
      e.printStackTrace();
    }

    regOhayooEvent("ohayoo_game_init", obj);
  }

  public void gameAdRequest(String adType, String rid)
  {
    Log.d(TAG, "gameAdRequest adType=" + adType);
    JSONObject obj = new JSONObject();
    try {
      obj.put("ad_type", adType);
      obj.put("rid_id", rid);
    } catch (Exception e) {
      e.printStackTrace();
    }

    regOhayooEvent("ohayoo_game_request", obj);
  }

  public void gameAdSend(String adType, String rid, int adResult)
  {
    Log.d(TAG, "gameAdSend adType=" + adType);
    JSONObject obj = new JSONObject();
    try {
      obj.put("ad_type", adType);
      obj.put("rid_id", rid);
      obj.put("ad_code", adResult);
    } catch (Exception e) {
      e.printStackTrace();
    }

    regOhayooEvent("ohayoo_game_send", obj);
  }

  /**
   * param is "key:value" pairs joined by "|". For example, "ad_type:V|ad_position:shop" yields
   * ad_type and ad_position, plus rit_id set to the reward or full-screen code when V equals
   * VIDEO_TYPE_REWARD or VIDEO_TYPE_FULL.
   */
  public void gameButtonClick(String param)
  {
    JSONObject obj = new JSONObject();
    String[] splits = param.split("\\|");

    try {
      for (String kv : splits) {
        // A value containing ':' keeps only the text before its next colon, so "time:12:30" stores
        // time as "12". A pair with no colon throws ArrayIndexOutOfBoundsException, which the
        // outer catch takes; that ends the loop, but the pairs added before it are still sent.
        String[] kvSplit = kv.split(":");
        if (kvSplit[0].equals("ad_type") && kvSplit[1].equals(AdCodeConstants.VIDEO_TYPE_REWARD)) {
          obj.put("rit_id", AdCodeConstants.REWARD_VIDEO_CODE);
        } else if (kvSplit[0].equals("ad_type") && kvSplit[1].equals(AdCodeConstants.VIDEO_TYPE_FULL)) {
          obj.put("rit_id", AdCodeConstants.FULLSCREEN_VIDEO_CODE);
        }
        obj.put(kvSplit[0], kvSplit[1]);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    regOhayooEvent("ohayoo_game_button_click", obj);
  }

  /**
   * Same parsing and rit_id rule as gameButtonClick, sent under the button-show event name.
   */
  public void gameButtonShow(String param)
  {
    JSONObject obj = new JSONObject();
    String[] splits = param.split("\\|");

    try {
      for (String kv : splits) {
        String[] kvSplit = kv.split(":");
        if (kvSplit[0].equals("ad_type") && kvSplit[1].equals(AdCodeConstants.VIDEO_TYPE_REWARD)) {
          obj.put("rit_id", AdCodeConstants.REWARD_VIDEO_CODE);
        } else if (kvSplit[0].equals("ad_type") && kvSplit[1].equals(AdCodeConstants.VIDEO_TYPE_FULL)) {
          obj.put("rit_id", AdCodeConstants.FULLSCREEN_VIDEO_CODE);
        }
        obj.put(kvSplit[0], kvSplit[1]);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    regOhayooEvent("ohayoo_game_button_show", obj);
  }

  /**
   * Static, unlike the button methods, and returns without sending anything for null or empty
   * input.
   */
  public static void gameShow(String param)
  {
    if (param == null || param.equals("")) return;
    Log.d(TAG, "gameShow param=" + param);
    JSONObject obj = new JSONObject();
    try {
      String[] splits = param.split("\\|");
      for (String kv : splits) {
        String[] kvSplit = kv.split(":");
        if (kvSplit[0].equals("ad_type") && kvSplit[1].equals(AdCodeConstants.VIDEO_TYPE_REWARD)) {
          obj.put("rit_id", AdCodeConstants.REWARD_VIDEO_CODE);
        } else if (kvSplit[0].equals("ad_type") && kvSplit[1].equals(AdCodeConstants.VIDEO_TYPE_FULL)) {
          obj.put("rit_id", AdCodeConstants.FULLSCREEN_VIDEO_CODE);
        }

        // ad_position is written twice, under its own key and as rit_scene_describe. Both it and
        // ad_position_type are saved on the shared instance for the next gameShowEnd.
        if (kvSplit[0].equals("ad_position")) {
          obj.put("rit_scene_describe", kvSplit[1]);
          getInstance().adPosition = kvSplit[1];
        }
        if (kvSplit[0].equals("ad_position_type"))
          getInstance().adPositionType = kvSplit[1];

        obj.put(kvSplit[0], kvSplit[1]);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    AppLog.onEventV3("ohayoo_game_show", obj);
  }

  /**
   * The position fields come from the last gameShow, not from the arguments, and rid becomes
   * rit_id; RewardVideo calls this when a reward ad closes.
   */
  public void gameShowEnd(String adType, String rid, String result)
  {
    Log.d(TAG, "gameShowEnd adType=" + adType);
    JSONObject obj = new JSONObject();
    try {
      obj.put("ad_type", adType);
      obj.put("ad_position", adPosition);
      obj.put("ad_position_type", adPositionType);
      obj.put("rit_id", rid);
      obj.put("result", result);
    } catch (Exception e) {
      e.printStackTrace();
    }

    regOhayooEvent("ohayoo_game_show_end", obj);
  }

  /**
   * Pairs without exactly two parts are skipped. Values that Utils.inst().isNumeric accepts go in
   * as ints and the rest as strings, so "level:12|mode:hard" gives level 12 and mode "hard". If
   * Integer.parseInt throws, the catch ends the loop and the pairs added so far are still sent.
   */
  public static void setTrackLogMutableParam(String event, String param) {
    if (param == null || param.equals("")) return;
    Log.d(TAG, "setTrackLogMutableParam: event=" + event);
    String[] splits = param.split("\\|");

    JSONObject obj = new JSONObject();
    try {
      for (String kv : splits) {
        String[] kvSplit = kv.split(":");
        if (kvSplit.length == 2) {
          if (Utils.inst().isNumeric(kvSplit[1]))
            obj.put(kvSplit[0], Integer.parseInt(kvSplit[1]));
          else
            obj.put(kvSplit[0], kvSplit[1]);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    AppLog.onEventV3(event, obj);
  }

  /**
   * Same pair format and skipping as setTrackLogMutableParam, but every value stays a string, so
   * "level:12" sends "12".
   */
  public static void setTrackLog(String event, String param) {
    if (param == null || param.equals("")) return;
    Log.d(TAG, "setTrackLog: event=" + event);
    String[] splits = param.split("\\|");

    JSONObject obj = new JSONObject();
    try {
      for (String kv : splits) {
        String[] kvSplit = kv.split(":");
        if (kvSplit.length == 2) obj.put(kvSplit[0], kvSplit[1]);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    AppLog.onEventV3(event, obj);
  }

  public static void gameGuide(String guideId, String guideDesc)
  {
    Log.d(TAG, "gameGuide: guideId=" + guideId);
    JSONObject obj = new JSONObject();
    try {
      obj.put("guideid", guideId);
      obj.put("guidedesc", guideDesc);
    } catch (Exception e) {
      e.printStackTrace();
    }
    AppLog.onEventV3("ohayoo_game_guide", obj);
  }

  /**
   * Sends the levels one below and one above the given level, so level 5 gives beflevel 4 and
   * aflevel 6, with duration as costtime; it then reports the level to UmengEvent too.
   */
  public static void levelUp(int level, int duration)
  {
    Log.d(TAG, "levelup: level=" + level);
    int befLv = level - 1;
    int aftLv = level + 1;
    JSONObject obj = new JSONObject();
    try {
      obj.put("beflevel", befLv);
      obj.put("aflevel", aftLv);
      obj.put("costtime", duration);
    } catch (Exception e) {
      e.printStackTrace();
    }
    AppLog.onEventV3("ohayoo_game_levelup", obj);

    UmengEvent.getInstance().levelUp(level);
  }

  /**
   * Sends nothing through AppLog; only UmengEvent gets the failure.
   */
  public static void levelFail(int level)
  {
    UmengEvent.getInstance().levelFail(level);
  }

  /**
   * Each argument maps to one fixed key, e.g. incOrDec to addorreduce and monChng to mchange, and
   * the values pass through without checks.
   */
  public static void goldChange(int monType, int incOrDec, int monChng, int monLeft, String monName, String reason)
  {
    JSONObject obj = new JSONObject();
    try {
      obj.put("moneytype", monType);
      obj.put("moneyname", monName);
      obj.put("addorreduce", incOrDec);
      obj.put("mchange", monChng);
      obj.put("moneyleft", monLeft);
      obj.put("reason", reason);
    } catch (Exception e) {
      e.printStackTrace();
    }
    AppLog.onEventV3("ohayoo_game_moneyflow", obj);
  }

  /**
   * Same shape as goldChange but for items, with ichange and itemleft carrying the change and the
   * remaining count.
   */
  public static void itemChange(int itemType, int itemId, int incOrDec, int chng, int left, String name, String reason)
  {
    JSONObject obj = new JSONObject();
    try {
      obj.put("itemtype", itemType);
      obj.put("itemid", itemId);
      obj.put("itemname", name);
      obj.put("addorreduce", incOrDec);
      obj.put("ichange", chng);
      obj.put("itemleft", left);
      obj.put("reason", reason);
    } catch (Exception e) {
      e.printStackTrace();
    }
    AppLog.onEventV3("ohayoo_game_itemflow", obj);
  }

  public static void gameTask(String taskType, String taskId, String taskName, int taskResult)
  {
    JSONObject obj = new JSONObject();
    try {
      obj.put("tasktype", taskType);
      obj.put("taskid", taskId);
      obj.put("taskname", taskName);
      obj.put("taskresult", taskResult);
    } catch (Exception e) {
      e.printStackTrace();
    }
    AppLog.onEventV3("ohayoo_game_task", obj);
  }
}
