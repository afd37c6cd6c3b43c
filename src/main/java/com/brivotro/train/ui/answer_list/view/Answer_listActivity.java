/*
 * Shows one question with its paged answers and connects the title bar and header buttons to
 * Answer_list_Presenter, whose replies come back through the Answer_list_View callbacks. onResume,
 * pull-to-refresh and load-more all go through loadData, which sends pagenum and pagesize and
 * resets hasAdopt on page 1. For each list reply, sameAskView redraws the header, and
 * loadDataSuccess flattens the answers into dataList rows for AnswerAdapter. loadDataSuccess reads
 * hasAdopt, so whether adopt rows appear depends on isEdit having been called for the same reply
 * before it. The collect and same-ask states are changed locally once their requests succeed, so
 * the icons update without a reload.
 */
package com.brivotro.train.ui.answer_list.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivotro.train.R;
import com.brivotro.train.adapter.answerAdapter.view.AnswerAdapter;
import com.brivotro.train.base.BaseActivity;
import com.brivotro.train.entity.AnswerEntity;
import com.brivotro.train.entity.AnswerEntity_Info;
import com.brivotro.train.entity.AnswerEntity_IsAbopt;
import com.brivotro.train.entity.AnswerEntity_Text;
import com.brivotro.train.entity.AnswerEntity_View;
import com.brivotro.train.entity.QuestionEntity;
import com.brivotro.train.ui.answer_list.presenter.Answer_list_Presenter;
import com.brivotro.train.ui.ask_question.view.Ask_questionActivity;
import com.brivotro.train.ui.write_answer.view.Write_answerActivity;
import com.brivotro.train.util.Global;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rd.foundationkit.imageloader.cache.RDImageLoader;
import rd.foundationkit.imageloader.util.ImageLoaderInitException;
import rd.uikit.RDCircularImage;

/**
 * Question detail: the question on top, its answers below (adopted answer first), paged by
 * showAskAnswerList.do. The question can be collected, same-asked and answered; the asker can also
 * edit or delete it and adopt an answer (through AnswerAdapter).
 * <p>
 * Extras: "questionEntity" = Bundle holding the QuestionEntity under "questionEntity"; optional
 * "xinflg" ("1" = already collected).
 */
public class Answer_listActivity extends BaseActivity implements Answer_list_View, View.OnClickListener {

    private Answer_list_Object answer_list_Object = null;
    private Answer_list_Presenter answer_list_Presenter = null;
    private AnswerAdapter answerAdapter = null;
    /**
     * Rows of the adapter: per answer one AnswerEntity_Info, then its text and picture pieces, then
     * an AnswerEntity_IsAbopt row when the asker may still adopt it.
     */
    private List<Object> dataList = new ArrayList<Object>();
    /**
     * Replaced in sameAskView by the question parsed from a reply, when that reply names it; the
     * click handlers always use the current object.
     */
    private QuestionEntity questionEntity = null;
    /**
     * Set from the caller or from the question at start, then set to "1" or "0" after a collect
     * toggle, and copied onto every question parsed from a reply.
     */
    private String xinflg = null;
    /**
     * Drives the star icon; it comes from xinflg or the question's collectionflag at start, and
     * later from the server.
     */
    private boolean collected = false;
    /**
     * True once the reply says the question has an adopted answer.
     */
    private boolean hasAdopt = false;
    /**
     * showAskAnswerList.do pages by page number, starting at 1.
     */
    private int pagenum = 1;
    /**
     * Sent as a string with every request; with 10, page 3 asks for answers 21 to 30.
     */
    private int pagesize = 10;
    /**
     * Stays null if RDImageLoader fails to start; then avatars and pictures that have paths are
     * just not loaded, while empty paths still get the default icon or are hidden.
     */
    private RDImageLoader imageLoader = null;

    // 问题头部
    private View header = null;
    private RDCircularImage ask_user_image;
    private TextView ask_name;
    private TextView ask_time;
    private TextView ask_content;
    private TextView ask_type;
    private TextView ask_num;
    private TextView same_ask_num;
    /**
     * These are the question's up to three pictures; each one is hidden when its path is null or
     * empty.
     */
    private ImageView image1;
    private ImageView image2;
    private ImageView image3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_list);
        // The view holder looks up the title, list and footer once; it has to exist before any
        // click listener or refresh callback uses it.
        answer_list_Object = new Answer_list_Object(getWindow().getDecorView());
        answer_list_Presenter = new Answer_list_Presenter(this);
        try {
            imageLoader = new RDImageLoader(this);
        } catch (ImageLoaderInitException e) {
            e.printStackTrace();
        }

        Intent intent = getIntent();
        // The outer extra and the key inside it are both "questionEntity".
        Bundle bundle = intent.getBundleExtra("questionEntity");
        questionEntity = (QuestionEntity) bundle.getSerializable("questionEntity");
        xinflg = intent.getStringExtra("xinflg");
        // An explicit "xinflg" extra takes priority; otherwise the question's own flag is used.
        if (xinflg == null) {
            xinflg = questionEntity.getXinflg();
        }
        // Either "1" in xinflg or "true"/"1" in collectionflag counts as collected; for example,
        // with xinflg "0" and collectionflag "true", collected is true.
        collected = "1".equals(xinflg) || isTrue(questionEntity.getCollectionflag());

        answer_list_Object._title_titlename.setText("问题详情");
        answer_list_Object._title_back.setOnClickListener(this);
        answer_list_Object._title_collection.setOnClickListener(this);
        answer_list_Object._title_edit.setOnClickListener(this);
        answer_list_Object._title_delete.setOnClickListener(this);
        answer_list_Object.write_answer.setOnClickListener(this);
        // Sets the star before any reply arrives, so the page shows the caller's state at once.
        showCollection();

        header = View.inflate(this, R.layout.view_answer_list_head, null);
        ask_user_image = (RDCircularImage) header.findViewById(R.id.ask_user_image);
        ask_name = (TextView) header.findViewById(R.id.ask_name);
        ask_time = (TextView) header.findViewById(R.id.ask_time);
        ask_content = (TextView) header.findViewById(R.id.ask_content);
        ask_type = (TextView) header.findViewById(R.id.ask_type);
        ask_num = (TextView) header.findViewById(R.id.ask_num);
        same_ask_num = (TextView) header.findViewById(R.id.same_ask_num);
        image1 = (ImageView) header.findViewById(R.id.image1);
        image2 = (ImageView) header.findViewById(R.id.image2);
        image3 = (ImageView) header.findViewById(R.id.image3);
        same_ask_num.setOnClickListener(this);
        // Fills the header from the question that was passed in; hasAdopt is still false here, so
        // the asker sees the edit button until a reply says otherwise.
        showQuestion();

        answerAdapter = new AnswerAdapter(this, dataList);
        // The header is added before setAdapter, which older Android versions require; list
        // positions are then one higher than the matching dataList index.
        answer_list_Object.listView.addHeaderView(header);
        answer_list_Object.listView.setAdapter(answerAdapter);

        answer_list_Object.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Puts the loading animation back in the footer, since noData may have replaced it
                // with the end image.
                answer_list_Object.foot.setImageResource(R.mipmap.loading);
                pagenum = 1;
                loadData();
                // The refresh indicator closes after a fixed 2000 ms, not when the reply arrives.
                refreshlayout.finishRefresh(2000);
            }
        });
        answer_list_Object.refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page number goes up before the request; if the new page is empty, noData
                // steps it back, so with pages 1 and 2 loaded and page 3 empty, pagenum returns to
                // 2.
                pagenum++;
                loadData();
                refreshlayout.finishLoadmore(2000);
            }
        });
    }

    /**
     * Reloads the first page every time the screen comes back (after writing an answer, editing
     * the question) and when AnswerAdapter calls it after adopting an answer.
     */
    @Override
    public void onResume() {
        super.onResume();
        // onCreate sends no request itself; the first page is loaded here, because onResume always
        // runs after onCreate.
        pagenum = 1;
        loadData();
    }

    private void loadData() {
        // Only a first-page load forgets the adopted state, because the adopted answer comes first
        // on page 1 and later pages keep whatever page 1 set.
        if (pagenum == 1) {
            hasAdopt = false;
        }
        // The question id and the paging numbers are sent as text, so id 42, page 1 and size 10
        // become "42", "1" and "10".
        answer_list_Presenter.initData(Global.getUser().getUserid(), questionEntity.getId() + "",
                pagenum + "", pagesize + "");
    }

    /**
     * The asker is the logged-in user.
     */
    private boolean isMyQuestion() {
        // Two id fields are checked: userid turned into text and adduserid as text. A match on
        // either makes the user the asker, and a null user id never matches.
        String userid = Global.getUser().getUserid();
        return userid != null && (userid.equals(questionEntity.getUserid() + "")
                || userid.equals(questionEntity.getAdduserid()));
    }

    private static boolean isTrue(String flag) {
        // Accepts both "true" and "1"; null, "" and any other text count as false.
        return "true".equals(flag) || "1".equals(flag);
    }

    private void showCollection() {
        answer_list_Object._title_collection.setImageResource(collected ? R.mipmap.xing1_full : R.mipmap.xing1);
    }

    private void showQuestion() {
        // A null or empty photo shows the default icon; without an image loader, a non-empty photo
        // leaves the avatar as it was.
        if (questionEntity.getPhoto() == null || "".equals(questionEntity.getPhoto())) {
            ask_user_image.setImageResource(R.mipmap.user_default_icon);
        } else if (imageLoader != null) {
            imageLoader.DisplayImage(questionEntity.getPhoto(), ask_user_image, false);
        }
        ask_name.setText(questionEntity.getUsername());
        ask_time.setText(questionEntity.getQuestionTime());
        ask_content.setText(questionEntity.getContent());
        ask_type.setText(questionEntity.getType());
        // Uses the entity's count; loadDataSuccess later overwrites this text with the
        // answerscount string from the reply.
        ask_num.setText("" + questionEntity.getAnswerscount());
        showPicture(image1, questionEntity.getPicone());
        showPicture(image2, questionEntity.getPictwo());
        showPicture(image3, questionEntity.getPicthree());
        showSameAsk();

        // Worked out again on every call, so the edit and delete buttons follow the current
        // question and hasAdopt after each reply.
        boolean mine = isMyQuestion();
        answer_list_Object._title_delete.setVisibility(mine ? View.VISIBLE : View.GONE);
        // A question whose answer has been adopted can no longer be edited.
        answer_list_Object._title_edit.setVisibility(mine && !hasAdopt ? View.VISIBLE : View.GONE);
    }

    private void showPicture(ImageView imageView, String path) {
        if (path == null || "".equals(path)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            if (imageLoader != null) {
                imageLoader.DisplayImage(path, imageView, false);
            }
        }
    }

    private void showSameAsk() {
        // The label is the fixed text plus the count, so sameask 3 shows "同问 3"; the red style
        // with white text is used only when sameaskflag is exactly "true".
        same_ask_num.setText("同问 " + questionEntity.getSameask());
        if ("true".equals(questionEntity.getSameaskflag())) {
            same_ask_num.setBackgroundResource(R.drawable.bg_red);
            same_ask_num.setTextColor(getResources().getColor(R.color.white));
        } else {
            same_ask_num.setBackgroundResource(R.drawable.bg_white);
            same_ask_num.setTextColor(getResources().getColor(R.color.word_gray));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids from both the title view and the header are matched here, so every click uses this
        // one handler.
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.collection) {
            // Keys are userid, id, type, trainresourcetype, title in the presenter's order.
            answer_list_Presenter.collection(Global.getUser().getUserid(), questionEntity.getId() + "",
                    questionEntity.getType(), "提问", questionEntity.getContent());
        } else if (id == R.id.edit) {
            // The editor gets a nested bundle in the same shape this screen reads, plus "function"
            // set to the edit mode text; the changed question shows up through the reload in
            // onResume.
            Intent intent = new Intent(this, Ask_questionActivity.class);
            intent.putExtra("function", "编辑问题");
            Bundle bundle = new Bundle();
            bundle.putSerializable("questionEntity", questionEntity);
            intent.putExtra("questionEntity", bundle);
            startActivity(intent);
        } else if (id == R.id.delete) {
            // This only sends the request; the screen closes later in success, when type is the
            // delete type.
            answer_list_Presenter.deleteQuestion(Global.getUser().getUserid(), questionEntity.getId() + "");
        } else if (id == R.id.same_ask_num) {
            // The current flag goes with the request; the local count and flag change only in
            // doSameAskSuccess.
            answer_list_Presenter.doSameAsk(Global.getUser().getUserid(), questionEntity.getId() + "",
                    questionEntity.getSameaskflag());
        } else if (id == R.id.write_answer) {
            Intent intent = new Intent(this, Write_answerActivity.class);
            Bundle bundle = new Bundle();
            // Here the extra and the key inside it are both "QuestionEntity" with a capital Q,
            // unlike the edit screen.
            bundle.putSerializable("QuestionEntity", questionEntity);
            intent.putExtra("QuestionEntity", bundle);
            startActivity(intent);
        }
    }

    @Override
    public void sameAskView(String answerscount, JSONObject askquestion) {
        // A null question object keeps the current entity and only updates its answer count.
        if (askquestion != null) {
            QuestionEntity entity = new QuestionEntity();
            entity.analyseJson(askquestion);
            // Only a reply that names the question replaces what the caller passed in.
            if (entity.getId() != 0) {
                // The parsed entity takes over this screen's xinflg, so the question later handed
                // to the edit screen keeps the collected flag.
                entity.setXinflg(xinflg);
                // The server's flag, when sent, wins over the caller's "xinflg".
                if (!"".equals(entity.getCollectionflag())) {
                    collected = isTrue(entity.getCollectionflag());
                    showCollection();
                }
                questionEntity = entity;
            }
        }
        // A count that is not an integer, such as null or "", keeps the previous count and is only
        // logged.
        try {
            questionEntity.setAnswerscount(Integer.parseInt(answerscount));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Redraws even when nothing was parsed, so the answer count and the button visibility are
        // refreshed after every reply.
        showQuestion();
    }

    @Override
    public void isEdit() {
        // Hides edit at once; because hasAdopt is now true, loadDataSuccess adds no adopt rows for
        // this reply.
        hasAdopt = true;
        answer_list_Object._title_edit.setVisibility(View.GONE);
    }

    @Override
    public void loadDataSuccess(List<AnswerEntity> answerEntities, String answerscount, String pageon) {
        // Page 1 replaces the rows, and later pages append to them.
        if (pagenum == 1) {
            dataList.clear();
        }
        // Decided once per reply, so either every answer on this page gets an adopt row or none
        // does.
        boolean mayAdopt = isMyQuestion() && !hasAdopt;
        // Each answer becomes an info row, then one row per non-blank content piece, then possibly
        // an adopt row; for example, content of text, picture and text with adopting allowed gives
        // five rows.
        for (AnswerEntity answer : answerEntities) {
            AnswerEntity_Info info = new AnswerEntity_Info();
            info.setId(answer.getId());
            info.setUserid(answer.getUserid());
            info.setQuestionid(answer.getQuestionid());
            info.setAnswerornot(answer.getAnswerornot());
            info.setIsadopt(answer.getIsadopt());
            info.setAdduserid(answer.getAdduserid());
            info.setAddtime(answer.getAddtime());
            info.setUpdtime(answer.getUpdtime());
            info.setAnswerThumbsUp(answer.getAnswerThumbsUp());
            info.setAnswerThumbsDown(answer.getAnswerThumbsDown());
            info.setUsername(answer.getUsername());
            info.setPhoto(answer.getPhoto());
            info.setThumbsType(answer.getThumbsType());
            info.setQuestionTime(answer.getQuestionTime());
            dataList.add(info);

            // The content is text and picture paths joined by "&nps".
            if (answer.getContent() != null) {
                for (String piece : answer_list_Presenter.getContentList(answer.getContent())) {
                    // A piece that is empty after trimming gets no row.
                    if ("".equals(piece.trim())) {
                        continue;
                    }
                    // isImg chooses between a picture row and a text row; the text row keeps the
                    // piece untrimmed.
                    if (answer_list_Presenter.isImg(piece)) {
                        AnswerEntity_View picture = new AnswerEntity_View();
                        picture.setContent(piece);
                        dataList.add(picture);
                    } else {
                        dataList.add(new AnswerEntity_Text(piece));
                    }
                }
            }

            if (mayAdopt) {
                AnswerEntity_IsAbopt adopt = new AnswerEntity_IsAbopt();
                adopt.setId(answer.getId());
                adopt.setQuestionid(answer.getQuestionid());
                adopt.setIsadopt(answer.getIsadopt());
                dataList.add(adopt);
            }
        }
        // The header shows the reply's count string as sent, which can differ from the count
        // parsed in sameAskView.
        ask_num.setText(answerscount);
        answerAdapter.notifyDataSetChanged();
    }

    @Override
    public void noData() {
        // On page 1 an empty reply clears the old rows; on later pages the rows stay.
        if (pagenum == 1) {
            dataList.clear();
            answerAdapter.notifyDataSetChanged();
        } else {
            // Stay on the last page that had rows, so the next load-more asks for it again.
            pagenum--;
        }
        // The footer shows the end image in both cases, until a pull-to-refresh puts the loading
        // image back.
        answer_list_Object.foot.setImageResource(R.mipmap.foot_text);
    }

    @Override
    public void collectionSuccess(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // Only the exact text "收藏成功" means collected, and only that case adds points through
        // userIntegral; any other success message is taken as uncollected.
        if ("收藏成功".equals(message)) {
            collected = true;
            answer_list_Presenter.userIntegral(Global.getUser().getUserid(), "收藏");
        } else {
            collected = false;
        }
        // xinflg is updated so that questions parsed later in sameAskView keep the new state.
        xinflg = collected ? "1" : "0";
        showCollection();
    }

    @Override
    public void fail(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void success(String message, String type) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // Only the delete type closes the screen; other successes just show the toast.
        if ("删除问题".equals(type)) {
            finish();
        }
    }

    @Override
    public void doSameAskSuccess(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // Only the exact cancel text lowers the count, never below 0; any other success message
        // counts as one more, so 3 becomes 4 and the flag becomes "true".
        if ("取消同问成功".equals(message)) {
            questionEntity.setSameaskflag("false");
            questionEntity.setSameask(Math.max(0, questionEntity.getSameask() - 1));
        } else {
            questionEntity.setSameaskflag("true");
            questionEntity.setSameask(questionEntity.getSameask() + 1);
        }
        showSameAsk();
    }
}
