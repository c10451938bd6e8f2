/*
 * Draws white crosshair lines, one vertical and one horizontal, through a controller point. On the
 * first onDraw it reads the measured size, places the controller at the centre and creates the
 * paint. Every later draw uses the controller's current coordinates. updateController moves the
 * point along the axes that mode allows, and isInBounds tests a point against the measured
 * rectangle.
 */
package ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

public class Slider extends View {
    static final int VERTICAL = 0;
    static final int HORIZONTAL = 1;
    static final int BOTH = 2;

    private Paint white;
    /**
     * The default controller at (0,0) is replaced on the first draw.
     */
    private Controller controller = new Controller();

    private Point pointStart;
    private int sliderWidth;
    private int sliderHeight;
    /**
     * The single-argument constructor sets no value here, so the flag starts at Java's default of
     * false.
     */
    private boolean initialisedSlider;
    private int mode;

    public Slider(Context context) {
        super(context);
        setFocusable(true);
        pointStart = new Point();
        mode = BOTH;
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        pointStart = new Point();
        initialisedSlider = false;
        mode = BOTH;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The size is read at draw time because measured dimensions are zero before layout; once
        // the flag is set, later size changes are never picked up.
        if (!initialisedSlider) {
            initialisedSlider = true;
            sliderWidth = this.getMeasuredWidth();
            sliderHeight = this.getMeasuredHeight();

            // For example, a width of 301 gives 150.5, which is truncated to 150.
            pointStart.x = (int) (sliderWidth / 2.0);
            pointStart.y = (int) (sliderHeight / 2.0);

            controller = new Controller(pointStart, 3);

            white = new Paint();
            white.setColor(Color.WHITE);
        }
        // The vertical line spans the full height at x, and the horizontal line spans the full
        // width at y.
        canvas.drawLine(controller.getCoordX(), 0, controller.getCoordX(), sliderHeight, white);
        canvas.drawLine(0, controller.getCoordY(), sliderWidth, controller.getCoordY(), white);
    }

    private boolean isInBounds(int x, int y) {
        // The edges count as inside, so x equal to sliderWidth is in bounds.
        return !(x > sliderWidth || x < 0
                || y > sliderHeight || y < 0);
    }

    private void updateController(int coordX, int coordY) {
        // VERTICAL moves only y, HORIZONTAL moves only x, and any other mode value changes
        // nothing.
        switch (mode) {
            case VERTICAL:
                controller.setCoordY(coordY);
                break;
            case HORIZONTAL:
                controller.setCoordX(coordX);
                break;
            case BOTH:
                controller.setCoordX(coordX);
                controller.setCoordY(coordY);
                break;
        }
    }

    private class Controller {
        private int coordX;
        private int coordY;

        Controller() {}

        Controller(Point pointStart, int expandBy) {
            setCoordX(pointStart.x);
            setCoordY(pointStart.y);
        }

        public void setCoordX(int coordX) {
            this.coordX = coordX;
        }

        public int getCoordX() {
            return coordX;
        }

        public void setCoordY(int coordY) {
            this.coordY = coordY;
        }

        public int getCoordY() {
            return coordY;
        }
    }
}
