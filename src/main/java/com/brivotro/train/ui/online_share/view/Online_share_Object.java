/*
 * View holder that resolves the widgets of the online share layout once, so callers read them as
 * public fields. The title bar widgets are searched inside the title view, while the score, name,
 * test name, achievement texts and the two share buttons are searched in the whole root view.
 */
package com.brivotro.train.ui.online_share.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivotro.train.R;

import rd.uikit.RDBackImage;

public class Online_share_Object {

    public View             title=null;
    public RDBackImage      _title_back=null;
    public TextView         _title_titlename=null;
    public TextView         _title_right_text=null;
    public ImageView        _title_right_btn=null;
    public TextView         fraction=null;
    public TextView         name=null;
    public TextView         testName=null;
    public TextView         achievement1=null;
    public TextView         achievement2=null;
    public LinearLayout     friendsCircle=null;    //朋友圈
    public LinearLayout     weChatFriend=null;    //微信好友

    public Online_share_Object(View v) {
        title					=v.findViewById(R.id.title);
        // Searching under the title view scopes these ids to the title bar; if the title id is
        // absent, title is null and this line throws a NullPointerException.
        _title_back				=(RDBackImage)title.findViewById(R.id.back);
        _title_titlename		=(TextView)title.findViewById(R.id.titlename);
        _title_right_text		=(TextView)title.findViewById(R.id.right_text);
        _title_right_btn		=(ImageView)title.findViewById(R.id.right_btn);
        // These ids are found from the root view, so each must exist in the layout passed in; a
        // missing id leaves its field null.
        fraction                = (TextView) v.findViewById(R.id.fraction);
        name                    = (TextView) v.findViewById(R.id.name);
        testName                = (TextView) v.findViewById(R.id.testName);
        achievement1            = (TextView) v.findViewById(R.id.achievement1);
        achievement2            = (TextView) v.findViewById(R.id.achievement2);
        friendsCircle           = (LinearLayout) v.findViewById(R.id.friendsCircle);
        weChatFriend            = (LinearLayout) v.findViewById(R.id.weChatFriend);
    }

}
