package server;

import static server.TrainServer.legacy;
import static server.TrainServer.num;
import static server.TrainServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The old version of the app's API (unsigned POST forms; "status":true|false and "message":"成功"), over the same data:
 * banners, detail beans, daily check-in, subclasses, the old tests, the old Q&A screens, the study track and the
 * student-domain actions. (The names shared with the current API live with their feature: like.do, collection.do,
 * getOtherClassList.do, getCoursePublishXslcList.do, selectuserbypost.do, selectcollect.do, collectiondelete.do,
 * getNoticeList.do, userIntegral.do, selectAmtpUser.do.)
 */
class LegacyEndpoints {

    static void register(TrainServer server) {
        // frontPageList[LoopImage{id, modulename, title, smallphotopath, photopath, photourl, photoorder, flag, urlid}].
        server.on("getFrontpagePicList.do", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject banner : server.rows("banners")) {
                JsonObject row = new JsonObject();
                row.addProperty("id", str(banner, "id"));
                row.addProperty("modulename", r.get("modulename"));
                row.addProperty("title", str(banner, "title"));
                row.addProperty("smallphotopath", str(banner, "photopath"));
                row.addProperty("photopath", TrainServer.relative(str(banner, "photopath"))); // LoopImage adds the server address
                row.addProperty("photourl", str(banner, "photourl"));
                row.addProperty("photoorder", str(banner, "photoorder"));
                row.addProperty("flag", "");
                row.addProperty("adduserid", 1);
                row.addProperty("urlid", str(banner, "urlid"));
                list.add(row);
            }
            JsonObject answer = legacy(true, "成功");
            answer.add("frontPageList", list);
            return answer;
        });
        // detailbean{id, greenum, bigsubject, testpaperid, gradescore, lessontype, state} of a course (listtype
        // coursepublish) or news item (news).
        server.on("getDetailBeant.do", r -> {
            boolean news = r.get("listtype").contains("news") || r.get("listtype").contains("information");
            JsonObject thing = server.find(news ? "news" : "courses", "id", r.get("listid"));
            if (thing == null) {
                return legacy(false, "内容不存在");
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("id", str(thing, "id"));
            bean.addProperty("greenum", str(thing, "greenum"));
            bean.addProperty("bigsubject", news ? "资讯" : str(thing, "bigsubject"));
            bean.addProperty("testpaperid", str(thing, "testpaperid"));
            bean.addProperty("gradescore", str(thing, "gradescore"));
            bean.addProperty("lessontype", str(thing, "lessontype").isEmpty() ? "null" : str(thing, "lessontype"));
            bean.addProperty("state", str(thing, news ? "status" : "state"));
            JsonObject answer = legacy(true, "成功");
            answer.add("detailbean", bean);
            return answer;
        });
        // The daily check-in: true the first time a day (then the app adds the 签到 point), false after.
        server.on("sign.do", r -> {
            JsonObject user = server.user(r);
            if (user == null) {
                return legacy(false, "用户不存在");
            }
            String today = LocalDate.now().toString();
            for (JsonObject row : server.where("signins", "userid", str(user, "userid"))) {
                if (today.equals(str(row, "day"))) {
                    return legacy(false, "今天已经签到过了");
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("userid", str(user, "userid"));
            row.addProperty("day", today);
            server.insert("signins", row);
            return legacy(true, "签到成功");
        });
        // SubclassList[name]: the smallsubjects of a course bigsubject, or the question classes (问答无忧).
        server.on("getSubclassList.do", r -> {
            Set<String> names = new LinkedHashSet<>();
            for (JsonObject course : server.rows("courses")) {
                if (r.get("bigsubject").equals(str(course, "bigsubject")) && !str(course, "smallsubject").isEmpty()) {
                    names.add(str(course, "smallsubject"));
                }
            }
            if (names.isEmpty()) {
                for (JsonObject question : server.rows("questions")) {
                    names.add(str(question, "type"));
                }
            }
            JsonObject answer = legacy(true, "成功");
            answer.add("SubclassList", TrainServer.strings(new ArrayList<>(names)));
            return answer;
        });
        // testPaperList[TestListItem{id, papername, paperrule, simplescore, multiscore, sum, count}]; papername a filter.
        server.on("getTestPaperList.do", r -> {
            List<JsonObject> papers = new ArrayList<>();
            for (JsonObject paper : server.rows("specialTests")) {
                if (str(paper, "name").contains(r.get("papername"))) {
                    papers.add(paper);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonElement element : TrainServer.slice(papers, r, 10)) {
                JsonObject paper = element.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("id", str(paper, "id"));
                row.addProperty("papername", str(paper, "name"));
                row.addProperty("paperrule", str(paper, "introduction"));
                row.addProperty("simplescore", str(paper, "radioscore"));
                row.addProperty("multiscore", str(paper, "checkbscore"));
                row.addProperty("sum", str(paper, "totalscore"));
                row.addProperty("count", TestEndpoints.questions(paper).size());
                list.add(row);
            }
            JsonObject answer = legacy(true, "成功");
            answer.add("testPaperList", list);
            return answer;
        });
        // testPaperDetailList[{id (the question id), paperid, quetiontype (单选/多选/判断), score, question,
        // poolAnswerList[{id, questionid, answer, isrightanswer 是/否}]}] and testPaper{id, papername}.
        server.on("getTestPaperDetail.do", r -> {
            JsonObject paper = server.find("specialTests", "id", r.get("testpaperid"));
            if (paper == null) {
                return legacy(false, "试卷不存在");
            }
            String[] kinds = {"", "单选", "多选", "判断", "问答", "填空"};
            JsonArray list = new JsonArray();
            for (JsonObject question : TestEndpoints.questions(paper)) {
                int type = Math.min(Math.max(num(question, "type"), 0), kinds.length - 1);
                JsonObject row = new JsonObject();
                row.addProperty("id", str(question, "id"));
                row.addProperty("paperid", str(paper, "id"));
                row.addProperty("questionid", str(question, "id"));
                row.addProperty("quetiontype", kinds[type]);
                row.addProperty("score", str(paper, TestEndpoints.TYPE_SCORES[Math.max(type, 1)]));
                row.addProperty("adduserid", "1");
                row.addProperty("question", str(question, "name"));
                row.addProperty("bigsubject", str(paper, "usefor"));
                row.addProperty("subclass", "");
                JsonArray options = new JsonArray();
                for (JsonElement element : TestEndpoints.options(question)) {
                    JsonObject option = element.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.addProperty("id", str(option, "id"));
                    item.addProperty("questionid", str(question, "id"));
                    item.addProperty("answer", str(option, "name"));
                    item.addProperty("isrightanswer", "1".equals(str(option, "isright")) ? "是" : "否");
                    item.addProperty("adduserid", "1");
                    options.add(item);
                }
                row.add("poolAnswerList", options);
                list.add(row);
            }
            JsonObject testPaper = new JsonObject();
            testPaper.addProperty("id", str(paper, "id"));
            testPaper.addProperty("papername", str(paper, "name"));
            JsonObject answer = legacy(true, "成功");
            answer.add("testPaperDetailList", list);
            answer.add("testPaper", testPaper);
            return answer;
        });
        // Keeps an old-screen test result (userid, paperid, quetioncount, scorenum, questionN, checkboxN): zrs is how many
        // people took the paper, cgrs how many of them this score beats.
        server.on("editTestPaperDetail.do", r -> {
            JsonObject paper = server.find("specialTests", "id", r.get("paperid"));
            if (paper == null || server.user(r) == null) {
                return legacy(false, "提交失败");
            }
            JsonObject answers = new JsonObject();
            for (int k = 1; k <= r.getInt("quetioncount", 0); k++) {
                JsonArray given = new JsonArray();
                for (String value : r.all("checkbox" + k)) {
                    given.add(value);
                }
                answers.add(r.get("question" + k).isEmpty() ? String.valueOf(k) : r.get("question" + k), given);
            }
            int mine = TrainServer.toInt(r.get("scorenum"));
            JsonObject score = new JsonObject();
            score.addProperty("userid", TrainServer.userid(r));
            score.addProperty("paperid", str(paper, "id"));
            score.addProperty("score", String.valueOf(mine));
            score.addProperty("addtime", TrainServer.now());
            score.addProperty("from", "legacy");
            score.add("answers", answers);
            server.insert("scores", score);
            Set<String> people = new HashSet<>();
            Set<String> beaten = new HashSet<>();
            for (JsonObject row : server.where("scores", "paperid", str(paper, "id"))) {
                people.add(str(row, "userid"));
                if (num(row, "score") < mine) {
                    beaten.add(str(row, "userid"));
                }
            }
            JsonObject answer = legacy(true, "提交成功");
            answer.addProperty("zrs", people.size());
            answer.addProperty("cgrs", beaten.size());
            return answer;
        });
        // amtpqaaskinfolist[Qa]: the questions of a class (questionclass), newest first.
        server.on("QuestionAskgetQuestionAsks.do", r -> qaList(server, r, "amtpqaaskinfolist", r.get("questionclass"), "", false));
        // amtpQaAsklist[Qa]: the user's own questions (subclass a filter).
        server.on("QuestionAskaboutme.do", r -> qaList(server, r, "amtpQaAsklist", r.get("subclass"), "", true));
        // amtpQaAsklist[Qa]: the questions containing askquestion (subclass a filter).
        server.on("QuestionAskfind.do", r -> qaList(server, r, "amtpQaAsklist", r.get("subclass"), r.get("askquestion"), false));
        // Same-asks a question (qaaskid), once.
        server.on("QuestionAskthesameask.do", r -> {
            String userid = TrainServer.userid(r);
            JsonObject question = server.find("questions", "id", r.get("qaaskid"));
            if (question == null || server.user(userid) == null) {
                return legacy(false, "问题不存在");
            }
            if (QaEndpoints.sameAsk(server, userid, str(question, "id")) != null) {
                return legacy(false, "您已经同问过了");
            }
            JsonObject mark = new JsonObject();
            mark.addProperty("userid", userid);
            mark.addProperty("questionid", str(question, "id"));
            server.insert("sameAsks", mark);
            TrainServer.bump(question, "sameask", 1);
            return legacy(true, "同问成功");
        });
        // Deletes the user's own question (qaaskid).
        server.on("QuestionAskdeletemyquestion.do", r -> {
            JsonObject question = server.find("questions", "id", r.get("qaaskid"));
            if (question == null || !str(question, "userid").equals(TrainServer.userid(r))) {
                return legacy(false, "只能删除自己的问题");
            }
            server.delete("questions", question);
            return legacy(true, "删除成功");
        });
        // Deletes the user's own answer (answerid).
        server.on("QuestionAskdeletemyanswer.do", r -> {
            for (JsonObject question : server.rows("questions")) {
                JsonObject answer = QaEndpoints.answer(question, r.get("answerid"));
                if (answer != null) {
                    if (!str(answer, "userid").equals(TrainServer.userid(r))) {
                        return legacy(false, "只能删除自己的回答");
                    }
                    question.getAsJsonArray("answers").remove(answer);
                    return legacy(true, "删除成功");
                }
            }
            return legacy(false, "回答不存在");
        });
        // Accepts an answer (answerid, isaccept 是, amtpqaaskid): the question becomes solved.
        server.on("QuestionAskisaccept.do", r -> {
            JsonObject question = server.find("questions", "id", r.get("amtpqaaskid"));
            JsonObject answer = question == null ? null : QaEndpoints.answer(question, r.get("answerid"));
            if (answer == null) {
                return legacy(false, "回答不存在");
            }
            for (JsonObject other : QaEndpoints.answers(question)) {
                if ("1".equals(str(other, "isadopt"))) {
                    return legacy(false, "该问题已采纳回答");
                }
            }
            answer.addProperty("isadopt", "1");
            question.addProperty("issolved", "1");
            return legacy(true, "采纳成功");
        });
        // Asks a question from the old case-share screen (userid, askquestion, bigsubject, subclass, asktype).
        server.on("saveQuestion.do", r -> {
            JsonObject user = server.user(r);
            if (user == null || r.get("askquestion").trim().isEmpty()) {
                return legacy(false, "提问失败");
            }
            JsonObject question = new JsonObject();
            question.addProperty("userid", str(user, "userid"));
            question.addProperty("username", str(user, "name"));
            question.addProperty("photo", str(user, "photo"));
            question.addProperty("type", r.get("subclass").isEmpty() ? r.get("asktype") : r.get("subclass"));
            question.addProperty("content", r.get("askquestion"));
            question.addProperty("bigsubject", r.get("bigsubject"));
            question.addProperty("asktype", r.get("asktype"));
            question.addProperty("sameask", "0");
            question.addProperty("issolved", "0");
            question.addProperty("addtime", TrainServer.now());
            question.add("answers", new JsonArray());
            server.insert("questions", question);
            return legacy(true, "提问成功");
        });
        // The study track: tamtpuserstudy[StudyTrack_Tamt] (courses studied) and tamtptest[StudyTrack_Test] (tests taken).
        server.on("selectall.do", r -> {
            JsonObject user = server.user(r);
            if (user == null) {
                return legacy(false, "用户不存在");
            }
            JsonArray studies = new JsonArray();
            for (JsonObject study : server.where("studies", "userid", str(user, "userid"))) {
                JsonObject course = server.find("courses", "id", str(study, "courseid"));
                if (course == null) {
                    continue;
                }
                JsonObject row = study.deepCopy();
                for (String field : new String[] {"bigsubject", "subclass", "title", "clicknum", "smallsubject", "lesoonnum"}) {
                    row.addProperty(field, str(course, field));
                }
                row.addProperty("pic", TrainServer.relative(str(course, "pic"))); // StudyTrackAdapter adds the server address
                row.addProperty("kcgradescore", str(course, "gradescore"));
                row.addProperty("name", str(user, "name"));
                row.addProperty("post", str(user, "postname"));
                row.addProperty("barea", str(user, "bareaname"));
                row.addProperty("dealercode", str(user, "dealercode"));
                row.addProperty("dealername", str(user, "dealername"));
                row.addProperty("adduserid", str(user, "userid"));
                row.addProperty("isdelete", "0");
                row.addProperty("updtime", str(study, "updtime"));
                studies.add(row);
            }
            JsonArray tests = new JsonArray();
            for (JsonObject score : server.where("scores", "userid", str(user, "userid"))) {
                JsonObject paper = server.find("specialTests", "id", str(score, "paperid"));
                JsonObject row = new JsonObject();
                row.addProperty("paperid", str(score, "paperid"));
                row.addProperty("papername", paper == null ? "" : str(paper, "name"));
                row.addProperty("scorenum", str(score, "score"));
                row.addProperty("addtime", str(score, "addtime"));
                row.addProperty("adduserid", str(user, "userid"));
                tests.add(row);
            }
            JsonObject answer = legacy(true, "成功");
            answer.add("tamtpuserstudy", studies);
            answer.add("tamtptest", tests);
            return answer;
        });
        // The student-domain actions of the old app only log their answer.
        for (String name : new String[] {"userplaceLike.do", "userplacereply.do", "cancelLike.do", "deleteReply.do"}) {
            server.on(name, r -> {
                JsonObject row = new JsonObject();
                row.addProperty("action", name);
                row.addProperty("userid", TrainServer.userid(r));
                row.addProperty("target", r.get("userplaceid").isEmpty() ? r.get("id") : r.get("userplaceid"));
                row.addProperty("replynote", r.get("replynote"));
                row.addProperty("addtime", TrainServer.now());
                server.insert("userplaceActions", row);
                return legacy(true, "成功");
            });
        }
    }

    private static JsonObject qaList(TrainServer server, TrainServer.Request r, String key, String subclass, String keyword, boolean mine) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject question : server.rows("questions")) {
            if (mine && !str(question, "userid").equals(TrainServer.userid(r))) {
                continue;
            }
            if (!subclass.isEmpty() && !"全部".equals(subclass) && !subclass.equals(str(question, "type"))) {
                continue;
            }
            if (str(question, "content").contains(keyword)) {
                rows.add(question);
            }
        }
        TrainServer.sortBy(rows, "addtime", true);
        JsonArray list = new JsonArray();
        for (JsonElement element : TrainServer.slice(rows, r, 10)) {
            list.add(qa(server, element.getAsJsonObject(), TrainServer.userid(r)));
        }
        JsonObject answer = legacy(true, "成功");
        answer.add(key, list);
        return answer;
    }

    /** A question as the old screens show it (Qa / CheckQa) with its answers (amtpQaAnswerList). */
    static JsonObject qa(TrainServer server, JsonObject question, String userid) {
        JsonObject row = new JsonObject();
        row.addProperty("id", str(question, "id"));
        row.addProperty("userid", str(question, "userid"));
        row.addProperty("courseid", "0");
        row.addProperty("samequestionnum", str(question, "sameask"));
        row.addProperty("answercount", String.valueOf(QaEndpoints.answers(question).size()));
        row.addProperty("askquestion", str(question, "content"));
        row.addProperty("bigsubject", str(question, "bigsubject").isEmpty() ? "问答无忧" : str(question, "bigsubject"));
        row.addProperty("smallsubject", "");
        row.addProperty("subclass", str(question, "type"));
        row.addProperty("asktype", str(question, "type"));
        row.addProperty("addtime", str(question, "addtime"));
        row.addProperty("updtime", str(question, "addtime"));
        row.addProperty("answerstate", "1".equals(str(question, "issolved")) ? "已解决" : "未解决");
        row.addProperty("username", str(question, "username"));
        row.addProperty("userimage", str(question, "photo"));
        row.addProperty("adduserid", str(question, "userid"));
        row.addProperty("isdelete", "0");
        JsonArray answers = new JsonArray();
        for (JsonObject answer : QaEndpoints.answers(question)) {
            JsonObject item = new JsonObject();
            item.addProperty("qaanswerid", str(answer, "id"));
            item.addProperty("id", str(answer, "id"));
            item.addProperty("answeruserid", str(answer, "userid"));
            item.addProperty("userid", str(answer, "userid"));
            item.addProperty("qaaskid", str(question, "id"));
            item.addProperty("qaanswer", str(answer, "content"));
            item.addProperty("yesnum", str(answer, "answerThumbsUp"));
            item.addProperty("nonum", str(answer, "answerThumbsDown"));
            JsonObject thumb = QaEndpoints.thumb(server, userid, str(answer, "id"));
            item.addProperty("agree", thumb == null ? "0" : str(thumb, "type"));
            item.addProperty("isagree", thumb == null ? "0" : "1");
            item.addProperty("isaccept", "1".equals(str(answer, "isadopt")) ? "是" : "否");
            item.addProperty("username", str(answer, "username"));
            item.addProperty("userimage", str(answer, "photo"));
            item.addProperty("addtime", str(answer, "addtime"));
            item.addProperty("updtime", str(answer, "addtime"));
            item.addProperty("adduserid", str(answer, "userid"));
            item.addProperty("isdelete", "0");
            answers.add(item);
        }
        row.add("amtpQaAnswerList", answers);
        return row;
    }
}
