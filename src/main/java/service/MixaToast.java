package service;

import android.content.Context;
import android.widget.Toast;

/**
 * A Toast subclass adding no behaviour of its own.
 */
public class MixaToast extends Toast {
    /**
     * Construct an empty Toast object.
     *
     * @param context The context to use.
     */
    public MixaToast(Context context) {
        super(context);
    }
}
