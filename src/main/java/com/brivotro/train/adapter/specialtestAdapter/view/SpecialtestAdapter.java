/*
 * Supplies special test rows to an Android list widget, inflating or recycling one row layout per
 * position. A mode value set on the adapter decides how getView fills each row. Mode 0 shows the
 * test name, opening time, tested count and a state label whose background follows the state text;
 * any other mode shows only the group name. The caller's list is read directly, and construction
 * also creates a presenter that takes this adapter as its view.
 */
package com.brivotro.train.adapter.specialtestAdapter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brivotro.train.R;
import com.brivotro.train.adapter.specialtestAdapter.presenter.Specialtest_Presenter;
import com.brivotro.train.entity.SpecialTestEntity;

import java.util.List;

public class SpecialtestAdapter extends BaseAdapter implements Specialtest_View
{
    /**
     * Reassigned on every getView call, so between calls it points only at the most recently bound
     * row.
     */
    private Specialtest_Object specialtest_Object = null;
    private Specialtest_Presenter specialtest_Presenter = null;
    private Context context = null;
    private List<SpecialTestEntity> dataList = null;
    /**
     * Read on every getView call, so changing it affects only rows bound afterwards. Rows already
     * on screen keep their old mode until the widget binds them again, for example after
     * notifyDataSetChanged.
     */
    private int specialType = 0;

    public void setSpecialType(int specialType) {
        this.specialType = specialType;
    }

    public SpecialtestAdapter(Context context,List<SpecialTestEntity> dataList)
    {
        this.context = context;
        this.dataList = dataList;
        specialtest_Presenter = new Specialtest_Presenter(this);
    }
    @Override
    public int getCount()
    {
        return dataList.size();
    }
    @Override
    public Object getItem(int position

    )
    {
        return dataList.get(position);
    }
    @Override
    public long getItemId(int position)
    {
        // The position is used as the id, so ids shift when entries before an entry are added or
        // removed.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A null convertView means a fresh row is inflated and its holder attached as the tag; a
        // recycled row's holder is read back from that tag.
        if (convertView==null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_specialtest,parent,false);
            specialtest_Object = new Specialtest_Object(convertView);
            convertView.setTag(specialtest_Object);
        }else
        {
            specialtest_Object = (Specialtest_Object) convertView.getTag();
        }


        // specialType 0 shows the full test row; any other type shows only the group name
        if (specialType == 0) {
            // Views hidden in the other mode are made visible again here, because a recycled row
            // may last have been bound in group mode.
            specialtest_Object.GroupGoneLayout.setVisibility(View.VISIBLE);
            specialtest_Object.startime.setVisibility(View.VISIBLE);
            specialtest_Object.visitNum.setVisibility(View.VISIBLE);
            specialtest_Object.visitText.setVisibility(View.VISIBLE);
            specialtest_Object.state.setVisibility(View.VISIBLE);
            specialtest_Object.state.setVisibility(View.VISIBLE);
            specialtest_Object.title.setText(dataList.get(position).getName());
            specialtest_Object.startime.setText("开放时间: "+dataList.get(position).getStarttime());
            // Appending an empty string turns the tested count into text. Passing an int straight
            // to setText would be read as a string resource id.
            specialtest_Object.visitNum.setText(dataList.get(position).getAlltestednum()+"");
            specialtest_Object.state.setText(dataList.get(position).getTeststate());
            // equals is called on the literal, so a null state matches no branch and throws no
            // exception. '进行中' and '已关闭' each get their own background, and every other value,
            // including null, gets the third one.
            if ("进行中".equals(dataList.get(position).getTeststate())) {
                specialtest_Object.state.setBackgroundResource(R.mipmap.state_doing);
            }else if ("已关闭".equals(dataList.get(position).getTeststate())) {
                specialtest_Object.state.setBackgroundResource(R.mipmap.state_done);
            }else {
                specialtest_Object.state.setBackgroundResource(R.mipmap.state_unstart);
            }

        }else {
            // Group mode titles the row with getGroupName instead of getName and hides the time,
            // count, label and state views. The title stays visible in both modes.
            specialtest_Object.GroupGoneLayout.setVisibility(View.GONE);
            specialtest_Object.title.setText(dataList.get(position).getGroupName());
            specialtest_Object.startime.setVisibility(View.GONE);
            specialtest_Object.visitNum.setVisibility(View.GONE);
            specialtest_Object.visitText.setVisibility(View.GONE);
            specialtest_Object.state.setVisibility(View.GONE);
            specialtest_Object.state.setVisibility(View.GONE);
        }

        // The same row view is returned whether it was inflated or recycled, and it now carries
        // its holder as its tag.
        return convertView;
    }


}
