package server;

import static server.TrainServer.failed;
import static server.TrainServer.str;
import static server.TrainServer.succeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/** Surveys (调研): the list with its filters, the questions, and storing a submitted survey. */
class SurveyEndpoints {

    static void register(TrainServer server) {
        // paperList[{id, paperid, name, introduction, starttime, endtime, paperstate, istested, apply}]; pagenum a row
        // offset; apply 1 when the survey is for the user, 2 (no access) when not. Filters: time 1 newest first, 2 oldest first; status 1 未开始, 2 进行中, 3 已结束 (4 or none: all);
        // isjoin 1 已参加, 2 未参加.
        server.on("selectSurveyTest.do", r -> {
            String userid = TrainServer.userid(r);
            String[] states = {"", "未开始", "进行中", "已结束"};
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject survey : server.rows("surveys")) {
                JsonObject row = view(server, survey, userid);
                int status = r.getInt("status", 0);
                if (status >= 1 && status <= 3 && !states[status].equals(str(row, "paperstate"))) {
                    continue;
                }
                if ("1".equals(r.get("isjoin")) && !"已参加".equals(str(row, "istested"))
                        || "2".equals(r.get("isjoin")) && !"未参加".equals(str(row, "istested"))) {
                    continue;
                }
                rows.add(row);
            }
            TrainServer.sortBy(rows, "starttime", !"2".equals(r.get("time")));
            JsonObject answer = succeed("成功");
            answer.add("paperList", TrainServer.slice(rows, r, 20));
            answer.add("page", TrainServer.offsetPageInfo(rows.size(), r, 20));
            return answer;
        });
        // questionlist[{id, type, questioncode, name, isfuhe, optionList[{id, name, isright, isfuhe}]}]; "FAILED" with a
        // message when the survey is not for the user, over, not open yet, or already answered by the user.
        server.on("selectSurveyQuestion.do", r -> {
            JsonObject survey = server.find("surveys", "id", r.get("paperid"));
            if (survey == null) {
                return failed("调研不存在");
            }
            JsonObject row = view(server, survey, TrainServer.userid(r));
            if ("2".equals(str(row, "apply"))) {
                return failed("无访问权限");
            }
            if ("已结束".equals(str(row, "paperstate"))) {
                return failed("调研已结束");
            }
            if ("未开始".equals(str(row, "paperstate"))) {
                return failed("调研还未开始");
            }
            if ("已参加".equals(str(row, "istested"))) {
                return failed("您已参加过该调研");
            }
            JsonObject answer = succeed("成功");
            answer.addProperty("paperid", str(survey, "id"));
            answer.addProperty("name", str(survey, "name"));
            answer.add("questionlist", survey.has("questionlist") ? survey.getAsJsonArray("questionlist").deepCopy() : new JsonArray());
            return answer;
        });
        // Stores a submitted survey. The raw body: userid, paperid, questionids=1,2,3 and per question typeQ, isrightQ,
        // optionidQ and radiotextQ (single), ckoptionQ repeated and checktextQ (multiple), shorttextQ (text).
        server.on("submitSurveyResult.do", r -> {
            JsonObject survey = server.find("surveys", "id", r.get("paperid"));
            String userid = TrainServer.userid(r);
            if (survey == null || server.user(userid) == null) {
                return failed("提交失败");
            }
            if (answered(server, userid, str(survey, "id"))) {
                return failed("您已参加过该调研");
            }
            JsonObject answers = new JsonObject();
            for (String qid : r.get("questionids").split(",")) {
                if (qid.trim().isEmpty()) {
                    continue;
                }
                JsonObject given = new JsonObject();
                for (String field : new String[] {"type", "isright", "optionid", "radiotext", "checktext", "shorttext"}) {
                    if (!r.all(field + qid).isEmpty()) {
                        given.addProperty(field, r.get(field + qid));
                    }
                }
                JsonArray checked = new JsonArray();
                for (String option : r.all("ckoption" + qid)) {
                    checked.add(option);
                }
                if (checked.size() > 0) {
                    given.add("ckoption", checked);
                }
                answers.add(qid.trim(), given);
            }
            JsonObject result = new JsonObject();
            result.addProperty("userid", userid);
            result.addProperty("paperid", str(survey, "id"));
            result.addProperty("addtime", TrainServer.now());
            result.add("answers", answers);
            server.insert("surveyResults", result);
            return succeed("提交成功");
        });
    }

    static boolean answered(TrainServer server, String userid, String paperid) {
        for (JsonObject result : server.where("surveyResults", "paperid", paperid)) {
            if (str(result, "userid").equals(userid)) {
                return true;
            }
        }
        return false;
    }

    /** 未开始, 进行中 or 已结束 by the survey's dates (an end date counts to its last minute). */
    static String state(TrainServer server, JsonObject survey) {
        LocalDateTime now = server.clock();
        LocalDateTime start = TrainServer.time(str(survey, "starttime"));
        LocalDateTime end = TrainServer.time(str(survey, "endtime"));
        if (end != null && str(survey, "endtime").trim().length() == 10) {
            end = end.plusDays(1).minusSeconds(1);
        }
        if (start != null && now.isBefore(start)) {
            return "未开始";
        }
        if (end != null && now.isAfter(end)) {
            return "已结束";
        }
        return "进行中";
    }

    /** Whether the survey is for the user: its apply names 全体 (everyone) or the posts it is for ("区域经理,销售顾问"). */
    static boolean applies(JsonObject survey, JsonObject user) {
        String posts = str(survey, "apply");
        return posts.isEmpty() || "全体".equals(posts)
                || user != null && List.of(posts.split(",")).contains(str(user, "postname"));
    }

    /** A survey as the lists show it (SurveyEntity): no questions, its state, whether it is for the user and whether the user took part. */
    static JsonObject view(TrainServer server, JsonObject survey, String userid) {
        JsonObject row = survey.deepCopy();
        row.remove("questionlist");
        row.addProperty("paperid", str(survey, "id"));
        row.addProperty("paperstate", state(server, survey));
        row.addProperty("istested", answered(server, userid, str(survey, "id")) ? "已参加" : "未参加");
        row.addProperty("apply", applies(survey, server.user(userid)) ? "1" : "2");
        int questions = 0;
        if (survey.has("questionlist")) {
            for (JsonElement ignored : survey.getAsJsonArray("questionlist")) {
                questions++;
            }
        }
        row.addProperty("questionnum", questions);
        return row;
    }
}
