package com.brivotro.train.ui.write_answer.presenter;

import android.util.Log;

import com.brivotro.train.requester.AnswerUploadPicResponse;
import com.brivotro.train.requester.PublishAnswerResponse;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.ui.write_answer.view.Write_answer_View;
import com.brivotro.train.util.GetKey;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import rd.networkkit.RDRequestParams;

/**
 * Uploads an answer: the inline images one at a time through AnswerUploadPic.do, then the content
 * through publishAnswer.do. The content is the editor's entries joined by "&nps", the marker the
 * answer list splits on.
 */
public class Write_answer_Presenter {

    /**
     * Separator between text and picture entries in a saved answer.
     */
    private static final String SEPARATOR = "&nps";

    private Write_answer_View write_answer_View = null;
    /**
     * Answer the uploaded pictures belong to: "" until the first upload's reply names one, then
     * sent with every later upload and with the content.
     */
    private String answerid = "";

    public Write_answer_Presenter(Write_answer_View write_answer_View) {
        this.write_answer_View = write_answer_View;
    }

    public void setAnswerid(String answerid) {
        // A null id is stored as "", so the signed map and the params never hold null.
        this.answerid = answerid == null ? "" : answerid;
    }

    /**
     * 通过后缀判断内容是否是图片
     */
    public boolean isImg(String content) {
        // jpg|JPG|png|PNG|gif, the same rule the answer list uses when showing an answer.
        return content.contains(".jpg") || content.contains(".JPG") || content.contains(".jpeg")
                || content.contains(".png") || content.contains(".PNG")
                || content.contains(".gif") || content.contains(".GIF") || content.contains(".Gif");
    }

    /**
     * Joins the text entries with nothing between them, for counting the answer's characters.
     */
    public String textContestListToString(List<String> textContestList) {
        StringBuilder builder = new StringBuilder();
        // An empty list gives "", which counts as 0 characters.
        for (String text : textContestList) {
            builder.append(text);
        }
        return builder.toString();
    }

    /**
     * Joins text and picture entries with "&nps", e.g. [a, b.jpg, c] gives "a&npsb.jpg&npsc".
     */
    public String listToString(List<String> contentList) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < contentList.size(); i++) {
            // The separator goes only between entries: [a] gives "a", and an empty list gives "".
            if (i > 0) {
                builder.append(SEPARATOR);
            }
            builder.append(contentList.get(i));
        }
        return builder.toString();
    }

    /**
     * 调用发布回答的接口. The answerid from the picture uploads is sent only when the answer has
     * pictures.
     */
    public void saveContent(String userid, String questionid, String content, boolean hasImg) {
        // An answer without pictures sends "" even if an earlier upload left an id behind.
        final String sentAnswerid = hasImg ? answerid : "";
        // The signed map and the sent params hold the same keys and values.
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("userid", userid);
        map.put("questionid", questionid);
        map.put("content", content);
        map.put("answerid", sentAnswerid);

        RDRequestParams params = new RDRequestParams();
        // The path given to the signer must match the endpoint that is called. Any key added to
        // params must also go into the map.
        params.put("sign", GetKey.getSignCheckContentV1(map, "/interfaces/publishAnswer.do", "YOUR_SIGN_KEY"));
        params.put("userid", userid);
        params.put("questionid", questionid);
        params.put("content", content);
        params.put("answerid", sentAnswerid);

        // This is a GET, so userid, questionid, content and answerid all travel as request
        // parameters.
        Requester.GET(params, new PublishAnswerResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) throws JSONException {
                Log.d("======发布回答", response.toString());
                if (success(response)) {
                    // The next answer starts without pictures of its own.
                    answerid = "";
                    write_answer_View.saveSuccess();
                } else {
                    write_answer_View.saveFail();
                }
            }

            @Override
            public void onFailure(Throwable e, String s) {
                // A network failure shows the same message as a rejected answer. onFinish still
                // closes the dialog.
                write_answer_View.saveFail();
            }

            @Override
            public void onFinish() {
                // Always closes the loading dialog once the content request ends.
                write_answer_View.savefinish();
            }
        });
    }

    /**
     * 调用回答传图的接口 for the picture at index. On success the view is told the answerid and the
     * picture's server path, and starts the next upload itself; on failure the chain stops, so the
     * loading dialog is closed here.
     */
    public void saveImage(List<String> imgPathList, final int index) {
        // Only the answerid is signed; the file is outside the signature.
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("answerid", answerid);

        RDRequestParams params = new RDRequestParams();
        // The first picture is signed with answerid ""; later pictures are signed with the id the
        // server returned.
        params.put("sign", GetKey.getSignCheckContentV1(map, "/interfaces/AnswerUploadPic.do", "YOUR_SIGN_KEY"));
        params.put("answerid", answerid);
        try {
            // A missing file fails here, before any request starts. No onFinish will follow, so
            // the dialog is closed on this path.
            params.put("answerfile", new File(imgPathList.get(index)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            write_answer_View.saveImageFail();
            write_answer_View.savefinish();
            return;
        }

        Requester.POST(params, new AnswerUploadPicResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) throws JSONException {
                Log.d("======回答传图", response.toString());
                if (success(response)) {
                    // The returned id replaces the stored one, so the next picture and the content
                    // are linked to the same answer.
                    answerid = response.getString("answerid");
                    // index is passed back so the view knows which picture this was and can start
                    // the next one.
                    write_answer_View.saveImageSuccess(index, answerid, response.getString("path"));
                } else {
                    write_answer_View.saveImageFail();
                    write_answer_View.savefinish();
                }
            }

            @Override
            public void onFailure(Throwable e, String s) {
                write_answer_View.saveImageFail();
                write_answer_View.savefinish();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Only a "status" of "SUCCEED" counts; a missing status is a failure.
     */
    private boolean success(JSONObject response) {
        try {
            return "SUCCEED".equals(response.getString("status"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
