/*
 * Binds a list of InformationEntity entries to adapter_my_collection rows showing picture, title,
 * add time and two counts. getView inflates a row and caches its views in a ViewHolder only when
 * nothing is recycled, then rebinds every field each time. The adapter also implements
 * My_collection_View and carries a state string set through setState.
 */
package com.brivotro.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivotro.train.R;
import com.brivotro.train.adapter.my_collectionAdapter.view.My_collection_View;
import com.brivotro.train.entity.InformationEntity;

import java.util.ArrayList;
import java.util.List;

import rd.foundationkit.imageloader.cache.RDImageLoader;
import rd.foundationkit.imageloader.util.ImageLoaderInitException;

public class InformationAdapter extends BaseAdapter implements My_collection_View {
    private String state = null;
    private Context context = null;
    /**
     * The empty list is only a default; the constructor replaces it with the caller's list by
     * reference.
     */
    private List<InformationEntity> dataList = new ArrayList<>();
    private RDImageLoader imageLoader = null;
    public InformationAdapter(Context context, List<InformationEntity> dataList) {
        this.context = context;
        this.dataList = dataList;
        try {
            // On failure the error is only printed and imageLoader stays null.
            imageLoader = new RDImageLoader(context);
        } catch (ImageLoaderInitException e) {
            e.printStackTrace();
        }
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.adapter_my_collection, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.updatetime = (TextView) convertView
                    .findViewById(R.id.updatetime);
            holder.satisfiedNum = (TextView) convertView
                    .findViewById(R.id.satisfiedNum);
            holder.visitNum = (TextView) convertView.findViewById(R.id.visitNum);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        imageLoader.DisplayImage(dataList.get(position).getPhotopath(), holder.image, false);
        holder.title.setText(dataList.get(position).getTitle());
        // addtime is shown as given, with no reformatting, unlike the millisecond timestamps in
        // the other adapters.
        holder.updatetime.setText(dataList.get(position).getAddtime());
        // Appending "" turns the numbers into text; passing an int to setText would instead be
        // treated as a string resource id.
        holder.satisfiedNum.setText(dataList.get(position).getCount() + "");
        holder.visitNum.setText(dataList.get(position).getNumber() + "");
        return convertView;
    }

    /**
     * Static holder that caches the view lookups for one inflated row.
     */
    private static class ViewHolder {
        ImageView image;
        TextView title, updatetime, satisfiedNum, visitNum;
    }
}
