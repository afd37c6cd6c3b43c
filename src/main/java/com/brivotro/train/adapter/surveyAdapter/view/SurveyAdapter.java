/*
 * Binds survey entries to rows showing name, end time, paper state and participation text, reusing
 * each row's holder through the view tag. The entity's strings are shown as given, and the
 * participation text turns red when it equals the literal 已参加 and grey otherwise.
 */
package com.brivotro.train.adapter.surveyAdapter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brivotro.train.R;
import com.brivotro.train.adapter.surveyAdapter.presenter.Survey_Presenter;
import com.brivotro.train.entity.SurveyEntity;

import java.util.List;

public class SurveyAdapter extends BaseAdapter implements Survey_View {

    private Survey_Object survey_Object=null ;
    private Survey_Presenter survey_Presenter=null ;
    private Context context=null;
    private List<SurveyEntity> dataList=null;

    public SurveyAdapter(Context context,List<SurveyEntity> dataList) {
        this.context = context ;
        // The list is held by reference; edits to it need notifyDataSetChanged to reach the
        // screen.
        this.dataList=dataList;
        survey_Presenter=new Survey_Presenter(this) ;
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
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated and its holder cached only when no recycled view is offered.
        if (null==convertView){
            convertView=LayoutInflater.from(context).inflate(R.layout.adapter_survey,parent,false);
            survey_Object=new Survey_Object(convertView);
            convertView.setTag(survey_Object);
        }else {
            survey_Object=(Survey_Object) convertView.getTag();
        }
        survey_Object.title.setText(dataList.get(position).getName());
        survey_Object.endtime.setText(dataList.get(position).getEndtime());
        survey_Object.is_start.setText(dataList.get(position).getPaperstate());
        survey_Object.is_join.setText(dataList.get(position).getIstested());
        // Both branches set a colour so a recycled row never keeps the previous entry's colour;
        // getIstested must be non-null since equals is called on it.
        if(dataList.get(position).getIstested().equals("已参加")){
            survey_Object.is_join.setTextColor(context.getResources().getColor(R.color.word_red));
        }else {
            survey_Object.is_join.setTextColor(context.getResources().getColor(R.color.word_gray));
        }
        return convertView;
    }
}
