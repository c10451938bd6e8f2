/*
 * Displays one content item as a book whose pages curl. onCreate reads the item id from the
 * intent, restores a retained page index, finds the views and wires the buttons, then observes the
 * item's status list from ContentViewModel. Every emission installs a new PageProvider built from
 * the first status and configures the CurlView. The provider renders each page's front and back
 * textures from numbered JPEG files in a per-id folder of external storage. SizeChangedObserver
 * picks one or two pages by orientation, and the current index survives configuration changes
 * through onRetainCustomNonConfigurationInstance.
 */
package curl;

import static android.content.ContentValues.TAG;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.landara.landara.R;

import data.ContentViewModel;

import entity.ContentStatus;

import java.io.File;
import java.util.List;

public class CurlActivity extends AppCompatActivity {
    /**
     * Content id; it selects both the status LiveData and the image folder.
     */
    protected int contentID;
    /**
     * Page the view opens at: 0, or the value retained across a configuration change.
     */
    protected int index = 0;
    /**
     * False until the first provider is installed.
     */
    private boolean pagesShown;
    private CurlView mCurlView;
    private Button nextBtn;
    private Button prevBtn;
    private Button finishBtn;
    private Button navBtn;
    private ContentViewModel mContentViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.curl_page_main);
        // getExtras() must not be null here; a missing "id" key gives 0.
        contentID=getIntent().getExtras().getInt("id");
        // The retained object is the Integer returned by onRetainCustomNonConfigurationInstance; a
        // failed cast is only logged, and index stays 0.
        try {
            if (getLastCustomNonConfigurationInstance() != null) {
                index = (Integer) getLastCustomNonConfigurationInstance();
            }
        }
        catch (Exception ex)
        {
            Log.d(TAG, "onCreate:   xxxxxxx "+ ex.getMessage());
        }
        mCurlView = findViewById(R.id.curl);
        nextBtn = findViewById(R.id.next_btn);
        prevBtn = findViewById(R.id.prev_btn);
        finishBtn=findViewById(R.id.finish_btn);
        navBtn=findViewById(R.id.nav_btn);
        // Views must be looked up first: setupListeners dereferences the buttons, and the observer
        // set up in initData uses mCurlView.
        setupListeners();
        initData();
        Log.d(TAG, "onCreate:xxxxxx "+index);
    }
    private void setupListeners()
    {
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        prevBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d(TAG, "onClick: ");
                // The target comes from the view's own current index, not the activity's index
                // field, which this local shadows.
                int index = mCurlView.getCurrentIndex() - 1;
                mCurlView.gotoPrev(index,v);
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d(TAG, "onClick: ");
                int index = mCurlView.getCurrentIndex() + 1;
                mCurlView.gotoNext(index,v);
            }
        });


    }
    /**
     * Curl page i is drawn from image indices 2i (front) and 2i+1 (back), so each page needs two
     * images.
     */
    private class PageProvider implements CurlView.PageProvider {
        /**
         * Resource ids for the fallback branches; the constructor replaces it with four zero
         * entries, which makes the default page count ceil(4 / 2.0) = 2.
         */
        private int[] mBitmapIds = {};
        private int pages=0;

        PageProvider(int contentId, ContentStatus status) {
            mBitmapIds=new int[4];
            // Images are read from LandaRa/<contentId>/ under the app's external files directory.
            mixa_folder  = new File( getExternalFilesDir(null),  "/LandaRa/" );
            contentFolder =  new File( mixa_folder, "/" + contentId+ "/" );
            try {
                 // There are two image files per curl page, so "10" gives 5 pages and "11" gives
                 // 6. A value that does not parse leaves pages at 0.
                 pages= (Integer.parseInt(status.status.meta_data)+1)/2;
                }
            catch (Exception ex)
            {

            }
            Log.d(TAG, "PageProvider: "+pages+"   "+status.status.meta_data);
        }
        private File mixa_folder;
        private File contentFolder;
        private List<String> pagefiles;
        @Override
        public int getPageCount() {
            // Later checks override earlier ones: a positive pages wins, then a non-empty
            // pagefiles, then the array default. With meta_data "10" the result is 5; if meta_data
            // did not parse, it is 2.
            int count= (int) Math.ceil(mBitmapIds.length / 2.0);
            if(pagefiles!=null&&pagefiles.size()>0)
            {
                count=pagefiles.size();
            }
            if(pages>0)
            {
                count=pages;
            }
            return count;
        }

        /**
         * Renders one image onto a white width x height bitmap, scaled to fit, with a thin
         * dark-grey frame and left-edge shading. If the file is missing or undecodable, decodeFile
         * yields null and a later dereference throws, which updatePage catches.
         */
        private Bitmap loadContent(int width, int height, int index)
        {
            // Image numbers are 1-based and zero-padded to four digits: index 0 reads
            // _page0001_1.jpg, and index 9 reads _page0010_1.jpg.
            String outFile=String.format("_page%04d_1.jpg",index+1);
            Bitmap b=null;
            File f=new File(contentFolder,outFile);
            Log.d(TAG, "loadContent: "+f.getAbsolutePath()+"   "+f.exists());
            Bitmap bmap = BitmapFactory.decodeFile (f.getAbsolutePath());
            // Odd indices are back sides; a -1 x-scale mirrors the image left to right before it
            // is drawn.
            if(index%2==1)
            {
                Matrix mat = new Matrix();
                mat.preScale(-1.0f, 1.0f);
                int h = bmap.getHeight();
                int w = bmap.getWidth();
                bmap = Bitmap.createBitmap(bmap, 0, 0, w, h, mat, false);
            }
            Drawable d=new BitmapDrawable(bmap);

                Bitmap.Config conf = Bitmap.Config.ARGB_8888;
                b = Bitmap.createBitmap(width, height, conf); // this creates a MUTABLE bitmap
                // White shows around the scaled image wherever its aspect ratio differs from the
                // page's.
                b.eraseColor(0xFFFFFFFF);
                Canvas canvas = new Canvas(b);

                // Starts one pixel outside each edge, so the box is width+2 by height+2.
                Rect rect = new Rect(-1,-1,width+1,height+1);

                // Fits by width first, then by height if the result is too tall, keeping the
                // aspect ratio. Example: a 1000x800 target and a 600x900 image give w=999 and
                // h=1498; that exceeds 799, so h=799 and w=532.
                int w = rect.width() - 3;
                int h = bmap.getHeight() * w / bmap.getWidth();
                if (h > rect.height() - 3) {
                    h = rect.height() - 3;
                    w = bmap.getWidth() * h / bmap.getHeight();
                }

                // Centres the box with a 1.5 px frame on each side; the compound assignments
                // truncate the float toward zero. Continuing the example, left becomes 232, right
                // 767, top -1 and bottom 801.
                rect.left += ((rect.width() - w) / 2 - 1.5f);
                rect.right = (int) (rect.left + w + 1.5+1.5);
                rect.top += ((rect.height() - h) / 2 - 1.5f);
                rect.bottom =  (int) (rect.top + h + 1.5+1.5);

                Paint p = new Paint();
                p.setColor(0xFF555555);
                // The grey fill becomes the frame once the image is drawn over the inset box
                // below; in the example the image spans x 233 to 765.
                canvas.drawRect(rect, p);

                rect.left =(int) (rect.left+1.5);
                rect.right = (int) (rect.right-1.5);
                rect.top = (int) (rect.top+1.5);
                rect.bottom = (int) (rect.bottom-1.5);

                d.setBounds(rect);
                d.draw(canvas);

                // Three horizontal gradients, ending at x=10, 50 and 0.7, darken the left edge.
                // CLAMP keeps the transparent end colour past each end, and each rectangle spans 0
                // to height on both axes.
                LinearGradient lg = new LinearGradient(0, height, 10, height, 0x55000000, 0x00000000, Shader.TileMode.CLAMP);
                Paint pnt = new Paint();
                pnt.setShader(lg);
                canvas.drawRect(0, 0, height, height, pnt);

            Paint paint1 = new Paint();
            paint1.setShader(new LinearGradient(0, height, 50, height, 0x22000000, 0x00000000, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, height, height, paint1);

            Paint paint2 = new Paint();
            paint2.setShader(new LinearGradient(0, height, 0.7f, height, 0xFF000000, 0x00000000, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, height, height, paint2);

            return b;
        }

        /**
         * When meta_data gives a page count, images come from files; otherwise mBitmapIds[index]
         * is drawn as a resource with a 2 px light-grey frame. An index past the array's end
         * throws, which updatePage catches.
         */
        private Bitmap loadBitmap(int width, int height, int index) {
            Bitmap b;

            if(pages>0)
            {
                b = loadContent(width, height, index);
            }
            else
            if(pagefiles!=null&&pagefiles.size()>0)
            {
                b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                b.eraseColor(0xFFFFFFFF);
                Canvas canvas = new Canvas(b);
               Drawable d = getResources().getDrawable(mBitmapIds[index]);
                Rect rect = new Rect(-1,-1,width+1,height+1);

                // Same fit as loadContent, but 4 px are reserved for a 2 px frame on each side, so
                // all the arithmetic stays in whole pixels.
                int w = rect.width() - 4;
                int h = d.getIntrinsicHeight() * w / d.getIntrinsicWidth();
                if (h > rect.height() - 4) {
                    h = rect.height() - 4;
                    w = d.getIntrinsicWidth() * h / d.getIntrinsicHeight();
                }

                rect.left += ((rect.width() - w) / 2 - 2);
                rect.right = rect.left + w + 2+2;
                rect.top += ((rect.height() - h) / 2 - 2);
                rect.bottom = rect.top + h + 2+2;

                Paint p = new Paint();
                p.setColor(0xFFC0C0C0);
                canvas.drawRect(rect, p);

                rect.left += 2;
                rect.right -= 2;
                rect.top += 2;
                rect.bottom -= 2;

                d.setBounds(rect);
                d.draw(canvas);
            }
            else {
                b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                b.eraseColor(0xFFFFFFFF);
                Canvas canvas = new Canvas(b);
                Drawable d = getResources().getDrawable(mBitmapIds[index]);
                Rect rect = new Rect(-1, -1, width + 1, height + 1);

                int w = rect.width() - 4;
                int h = d.getIntrinsicHeight() * w / d.getIntrinsicWidth();
                if (h > rect.height() - 4) {
                    h = rect.height() - 4;
                    w = d.getIntrinsicWidth() * h / d.getIntrinsicHeight();
                }

                rect.left += ((rect.width() - w) / 2 - 2);
                rect.right = rect.left + w + 2 + 2;
                rect.top += ((rect.height() - h) / 2 - 2);
                rect.bottom = rect.top + h + 2 + 2;

                Paint p = new Paint();
                p.setColor(0xFFC0C0C0);
                canvas.drawRect(rect, p);

                rect.left += 2;
                rect.right -= 2;
                rect.top += 2;
                rect.bottom -= 2;

                d.setBounds(rect);
                d.draw(canvas);
            }

            return b;
        }

        @Override
        public void updatePage(CurlPage page, int width, int height, int index) {
            Log.d(TAG, "updatePage: "+index);
            try {
            // Page 2 uses image indices 4 and 5, that is, files _page0005_1.jpg and
            // _page0006_1.jpg. Each side has its own try, so a failure on the front still lets the
            // back be set; a failed side simply gets no texture.
            Bitmap front = loadBitmap(width, height, index*2);
            page.setTexture(front, CurlPage.SIDE_FRONT);}catch (Exception ex){} int backIndex=(index*2)+1;
            try {
                Bitmap back=  loadBitmap(width, height, backIndex);
                page.setTexture(back, CurlPage.SIDE_BACK);}catch (Exception ex){}
        }

    }
    @Override
    public void onPause() {
        super.onPause();
        // The curl view is paused and resumed together with the activity.
        mCurlView.onPause();
    }

    /** Keeps the page the reader is on across a configuration change. */
    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // The boxed Integer is read back and cast in onCreate.
        return mCurlView.getCurrentIndex();
    }

    @Override
    public void onResume() {
        super.onResume();
        mCurlView.onResume();
        Log.d(TAG, "onResume: ");
    }
    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart:here ");
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flags are reapplied on each focus gain, since user interaction with the system bars
        // can clear them.
        if (hasFocus) {
            hideSystemUI();
        }
    }
    private void initData() {
        Log.d(TAG, "initData: ");
        // ViewModelProviders scopes the ViewModel to this activity, so the same instance is
        // returned after a rotation.
        mContentViewModel = ViewModelProviders.of(this).get(ContentViewModel.class);
        LiveData<List<ContentStatus>> contentsStatusLiveData = mContentViewModel.getLiveContent(contentID);
        // Bound to this activity's lifecycle: updates arrive only while it is started, and the
        // observer is removed on destroy.
        contentsStatusLiveData.observe(this, new Observer<List<ContentStatus>>() {
            @Override
            public void onChanged(@Nullable final List<ContentStatus> contentsChanged) {
                Log.d(TAG, "onChanged: contentsChanged "+contentsChanged.size());
                handleContentStatus(contentsChanged);
            }
        });
    }
    private void handleContentStatus(List<ContentStatus> status) {
        Log.d(TAG, "handleContentStatus: ");
        // Only the first status is used. Each emission builds a new provider; the first opens the
        // index restored in onCreate, and later ones keep the page the reader is on.
        if(status==null || status.isEmpty()) return;
        if(pagesShown) index=mCurlView.getCurrentIndex();
        pagesShown=true;
        ContentStatus contentStatus=status.get(0);
        mCurlView.setPageProvider(new PageProvider(contentID,contentStatus));
        // A fresh size observer is attached with each provider; until it reports a size, the
        // two-page mode and margins set below apply in either orientation.
        mCurlView.setSizeChangedObserver(new SizeChangedObserver());
        mCurlView.setCurrentIndex(index);
        mCurlView.setAllowLastPageCurl(true);
        mCurlView.setViewMode(CurlView.SHOW_TWO_PAGES);
        mCurlView.setMargins(.1f, .01f, .1f, .01f);
    }


    private void hideSystemUI() {
        // Set the IMMERSIVE flag.
        // Set the content to appear under the system bars so that the content
        // doesn't resize when the system bars hide and show.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                // Hide nav bar
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                // Hide status bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                // Do not let system steal touches for showing the navigation bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    /**
     * A view wider than tall shows two pages with margins .1, .01, .1, .01; any other shape,
     * including a square, shows one page with .1 on all four margins.
     */
    private class SizeChangedObserver implements CurlView.SizeChangedObserver {
        @Override
        public void onSizeChanged(int w, int h) {
            Log.d(TAG, "onSizeChanged:   xxxx "+(w>h));
            if (w > h) {
                mCurlView.setViewMode(CurlView.SHOW_TWO_PAGES);
                mCurlView.setMargins(.1f, .01f, .1f, .01f);
            } else {
                mCurlView.setViewMode(CurlView.SHOW_ONE_PAGE);
                mCurlView.setMargins(.1f, .1f, .1f, .1f);
            }
        }
    }
}
