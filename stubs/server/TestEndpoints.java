package server;

import static server.TrainServer.failed;
import static server.TrainServer.num;
import static server.TrainServer.str;
import static server.TrainServer.succeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Special tests (专项测试, paper type 1) and question groups (题组测试, type 2): lists, chances and codes, the paper,
 * scoring a submitted paper against its right answers, and the result of a score.
 */
class TestEndpoints {

    /** The score field of each question type: 1 single, 2 multiple, 3 true/false, 4 short answer, 5 fill-in blanks. */
    static final String[] TYPE_SCORES = {"", "radioscore", "checkbscore", "judgescore", "shortscore", "blankscore"};

    private static final Random RANDOM = new Random();

    static void register(TrainServer server) {
        // testPaperList: the special tests the user may take, newest first; pagenum a row offset.
        server.on("specialTestListApp.do", r -> {
            List<JsonObject> papers = papers(server, server.user(r), "1", null);
            JsonObject answer = succeed("成功");
            answer.add("testPaperList", views(server, TrainServer.slice(papers, r, 10), TrainServer.userid(r)));
            answer.add("page", TrainServer.offsetPageInfo(papers.size(), r, 10));
            return answer;
        });
        // groupList: the question groups, each {groupName, name, resultList{papernum, testednum}}; pagenum a row offset.
        server.on("groupListApp.do", r -> {
            String userid = TrainServer.userid(r);
            Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
            for (JsonObject paper : papers(server, server.user(r), "2", null)) {
                groups.computeIfAbsent(str(paper, "groupName"), k -> new ArrayList<>()).add(paper);
            }
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> group : groups.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("id", str(group.getValue().get(0), "id"));
                row.addProperty("groupName", group.getKey());
                row.addProperty("name", group.getKey());
                row.addProperty("type", "2");
                JsonObject result = new JsonObject();
                int tested = 0;
                for (JsonObject paper : group.getValue()) {
                    tested += scores(server, userid, str(paper, "id")).isEmpty() ? 0 : 1;
                }
                result.addProperty("papernum", group.getValue().size());
                result.addProperty("testednum", tested);
                row.add("resultList", result);
                rows.add(row);
            }
            JsonObject answer = succeed("成功");
            answer.add("groupList", TrainServer.slice(rows, r, 10));
            answer.add("page", TrainServer.offsetPageInfo(rows.size(), r, 10));
            return answer;
        });
        // testPaperList: the papers of one question group (groupName).
        server.on("groupTestPaperListApp.do", r -> {
            List<JsonObject> papers = papers(server, server.user(r), "2", r.get("groupName"));
            JsonObject answer = succeed("成功");
            answer.add("testPaperList", views(server, TrainServer.slice(papers, r, 10), TrainServer.userid(r)));
            answer.add("page", TrainServer.offsetPageInfo(papers.size(), r, 10));
            return answer;
        });
        // resultList[{username, dealername, dealercode, bareaname, sareaname, post, score}] and avgscore of a paper's
        // scores, filtered by the sent bareaname, sareaname, post, dealername and starttime/endtime (dates).
        server.on("showGroupTestResultListApp.do", r -> {
            List<JsonObject> rows = new ArrayList<>();
            double total = 0;
            for (JsonObject score : server.where("scores", "paperid", r.get("paperid"))) {
                JsonObject user = server.user(str(score, "userid"));
                if (user == null || !filter(user, score, r)) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", str(score, "id"));
                row.addProperty("userid", str(user, "userid"));
                row.addProperty("username", str(user, "name").isEmpty() ? str(user, "username") : str(user, "name"));
                row.addProperty("dealername", str(user, "dealername"));
                row.addProperty("dealercode", str(user, "dealercode"));
                row.addProperty("bareaname", str(user, "bareaname"));
                row.addProperty("sareaname", str(user, "sareaname"));
                row.addProperty("post", str(user, "postname"));
                row.addProperty("score", str(score, "score"));
                row.addProperty("addtime", str(score, "addtime"));
                rows.add(row);
                total += num(score, "score");
            }
            TrainServer.sortBy(rows, "score", true);
            JsonObject answer = succeed("成功");
            answer.addProperty("avgscore", rows.isEmpty() ? "0.0" : String.format(Locale.ROOT, "%.1f", total / rows.size()));
            answer.add("resultList", TrainServer.slice(rows, r, 10));
            answer.add("page", TrainServer.offsetPageInfo(rows.size(), r, 10));
            return answer;
        });
        // "result":"success" when the user may start the paper now: open, a chance left, and the right code when it needs one.
        server.on("checkSpecialTestChance.do", r -> {
            JsonObject paper = server.find("specialTests", "id", r.get("paperid"));
            String userid = TrainServer.userid(r);
            String problem = null;
            if (paper == null || server.user(userid) == null) {
                problem = "测试不存在";
            } else if (!"进行中".equals(testState(server, paper))) {
                problem = "本测试" + testState(server, paper);
            } else if (num(paper, "chancenum") > 0 && scores(server, userid, str(paper, "id")).size() >= num(paper, "chancenum")) {
                problem = "暂无考试机会";
            } else if ("1".equals(str(paper, "isneedvcode")) && !str(paper, "vcode").equals(r.get("vcode"))) {
                problem = "验证码错误";
            }
            JsonObject answer = problem == null ? succeed("可以参加测试") : failed(problem);
            answer.addProperty("result", problem == null ? "success" : "fail");
            return answer;
        });
        // vcode: the paper's current code, for the trainers and managers (user types 1 to 4).
        server.on("getVcodeApp.do", r -> code(server, r, false));
        // vcode: a new code for the paper.
        server.on("refreshVcodeApp.do", r -> code(server, r, true));
        // testpaper: the paper with its questions and options (without the right answers).
        server.on("getTestQuestion.do", r -> {
            JsonObject paper = server.find("specialTests", "id", r.get("paperid"));
            if (paper == null) {
                return failed("测试不存在");
            }
            JsonObject testpaper = paperFields(paper);
            JsonArray questions = new JsonArray();
            for (JsonObject question : questions(paper)) {
                JsonObject row = question.deepCopy();
                for (JsonElement option : row.getAsJsonArray("testquestionoptionlist")) {
                    option.getAsJsonObject().addProperty("isright", "0");
                }
                questions.add(row);
            }
            testpaper.add("testquestionlist", questions);
            JsonObject answer = succeed("成功");
            answer.add("testpaper", testpaper);
            return answer;
        });
        // Scores a submitted paper: the raw body userid, paperid, questionnum, answertime, questionK (question id),
        // answerK (option id, "id,id" for several, text; repeated for blanks). Answers scoreid and score.
        server.on("submitSpecialTestResult.do", r -> {
            JsonObject paper = server.find("specialTests", "id", r.get("paperid"));
            String userid = TrainServer.userid(r);
            if (paper == null || server.user(userid) == null) {
                return failed("提交失败");
            }
            if (num(paper, "chancenum") > 0 && scores(server, userid, str(paper, "id")).size() >= num(paper, "chancenum")) {
                return failed("暂无考试机会");
            }
            JsonObject answers = new JsonObject();
            int count = r.getInt("questionnum", 0);
            for (int k = 1; k <= Math.max(count, 0); k++) {
                String qid = r.get("question" + k);
                JsonArray given = new JsonArray();
                for (String value : r.all("answer" + k)) {
                    given.add(value);
                }
                if (!qid.isEmpty()) {
                    answers.add(qid, given);
                }
            }
            JsonObject score = new JsonObject();
            score.addProperty("userid", userid);
            score.addProperty("paperid", str(paper, "id"));
            score.addProperty("score", String.valueOf(score(paper, answers)));
            score.addProperty("answertime", r.get("answertime"));
            score.addProperty("addtime", TrainServer.now());
            score.add("answers", answers);
            server.insert("scores", score);
            TrainServer.bump(paper, "alltestednum", 1);
            JsonObject answer = succeed("提交成功");
            answer.addProperty("scoreid", str(score, "id"));
            answer.addProperty("score", str(score, "score"));
            return answer;
        });
        // testpaper: the paper as scored (testResultScore{score}), each question with the right options and what the
        // user answered (testResultDetaillist[{optionanswer, flag}]), whether results and answers may be shown, and the
        // certificate (filepath) of a passed paper that gives one.
        server.on("getSpecialTestResult.do", r -> {
            JsonObject score = server.find("scores", "id", r.get("scoreid"));
            String userid = TrainServer.userid(r);
            if (score == null || (!r.get("paperid").isEmpty() && !str(score, "paperid").equals(r.get("paperid")))
                    || (!userid.isEmpty() && !str(score, "userid").equals(userid))) {
                return failed("成绩不存在");
            }
            JsonObject paper = server.find("specialTests", "id", str(score, "paperid"));
            if (paper == null) {
                return failed("测试不存在");
            }
            JsonObject testpaper = paperFields(paper);
            boolean passed = num(score, "score") >= num(paper, "passscore");
            testpaper.addProperty("filepath", "1".equals(str(paper, "iscertificate")) && passed ? "/files/placeholder.png" : "");
            testpaper.addProperty("xinflg", server.collected(str(score, "userid"), "测试", str(paper, "id")) ? "1" : "0");
            JsonObject result = new JsonObject();
            result.addProperty("id", str(score, "id"));
            result.addProperty("score", str(score, "score"));
            result.addProperty("answertime", str(score, "answertime"));
            result.addProperty("addtime", str(score, "addtime"));
            result.addProperty("ispass", passed ? "1" : "0");
            testpaper.add("testResultScore", result);
            JsonObject answers = score.has("answers") ? score.getAsJsonObject("answers") : new JsonObject();
            JsonArray questions = new JsonArray();
            for (JsonObject question : questions(paper)) {
                JsonObject row = question.deepCopy();
                JsonArray details = new JsonArray();
                List<String> given = given(answers, str(question, "id"));
                String type = str(question, "type");
                if ("4".equals(type) || "5".equals(type)) {
                    JsonObject detail = new JsonObject();
                    detail.addProperty("optionanswer", "");
                    detail.addProperty("flag", String.join("---", given));
                    details.add(detail);
                } else {
                    for (String value : given) {
                        for (String option : value.split(",")) {
                            if (option.trim().isEmpty()) {
                                continue;
                            }
                            JsonObject detail = new JsonObject();
                            detail.addProperty("optionanswer", option.trim());
                            detail.addProperty("flag", "");
                            details.add(detail);
                        }
                    }
                }
                row.add("testResultDetaillist", details);
                row.addProperty("isright", right(question, given) ? "1" : "0");
                questions.add(row);
            }
            testpaper.add("testquestionlist", questions);
            JsonObject answer = succeed("成功");
            answer.add("testpaper", testpaper);
            return answer;
        });
        // result: the paper as the details screen shows it, with the user's attempts (testednum, istested) and state.
        server.on("getSpecialTestForCollection.do", r -> {
            JsonObject paper = server.find("specialTests", "id", r.get("paperid"));
            if (paper == null) {
                return failed("测试不存在");
            }
            JsonObject answer = succeed("成功");
            answer.add("result", view(server, paper, TrainServer.userid(r)));
            return answer;
        });
    }

    private static JsonObject code(TrainServer server, TrainServer.Request r, boolean renew) {
        JsonObject paper = server.find("specialTests", "id", r.get("paperid"));
        JsonObject user = server.user(r);
        if (paper == null || user == null) {
            return failed("测试不存在");
        }
        if ("5".equals(str(user, "type"))) {
            return failed("没有查看验证码的权限");
        }
        if (renew || str(paper, "vcode").isEmpty()) {
            paper.addProperty("vcode", String.valueOf(1000 + RANDOM.nextInt(9000)));
        }
        JsonObject answer = succeed(renew ? "验证码已刷新" : "成功");
        answer.addProperty("vcode", str(paper, "vcode"));
        return answer;
    }

    /** 未开始, 进行中 or 已关闭, by the paper's state and open times against the data's clock. */
    static String testState(TrainServer server, JsonObject paper) {
        if (!"1".equals(str(paper, "state"))) {
            return "已关闭";
        }
        LocalDateTime now = server.clock();
        LocalDateTime start = TrainServer.time(str(paper, "starttime"));
        LocalDateTime end = TrainServer.time(str(paper, "endtime"));
        if (start != null && now.isBefore(start)) {
            return "未开始";
        }
        if (end != null && now.isAfter(end)) {
            return "已关闭";
        }
        return "进行中";
    }

    /** Papers of a type (and group) the user may take: trainers and managers (types 1 to 4) see all, others their post's. */
    static List<JsonObject> papers(TrainServer server, JsonObject user, String type, String group) {
        List<JsonObject> papers = new ArrayList<>();
        for (JsonObject paper : server.rows("specialTests")) {
            if (!type.equals(str(paper, "type")) || (group != null && !group.equals(str(paper, "groupName")))) {
                continue;
            }
            if (user == null || !"5".equals(str(user, "type")) || str(paper, "post").isEmpty()
                    || Arrays.asList(str(paper, "post").split(",")).contains(str(user, "post"))) {
                papers.add(paper);
            }
        }
        TrainServer.sortBy(papers, "starttime", true);
        return papers;
    }

    static List<JsonObject> scores(TrainServer server, String userid, String paperid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject score : server.where("scores", "paperid", paperid)) {
            if (str(score, "userid").equals(userid)) {
                rows.add(score);
            }
        }
        return rows;
    }

    static JsonArray views(TrainServer server, JsonArray rows, String userid) {
        JsonArray list = new JsonArray();
        for (JsonElement row : rows) {
            list.add(view(server, row.getAsJsonObject(), userid));
        }
        return list;
    }

    /** A paper as the lists show it (SpecialTestEntity): no questions or code, the user's attempts and the state. */
    static JsonObject view(TrainServer server, JsonObject paper, String userid) {
        JsonObject row = paper.deepCopy();
        row.remove("questions");
        row.addProperty("vcode", "");
        int tested = scores(server, userid, str(paper, "id")).size();
        row.addProperty("testednum", tested);
        row.addProperty("istested", tested > 0 ? "已参加" : "未参加");
        row.addProperty("teststate", testState(server, paper));
        row.addProperty("papername", str(paper, "name"));
        row.addProperty("xinflg", server.collected(userid, "测试", str(paper, "id")) ? "1" : "0");
        row.addProperty("userid", userid);
        row.addProperty("apply", "1");
        row.addProperty("isdelete", "0");
        return row;
    }

    /** The paper's own fields (Paper): everything but the questions and the code. */
    static JsonObject paperFields(JsonObject paper) {
        JsonObject row = paper.deepCopy();
        row.remove("questions");
        row.remove("vcode");
        // the user's attempts and the state belong to the list rows (view), not to the paper
        row.remove("testednum");
        row.remove("istested");
        row.remove("teststate");
        row.addProperty("userfor", str(paper, "usefor"));
        return row;
    }

    static List<JsonObject> questions(JsonObject paper) {
        List<JsonObject> rows = new ArrayList<>();
        if (paper.has("questions")) {
            for (JsonElement question : paper.getAsJsonArray("questions")) {
                rows.add(question.getAsJsonObject());
            }
        }
        return rows;
    }

    static JsonArray options(JsonObject question) {
        return question.has("testquestionoptionlist") ? question.getAsJsonArray("testquestionoptionlist") : new JsonArray();
    }

    /** What the user answered to a question: option ids (a "21,22" answer split), or the texts. */
    static List<String> given(JsonObject answers, String questionid) {
        List<String> values = new ArrayList<>();
        if (answers.has(questionid)) {
            for (JsonElement value : answers.getAsJsonArray(questionid)) {
                values.add(value.getAsString());
            }
        }
        return values;
    }

    /** Whether the answer is right: the exact set of right options; any text for a short answer; each blank's text. */
    static boolean right(JsonObject question, List<String> given) {
        String type = str(question, "type");
        JsonArray options = options(question);
        if ("4".equals(type)) {
            return !String.join("", given).trim().isEmpty();
        }
        if ("5".equals(type)) {
            List<String> blanks = new ArrayList<>();
            for (String value : given) {
                blanks.addAll(Arrays.asList(value.split("---")));
            }
            if (blanks.size() < options.size()) {
                return false;
            }
            for (int i = 0; i < options.size(); i++) {
                if (!str(options.get(i).getAsJsonObject(), "name").equals(blanks.get(i).trim())) {
                    return false;
                }
            }
            return !options.isEmpty();
        }
        Set<String> chosen = new HashSet<>();
        for (String value : given) {
            for (String id : value.split(",")) {
                if (!id.trim().isEmpty()) {
                    chosen.add(id.trim());
                }
            }
        }
        Set<String> rightOnes = new HashSet<>();
        for (JsonElement option : options) {
            if ("1".equals(str(option.getAsJsonObject(), "isright"))) {
                rightOnes.add(str(option.getAsJsonObject(), "id"));
            }
        }
        return !rightOnes.isEmpty() && chosen.equals(rightOnes);
    }

    /** The score: each question type's score (radioscore, ...) shared among the questions of that type, for the right ones. */
    static int score(JsonObject paper, JsonObject answers) {
        int[] total = new int[TYPE_SCORES.length];
        int[] right = new int[TYPE_SCORES.length];
        for (JsonObject question : questions(paper)) {
            int type = num(question, "type");
            if (type < 1 || type >= TYPE_SCORES.length) {
                continue;
            }
            total[type]++;
            if (right(question, given(answers, str(question, "id")))) {
                right[type]++;
            }
        }
        double score = 0;
        for (int type = 1; type < TYPE_SCORES.length; type++) {
            if (total[type] > 0) {
                score += num(paper, TYPE_SCORES[type]) * (double) right[type] / total[type];
            }
        }
        return (int) Math.round(score);
    }

    /** Whether a score row passes the result list's filters. */
    private static boolean filter(JsonObject user, JsonObject score, TrainServer.Request r) {
        if (!r.get("bareaname").isEmpty() && !r.get("bareaname").equals(str(user, "bareaname"))) {
            return false;
        }
        if (!r.get("sareaname").isEmpty() && !r.get("sareaname").equals(str(user, "sareaname"))) {
            return false;
        }
        if (!r.get("post").isEmpty() && !r.get("post").equals(str(user, "post")) && !r.get("post").equals(str(user, "postname"))) {
            return false;
        }
        if (!r.get("dealername").isEmpty() && !str(user, "dealername").contains(r.get("dealername"))) {
            return false;
        }
        LocalDateTime added = TrainServer.time(str(score, "addtime"));
        LocalDateTime from = TrainServer.time(r.get("starttime"));
        LocalDateTime to = TrainServer.time(r.get("endtime"));
        if (added != null && from != null && added.isBefore(from)) {
            return false;
        }
        if (added != null && to != null && r.get("endtime").trim().length() == 10) {
            to = to.plusDays(1);
        }
        return added == null || to == null || added.isBefore(to);
    }
}
