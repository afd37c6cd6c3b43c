/*
 * Stand-in for StatusBarCompat 2.x (qiu.niorgai.StatusBarCompat), not served by any registry:
 * colours the activity's status bar, darkened by a black shade of the given alpha. Before
 * Android 5 the status bar cannot be coloured, so nothing changes there.
 */
package qiu.niorgai;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarCompat {

    /**
     * @param alpha strength of the black shade laid over the colour, 0 (none) to 255 (black)
     */
    public static void setStatusBarColor(Activity activity, int statusColor, int alpha) {
        // The library also colours Android 4.4 through a translucent bar; this skips it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(shade(statusColor, alpha));
    }

    /** E.g. white with alpha 51 (20 %) gives 0xFFCCCCCC. */
    private static int shade(int color, int alpha) {
        float keep = 1 - Math.max(0, Math.min(255, alpha)) / 255f;
        return Color.argb(Color.alpha(color),
                (int) (Color.red(color) * keep + 0.5f),
                (int) (Color.green(color) * keep + 0.5f),
                (int) (Color.blue(color) * keep + 0.5f));
    }
}
