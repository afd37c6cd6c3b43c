package server;

import static server.TrainServer.failed;
import static server.TrainServer.legacy;
import static server.TrainServer.num;
import static server.TrainServer.str;
import static server.TrainServer.succeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Courses (课件), Audi Star stories (奥迪之星), course likes, study progress and the study history. */
class CourseEndpoints {

    /** The time choices of the search screens. */
    static final String[] TIMES = {"一周内", "一个月内", "三个月内", "半年内", "一年内"};

    static void register(TrainServer server) {
        // coursePublishList: the newest courses first, pagenum a row offset.
        server.on("getCoursePublishListForApp.do", r -> {
            List<JsonObject> courses = server.rows("courses");
            TrainServer.sortBy(courses, "releasetime", true);
            JsonObject answer = succeed("成功");
            answer.add("coursePublishList", views(server, TrainServer.slice(courses, r, 10), TrainServer.userid(r)));
            answer.add("page", TrainServer.offsetPageInfo(courses.size(), r, 10));
            return answer;
        });
        // OtherClassList: the Audi Star stories (奥迪之星 list, storedatatype zx) of a bigsubject, newest first, "message":"ok".
        server.on("getOtherClassList.do", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : server.rows("stars")) {
                if (matches(row, "bigsubject", r.get("bigsubject"))) {
                    rows.add(row);
                }
            }
            TrainServer.sortBy(rows, "releasetime", true);
            JsonArray list = views(server, TrainServer.slice(rows, r, 10), TrainServer.userid(r), "奥迪之星");
            // AudiStar puts the server address in front of a story's pic itself
            for (int i = 0; i < list.size(); i++) {
                JsonObject row = list.get(i).getAsJsonObject();
                row.addProperty("pic", TrainServer.relative(str(row, "pic")));
            }
            JsonObject answer = succeed("ok");
            answer.add("OtherClassList", list);
            answer.add("page", TrainServer.offsetPageInfo(rows.size(), r, 10));
            return answer;
        });
        // A like of a course (likedatatype kc) or a story (zx); one per user and thing, and the count (greenum) goes up.
        server.on("courseThumbs.do", r -> {
            String userid = TrainServer.userid(r);
            String kind = r.get("likedatatype").isEmpty() ? "kc" : r.get("likedatatype");
            JsonObject thing = server.find("zx".equals(kind) ? "stars" : "courses", "id", r.get("likenoteid"));
            if (thing == null || server.user(userid) == null) {
                return failed("点赞失败");
            }
            if (server.liked(kind, r.get("likenoteid"), userid)) {
                return failed("您已经点过赞了");
            }
            server.toggleLike(kind, r.get("likenoteid"), userid);
            TrainServer.bump(thing, "greenum", 1);
            return succeed("点赞成功");
        });
        // The legacy like (web pages of stories and courses): boolean status, once per user.
        server.on("like.do", r -> {
            String kind = r.get("likedatatype").isEmpty() ? "zx" : r.get("likedatatype");
            JsonObject thing = server.find("kc".equals(kind) ? "courses" : "stars", "id", r.get("likenoteid"));
            if (thing == null) {
                thing = server.find("courses", "id", r.get("likenoteid"));
            }
            if (thing == null || server.user(r) == null) {
                return legacy(false, "点赞失败");
            }
            if (server.liked(kind, r.get("likenoteid"), TrainServer.userid(r))) {
                return legacy(false, "您已经点过赞了");
            }
            server.toggleLike(kind, r.get("likenoteid"), TrainServer.userid(r));
            TrainServer.bump(thing, "greenum", 1);
            return legacy(true, "点赞成功");
        });
        // Keeps how far the user got in a course (pages of a pdf, seconds of a video) and the score of a finished one;
        // answers with a boolean status.
        server.on("saveUserStudy.do", r -> {
            String userid = TrainServer.userid(r);
            JsonObject course = server.find("courses", "id", r.get("courseid"));
            if (server.user(userid) == null || course == null) {
                return legacy(false, "保存学习记录失败");
            }
            JsonObject study = null;
            for (JsonObject row : server.where("studies", "userid", userid)) {
                if (str(row, "courseid").equals(r.get("courseid"))) {
                    study = row;
                }
            }
            if (study == null) {
                study = new JsonObject();
                study.addProperty("userid", userid);
                study.addProperty("courseid", r.get("courseid"));
                study.addProperty("addtime", TrainServer.now());
                study.addProperty("gradescore", "0");
                server.insert("studies", study);
                TrainServer.bump(course, "clicknum", 1);
            }
            for (String field : new String[] {"pagenum", "allpagenum", "videotime", "allvideotime"}) {
                study.addProperty(field, r.get(field));
            }
            int score = TrainServer.toInt(r.get("gradescore"));
            if (num(study, "gradescore") == 0 && score > 0) {
                // a finished course gives its score as points, once
                study.addProperty("gradescore", String.valueOf(score));
                server.addIntegral(server.user(userid), score);
            }
            study.addProperty("updtime", TrainServer.now());
            return legacy(true, "保存成功");
        });
        // tamtpuserstudy: the user's history, courses studied (historyType course) and tests taken (test), newest first.
        server.on("selectHistory.do", r -> {
            String userid = TrainServer.userid(r);
            List<JsonObject> history = new ArrayList<>();
            for (JsonObject study : server.where("studies", "userid", userid)) {
                JsonObject course = server.find("courses", "id", str(study, "courseid"));
                if (course == null) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", "c" + str(study, "id"));
                row.addProperty("historyType", "course");
                row.addProperty("title", str(course, "title"));
                row.addProperty("addtime", str(study, "updtime").isEmpty() ? str(study, "addtime") : str(study, "updtime"));
                row.addProperty("courseid", str(course, "id"));
                row.addProperty("subclass", str(course, "subclass"));
                row.addProperty("gradescore", str(course, "gradescore"));
                row.addProperty("lessontype", str(course, "lessontype"));
                row.addProperty("courseState", state(course));
                row.addProperty("courseIsDelete", deleted(course));
                row.addProperty("isdelete", deleted(course));
                row.addProperty("apply", "1");
                row.addProperty("datafrom", "app");
                row.addProperty("xinflg", server.collected(userid, "课件", str(course, "id")) ? "1" : "0");
                row.addProperty("greenum", str(course, "greenum"));
                for (String field : new String[] {"coursemodularid", "coursewareid", "commandFlag", "type", "coursewarename"}) {
                    row.addProperty(field, str(course, field));
                }
                history.add(row);
            }
            for (JsonObject score : server.where("scores", "userid", userid)) {
                JsonObject paper = server.find("specialTests", "id", str(score, "paperid"));
                if (paper == null) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", "t" + str(score, "id"));
                row.addProperty("historyType", "test");
                row.addProperty("title", str(paper, "name"));
                row.addProperty("addtime", str(score, "addtime"));
                row.addProperty("paperid", str(paper, "id"));
                row.addProperty("scoreid", str(score, "id"));
                row.addProperty("gradescore", str(score, "score"));
                row.addProperty("testState", str(paper, "state"));
                row.addProperty("isdelete", deleted(paper));
                row.addProperty("apply", "1");
                row.addProperty("datafrom", "app");
                row.addProperty("subclass", str(paper, "usefor"));
                row.addProperty("xinflg", server.collected(userid, "测试", str(paper, "id")) ? "1" : "0");
                history.add(row);
            }
            TrainServer.sortBy(history, "addtime", true);
            JsonObject answer = succeed("成功");
            answer.add("tamtpuserstudy", TrainServer.slice(history, r, 10));
            return answer;
        });
        // The choices of the search screens: course classes (classList), publish times and dates.
        server.on("getSearchConditionList.do", r -> {
            Set<String> classes = new LinkedHashSet<>();
            for (JsonObject course : server.rows("courses")) {
                classes.add(str(course, "bigsubject"));
            }
            JsonObject answer = succeed("成功");
            answer.add("classList", TrainServer.strings(new ArrayList<>(classes)));
            answer.add("publishTimeList", TrainServer.strings(List.of(TIMES)));
            answer.add("dateList", TrainServer.strings(List.of(TIMES)));
            return answer;
        });
    }

    /** 上架 (on the shelf) or 下架 (off it, state 0): a course's state as the collection and history rows give it. */
    static String state(JsonObject course) {
        return "0".equals(str(course, "state")) ? "下架" : "上架";
    }

    /** "1" when the course (or test paper) is deleted (its isdelete 1), else "0". */
    static String deleted(JsonObject course) {
        return "1".equals(str(course, "isdelete")) ? "1" : "0";
    }

    /** A filter that is empty (or 全部) lets every row through. */
    static boolean matches(JsonObject row, String field, String wanted) {
        return wanted.isEmpty() || "全部".equals(wanted) || wanted.equals(str(row, field));
    }

    static JsonArray views(TrainServer server, JsonArray rows, String userid) {
        return views(server, rows, userid, "课件");
    }

    /** Rows as the lists show them: without the text, with the user's collected (xinflg), liked (thumbFlag) and read marks. */
    static JsonArray views(TrainServer server, JsonArray rows, String userid, String type) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            list.add(view(server, rows.get(i).getAsJsonObject(), userid, type));
        }
        return list;
    }

    static JsonObject view(TrainServer server, JsonObject course, String userid, String type) {
        JsonObject row = course.deepCopy();
        row.remove("content");
        row.remove("pics");
        String id = str(course, "id");
        row.addProperty("xinflg", server.collected(userid, type, id) ? "1" : "0");
        row.addProperty("thumbFlag", server.liked("课件".equals(type) ? "kc" : "zx", id, userid) ? "1" : "0");
        boolean read = false;
        for (JsonObject study : server.where("studies", "userid", userid)) {
            read |= str(study, "courseid").equals(id);
        }
        row.addProperty("readstatus", read ? "1" : str(course, "readstatus"));
        row.addProperty("isdelete", deleted(course));
        return row;
    }
}
