/*
 * Text view that draws its text bold from every constructor by setting fake bold on its paint.
 */
package rd.uikit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RDBoldTextView extends TextView
{

    public RDBoldTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        bold();
    }

    public RDBoldTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        bold();
    }

    public RDBoldTextView(Context context)
    {
        super(context);
        bold();
    }
    
    private void bold()
    {
    	// Fake bold thickens the drawn strokes on the paint instead of switching to a bold
    	// typeface.
    	getPaint().setFakeBoldText(true); //设置加粗  
    }

}
