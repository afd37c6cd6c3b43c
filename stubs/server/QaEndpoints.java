package server;

import static server.TrainServer.failed;
import static server.TrainServer.num;
import static server.TrainServer.str;
import static server.TrainServer.succeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneId;

import java.util.ArrayList;
import java.util.List;

/**
 * Questions and answers (精彩互动): the question and answer lists (pagenum counts pages from 1 here, with a
 * page{pageon, pagecount} block), asking with pictures, answering with pictures, same-asking, adopting, thumbs up and
 * down on answers, deleting, and the feedback form. Answers live inside their question ("answers").
 */
class QaEndpoints {

    static void register(TrainServer server) {
        // askQuestionList: LIST_OF_QUESTIONS (all; sameask 5 = the hot ones, most same-asked first) or RELATED_TO_ME
        // (the user's questions; myanswer true = the questions the user answered); issolved 0/1, type, content filter.
        // pagenum counts from 1; the home screen sends pageon 0 for the first page.
        server.on("showAskQuestionList.do", r -> {
            String userid = TrainServer.userid(r);
            boolean mine = "RELATED_TO_ME".equals(r.get("interfaceType"));
            boolean answeredByMe = "true".equals(r.get("myanswer"));
            boolean hot = !r.get("sameask").isEmpty();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject question : server.rows("questions")) {
                if (mine && answeredByMe && !answeredBy(question, userid)) {
                    continue;
                }
                if (mine && !answeredByMe && !str(question, "userid").equals(userid)) {
                    continue;
                }
                if (!r.get("issolved").isEmpty() && !r.get("issolved").equals(str(question, "issolved"))) {
                    continue;
                }
                if (!r.get("type").isEmpty() && !r.get("type").equals(str(question, "type"))) {
                    continue;
                }
                if (!str(question, "content").contains(r.get("content"))) {
                    continue;
                }
                if (hot && num(question, "sameask") < r.getInt("sameask", 0)) {
                    continue;
                }
                rows.add(question);
            }
            TrainServer.sortBy(rows, hot ? "sameask" : "addtime", true);
            int size = TrainServer.pageSize(r, 10);
            int page = page(r);
            JsonArray list = new JsonArray();
            for (JsonElement row : TrainServer.page(TrainServer.array(rows), (page - 1) * size, size)) {
                list.add(view(server, row.getAsJsonObject(), userid));
            }
            JsonObject answer = succeed("成功");
            answer.add("askQuestionList", list);
            answer.add("page", TrainServer.pageInfo(page, rows.size(), size));
            return answer;
        });
        // askquestion (the question), answerscount, isadoptAnswer (the adopted answer, or "null"), dataList (the other
        // answers of page pagenum, from 1; 0 counts as 1) and page{pageon, pagecount}.
        server.on("showAskAnswerList.do", r -> {
            JsonObject question = server.find("questions", "id", r.get("questionid"));
            if (question == null) {
                return failed("问题不存在");
            }
            String userid = TrainServer.userid(r);
            JsonObject adopted = null;
            List<JsonObject> others = new ArrayList<>();
            for (JsonObject answer : answers(question)) {
                if ("1".equals(str(answer, "isadopt")) && adopted == null) {
                    adopted = answer;
                } else {
                    others.add(answer);
                }
            }
            TrainServer.sortBy(others, "addtime", true);
            int size = TrainServer.pageSize(r, 10);
            int page = page(r);
            JsonArray list = new JsonArray();
            for (JsonElement row : TrainServer.page(TrainServer.array(others), (page - 1) * size, size)) {
                list.add(answerView(server, question, row.getAsJsonObject(), userid));
            }
            JsonObject answer = succeed("成功");
            answer.addProperty("answerscount", String.valueOf(answers(question).size()));
            answer.add("askquestion", view(server, question, userid));
            if (adopted == null) {
                answer.addProperty("isadoptAnswer", "null");
            } else {
                answer.add("isadoptAnswer", answerView(server, question, adopted, userid));
            }
            answer.add("dataList", list);
            answer.add("page", TrainServer.pageInfo(page, others.size(), size));
            return answer;
        });
        // Keeps up to three pictures of a new question (answerfile1..3): "success":"SUCCEED", path1..path3.
        server.on("askQuestionUploadPic.do", r -> {
            JsonObject answer = new JsonObject();
            int kept = 0;
            for (int i = 1; i <= 3; i++) {
                String path = "";
                if (r.file("answerfile" + i) != null) {
                    path = server.keep(r, "answerfile" + i);
                    kept++;
                }
                answer.addProperty("path" + i, path);
            }
            answer.addProperty("success", kept > 0 ? "SUCCEED" : "FAILED");
            answer.addProperty("status", kept > 0 ? "SUCCEED" : "FAILED");
            answer.addProperty("msg", kept > 0 ? "上传成功" : "没有图片");
            answer.addProperty("message", kept > 0 ? "上传成功" : "没有图片");
            return answer;
        });
        // Asks a question (questionid empty) or changes the user's own question: userid, type, content, picone..picthree.
        // "success":"SUCCEED" and "msg", or "message" on failure.
        server.on("askQuestion.do", r -> {
            JsonObject user = server.user(r);
            if (user == null) {
                return askAnswer(false, "用户不存在");
            }
            if (r.get("content").trim().isEmpty()) {
                return askAnswer(false, "问题内容不能为空");
            }
            JsonObject question;
            if (r.get("questionid").isEmpty()) {
                question = new JsonObject();
                question.addProperty("userid", str(user, "userid"));
                question.addProperty("username", str(user, "name").isEmpty() ? str(user, "username") : str(user, "name"));
                question.addProperty("photo", str(user, "photo"));
                question.addProperty("sameask", "0");
                question.addProperty("issolved", "0");
                question.addProperty("addtime", TrainServer.now());
                question.add("answers", new JsonArray());
            } else {
                question = server.find("questions", "id", r.get("questionid"));
                if (question == null || !str(question, "userid").equals(str(user, "userid"))) {
                    return askAnswer(false, "只能修改自己的问题");
                }
            }
            question.addProperty("type", r.get("type"));
            question.addProperty("content", r.get("content"));
            for (String field : new String[] {"picone", "pictwo", "picthree"}) {
                question.addProperty(field, r.get(field));
            }
            question.addProperty("updtime", TrainServer.now());
            if (r.get("questionid").isEmpty()) {
                server.insert("questions", question);
            }
            JsonObject answer = askAnswer(true, r.get("questionid").isEmpty() ? "提问成功" : "修改成功");
            answer.addProperty("questionid", str(question, "id"));
            return answer;
        });
        // Same-asks (sameaskflag true) or takes it back (false): 同问成功 / 取消同问成功; the question's sameask counts them.
        server.on("doSameAsk.do", r -> {
            String userid = TrainServer.userid(r);
            JsonObject question = server.find("questions", "id", r.get("questionid"));
            if (question == null || server.user(userid) == null) {
                return failed("同问失败");
            }
            JsonObject mark = sameAsk(server, userid, str(question, "id"));
            if ("false".equals(r.get("sameaskflag"))) {
                if (mark != null) {
                    server.delete("sameAsks", mark);
                    TrainServer.bump(question, "sameask", -1);
                }
                return succeed("取消同问成功");
            }
            if (mark == null) {
                mark = new JsonObject();
                mark.addProperty("userid", userid);
                mark.addProperty("questionid", str(question, "id"));
                server.insert("sameAsks", mark);
                TrainServer.bump(question, "sameask", 1);
            }
            return succeed("同问成功");
        });
        // The asker adopts one answer: the question becomes solved.
        server.on("adoptAnswer.do", r -> {
            JsonObject question = server.find("questions", "id", r.get("questionid"));
            JsonObject answer = question == null ? null : answer(question, r.get("answerid"));
            if (answer == null) {
                return failed("回答不存在");
            }
            if (!str(question, "userid").equals(TrainServer.userid(r))) {
                return failed("只有提问者可以采纳回答");
            }
            for (JsonObject other : answers(question)) {
                if ("1".equals(str(other, "isadopt"))) {
                    return failed("该问题已采纳回答");
                }
            }
            answer.addProperty("isadopt", "1");
            question.addProperty("issolved", "1");
            return succeed("采纳成功");
        });
        // Thumbs up (type 1) or down (2) on an answer, toggling; a thumb replaces the other one. The messages are the
        // ones the answer list knows: 点赞成功, 取消点赞成功, 点踩成功, 取消点踩成功, 点赞成功并取消点踩, 点踩成功并取消点赞.
        server.on("doCommentThumbs.do", r -> {
            String userid = TrainServer.userid(r);
            JsonObject answer = null;
            for (JsonObject question : server.rows("questions")) {
                answer = answer == null ? answer(question, r.get("answerid")) : answer;
            }
            if (answer == null || server.user(userid) == null || (!"1".equals(r.get("type")) && !"2".equals(r.get("type")))) {
                return failed("操作失败");
            }
            boolean up = "1".equals(r.get("type"));
            JsonObject thumb = thumb(server, userid, str(answer, "id"));
            String message;
            if (thumb != null && str(thumb, "type").equals(r.get("type"))) {
                server.delete("answerThumbs", thumb);
                TrainServer.bump(answer, up ? "answerThumbsUp" : "answerThumbsDown", -1);
                message = up ? "取消点赞成功" : "取消点踩成功";
            } else {
                boolean switched = thumb != null;
                if (switched) {
                    server.delete("answerThumbs", thumb);
                    TrainServer.bump(answer, up ? "answerThumbsDown" : "answerThumbsUp", -1);
                }
                thumb = new JsonObject();
                thumb.addProperty("userid", userid);
                thumb.addProperty("answerid", str(answer, "id"));
                thumb.addProperty("type", r.get("type"));
                server.insert("answerThumbs", thumb);
                TrainServer.bump(answer, up ? "answerThumbsUp" : "answerThumbsDown", 1);
                if (switched) {
                    message = up ? "点赞成功并取消点踩" : "点踩成功并取消点赞";
                } else {
                    message = up ? "点赞成功" : "点踩成功";
                }
            }
            return succeed(message);
        });
        // The asker deletes a question (with its answers).
        server.on("deleteQuestion.do", r -> {
            JsonObject question = server.find("questions", "id", r.get("questionid"));
            if (question == null) {
                return failed("问题不存在");
            }
            if (!str(question, "userid").equals(TrainServer.userid(r))) {
                return failed("只能删除自己的问题");
            }
            server.delete("questions", question);
            return succeed("删除成功");
        });
        // Keeps a picture of an answer being written (file answerfile): the first one opens a pending answer whose
        // answerid the following pictures and publishAnswer send. Answers answerid and path.
        server.on("AnswerUploadPic.do", r -> {
            if (r.file("answerfile") == null) {
                return failed("没有图片");
            }
            JsonObject pending = r.get("answerid").isEmpty() ? null : server.find("pendingAnswers", "id", r.get("answerid"));
            if (pending == null) {
                pending = new JsonObject();
                pending.addProperty("id", nextAnswerId(server));
                pending.add("pics", new JsonArray());
                server.insert("pendingAnswers", pending);
            }
            String path = server.keep(r, "answerfile");
            pending.getAsJsonArray("pics").add(path);
            JsonObject answer = succeed("上传成功");
            answer.addProperty("answerid", str(pending, "id"));
            answer.addProperty("path", path);
            return answer;
        });
        // Answers a question: userid, questionid, content (text and picture paths joined by "&nps"), answerid (of the
        // pictures uploaded for it, or empty).
        server.on("publishAnswer.do", r -> {
            JsonObject user = server.user(r);
            JsonObject question = server.find("questions", "id", r.get("questionid"));
            if (user == null || question == null) {
                return failed("问题不存在");
            }
            JsonObject pending = r.get("answerid").isEmpty() ? null : server.find("pendingAnswers", "id", r.get("answerid"));
            if (r.get("content").replace("&nps", "").trim().isEmpty() && pending == null) {
                return failed("回答内容不能为空");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("id", pending == null ? nextAnswerId(server) : str(pending, "id"));
            answer.addProperty("userid", str(user, "userid"));
            answer.addProperty("questionid", str(question, "id"));
            answer.addProperty("username", str(user, "name").isEmpty() ? str(user, "username") : str(user, "name"));
            answer.addProperty("photo", str(user, "photo"));
            answer.addProperty("content", r.get("content"));
            answer.addProperty("isadopt", "0");
            answer.addProperty("addtime", TrainServer.now());
            answer.addProperty("answerThumbsUp", "0");
            answer.addProperty("answerThumbsDown", "0");
            if (pending != null) {
                String[] fields = {"picone", "pictwo", "picthree", "picfour"};
                JsonArray pics = pending.getAsJsonArray("pics");
                for (int i = 0; i < pics.size() && i < fields.length; i++) {
                    answer.addProperty(fields[i], pics.get(i).getAsString());
                }
                server.delete("pendingAnswers", pending);
            }
            if (!question.has("answers")) {
                question.add("answers", new JsonArray());
            }
            question.getAsJsonArray("answers").add(answer);
            JsonObject reply = succeed("回答成功");
            reply.addProperty("answerid", str(answer, "id"));
            return reply;
        });
        // The feedback form: userid, content.
        server.on("QuestionAskfeedback.do", r -> {
            if (server.user(r) == null) {
                return failed("用户不存在");
            }
            if (r.get("content").trim().isEmpty()) {
                return failed("反馈内容不能为空");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("userid", TrainServer.userid(r));
            feedback.addProperty("content", r.get("content"));
            feedback.addProperty("addtime", TrainServer.now());
            server.insert("feedbacks", feedback);
            return succeed("提交成功");
        });
    }

    /** The page a Q&A list asks for: pagenum from 1 (0 or none is the first), else pageon. */
    static int page(TrainServer.Request r) {
        int page = r.all("pagenum").isEmpty() ? r.getInt("pageon", 0) : r.getInt("pagenum", 1);
        return Math.max(page, 1);
    }

    private static JsonObject askAnswer(boolean ok, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", ok ? "SUCCEED" : "FAILED");
        answer.addProperty("status", ok ? "SUCCEED" : "FAILED");
        answer.addProperty("msg", message);
        answer.addProperty("message", message);
        return answer;
    }

    static List<JsonObject> answers(JsonObject question) {
        List<JsonObject> rows = new ArrayList<>();
        if (question.has("answers") && question.get("answers").isJsonArray()) {
            for (JsonElement answer : question.getAsJsonArray("answers")) {
                rows.add(answer.getAsJsonObject());
            }
        }
        return rows;
    }

    static JsonObject answer(JsonObject question, String answerid) {
        for (JsonObject answer : answers(question)) {
            if (str(answer, "id").equals(answerid)) {
                return answer;
            }
        }
        return null;
    }

    static boolean answeredBy(JsonObject question, String userid) {
        for (JsonObject answer : answers(question)) {
            if (str(answer, "userid").equals(userid)) {
                return true;
            }
        }
        return false;
    }

    /** Answer ids are unique over all questions (and the pending answers). */
    static String nextAnswerId(TrainServer server) {
        int max = 0;
        for (JsonObject question : server.rows("questions")) {
            for (JsonObject answer : answers(question)) {
                max = Math.max(max, num(answer, "id"));
            }
        }
        for (JsonObject pending : server.rows("pendingAnswers")) {
            max = Math.max(max, num(pending, "id"));
        }
        return String.valueOf(max + 1);
    }

    static JsonObject sameAsk(TrainServer server, String userid, String questionid) {
        for (JsonObject mark : server.where("sameAsks", "questionid", questionid)) {
            if (str(mark, "userid").equals(userid)) {
                return mark;
            }
        }
        return null;
    }

    static JsonObject thumb(TrainServer server, String userid, String answerid) {
        for (JsonObject thumb : server.where("answerThumbs", "answerid", answerid)) {
            if (str(thumb, "userid").equals(userid)) {
                return thumb;
            }
        }
        return null;
    }

    /** A question as the lists show it (QuestionEntity), with the user's same-ask, collected and answered marks. */
    static JsonObject view(TrainServer server, JsonObject question, String userid) {
        JsonObject row = question.deepCopy();
        row.remove("answers");
        List<JsonObject> answers = answers(question);
        String last = "";
        String answerpic = "";
        for (JsonObject answer : answers) {
            last = str(answer, "addtime").compareTo(last) > 0 ? str(answer, "addtime") : last;
            answerpic = answerpic.isEmpty() ? str(answer, "picone") : answerpic;
        }
        String id = str(question, "id");
        boolean collected = server.collected(userid, "提问", id);
        row.addProperty("answerscount", String.valueOf(answers.size()));
        // The app reads lastaddtime as an int: epoch seconds
        LocalDateTime lastTime = TrainServer.time(last);
        row.addProperty("lastaddtime", lastTime == null ? 0 : lastTime.atZone(ZoneId.systemDefault()).toEpochSecond());
        row.addProperty("answerpic", answerpic);
        row.addProperty("questionTime", str(question, "addtime"));
        row.addProperty("sameaskflag", sameAsk(server, userid, id) != null ? "true" : "false");
        row.addProperty("collectionflag", collected ? "true" : "false");
        row.addProperty("xinflg", collected ? "1" : "0");
        row.addProperty("myanswer", answeredBy(question, userid) ? "true" : "false");
        row.addProperty("apply", "1");
        row.addProperty("isdelete", "0");
        row.addProperty("adduserid", str(question, "userid"));
        return row;
    }

    /** An answer as the answer list shows it (AnswerEntity), with the user's thumb (thumbsType 1 up, 2 down). */
    static JsonObject answerView(TrainServer server, JsonObject question, JsonObject answer, String userid) {
        JsonObject row = answer.deepCopy();
        row.addProperty("questionid", str(question, "id"));
        row.addProperty("adduserid", str(answer, "userid"));
        JsonObject thumb = thumb(server, userid, str(answer, "id"));
        row.addProperty("thumbsType", thumb == null ? "" : str(thumb, "type"));
        row.addProperty("questionTime", str(question, "addtime"));
        row.addProperty("answerornot", "1");
        row.addProperty("isdelete", "0");
        JsonArray pics = new JsonArray();
        for (String field : new String[] {"picone", "pictwo", "picthree", "picfour"}) {
            if (!str(answer, field).isEmpty()) {
                pics.add(str(answer, field));
            }
        }
        row.addProperty("askAnswerPicList", pics.toString());
        row.addProperty("answersList", "");
        return row;
    }
}
