// Stand-in for the status bar library: sets the window's status bar colour (blended with black by alpha).
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private Activity activity;
    private int colorRes;
    private float alpha;
    private boolean fits;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarColor(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public ImmersionBar statusBarAlpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        this.fits = fits;
        return this;
    }

    /** 可在 setContentView 之前调用: fitsSystemWindows 作用在内容容器上 */
    public void init() {
        Window window = activity.getWindow();
        int color = colorRes == 0 ? Color.TRANSPARENT : ContextCompat.getColor(activity, colorRes);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The stub calls setStatusBarColor, which needs Android 5.0 or later, without the version
        // check the library makes.
        window.setStatusBarColor(ColorUtils.blendARGB(color, Color.BLACK, alpha));
        window.findViewById(android.R.id.content).setFitsSystemWindows(fits);
    }

    public void destroy() {
        activity = null;
    }
}
