/*
 * Binds a list of CarBrandList entries to item_carbrand_list rows, each showing a title and two
 * images. getView inflates a row only when none is recycled, wraps it in a CarViewHolder kept as
 * the view's tag, then rebinds the title and both images. The list passed in replaces the empty
 * default list and is used by reference.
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
import com.brivotro.train.entity.CarBrandList;

import java.util.ArrayList;
import java.util.List;

import rd.foundationkit.imageloader.cache.RDImageLoader;
import rd.foundationkit.imageloader.util.ImageLoaderInitException;

public class CarBrandListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The empty list is only a default; the constructor overwrites it with the caller's list.
     */
    private List<CarBrandList> carBrandLists=new ArrayList<CarBrandList>();
    private RDImageLoader imageLoader=null;
    public CarBrandListAdapter(Context context,List<CarBrandList> carBrandLists){
        this.context=context;
        this.carBrandLists=carBrandLists;
        try {
            // On failure the loader stays null and the error is only printed.
            imageLoader=new RDImageLoader(context);
        } catch (ImageLoaderInitException e) {
            e.printStackTrace();
        }
    }
    @Override
    public int getCount() {
        return carBrandLists.size();
    }

    @Override
    public Object getItem(int position) {
        return carBrandLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarViewHolder carViewHolder=null;
        if(convertView==null){
            // Inflating against parent with attachToRoot false keeps the row's layout parameters
            // without adding it to the list twice.
            convertView=LayoutInflater.from(context).inflate(R.layout.item_carbrand_list,parent,false);
            carViewHolder=new CarViewHolder(convertView);
            convertView.setTag(carViewHolder);
        }else{
            carViewHolder=(CarViewHolder) convertView.getTag();
        }
        carViewHolder.tv_title.setText(carBrandLists.get(position).getTitle());
        // Both images are requested on every bind, so a recycled row is overwritten with this
        // entry's pictures.
        imageLoader.DisplayImage(carBrandLists.get(position).getPic1(),carViewHolder.img_pic1,false);
        imageLoader.DisplayImage(carBrandLists.get(position).getPic2(),carViewHolder.img_pic2,false);
        return convertView;
    }
/**
 * An inner (non-static) class, so each holder also holds a reference to the adapter; its
 * constructor finds the three views once per inflated row.
 */
class CarViewHolder {
    private TextView tv_title;
    private ImageView img_pic1,img_pic2;
    public CarViewHolder(View converView){
        tv_title=converView.findViewById(R.id.tv_title);
        img_pic1=converView.findViewById(R.id.img_pic1);
        img_pic2=converView.findViewById(R.id.img_pic2);
    }
}
}
