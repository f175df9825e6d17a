/*
 * Holds the app-wide context and offers static helpers for the game side: vibration, a launch
 * image with a minimum display time, device and version text, A/B config values and a stored
 * level. A single, lazily created instance is shared by all of them. init must run first with an
 * Activity, because the helpers read mContext, mVibrator and initTimeMillis and cast the context
 * to Activity.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bytedance.applog.AppLog;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SysManager {
    static private SysManager mInstace;

    private Vibrator mVibrator;
    private Context mContext;

    private long initTimeMillis = 0;
    private static final String LogTag = "dogz.log";

    /**
     * Created on the first call; the same instance then backs every static helper.
     */
    static public SysManager getInstance() {
        if(mInstace == null) {
            mInstace = new SysManager();
        }

        return mInstace;
    }

    /**
     * The context is cast to Activity to keep the screen on, so a non-Activity context throws
     * ClassCastException. initTimeMillis marks the start of the welcome image's five-second
     * minimum.
     */
    public void init(Context context) {
        mContext = context;
        mVibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        ((Activity)mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initTimeMillis = System.currentTimeMillis();
    }

    static public void vibrate(int milliseconds) {
        // Reads mVibrator from the shared instance, so a call before init throws
        // NullPointerException.
        if (getInstance().mVibrator.hasVibrator()) {
            getInstance().mVibrator.vibrate(milliseconds);
        } else {
            Log.d(LogTag, "no vibrate");
        }
    }

    /**
     * Reuses the single ImageView in mWelcomeImage, so repeated calls change its picture rather
     * than stacking new images.
     */
    private ImageView createLaunchImage(int resid) {

        Log.d(LogTag, "createLaunchImage");
        ImageView launchImage = mWelcomeImage;
        if(launchImage == null) {
            launchImage = new ImageView(mContext);
            mWelcomeImage = launchImage;
        }

        launchImage.setImageResource(resid);
        launchImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        return launchImage;
    }

    public void addWelcomView(int resID) {
        Activity activity = (Activity)mContext;
        ImageView launchImage = createLaunchImage(resID);
        // A view can have only one parent, so the reused image is detached before being added
        // again; otherwise addContentView would throw.
        if (launchImage.getParent() != null) ((ViewGroup) launchImage.getParent()).removeView(launchImage);
        activity.addContentView(launchImage, new WindowManager.LayoutParams(1024, 1024));
    }

    private ImageView mWelcomeImage;

    // The welcome image stays visible for at least 5 seconds after init
    public static void clearWelcomeImage() {
        // Example: if this is called 1200 ms after init, the hide is scheduled 3800 ms later; at
        // 5000 ms or more, the image hides at once.
        long passedMillis = System.currentTimeMillis() - getInstance().initTimeMillis;
        if(passedMillis < 5000) {
            // Each call creates a fresh single-thread executor. Shutting it down right after
            // scheduling still lets the delayed task run, after which the thread ends.
            ScheduledExecutorService ses = Executors.newSingleThreadScheduledExecutor();
            ses.schedule(() -> {
                Log.d(LogTag, "java clearWelcomeImage delay");
                ImageView welcome = getInstance().mWelcomeImage;
                ((Activity) getInstance().mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(welcome != null) {
                            welcome.setVisibility(View.GONE);
                        }
                    }
                });
            }, 5000 - passedMillis, TimeUnit.MILLISECONDS);
            ses.shutdown();

        }else {
            Log.d(LogTag, "java clearWelcomeImage");
            ImageView welcome = getInstance().mWelcomeImage;
            ((Activity) getInstance().mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(welcome != null) {
                        welcome.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    public static void debugPrint(String msg) {
        Log.d(LogTag, msg);
    }

    /**
     * Builds "release|versionName|manufacturer(model)". versionName falls back to 1.0.0 if the
     * package is not found, and any other exception yields an empty string.
     */
    public static String getOsInfo() {
        try {
            StringBuilder osInfo = new StringBuilder();
            String sysVersion = Build.VERSION.RELEASE;
            osInfo.append(sysVersion);
            osInfo.append("|");

            PackageManager pm = getInstance().mContext.getPackageManager();
            String version = "1.0.0";
            try {
                version = pm.getPackageInfo(getInstance().mContext.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            osInfo.append(version);
            osInfo.append("|");

            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            osInfo.append(manufacturer).append("(").append(model).append(")");
            return osInfo.toString();
        } catch (final Exception ex) {
        }

        return "";
    }

    public static String getThemeStyle() {
        // Reads an A/B config value by key, with a fallback default; getPageShowTime works the
        // same way.
        String themeStyle = AppLog.getAbConfig("theme_style", "style9999");
        Log.d(LogTag, "themeStyle=" + themeStyle);
        return themeStyle;
    }

    public static String getPageShowTime() {
        String pageShowTime = AppLog.getAbConfig("page_show_time", "m180");
        Log.d(LogTag, "pageShowTime=" + pageShowTime);
        return pageShowTime;
    }

    public static void saveUserData(String userInfo) {
        // A null argument is ignored, but a non-numeric string throws NumberFormatException from
        // parseInt. commit writes synchronously, unlike apply.
        if(null == userInfo)
            return;
        Log.d(LogTag, "iLevel="+userInfo);
        int iLevel = Integer.parseInt(userInfo);
        SharedPreferences.Editor myPerferences = getInstance().mContext.getSharedPreferences("mhlxx", Context.MODE_PRIVATE).edit();
        myPerferences.putInt("level", iLevel);
        myPerferences.commit();

    }

    public int getUserLevel() {
        // Reads the same file and key that saveUserData writes, and returns 0 when no level has
        // been saved yet.
        SharedPreferences myPerferences = getInstance().mContext.getSharedPreferences("mhlxx", Context.MODE_PRIVATE);
        int iLevel = myPerferences.getInt("level", 0);
        Log.d(LogTag, "get userLevel=" + iLevel);
        return iLevel;
    }
}
