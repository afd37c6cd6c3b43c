/*
 * Binds a list of WarriorEnter levels to rows that each show one of seven button layouts, chosen
 * by position modulo 7, along with a matching background, a two-digit level label and a status
 * icon. The icon comes from comparing the shared passid field with the row's showindex. passid
 * drives both the icons and the click rules, and dataSetChanged updates it and redraws. A click on
 * the current level runs makeOutQuestions, which signs and sends a GET request and refills the
 * shared VARIABLE.TESTPAPERDETAILLIST from the response. It then reports to ownerHandler with a
 * Message whose what is 1 when questions came back and 500 when none did.
 */
package com.brivotro.train.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brivotro.train.R;
import com.brivotro.train.entity.TestPaperDetail;
import com.brivotro.train.entity.WarriorEnter;
import com.brivotro.train.requester.URL;
import com.brivotro.train.util.AthelasTextView;
import com.brivotro.train.util.GetKey;
import com.brivotro.train.util.Global;
import com.brivotro.train.util.Util;
import com.brivotro.train.util.VARIABLE;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDHttpClient;
import rd.networkkit.RDJsonHttpResponseHandler;
import rd.networkkit.RDRequestParams;

/**
 * Adapter over a list the caller passes in. It keeps that reference rather than copying it, and
 * reads it by position on every getView and every click, so the list must keep those positions
 * valid while rows are showing or clickable.
 */
public class WarriorEnterAdapter extends BaseAdapter {

    /**
     * Used both to inflate rows and to show toasts from the click handlers, and passed to the HTTP
     * client.
     */
    private Context context = null;

    /**
     * Rows in display order; getCount, getItem and the click handlers all index into this same
     * list, and each entry's showindex must be an integer string because getView parses it.
     */
    private List<WarriorEnter> date = null;

    /**
     * Progress marker compared with each row's showindex: equal marks the current level, greater
     * means passed, smaller means locked, and -1 marks every level passed and makes clicks do
     * nothing. getView replaces zero with 1.
     */
    private int passid = 1;
    /**
     * Receives the outcome of makeOutQuestions as Message objects sent from the response callback;
     * it gets nothing when the request fails.
     */
    Handler ownerHandler;

    /**
     * All four arguments are stored as given; passid may be -1, 0 or a level number, following the
     * rules on the field.
     */
    public WarriorEnterAdapter(Context context, List<WarriorEnter> date, int passid, Handler ownerHandler) {
        this.context = context;
        this.date = date;
        this.passid = passid;
        this.ownerHandler = ownerHandler;
    }

    @Override
    public int getCount() {
        // Row count follows the list directly, so a null list throws here.
        return date.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the same entry that the click handlers read id, singlenumber and mulnumber from.
        return date.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id since rows carry no other id here.
        return position;
    }

    /**
     * Moves progress without touching the row data: stores the new marker and triggers a rebind so
     * every visible row recomputes its icon, and later clicks test against the new value.
     */
    public void dataSetChanged(int passid) {
        this.passid = passid;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view already carries its holder in the tag; only a new row inflates
        // item_warrior_enter and performs the 22 child lookups once.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_warrior_enter, null);
            holder.bg = (RelativeLayout) convertView.findViewById(R.id.rl_bg);
            holder.btn1 = (RelativeLayout) convertView.findViewById(R.id.btn1);
            holder.btn2 = (RelativeLayout) convertView.findViewById(R.id.btn2);
            holder.btn3 = (RelativeLayout) convertView.findViewById(R.id.btn3);
            holder.btn4 = (RelativeLayout) convertView.findViewById(R.id.btn4);
            holder.btn5 = (RelativeLayout) convertView.findViewById(R.id.btn5);
            holder.btn6 = (RelativeLayout) convertView.findViewById(R.id.btn6);
            holder.btn7 = (RelativeLayout) convertView.findViewById(R.id.btn7);
            holder.size1 = (AthelasTextView) convertView.findViewById(R.id.guan_size_1);
            holder.size2 = (AthelasTextView) convertView.findViewById(R.id.guan_size_2);
            holder.size3 = (AthelasTextView) convertView.findViewById(R.id.guan_size_3);
            holder.size4 = (AthelasTextView) convertView.findViewById(R.id.guan_size_4);
            holder.size5 = (AthelasTextView) convertView.findViewById(R.id.guan_size_5);
            holder.size6 = (AthelasTextView) convertView.findViewById(R.id.guan_size_6);
            holder.size7 = (AthelasTextView) convertView.findViewById(R.id.guan_size_7);

            holder.mImageView1 = (ImageView) convertView.findViewById(R.id.imgage1);
            holder.mImageView2 = (ImageView) convertView.findViewById(R.id.imgage2);
            holder.mImageView3 = (ImageView) convertView.findViewById(R.id.imgage3);
            holder.mImageView4 = (ImageView) convertView.findViewById(R.id.imgage4);
            holder.mImageView5 = (ImageView) convertView.findViewById(R.id.imgage5);
            holder.mImageView6 = (ImageView) convertView.findViewById(R.id.imgage6);
            holder.mImageView7 = (ImageView) convertView.findViewById(R.id.imgage7);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Treats 0 as nothing passed yet by making level 1 current; this writes the field, so the
        // change lasts for later clicks and responses, not just this bind.
        if (passid == 0) {
            passid = 1;
        }

        // showindex is the level number compared with passid; a non-numeric value makes parseInt
        // throw NumberFormatException during binding.
        int showindex = Integer.parseInt(date.get(position).getShowindex());
        // Rows cycle through seven layouts: position 9 gives mod 2, so that row uses lu_03, btn3,
        // guan_size_3 and imgage3, and position 14 starts again at lu_01.
        int mod = position % 7;

        // Each branch sets its own label, background and icon, shows its button and hides the
        // other six; hiding matters because a recycled view may still show the button of the row
        // it last displayed.
        if (mod == 0) {
            // Pads to two digits: position 8 gives "Lv.09", position 9 gives "Lv.10", position 99
            // gives "Lv.100".
            if (position < 9) {
                holder.size1.setText("Lv.0" + (position + 1));
            } else {
                holder.size1.setText("Lv." + (position + 1));
            }
            holder.bg.setBackgroundResource(R.mipmap.lu_01);
            holder.btn1.setVisibility(View.VISIBLE);
            // The tag carries the level number to the click handler, which parses it back; setting
            // it on every bind keeps a recycled button from reporting an older row's level.
            holder.btn1.setTag("" + showindex);
            holder.btn2.setVisibility(View.GONE);
            holder.btn3.setVisibility(View.GONE);
            holder.btn4.setVisibility(View.GONE);
            holder.btn5.setVisibility(View.GONE);
            holder.btn6.setVisibility(View.GONE);
            holder.btn7.setVisibility(View.GONE);

            // With passid 3, showindex 3 shows icon_now, showindex 5 shows icon_undone and
            // showindex 2 shows icon_done; -1 is tested first so it shows done everywhere instead
            // of falling into the passid < showindex case.
            if (passid == -1) {
                holder.mImageView1.setBackgroundResource(R.mipmap.icon_done);
            } else if (passid == showindex) {
                holder.mImageView1.setBackgroundResource(R.mipmap.icon_now);
            } else if (passid < showindex) {
                holder.mImageView1.setBackgroundResource(R.mipmap.icon_undone);
            } else if (passid > showindex) {
                holder.mImageView1.setBackgroundResource(R.mipmap.icon_done);
            }


        } else if (mod == 1) {
            if (position < 9) {
                holder.size2.setText("Lv.0" + (position + 1));
            } else {
                holder.size2.setText("Lv." + (position + 1));
            }
            holder.bg.setBackgroundResource(R.mipmap.lu_02);
            holder.btn1.setVisibility(View.GONE);
            holder.btn2.setVisibility(View.VISIBLE);
            holder.btn2.setTag("" + showindex);
            holder.btn3.setVisibility(View.GONE);
            holder.btn4.setVisibility(View.GONE);
            holder.btn5.setVisibility(View.GONE);
            holder.btn6.setVisibility(View.GONE);
            holder.btn7.setVisibility(View.GONE);

            if (passid == -1) {
                holder.mImageView2.setBackgroundResource(R.mipmap.icon_done);
            } else if (passid == showindex) {
                holder.mImageView2.setBackgroundResource(R.mipmap.icon_now);
            } else if (passid < showindex) {
                holder.mImageView2.setBackgroundResource(R.mipmap.icon_undone);
            } else if (passid > showindex) {
                holder.mImageView2.setBackgroundResource(R.mipmap.icon_done);
            }

        } else if (mod == 2) {
            if (position < 9) {
                holder.size3.setText("Lv.0" + (position + 1));
            } else {
                holder.size3.setText("Lv." + (position + 1));
            }
            holder.bg.setBackgroundResource(R.mipmap.lu_03);
            holder.btn1.setVisibility(View.GONE);
            holder.btn2.setVisibility(View.GONE);
            holder.btn3.setVisibility(View.VISIBLE);
            holder.btn3.setTag("" + showindex);
            holder.btn4.setVisibility(View.GONE);
            holder.btn5.setVisibility(View.GONE);
            holder.btn6.setVisibility(View.GONE);
            holder.btn7.setVisibility(View.GONE);

            if (passid == -1) {
                holder.mImageView3.setBackgroundResource(R.mipmap.icon_done);
            } else if (passid == showindex) {
                holder.mImageView3.setBackgroundResource(R.mipmap.icon_now);
            } else if (passid < showindex) {
                holder.mImageView3.setBackgroundResource(R.mipmap.icon_undone);
            } else if (passid > showindex) {
                holder.mImageView3.setBackgroundResource(R.mipmap.icon_done);
            }

        } else if (mod == 3) {
            if (position < 9) {
                holder.size4.setText("Lv.0" + (position + 1));
            } else {
                holder.size4.setText("Lv." + (position + 1));
            }
            holder.bg.setBackgroundResource(R.mipmap.lu_04);
            holder.btn1.setVisibility(View.GONE);
            holder.btn2.setVisibility(View.GONE);
            holder.btn3.setVisibility(View.GONE);
            holder.btn4.setVisibility(View.VISIBLE);
            holder.btn4.setTag("" + showindex);
            holder.btn5.setVisibility(View.GONE);
            holder.btn6.setVisibility(View.GONE);
            holder.btn7.setVisibility(View.GONE);

            if (passid == -1) {
                holder.mImageView4.setBackgroundResource(R.mipmap.icon_done);
            } else if (passid == showindex) {
                holder.mImageView4.setBackgroundResource(R.mipmap.icon_now);
            } else if (passid < showindex) {
                holder.mImageView4.setBackgroundResource(R.mipmap.icon_undone);
            } else if (passid > showindex) {
                holder.mImageView4.setBackgroundResource(R.mipmap.icon_done);
            }

        } else if (mod == 4) {
            if (position < 9) {
                holder.size5.setText("Lv.0" + (position + 1));
            } else {
                holder.size5.setText("Lv." + (position + 1));
            }
            holder.bg.setBackgroundResource(R.mipmap.lu_05);
            holder.btn1.setVisibility(View.GONE);
            holder.btn2.setVisibility(View.GONE);
            holder.btn3.setVisibility(View.GONE);
            holder.btn4.setVisibility(View.GONE);
            holder.btn5.setVisibility(View.VISIBLE);
            holder.btn5.setTag("" + showindex);
            holder.btn6.setVisibility(View.GONE);
            holder.btn7.setVisibility(View.GONE);

            if (passid == -1) {
                holder.mImageView5.setBackgroundResource(R.mipmap.icon_done);
            } else if (passid == showindex) {
                holder.mImageView5.setBackgroundResource(R.mipmap.icon_now);
            } else if (passid < showindex) {
                holder.mImageView5.setBackgroundResource(R.mipmap.icon_undone);
            } else if (passid > showindex) {
                holder.mImageView5.setBackgroundResource(R.mipmap.icon_done);
            }

        } else if (mod == 5) {
            if (position < 9) {
                holder.size6.setText("Lv.0" + (position + 1));
            } else {
                holder.size6.setText("Lv." + (position + 1));
            }
            holder.bg.setBackgroundResource(R.mipmap.lu_06);
            holder.btn1.setVisibility(View.GONE);
            holder.btn2.setVisibility(View.GONE);
            holder.btn3.setVisibility(View.GONE);
            holder.btn4.setVisibility(View.GONE);
            holder.btn5.setVisibility(View.GONE);
            holder.btn6.setVisibility(View.VISIBLE);
            holder.btn6.setTag("" + showindex);
            holder.btn7.setVisibility(View.GONE);

            if (passid == -1) {
                holder.mImageView6.setBackgroundResource(R.mipmap.icon_done);
            } else if (passid == showindex) {
                holder.mImageView6.setBackgroundResource(R.mipmap.icon_now);
            } else if (passid < showindex) {
                holder.mImageView6.setBackgroundResource(R.mipmap.icon_undone);
            } else if (passid > showindex) {
                holder.mImageView6.setBackgroundResource(R.mipmap.icon_done);
            }

        } else if (mod == 6) {
            if (position < 9) {
                holder.size7.setText("Lv.0" + (position + 1));
            } else {
                holder.size7.setText("Lv." + (position + 1));
            }
            holder.bg.setBackgroundResource(R.mipmap.lu_07);
            holder.btn1.setVisibility(View.GONE);
            holder.btn2.setVisibility(View.GONE);
            holder.btn3.setVisibility(View.GONE);
            holder.btn4.setVisibility(View.GONE);
            holder.btn5.setVisibility(View.GONE);
            holder.btn6.setVisibility(View.GONE);
            holder.btn7.setVisibility(View.VISIBLE);
            holder.btn7.setTag("" + showindex);

            if (passid == -1) {
                holder.mImageView7.setBackgroundResource(R.mipmap.icon_done);
            } else if (passid == showindex) {
                holder.mImageView7.setBackgroundResource(R.mipmap.icon_now);
            } else if (passid < showindex) {
                holder.mImageView7.setBackgroundResource(R.mipmap.icon_undone);
            } else if (passid > showindex) {
                holder.mImageView7.setBackgroundResource(R.mipmap.icon_done);
            }
        }

        // 大闯关
        holder.btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click is ignored when Util.allowClick() returns false, before the tag is even
                // read.
                if (!Util.allowClick()) {
                    return;
                }
                // The level number comes from the tag set in getView, while passid is read from
                // the field at click time, so a dataSetChanged after binding already applies to
                // the next click.
                int clickindex = Integer.parseInt((String) v.getTag());
                if (passid == -1) {//闯关成功了
                    return;
                }
                // Only the current level starts a quiz: a later level shows a toast asking to
                // clear levels in order, and an earlier level does nothing. With passid 4,
                // clicking level 6 shows the toast, level 2 is ignored and level 4 fetches
                // questions.
                if (passid < clickindex) {
                    Toast.makeText(context, "请按顺序闯关", Toast.LENGTH_SHORT).show();
                } else if (passid > clickindex) {
                    return;
                } else {
                    // position is captured from this getView call; because listeners are set again
                    // on every bind, a recycled view always requests the row it currently shows.
                    makeOutQuestions(date.get(position).getId(), date.get(position).getSinglenumber(), date
                            .get(position).getMulnumber(), position, clickindex);
                }
            }
        });
        // 大闯关
        holder.btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Util.allowClick()) {
                    return;
                }
                int clickindex = Integer.parseInt((String) v.getTag());
                if (passid == -1) {//闯关成功了
                    return;
                }
                // Same outcome as the other buttons, with the passed-level check made before the
                // locked-level check.
                if (passid > clickindex) {
                    return;
                }
                if (passid < clickindex) {
                    Toast.makeText(context, "请按顺序闯关", Toast.LENGTH_SHORT).show();
                } else {
                    makeOutQuestions(date.get(position).getId(), date.get(position).getSinglenumber(), date
                            .get(position).getMulnumber(), position, clickindex);
                }
            }
        });
        // 大闯关
        holder.btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Util.allowClick()) {
                    return;
                }
                int clickindex = Integer.parseInt((String) v.getTag());
                if (passid == -1) {//闯关成功了
                    return;
                }
                if (passid < clickindex) {
                    Toast.makeText(context, "请按顺序闯关", Toast.LENGTH_SHORT).show();
                } else if (passid > clickindex) {
                    return;
                } else {
                    makeOutQuestions(date.get(position).getId(), date.get(position).getSinglenumber(), date
                            .get(position).getMulnumber(), position, clickindex);
                }
            }
        });
        // 大闯关
        holder.btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Util.allowClick()) {
                    return;
                }
                // Same rules as btn1, only under a different local name.
                int clickt = Integer.parseInt((String) v.getTag());
                if (passid == -1) {//闯关成功了
                    return;
                }
                if (passid < clickt) {
                    Toast.makeText(context, "请按顺序闯关", Toast.LENGTH_SHORT).show();
                } else if (passid > clickt) {
                    return;
                } else {
                    makeOutQuestions(date.get(position).getId(), date.get(position).getSinglenumber(), date
                            .get(position).getMulnumber(), position, clickt);
                }
            }
        });
        // 大闯关
        holder.btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Util.allowClick()) {
                    return;
                }
                int clickindex = Integer.parseInt((String) v.getTag());
                if (passid == -1) {//闯关成功了
                    return;
                }
                if (passid < clickindex) {
                    Toast.makeText(context, "请按顺序闯关", Toast.LENGTH_SHORT).show();
                } else if (passid > clickindex) {
                    return;
                } else {
                    makeOutQuestions(date.get(position).getId(), date.get(position).getSinglenumber(), date
                            .get(position).getMulnumber(), position, clickindex);
                }
            }
        });
        // 大闯关
        holder.btn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Util.allowClick()) {
                    return;
                }
                int clickindex = Integer.parseInt((String) v.getTag());
                if (passid == -1) {//闯关成功了
                    return;
                }
                if (passid < clickindex) {
                    Toast.makeText(context, "请按顺序闯关", Toast.LENGTH_SHORT).show();
                } else if (passid > clickindex) {
                    return;
                } else {
                    makeOutQuestions(date.get(position).getId(), date.get(position).getSinglenumber(), date
                            .get(position).getMulnumber(), position, clickindex);
                }
            }
        });
        // 大闯关
        holder.btn7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Util.allowClick()) {
                    return;
                }
                int clickindex = Integer.parseInt((String) v.getTag());
                if (passid == -1) {//闯关成功了
                    return;
                }
                if (passid < clickindex) {
                    Toast.makeText(context, "请按顺序闯关", Toast.LENGTH_SHORT).show();
                } else if (passid > clickindex) {
                    return;
                } else {
                    makeOutQuestions(date.get(position).getId(), date.get(position).getSinglenumber(), date
                            .get(position).getMulnumber(), position, clickindex);
                }
            }
        });

        return convertView;
    }

    // 获取题目
    private void makeOutQuestions(int id, String singlenumber, String mulnumber, final int pos, final int clickindex) {
        // Fetches the clicked level's questions. A TreeMap orders keys alphabetically (id,
        // mulnumber, singlenumber, userid), so the signature input has the same key order whatever
        // the insertion order.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("singlenumber", singlenumber);
        map.put("mulnumber", mulnumber);

        // Global.getUser() is called for both the map and the request, so a user must be set by
        // the time a level is clicked.
        map.put("userid", Global.getUser().getUserid());
        map.put("id", id + "");

        // The signature covers the same four values sent below plus the endpoint path; a parameter
        // added to the request but not to this map would be left out of it.
        String sign = GetKey.getSignCheckContentV1(map, "/interfaces/makeOutQuestions.do", "YOUR_SIGN_KEY");
        RDRequestParams param = new RDRequestParams();

        param.put("singlenumber", singlenumber);
        param.put("mulnumber", mulnumber);
        param.put("sign", sign);
        param.put("userid", Global.getUser().getUserid());
        param.put("id", id + "");
        // Results reach the caller only through ownerHandler from the callbacks below; the method
        // itself returns nothing.
        RDHttpClient.GET(context, URL.getUrl("makeOutQuestions.do"), param,
                new RDJsonHttpResponseHandler() {

                    @Override
                    public void onFailure(Throwable throwable, String result) {
                        // Failures are only logged; ownerHandler gets no message, so the caller
                        // sees neither 1 nor 500.
                        Log.e("HttpClient", "onFailure");
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject object) {
                        try {
                            // The shared list is cleared before parsing, so questions from an
                            // earlier quiz never mix with these; if parsing throws partway, the
                            // list keeps the items parsed so far and no message is sent.
                            VARIABLE.TESTPAPERDETAILLIST.clear();
                            // Expects a TestPaperDetail array at the top level of the response; a
                            // missing key throws JSONException, which the catch below handles.
                            JSONArray array = object.getJSONArray("TestPaperDetail");
                            for (int i = 0; i < array.length(); i++) {
                                TestPaperDetail uu = new TestPaperDetail();
                                uu.exJson(array.getJSONObject(i));
                                VARIABLE.TESTPAPERDETAILLIST.add(uu);
                            }

                            // An empty array yields what 500 with no payload.
                            if (VARIABLE.TESTPAPERDETAILLIST == null || VARIABLE.TESTPAPERDETAILLIST.size() == 0) {
                                Message msg = new Message();
                                msg.what = 500;
                                ownerHandler.sendMessage(msg);
                            } else {
                                // A non-empty result yields what 1, with obj set to the clicked
                                // row and arg2 to the current passid.
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = date.get(pos);
                                // passid is read again when the response arrives. Clicks reach
                                // this point only when passid equals the clicked level, so arg1 is
                                // 100 unless dataSetChanged moved passid during the request, which
                                // gives 10.
                                if (passid == clickindex) {
                                    msg.arg1 = 100;
                                } else {
                                    msg.arg1 = 10;
                                }
                                msg.arg2 = passid;
                                ownerHandler.sendMessage(msg);
                            }
                        } catch (JSONException e) {
                            // Parse errors are printed and not rethrown, so the caller gets no
                            // message in that case.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        Log.e("HttpClientww", "onFinish");
                    }
                });
    }

    /**
     * Holds the lookups for one inflated row so recycled rows skip findViewById; the numbered
     * fields share an index with the seven layouts chosen by position % 7.
     */
    private static class ViewHolder {
        /**
         * Row background, switched among lu_01 to lu_07.
         */
        RelativeLayout bg;
        /**
         * Clickable level buttons; each bind shows exactly one and tags it with that row's
         * showindex.
         */
        RelativeLayout btn1;
        RelativeLayout btn2;
        RelativeLayout btn3;
        RelativeLayout btn4;
        RelativeLayout btn5;
        RelativeLayout btn6;
        RelativeLayout btn7;

        /**
         * Level labels; each bind writes only the one matching the row's layout.
         */
        AthelasTextView size1;
        AthelasTextView size2;
        AthelasTextView size3;
        AthelasTextView size4;
        AthelasTextView size5;
        AthelasTextView size6;
        AthelasTextView size7;

        /**
         * Status icons; each bind updates only the visible slot's icon, and the hidden ones keep
         * whatever they last showed.
         */
        ImageView mImageView1;
        ImageView mImageView2;
        ImageView mImageView3;
        ImageView mImageView4;
        ImageView mImageView5;
        ImageView mImageView6;
        ImageView mImageView7;
    }

}
