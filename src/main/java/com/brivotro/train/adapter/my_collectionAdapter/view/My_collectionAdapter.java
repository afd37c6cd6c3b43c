package com.brivotro.train.adapter.my_collectionAdapter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brivotro.train.R;
import com.brivotro.train.adapter.my_collectionAdapter.model.My_collection_AnnotationUtil;
import com.brivotro.train.adapter.my_collectionAdapter.presenter.My_collection_Presenter;

import java.util.List;

/**
 * 描述：收藏列表适配器. Rows can hold any entity: each row is filled from the entity's public fields
 * marked with My_collection_Annotation (title, img, time, praise, see), and the widgets no field
 * supplies are hidden.
 */
public class My_collectionAdapter extends BaseAdapter implements My_collection_View {

    /**
     * Reassigned on every getView call, so it only refers to the row being bound at that moment.
     */
    private My_collection_Object my_collection_Object = null;
    private My_collection_Presenter my_collection_Presenter = null;
    private Context context = null;
    private List<Object> dataList = null;

    /**
     * The list is kept by reference, not copied, so callers must call notifyDataSetChanged after
     * changing it.
     */
    public My_collectionAdapter(Context context, List<Object> dataList) {
        this.context = context;
        this.dataList = dataList;
        // The presenter is created once and receives this adapter as its My_collection_View.
        my_collection_Presenter = new My_collection_Presenter(this);
    }

    @Override
    public int getCount() {
        // An empty list gives no rows, and a null list throws here.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated with its holder stored as the tag; a recycled row reuses the
        // holder from its tag.
        if (convertView == null) {
            // Inflating against parent without attaching keeps the root's layout size attributes;
            // the list view adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_my_collection, parent, false);
            my_collection_Object = new My_collection_Object(convertView);
            convertView.setTag(my_collection_Object);
        } else {
            my_collection_Object = (My_collection_Object) convertView.getTag();
        }
        // setSeats only hides widgets, so a recycled row first gets all of them back; the entity
        // then hides what it does not supply.
        my_collection_Object.image.setVisibility(View.VISIBLE);
        my_collection_Object.title.setVisibility(View.VISIBLE);
        my_collection_Object.updatetime.setVisibility(View.VISIBLE);
        my_collection_Object.satisfied.setVisibility(View.VISIBLE);
        my_collection_Object.satisfiedNum.setVisibility(View.VISIBLE);
        my_collection_Object.visit.setVisibility(View.VISIBLE);
        my_collection_Object.visitNum.setVisibility(View.VISIBLE);
        // This must run after the visibility reset above. If it ran first, the reset would undo
        // the widgets it hides.
        My_collection_AnnotationUtil.setSeats(dataList.get(position), my_collection_Object, context);
        return convertView;
    }
}
