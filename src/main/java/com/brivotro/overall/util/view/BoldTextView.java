package com.brivotro.overall.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BoldTextView extends TextView
{

    public BoldTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        bold();
    }

    public BoldTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        bold();
    }

    public BoldTextView(Context context)
    {
        super(context);
        bold();
    }
    
    private void bold()
    {
    	getPaint().setFakeBoldText(true); //设置加粗  
    }

}
