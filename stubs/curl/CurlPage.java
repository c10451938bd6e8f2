/*
 * Stand-in for the page-curl renderer's page (not the renderer itself): holds the front and back
 * bitmaps that a CurlView.PageProvider sets.
 */
package curl;

import android.graphics.Bitmap;

public class CurlPage {
    public static final int SIDE_FRONT = 1;
    public static final int SIDE_BACK = 2;

    private Bitmap front;
    private Bitmap back;

    public void setTexture(Bitmap texture, int side) {
        if (side == SIDE_FRONT) {
            front = texture;
        } else {
            back = texture;
        }
    }

    Bitmap getTexture(int side) {
        return side == SIDE_FRONT ? front : back;
    }
}
