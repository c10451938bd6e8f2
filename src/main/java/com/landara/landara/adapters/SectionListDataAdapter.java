/*
 * Adapter for the nested lists. Each card shows one SingleItemModel's title, a thumbnail and a
 * padlock on content that is not free. onBindViewHolder sizes the card from the model's
 * dimensions. It then tries a bundled drawable named after the thumbnail file, and falls back to
 * loading an image URL through Picasso, with a progress bar shown until the callback runs. A tap
 * either asks MainActivity to switch category, when the card's "more" label is showing, or opens
 * ContentDetailActivity. Before opening it, the tap caches the card's bitmap in ContextSingleton
 * and passes the item's id, image paths and card size. The adapter-wide itemClicked flag then
 * ignores taps on every card of this adapter for 500 ms.
 */
package com.landara.landara.adapters;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landara.landara.ContentDetailActivity;
import com.landara.landara.MainActivity;
import com.landara.landara.R;
import com.landara.landara.models.SingleItemModel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import data.ContextSingleton;

import entity.Content;

import java.util.ArrayList;

public class SectionListDataAdapter extends RecyclerView.Adapter<SectionListDataAdapter.SingleItemRowHolder> {

    private ArrayList<SingleItemModel> itemModels;
    private Context mContext;
    /**
     * Shared by all holders of this adapter, so one tap blocks taps on every card in the same list
     * until the delayed reset runs.
     */
    private boolean itemClicked=false;
    private String contentType;

    public SectionListDataAdapter(ArrayList<SingleItemModel> itemModels, Context context,String contentType) {
        this.itemModels = itemModels;
        this.mContext = context;
        this.contentType=contentType;
    }

    @Override
    public SectionListDataAdapter.SingleItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_single_card, null);

        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder itemRowHolder, final int i) {

        final SingleItemModel singleItem = itemModels.get(i);
        Log.d("ContentValues", "onBindViewHolder:Similar "+i);
        itemRowHolder.contentThumbTitle.setText(singleItem.getName());
        // itemModel must be set before adjustItemSize, which reads its dimensions, and it is also
        // what the click listener reads later.
        itemRowHolder.itemModel = singleItem;
        itemRowHolder.adjustItemSize();
        // Clears the previous image so it is not shown while this item's image loads.
        itemRowHolder.itemImage.setImageDrawable(null);
        // The holder is marked not recyclable, so RecyclerView does not hand it to another
        // position while it is marked.
        itemRowHolder.setIsRecyclable(false);
        // content_type must be non-null. Only "watch" items show the text block under the image.
        if(singleItem.content.content_type.equals("watch"))
            itemRowHolder.contentTextLayout.setVisibility(View.VISIBLE);
        else
            itemRowHolder.contentTextLayout.setVisibility(View.GONE);
        // A non-null category_id marks a category card. The visibility set here is what the click
        // listener checks to choose between switching category and opening details.
        if(singleItem.category_id!=null)
            itemRowHolder.more_text.setVisibility(View.VISIBLE);
        else
            itemRowHolder.more_text.setVisibility(View.GONE);
        // This padlock setting is always overridden below: the bundled branch sets it again and
        // the URL branch hides it until Picasso answers.
        if (singleItem.content.isFree()) {

                itemRowHolder.lockImage.setVisibility(View.GONE);
            } else {
                itemRowHolder.lockImage.setVisibility(View.VISIBLE);
            }

        String thumbName = null;
        // Takes the last path segment without ".png": "a/b/cat_1.png" becomes "cat_1". A null
        // thumb_img leaves thumbName null.
        try {
            String[] pathParts = singleItem.content.thumb_img.split("/");
            thumbName = pathParts[pathParts.length - 1];
            thumbName = thumbName.replace(".png","");
        Log.d("ContentValues", "onBindViewHolder: "+thumbName);
        } catch (Exception e) {
        }
        // Set when the thumbnail is bundled as a drawable resource
        boolean bundledImage = false;
        // Reflection looks up a field of R.drawable whose name equals thumbName. A null thumbName
        // or a name with no matching resource throws, and the throw is swallowed, leaving
        // bundledImage false.
        try {
            int id;
            id = R.drawable.class.getField(thumbName).getInt(null);
            itemRowHolder.itemImage.setImageResource(id);
            bundledImage = true;
        } catch (Exception e) {
        }

        // With a bundled image, free content gets INVISIBLE so the padlock keeps its layout space,
        // and paid content shows the padlock.
        if (bundledImage) {
            if (singleItem.content.isFree()) {

                itemRowHolder.lockImage.setVisibility(View.INVISIBLE);
            } else {
                itemRowHolder.lockImage.setVisibility(View.VISIBLE);
            }

        } else {
            // The padlock stays hidden until picassoLoad's callback decides based on isFree.
            itemRowHolder.lockImage.setVisibility(View.INVISIBLE);
            String imageUrl = singleItem.content.thumb_img;
            // For "watch" items app_img replaces thumb_img as the URL.
            imageUrl = singleItem.content.content_type.equals("watch") ? singleItem.content.app_img : imageUrl;

            // With no URL, no load starts: the image stays empty and the progress bar keeps its
            // current visibility.
            if (imageUrl != null) {
                itemRowHolder.pBar.setVisibility(View.VISIBLE);
                picassoLoad(imageUrl, itemRowHolder.itemImage, itemRowHolder.pBar,itemRowHolder.lockImage,singleItem.content);
            }
        }
    }

    /**
     * LayoutParams built from dp values and turned into pixels with rounding. Example: widthDip 75
     * at density 1.5 gives (int)(112.5 + 0.5) = 113 px.
     */
    static class PxDimParams extends LinearLayout.LayoutParams {
        public PxDimParams(int widthDip, int heightDip, Context context) {
            super(widthDip, heightDip);
            // Get the screen's density scale
            final float scale = context.getResources().getDisplayMetrics().density;
            super.width = (int) (widthDip * scale + 0.5f);
            super.height = (int) (heightDip * scale + 0.5f);
        }
    }

     /**
      * lockView is the padlock view. On failure the error drawable is shown and the padlock is
      * GONE, rather than INVISIBLE as on success.
      */
     protected void picassoLoad(String url, final ImageView target, final View loadView, final View lockView,final Content content) {
        // The error drawable is put into the target on failure, and the progress view is hidden in
        // both callbacks.
        Picasso.get().load(url).error(R.drawable.ic_load_grad).into(target, new Callback() {
            @Override
            public void onSuccess() {
                loadView.setVisibility(View.GONE);

                // On success the padlock follows the same free and paid rule used for bundled
                // images.
                if (content.isFree()) {

                    lockView.setVisibility(View.INVISIBLE);
                } else {
                    lockView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Exception e) {
                loadView.setVisibility(View.GONE);
                lockView.setVisibility(View.GONE);
            }
        });
    }



    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (null != itemModels ? itemModels.size() : 0);
    }

    /**
     * Holds one card's views and wires its click behaviour. The click listener reads itemModel,
     * which onBindViewHolder sets, so a tap reflects the last bound item.
     */
    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView contentThumbTitle;
        protected TextView more_text;
        protected ImageView itemImage;
        protected LinearLayout contentTextLayout;
        protected ImageView lockImage;
        protected TextView ratingView;

        // item has to be a class field
        public SingleItemModel itemModel;

        /**
         * Redeclares a field with the inherited name; the constructor assigns the same view to
         * both.
         */
        public View itemView;
        // Constructor


        public SingleItemRowHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            Log.d("ContentValues", "SingleItemRowHolder: "+itemView);
            this.contentThumbTitle = this.itemView.findViewById(R.id.contentThumbTitle);
            this.itemImage = this.itemView.findViewById(R.id.itemImage);
            // The progress bar is shown by onBindViewHolder before a Picasso load and hidden by
            // the callback or by the delayed reset after a tap.
            pBar = this.itemView.findViewById(R.id.progressBar);
            this.ratingView = this.itemView.findViewById(R.id.contentThumbRating);
            this.lockImage = this.itemView.findViewById(R.id.padlock);
            more_text=this.itemView.findViewById(R.id.category_more_text);
            this.contentTextLayout= this.itemView.findViewById(R.id.contentText);
            // Puts the platform star icon at the right of the rating text.
            ratingView.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.star_on, 0);
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored while the adapter-wide flag is set, which lasts 500 ms
                    // after the previous detail launch.
                    if(itemClicked)
                        return ;

                    if(more_text.getVisibility() == View.VISIBLE)
                    {
                        ((MainActivity) mContext).setCategoryFromFrag(itemModel.category_id);
                        return;
                    }
                    Context context = itemView.getContext();
                    // init runs before getInstance on every tap, so the singleton has a context
                    // when the bitmap is stored.
                    ContextSingleton.init( context );
                    ContextSingleton contextSingleton = ContextSingleton.getInstance();
                    try {
                        // Only a BitmapDrawable yields a bitmap. Any other drawable, or no
                        // drawable, throws and is swallowed, so no bitmap is stored.
                        contextSingleton.setDetailBitmap(((BitmapDrawable) itemImage.getDrawable()).getBitmap());
                    }
                    catch(Exception e){}

                    Toast.makeText(v.getContext(), itemModel.content.clean_title, Toast.LENGTH_SHORT).show();
                    // These are the pixel sizes set by adjustItemSize, sent to the detail screen
                    // as "wid" and "hei".
                    ViewGroup.LayoutParams p = itemView.getLayoutParams();
                    Log.d("ContentValues", "onClickxxxxx: " + p.width+" , "+p.height);

                    // Animates the background from transparent to 0xFFFF058A and, with one reverse
                    // repeat, back again. The delayed task below also sets it transparent.
                    animateColor(v, "backgroundColor", 0x00FFFFFF, 0xFFFF058A, 0);
                    Log.d("ContentValues", "onClick:contentType "+itemModel.content.content_type);


                    Intent intent = new Intent(context, ContentDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", itemModel.content.id);
                    bundle.putString("thumb_img", itemModel.content.thumb_img);
                    bundle.putString("app_img", itemModel.content.app_img);
                    bundle.putInt("wid", p.width);
                    bundle.putInt("hei", p.height);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    // Set after the activity is started, so taps within the next 500 ms on any
                    // card of this adapter are ignored.
                    itemClicked=true;
                    // Kept in a field so the delayed task can reset the background of the card
                    // that was tapped.
                    clickedView=v;

                    // The Handler uses the looper of the thread handling the click, so the reset
                    // runs on that same thread.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("tag", "This'll run 500 milliseconds later");
                            clickedView.setBackgroundColor(0x00FFFFFF);
                            pBar.setVisibility(View.GONE);
                            itemClicked=false;
                        }
                    }, 500);

                }
            });


            // Returning false leaves the touch unhandled, so the click listener above still fires.
            this.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return false;
                }
            });
        }

        protected View clickedView;
        private final View pBar;

        /**
         * ArgbEvaluator blends each colour channel separately instead of interpolating the packed
         * int. A repeat count of 1 with REVERSE plays the change forward once and then backward
         * once.
         */
        protected void animateColor(View target, final String propertyName, int fromColor, int toColor, int duration) {
            ValueAnimator colorAnim = ObjectAnimator.ofInt(target, propertyName, fromColor, toColor);
            colorAnim.setEvaluator(new ArgbEvaluator());
            colorAnim.setDuration(duration);
            colorAnim.setRepeatCount(1);
            colorAnim.setRepeatMode(ObjectAnimator.REVERSE);
            colorAnim.start();
        }
        /**
         * Sizes the card from the model's [width, height] array and places a square padlock in its
         * bottom-right corner. Example: 420 × 560 gives a padlock side of (int)(420 / 4.2) = 100
         * and margins left 320 and top 460.
         */
        private void adjustItemSize() {
            ViewGroup.LayoutParams iSize = new ViewGroup.LayoutParams(4, 4);
            int arr[] = itemModel.getDimensions();
            iSize.width=arr[0];
            iSize.height=arr[1];
            this.itemView.setLayoutParams(iSize);
            // The cast requires the padlock's parent to be a RelativeLayout; the params are
            // changed in place without being set again.
            RelativeLayout.LayoutParams lparams = (RelativeLayout.LayoutParams) lockImage.getLayoutParams();
            lparams.width = (int) (iSize.width / 4.2f);
            lparams.height = lparams.width;
            lparams.setMargins(iSize.width-lparams.width, iSize.height-lparams.height, 0, 0);
        }
        /**
         * Sizes the image from fixed dp values: a 120 dp wide card, or 200 dp on large and xlarge
         * screens, with height width / 0.773913, giving about 155 dp or 258 dp. The padlock side
         * is width / 6, which is 20 dp or 33 dp.
         */
        private void adjustItemSize3()
        {
            int width = 120;
            int screenSize = mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
            PxDimParams cardlp = new PxDimParams(width,(int) (width/0.773913f), mContext);
            Log.d("ContentValues", "adjustItemSize: "+screenSize);
            switch(screenSize) {
                case Configuration.SCREENLAYOUT_SIZE_LARGE:
                case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                    width = 200;
                    cardlp = new PxDimParams(width,(int) (width/0.773913f), mContext);
            }
            itemImage.setLayoutParams(cardlp);
            RelativeLayout.LayoutParams padlock = (RelativeLayout.LayoutParams) lockImage.getLayoutParams();
            int padlockSize = width/6;
            PxDimParams padlockDims = new PxDimParams(padlockSize, padlockSize, mContext);
            padlock.width = padlockDims.width;
            padlock.height = padlockDims.height;
            // The top margin subtracts padlock.width; the padlock is square, so this equals its
            // height.
            padlock.setMargins(cardlp.width-padlock.width, cardlp.height-padlock.width, 0, 0);
        }

    }

}
