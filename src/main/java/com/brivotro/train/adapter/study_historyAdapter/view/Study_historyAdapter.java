/*
 * Turns a list of history entries into timeline rows. getView either inflates a row and stores its
 * holder in the tag or takes the holder back from a recycled row, then sets the top marker,
 * separator line, date point, source label, date, time and title. A date header and point appear
 * on the first row and on any row whose day differs from the entry just before it. Grouping
 * therefore compares neighbours only, so entries of one day merge under one header only when they
 * sit next to each other.
 */
package com.brivotro.train.adapter.study_historyAdapter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brivotro.train.R;
import com.brivotro.train.adapter.study_historyAdapter.presenter.Study_history_Presenter;
import com.brivotro.train.entity.HistoryEntity;
import com.brivotro.train.util.RL_TimeUtil;

import java.util.List;

public class Study_historyAdapter extends BaseAdapter implements Study_history_View {

    private Study_history_Object study_history_Object = null;
    private Study_history_Presenter study_history_Presenter = null;
    private Context context = null;
    private List<HistoryEntity> dataList = null;

    /**
     * The caller's list is held by reference, so later changes to it show once
     * notifyDataSetChanged is called; the presenter receives this adapter as its view.
     */
    public Study_historyAdapter(Context context, List<HistoryEntity> dataList) {
        this.context = context;
        this.dataList = dataList;
        study_history_Presenter = new Study_history_Presenter(this);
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
        // The position doubles as the id, so an id follows the slot, not the entry, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and given a holder only when there is nothing to recycle; recycled
        // rows already carry their holder in the tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_study_history, parent, false);
            study_history_Object = new Study_history_Object(convertView);
            convertView.setTag(study_history_Object);
        } else {
            study_history_Object = (Study_history_Object) convertView.getTag();
        }
        // Row 0 always shows the top marker, date and point; every later row hides the marker and
        // lets the block below decide the rest.
        if (position == 0) {
            study_history_Object.air.setVisibility(View.VISIBLE);
            study_history_Object.line.setBackgroundResource(R.mipmap.vertical_line2);
            study_history_Object.timePoint.setVisibility(View.VISIBLE);
            study_history_Object.date.setVisibility(View.VISIBLE);
        } else {
            study_history_Object.air.setVisibility(View.GONE);
        }

        // show the date marker only where the day differs from the previous entry
        if (position >= 1) {
            // Both addtime strings are parsed with Long.valueOf, so a non-numeric value throws
            // NumberFormatException. Example: if entries 2 and 3 format to the same day, row 3
            // hides its date and point.
            String xx1 = RL_TimeUtil.getDateFromMillisecond(Long.valueOf(dataList.get(position).getAddtime()));
            String xx2 = RL_TimeUtil.getDateFromMillisecond(Long.valueOf(dataList.get(position - 1).getAddtime()));
            if (!xx1.equals(xx2)) {
                study_history_Object.line.setBackgroundResource(R.mipmap.vertical_line1);
                study_history_Object.timePoint.setVisibility(View.VISIBLE);
                study_history_Object.date.setVisibility(View.VISIBLE);
            } else {
                // Visibility is reset in this branch too, because a recycled row from a day
                // boundary would otherwise keep its date showing.
                study_history_Object.line.setBackgroundResource(R.mipmap.vertical_line2);
                study_history_Object.timePoint.setVisibility(View.GONE);
                study_history_Object.date.setVisibility(View.GONE);
            }

        }
        // Only the values app and pc set the source label, and datafrom must not be null because
        // equals is called on it.
        if (dataList.get(position).getDatafrom().equals("app")) {
            study_history_Object.studyfrom.setText(" 奥迪e训");
        } else if (dataList.get(position).getDatafrom().equals("pc")) {
            study_history_Object.studyfrom.setText(" AITP");
        }
        // The same addtime feeds two formatters, one for the date header and one for the row's
        // time.
        study_history_Object.date.setText(RL_TimeUtil.getDateFromMillisecond(Long.valueOf(dataList.get(position).getAddtime())));
        study_history_Object.time.setText(RL_TimeUtil.getDateTimeFromMillisecond3(Long.valueOf(dataList.get(position).getAddtime())));
        study_history_Object.content.setText(dataList.get(position).getTitle());
        return convertView;
    }


}
