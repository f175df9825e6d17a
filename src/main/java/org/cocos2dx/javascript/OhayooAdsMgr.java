/*
 * Holds one set of ad objects in static fields and routes the game's calls to them. init builds
 * the reward video and the full-screen video and starts loading both, along with one of two feed
 * ad kinds, chosen once by the express flag. initSplash separately creates the splash object that
 * handles interstitials and the stop and resume calls. Show and readiness methods do nothing, or
 * report false, until the matching object exists. The setter methods parse comma-separated strings
 * from the game into package-visible layout fields and a per-type position map.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class OhayooAdsMgr {
  private static RewardVideo rewardVideo;
  private static FullScreenVideo fullScreenVideo;
  private static NativeFeed feedAd;
  private static NativeExpressFeed expressFeedAd;
  private static SplashScreen splashScreen;

  /**
   * Set at the end of init so later calls return at once; because init is synchronized and reads
   * this inside the lock, two threads calling it together still build the ad objects only once.
   */
  private static boolean initial = false;
  /**
   * Fixed by the first init call, and every feed method picks the express or the plain feed object
   * from it; before init it is false, so feed calls reach the still-null plain feed and do
   * nothing.
   */
  private static boolean isExpressFeed = false;

  /**
   * Filled by setNestNativeAdPos; these keep their defaults until a string with the right field
   * count arrives.
   */
  static float feedSuccX = 1.0f;
  static float feedSuccY = 1.0f;
  static float feedFailX = 1.0f;
  static float feedFailY = 1.0f;
  static float safeAreaTop = 0.0f;

  /**
   * Filled by setChallengeNativeAdPos; here the safe-area value is stored without the clamp to
   * zero that the nest setter applies.
   */
  static float challengeFeedX = 1.0f;
  static float challengeFeedY = 1.0f;
  static float challengeSafeAreaTop = 0.0f;

  /**
   * One position per UI type from setUINativeAdPos; a second call with the same type replaces the
   * earlier entry.
   */
  static Map<Integer, UiAdPosition> uiFeedAdMap = new HashMap<>();

  private static OhayooAdsMgr _ohayooMgr = null;

  public static synchronized void init(Context context, boolean expressAd) {
    if (initial) return;
    Log.d("dogz.log", "ohayoo ad init");
    rewardVideo = new RewardVideo();
    fullScreenVideo = new FullScreenVideo();
    // RewardVideo casts the stored context to Activity when it loads, so init must be given an
    // Activity.
    rewardVideo.init(context);
    fullScreenVideo.init(context);
    rewardVideo.loadAd(AdCodeConstants.REWARD_VIDEO_CODE);
    fullScreenVideo.loadAd(AdCodeConstants.FULLSCREEN_VIDEO_CODE);

    isExpressFeed = expressAd;
    if (!expressAd) {
      feedAd = new NativeFeed();
      feedAd.init(context);
      feedAd.loadFeedAd(AdCodeConstants.NATIVE_FEED_CODE);
    } else {
      expressFeedAd = new NativeExpressFeed();
      expressFeedAd.init(context);
      expressFeedAd.loadNativeExpressAd();
    }
    initial = true;
  }

  /**
   * Creates the splash object only on the first call; showPreLoadedInterstitial, onStop and
   * onResume do nothing until this has run.
   */
  public static void initSplash(Activity activity) {
    if (splashScreen == null) {
      splashScreen = new SplashScreen();
      splashScreen.init(activity);
    }
  }

  public static void preLoadInterstitial() {
    Log.d("dogz.log", "fake call preLoadInterstitial");
  }

  public static void showPreLoadedInterstitial() {
    if (splashScreen != null) splashScreen.showPreLoadedInterstitial();
  }

  /**
   * Does nothing when init has not run or no reward ad is loaded, and nothing is reported back to
   * the game in that case.
   */
  public static void showRewardVideo() {
    if (rewardVideo != null) {
      if (rewardVideo.isReady()) rewardVideo.showAd();
    }
  }

  public static void showFullScreenVideo() {
    if (fullScreenVideo == null) return;
    Log.d("dogz.log", "showFullScreenVideo isReady=" + fullScreenVideo.isReady());
    if (fullScreenVideo != null) {
      if (fullScreenVideo.isReady()) fullScreenVideo.showAd();
    }
  }

  public static boolean isRewardVideoReady() {
    if (rewardVideo != null) {
      return rewardVideo.isReady();
    }
    return false;
  }

  public static boolean isFullVideoReady() {
    if (fullScreenVideo != null) {
      return fullScreenVideo.isReady();
    }
    return false;
  }

  /**
   * Before init both feed fields are null, so this returns false.
   */
  public static boolean isNativeAdReady() {
    if (!isExpressFeed) {
      if (feedAd != null && feedAd.isReady()) return true;
    } else {
      if (expressFeedAd != null && expressFeedAd.isReady()) return true;
    }
    return false;
  }

  /**
   * winType is the window number as decimal text. For "3" a ready feed gets showAd(3), while text
   * such as "a" throws NumberFormatException, which is caught and only logged, so nothing is
   * shown.
   */
  public static void showNativeAd(String winType) {
    if (!isExpressFeed) {
      if (feedAd != null) {
        try {
          int win = Integer.parseInt(winType);
          Log.d("dogz.log", "showNativeAd ready=" + feedAd.isReady() + ", winType=" + winType);
          if (feedAd.isReady()) feedAd.showAd(win);
        }  catch (Exception e) {
          Log.d("dogz.log", e.getMessage());
        }
      }
    } else {
      if (expressFeedAd != null) {
        try {
          int win = Integer.parseInt(winType);
          if (expressFeedAd.isReady()) expressFeedAd.showAd(win);
        }  catch (Exception e) {
          Log.d("dogz.log", e.getMessage());
        }
      }
    }
  }

  public static void hideNativeAd() {
    if (!isExpressFeed) {
      if (feedAd != null) feedAd.hideAd();
    } else {
      if (expressFeedAd != null) expressFeedAd.hideAd();
    }
  }

  /**
   * Needs exactly six comma-separated fields, otherwise the call is ignored; e.g.
   * "0.5,0.8,0.5,0.9,-12,0" sets success 0.5 and 0.8, fail 0.5 and 0.9, and safeAreaTop 0 after
   * the clamp. A non-numeric field throws NumberFormatException to the caller, and the fields
   * parsed before it stay changed.
   */
  public static void setNestNativeAdPos(String adpos) {
    // success:1,fail:1,safeAreaTop:0
    Log.d("dogz.log", "setNestNativeAdPos=" + adpos);
    String[] lst = adpos.split(",");
    if (lst.length != 6) return;

    feedSuccX = Float.parseFloat(lst[0]);
    feedSuccY = Float.parseFloat(lst[1]);
    feedFailX = Float.parseFloat(lst[2]);
    feedFailY = Float.parseFloat(lst[3]);
    safeAreaTop = Float.parseFloat(lst[4]);
    if (safeAreaTop < 0) safeAreaTop = 0;
  }

  /**
   * Needs exactly three fields; e.g. "0.5,0.7,30" sets x 0.5, y 0.7 and safe-area top 30, and a
   * non-numeric field throws out of the method.
   */
  public static void setChallengeNativeAdPos(String adpos) {
    // x,y,safeAreaTop
    String[] lst = adpos.split(",");
    if (lst.length != 3) return;

    challengeFeedX = Float.parseFloat(lst[0]);
    challengeFeedY = Float.parseFloat(lst[1]);
    challengeSafeAreaTop = Float.parseFloat(lst[2]);
  }

  /**
   * Five fields in left, top, isPercent, width, height order; isPercent is parsed as a float like
   * the rest and stored unchanged, and any other count leaves the map untouched.
   */
  public static void setUINativeAdPos(int type, String adpos) {
    // left,top,isPercent,width,height
    String[] posStr = adpos.split(",");
    if (posStr.length != 5) return;

    float left = Float.parseFloat(posStr[0]);
    float top = Float.parseFloat(posStr[1]);
    float isPercent = Float.parseFloat(posStr[2]);
    float width = Float.parseFloat(posStr[3]);
    float height = Float.parseFloat(posStr[4]);

    UiAdPosition adPos = new UiAdPosition(left, top, isPercent, width, height);
    uiFeedAdMap.put(type, adPos);
  }

  public static void onStop() {
    if (splashScreen != null) splashScreen.onStop();
  }

  public static void onResume() {
    if (splashScreen != null) splashScreen.onResume();
  }

  public static void onPause() {
  }

  /**
   * Releases only the two video ads; the feed and splash objects are not touched here.
   */
  public static void onDestroy() {
    if (rewardVideo != null) rewardVideo.onDestroy();
    if (fullScreenVideo != null) fullScreenVideo.onDestroy();
  }
}
