/*
 * Stand-in for the page-curl renderer (an OpenGL view in the real library): a plain View that asks
 * its PageProvider for the page bitmaps and draws the current page, or in two-page mode the back of
 * the previous page beside it, inside the margins. It draws no curl animation.
 */
package curl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Has no touch handling, so pages change only through setCurrentIndex, gotoNext and gotoPrev; the
 * library's view curls a page as it is dragged.
 */
public class CurlView extends View {
    public static final int SHOW_ONE_PAGE = 1;
    public static final int SHOW_TWO_PAGES = 2;

    public interface PageProvider {
        int getPageCount();

        void updatePage(CurlPage page, int width, int height, int index);
    }

    public interface SizeChangedObserver {
        void onSizeChanged(int width, int height);
    }

    private PageProvider pageProvider;
    private SizeChangedObserver sizeChangedObserver;
    private int currentIndex;
    private int viewMode = SHOW_ONE_PAGE;
    private boolean allowLastPageCurl;
    private final RectF margins = new RectF();

    public CurlView(Context context) {
        super(context);
    }

    public CurlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageProvider(PageProvider pageProvider) {
        this.pageProvider = pageProvider;
        setCurrentIndex(currentIndex);
    }

    public void setSizeChangedObserver(SizeChangedObserver observer) {
        sizeChangedObserver = observer;
    }

    public void setAllowLastPageCurl(boolean allow) {
        allowLastPageCurl = allow;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        invalidate();
    }

    public void setMargins(float left, float top, float right, float bottom) {
        margins.set(left, top, right, bottom);
        invalidate();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /** Keeps the index within the pages; the last page can be turned over when allowed. */
    public void setCurrentIndex(int index) {
        int last = pageProvider == null ? 0 : pageProvider.getPageCount() - (allowLastPageCurl ? 0 : 1);
        currentIndex = Math.max(0, Math.min(index, last));
        invalidate();
    }

    public void gotoNext(int index, View button) {
        setCurrentIndex(index);
    }

    public void gotoPrev(int index, View button) {
        setCurrentIndex(index);
    }

    /**
     * Empty here and in onResume; the library's view is a GLSurfaceView, whose onPause and
     * onResume pause and resume its render thread.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangedObserver != null) {
            sizeChangedObserver.onSizeChanged(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageProvider == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF area = new RectF(getWidth() * margins.left, getHeight() * margins.top,
                getWidth() * (1 - margins.right), getHeight() * (1 - margins.bottom));
        if (viewMode == SHOW_TWO_PAGES) {
            RectF left = new RectF(area.left, area.top, area.centerX(), area.bottom);
            RectF right = new RectF(area.centerX(), area.top, area.right, area.bottom);
            drawPage(canvas, currentIndex - 1, CurlPage.SIDE_BACK, left);
            drawPage(canvas, currentIndex, CurlPage.SIDE_FRONT, right);
        } else {
            drawPage(canvas, currentIndex, CurlPage.SIDE_FRONT, area);
        }
    }

    /** A back side is stored mirrored, as seen through the page, so it is flipped to be read. */
    private void drawPage(Canvas canvas, int index, int side, RectF rect) {
        if (index < 0 || index >= pageProvider.getPageCount()) {
            return;
        }
        CurlPage page = new CurlPage();
        pageProvider.updatePage(page, (int) rect.width(), (int) rect.height(), index);
        Bitmap bitmap = page.getTexture(side);
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.setScale(rect.width() / bitmap.getWidth(), rect.height() / bitmap.getHeight());
        if (side == CurlPage.SIDE_BACK) {
            matrix.postScale(-1, 1, rect.width() / 2, 0);
        }
        matrix.postTranslate(rect.left, rect.top);
        canvas.drawBitmap(bitmap, matrix, null);
    }
}
