/*
 * Fills one result row with a numbered question heading, a right-or-wrong footer with matching
 * colour and icon, and a list of answer options. The answer rows are rebuilt in code on every
 * bind, inside the linear_layout container found once in the constructor.
 */
package com.brivotro.train.chuangguan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivotro.train.R;
import com.brivotro.train.entity.TestPaperDetail;
import com.brivotro.train.entity.TestPoolAnswer;

/**
 * Title:题库
 */
public class RecyclerResultHolder extends RecyclerView.ViewHolder{
    public static final String TAG = "RecyclerResultList";

    public LinearLayout footer;
    public TextView footerText;
    public TextView titleText;
    public ImageView footerImage;
    public LinearLayout linearLayout;
    protected Context context = null;
    private TestPaperDetail model;

    public RecyclerResultHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        titleText = (TextView) itemView.findViewById(R.id.recycle_header);
        footer = (LinearLayout) itemView.findViewById(R.id.recycle_footer);
        footerText = (TextView) itemView.findViewById(R.id.footer_text);
        footerImage = (ImageView) itemView.findViewById(R.id.footer_image);
        linearLayout = (LinearLayout) itemView.findViewById(R.id.linear_layout);
    }

    public void onBind(int position, TestPaperDetail object) {

        this.model = object;

        // Positions are zero-based, so position 0 with question Q and type T shows "1. Q(T)".
        titleText.setText("" + (position + 1) + ". " + object.getQuestion() + "(" + object.getQuetiontype() + ")");

        // isOk picks the footer variant, and its text, colour resource and icon all switch
        // together.
        if(object.isOk()){
            //答对了
            footerText.setText("答对了");
            footerText.setTextColor(context.getResources().getColor(R.color.test_correct_text));
            footerImage.setImageResource(R.mipmap.test_correct_sign);
        }else{
            footerText.setText("答错了");
            footerText.setTextColor(context.getResources().getColor(R.color.audi_red));
            footerImage.setImageResource(R.mipmap.test_error_sign);
        }

        // Holders are reused for other positions, so the previous answer rows must be cleared or
        // they would pile up under the new question.
        linearLayout.removeAllViews();
        for (int i = 0; i < object.getTestPoolAnswerList().size(); i++) {
            // Each answer adds three children to the container: the row, a divider and a spacer.
            // For example, 4 answers give 12 children.
            LinearLayout linearLayoutInside = new LinearLayout(context);
            linearLayoutInside.setMinimumHeight(40);

            ImageView image = new ImageView(context);
            // These sizes are raw pixels, not dp. The icon is the same unselected radio image for
            // every answer, whatever isOk says.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(40, 40);
            params.topMargin = 10;
            image.setTop(10);
            image.setLayoutParams(params);
            image.setMinimumHeight(40);
            image.setImageResource(R.mipmap.test_radio_none);
            linearLayoutInside.addView(image);

            TextView textView = new TextView(context);
            // Items are cast to TestPoolAnswer, so the list must hold only that type.
            textView.setText(((TestPoolAnswer) object.getTestPoolAnswerList().get(i)).getAnswer());
            textView.setTextColor(context.getResources().getColor(R.color.word_gray));
            // setTextSize with only a float uses sp units.
            textView.setTextSize(15f);
            textView.setMinHeight(80);
            linearLayoutInside.addView(textView);
            linearLayout.addView(linearLayoutInside);

            ImageView line = new ImageView(context);
            line.setMinimumHeight(1);
            line.setImageResource(R.color.test_cut_line);
            linearLayout.addView(line);

            // Has no image, so it only adds empty height between answer blocks.
            ImageView line2 = new ImageView(context);
            line2.setMinimumHeight(3);
            linearLayout.addView(line2);
        }
    }
}
