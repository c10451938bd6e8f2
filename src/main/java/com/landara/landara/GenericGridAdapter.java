/*
 * Grid adapter that shows each MixaPackage in the list as a tile with its name, period and dollar
 * price, and colours the title by position. Each view is inflated once and then reused through a
 * ViewHolder stored in the view's tag. getCount reads the list size directly, and getView reads
 * items straight from the same list.
 */
package com.landara.landara;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import entity.MixaPackage;

import java.util.ArrayList;

import static android.content.ContentValues.TAG;

class GenericGridAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private Context mContext;
    private ArrayList dataList;

    public GenericGridAdapter(Context context, ArrayList dataList, String gridType) {
        mContext = context;
        this.dataList = dataList;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        Log.d(TAG, "getCount: " + dataList.size());
        return dataList.size();
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    /**
     * Cycles six colours by position, e.g. position 7 gives 7 % 6 = 1, the second colour, so
     * neighbouring tiles differ.
     */
    private int getColor(int position) {
        int[] colors = new int[]{
                0xFF389DAD, 0xFF659B2C, 0xFFE47417, 0xFFF4BA00, 0xFFB04444, 0xFF1E7145
        };
        return colors[position % colors.length];
    }

    public View getView(int position, View view, ViewGroup parent) {
        Log.d(TAG, "getView0000: " + position);
        // Every item is cast to MixaPackage; any other type in the list throws ClassCastException
        // here.
        MixaPackage mp = (MixaPackage) dataList.get(position);
        ViewHolder holder = null;

        // create a new view of my layout and inflate it in the row
        if (view == null) {
            view = layoutInflater.inflate(R.layout.package_grid_view, null);
            holder = new ViewHolder();
            holder.package_title = view.findViewById(R.id.package_title);
            holder.package_period = view.findViewById(R.id.package_period);
            holder.price_usd = view.findViewById(R.id.price_usd);
            // The holder saved in the tag lets later calls with this recycled view skip the
            // findViewById lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.package_title.setText(mp.package_name);
        holder.package_title.setBackgroundColor(getColor(position));
        // The price is shown as a dollar sign followed by the raw field value, e.g. 4.99 becomes
        // "$4.99".
        holder.price_usd.setText("$" + mp.price_usd);
        holder.package_period.setText(mp.period);
        return view;
    }

    class ViewHolder {
        public TextView package_period;
        public TextView package_title;
        public TextView price_usd;
    }
}
