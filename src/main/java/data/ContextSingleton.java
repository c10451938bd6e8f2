/*
 * Holds one process-wide application Context and a shared Bitmap slot. init must be called before
 * getInstance, which otherwise returns null; later init calls are ignored. The bitmap is whatever
 * was last set through setDetailBitmap.
 */
package data;

import android.content.Context;
import android.graphics.Bitmap;

public class ContextSingleton {
    private static ContextSingleton instance;
    private final Context context;
    private Bitmap detailBitmap;
    public static void init(Context context){
        if(instance == null)
        {
            //Always pass in the Application Context
            context=context.getApplicationContext();
            instance = new ContextSingleton(context);
        }
    }
    public static ContextSingleton getInstance(){
        return instance;
    }

    private ContextSingleton(Context context){
        this.context=context;
    }
    public Context getContext(){
        return context;
    }
    public void setDetailBitmap(Bitmap imgBitmap) {
        detailBitmap = imgBitmap;
    }
    public Bitmap getBitmap(){
        return detailBitmap;
    }
}
