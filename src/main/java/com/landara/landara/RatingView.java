/*
 * Badge view that inflates the rating_badge layout into itself and shows a rating as text, first
 * from the XML attribute and later from setRating.
 */
package com.landara.landara;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class RatingView extends FrameLayout {
    public RatingView(@NonNull Context context) {
        super(context);
        init(null);

    }

    public RatingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);

    }

    public RatingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);

    }

    /**
     * Every constructor ends here; when the attribute is absent, the rating defaults to 0 and
     * shows as "0.0".
     */
    private void init(AttributeSet set) {
        Float rating;
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(set, R.styleable.MovieRatingView, 0, 0);
        try {
            rating = ta.getFloat(1,0f);
        } finally {
            // The TypedArray is recycled in finally, so it is returned even if reading throws.
            ta.recycle();
        }
        View.inflate(getContext(), R.layout.rating_badge, this);
        TextView text = findViewById(R.id.text_view_rating_text);
        text.setText(rating.toString());
    }

    /**
     * Replaces the shown text with any string, without formatting.
     */
    public void setRating(String r) {
        TextView text = findViewById(R.id.text_view_rating_text);
        text.setText(r);
    }
}
