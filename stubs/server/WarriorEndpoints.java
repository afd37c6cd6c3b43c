package server;

import static server.TrainServer.failed;
import static server.TrainServer.num;
import static server.TrainServer.str;
import static server.TrainServer.succeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/** The challenge (勇士答题 / 闯关): the levels and the user's progress, a level's questions, passing a level. */
class WarriorEndpoints {

    static final String[] TITLES = {"见习勇士", "青铜勇士", "白银勇士", "黄金勇士", "钻石勇士", "王者勇士"};

    static void register(TrainServer server) {
        // passList: the levels in order {id, name, singlenumber, mulnumber, integral, showindex, adduserid, addtime, updtime,
        // isdelete, flag}; userPass{level (the one to play next), passcount (levels passed)}.
        server.on("showPassList.do", r -> {
            if (server.user(r) == null) {
                return failed("用户不存在");
            }
            List<JsonObject> levels = levels(server);
            int passed = passed(server, TrainServer.userid(r));
            JsonObject pass = new JsonObject();
            pass.addProperty("level", String.valueOf(passed + 1));
            pass.addProperty("passcount", String.valueOf(passed));
            pass.addProperty("allcount", String.valueOf(levels.size()));
            JsonObject answer = succeed("成功");
            JsonArray passList = new JsonArray();
            for (JsonObject level : levels) {
                // the app reads every field of a level, these too
                JsonObject row = level.deepCopy();
                for (String field : new String[] {"adduserid", "addtime", "updtime", "flag"}) {
                    row.addProperty(field, str(level, field));
                }
                row.addProperty("isdelete", "0");
                passList.add(row);
            }
            answer.add("passList", passList);
            answer.add("userPass", pass);
            return answer;
        });
        // TestPaperDetail: the questions of a level (id), singlenumber single-choice and mulnumber multiple-choice ones
        // from the level's part of the pool (levelid), each {id, questionid, questionname, type (1 single, 2 multiple),
        // testQuestionOption[{id, name, isright}]}.
        server.on("makeOutQuestions.do", r -> {
            int singles = r.getInt("singlenumber", 0);
            int multiples = r.getInt("mulnumber", 0);
            JsonArray list = new JsonArray();
            for (JsonObject question : server.where("levelQuestions", "levelid", r.get("id"))) {
                boolean single = "1".equals(str(question, "quetiontype"));
                if (single ? singles-- <= 0 : multiples-- <= 0) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", String.valueOf(list.size() + 1));
                row.addProperty("paperid", r.get("id"));
                row.addProperty("questionid", str(question, "id"));
                row.addProperty("questionname", str(question, "questionname"));
                row.addProperty("type", single ? "1" : "2");
                row.addProperty("quetiontype", single ? "单选" : "多选");
                row.addProperty("score", "1");
                JsonArray options = new JsonArray();
                for (JsonElement element : question.getAsJsonArray("options")) {
                    JsonObject option = element.getAsJsonObject().deepCopy();
                    option.addProperty("questionid", str(question, "id"));
                    options.add(option);
                }
                row.add("testQuestionOption", options);
                list.add(row);
            }
            JsonObject answer = succeed("成功");
            answer.add("TestPaperDetail", list);
            return answer;
        });
        // Passes the user's next level (id, level = its showindex): the level's points go to the user. passResult{point, gametitle}.
        server.on("passLevel.do", r -> {
            JsonObject user = server.user(r);
            JsonObject level = server.find("levels", "id", r.get("id"));
            if (user == null || level == null) {
                return failed("关卡不存在");
            }
            String userid = TrainServer.userid(r);
            int passed = passed(server, userid);
            JsonObject result = new JsonObject();
            int index = num(level, "showindex");
            result.addProperty("gametitle", TITLES[Math.min(Math.max(index, 0), TITLES.length - 1)]);
            if (index != passed + 1) {
                result.addProperty("point", "0");
                JsonObject answer = succeed(index <= passed ? "已通过该关卡" : "请按顺序闯关");
                answer.add("passResult", result);
                return answer;
            }
            JsonObject progress = server.find("passProgress", "userid", userid);
            if (progress == null) {
                progress = new JsonObject();
                progress.addProperty("userid", userid);
                server.insert("passProgress", progress);
            }
            progress.addProperty("passcount", String.valueOf(index));
            progress.addProperty("updtime", TrainServer.now());
            server.addIntegral(user, num(level, "integral"));
            result.addProperty("point", str(level, "integral"));
            JsonObject answer = succeed("闯关成功");
            answer.add("passResult", result);
            return answer;
        });
    }

    static List<JsonObject> levels(TrainServer server) {
        List<JsonObject> levels = server.rows("levels");
        levels.sort((a, b) -> num(a, "showindex") - num(b, "showindex"));
        return levels;
    }

    static int passed(TrainServer server, String userid) {
        JsonObject progress = server.find("passProgress", "userid", userid);
        return progress == null ? 0 : num(progress, "passcount");
    }
}
