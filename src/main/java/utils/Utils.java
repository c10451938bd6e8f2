package utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class Utils {
    private static final int WIDTH_INDEX = 0;
    private static final int HEIGHT_INDEX = 1;

    /**
     * This method returns the screen size, in pixels.
     * @param context The context of the activity. Will be used to open the WindowManager instance.
     * @return        An array containing the screen width and height.
     *                Width value can be obtained from the index 0 of the array.
     *                Height value can be obtained from the index 1 of the array.
     */
    public static int[] getScreenSize(Context context) {
        // Starts at zero. A zero in either dimension makes the next method run.
        int[] screenSize = new int[] { 0, 0 };

        // Get the screen width and height, using WindowManager object
        // Method 1:
        //         We will use the Display.getSize() method.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenSize[WIDTH_INDEX] = size.x;
        screenSize[HEIGHT_INDEX] = size.y;

        // Method 2:
        //         We will use the DisplayMetrics.widthPixels & DisplayMetrics.heightPixels fields.
        if(!isScreenSizeRetrieved(screenSize)) {
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            screenSize[WIDTH_INDEX] = metrics.widthPixels;
            screenSize[HEIGHT_INDEX] = metrics.heightPixels;
        }

        // Method 3: (Deprecated)
        //         We will use the Display.getWidth() and Display.getHeight() methods.
        if(!isScreenSizeRetrieved(screenSize)) {
            screenSize[WIDTH_INDEX] = display.getWidth();
            screenSize[HEIGHT_INDEX] = display.getHeight();
        }

        // Can still hold zeros if every method reported zero.
        return screenSize;
    }

    /**
     * This method checks if the screen size was retrieved correctly.
     * @param size  The int array containing the width and height of the screensize.
     * @return      True if screen size has been retrieved correctly, false otherwise.
     */
    private static boolean isScreenSizeRetrieved(int[] size) {
        // Both values must be nonzero. For example, {1080, 0} counts as not retrieved.
        return (size[WIDTH_INDEX] != 0 && size[HEIGHT_INDEX] != 0);
    }
}
