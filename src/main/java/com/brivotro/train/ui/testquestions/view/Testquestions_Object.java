/*
 * Holds references to every widget of the test-question screen, looked up once from the content
 * view passed to the constructor so callers can reach them as public fields.
 */
package com.brivotro.train.ui.testquestions.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivotro.train.R;

import rd.uikit.RDBackImage;
import rd.uikit.RDBoldTextView;

public class Testquestions_Object {
    public View title = null;
    public RDBackImage _title_back = null;
    public TextView _title_titlename = null;
    public TextView _title_right_text = null;
    public ImageView _title_right_btn = null;
    public RDBoldTextView paperName = null;
    public TextView paperSpec = null;
    public TextView timeLimit = null;
    public TextView countdown = null;
    public TextView question = null;
    public LinearLayout answer = null;
    public LinearLayout serialNumber = null;
    public TextView previous = null;
    public TextView next = null;
    public LinearLayout answerLayout = null;
    public TextView sub = null;
    public RelativeLayout timeLimitLayout = null;
    public TextView introduce = null;

    /**
     * The back button, title text, right text and right button are searched inside the title view
     * rather than the whole content view. If R.id.title is absent, title is null and the next
     * lookup throws. Each cast throws ClassCastException if the layout declares a different widget
     * type for that id. Any other id missing from the layout leaves its field null, since
     * findViewById returns null.
     */
    public Testquestions_Object(View contentView) {
        title = contentView.findViewById(R.id.title);
        _title_back = (RDBackImage) title.findViewById(R.id.back);
        _title_titlename = (TextView) title.findViewById(R.id.titlename);
        _title_right_text = (TextView) title.findViewById(R.id.right_text);
        _title_right_btn = (ImageView) title.findViewById(R.id.right_btn);
        paperName = (RDBoldTextView) contentView.findViewById(R.id.paperName);
        paperSpec = (TextView) contentView.findViewById(R.id.paperSpec);
        timeLimit = (TextView) contentView.findViewById(R.id.timeLimit);
        countdown = (TextView) contentView.findViewById(R.id.countdown);
        question = (TextView) contentView.findViewById(R.id.question);
        answer = (LinearLayout) contentView.findViewById(R.id.answer);
        serialNumber = (LinearLayout) contentView.findViewById(R.id.serialNumber);
        previous = (TextView) contentView.findViewById(R.id.previous);
        next = (TextView) contentView.findViewById(R.id.next);
        answerLayout = (LinearLayout) contentView.findViewById(R.id.answerLayout);
        sub = (TextView) contentView.findViewById(R.id.sub);
        timeLimitLayout = (RelativeLayout) contentView.findViewById(R.id.timeLimitLayout);
        introduce = (TextView) contentView.findViewById(R.id.introduce);

    }

}
