package server;

import static server.TrainServer.failed;
import static server.TrainServer.num;
import static server.TrainServer.str;
import static server.TrainServer.succeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Search: one search over courses, news, notices, tests and surveys, the hot words, the user's search history and the search page. */
class SearchEndpoints {

    static void register(TrainServer server) {
        // The seed's hot words, as counted rows (the first is the hottest).
        JsonArray seed = server.db.has("hotSearch") ? server.db.getAsJsonArray("hotSearch") : new JsonArray();
        if (server.table("hotWords").size() == 0) {
            for (int i = 0; i < seed.size(); i++) {
                JsonObject word = new JsonObject();
                word.addProperty("name", seed.get(i).getAsString());
                word.addProperty("count", String.valueOf((seed.size() - i) * 10));
                server.insert("hotWords", word);
            }
        }
        // By type: 课件 → otherClassList, 资讯 → informationlist, 公告 → noticelist, 试卷 → testPaperList,
        // 调研 → paperList; name is the keyword, bigsubject the course class, searchTime a time choice (一周内 ...),
        // order asc or desc by publish time, pagenum a row offset. A search by name goes into the user's history.
        server.on("search.do", r -> {
            String userid = TrainServer.userid(r);
            String name = r.get("name").trim();
            String type = r.get("type");
            boolean descending = !"asc".equals(r.get("order"));
            List<JsonObject> rows = new ArrayList<>();
            String key;
            JsonArray list;
            switch (type) {
                case "资讯":
                    key = "informationlist";
                    for (JsonObject news : server.rows("news")) {
                        if (hit(news, name, "title", "content") && CourseEndpoints.within(server, str(news, "addtime"), r.get("searchTime"))) {
                            rows.add(news);
                        }
                    }
                    TrainServer.sortBy(rows, "addtime", descending);
                    list = NewsEndpoints.views(server, TrainServer.slice(rows, r, 10), userid);
                    break;
                case "公告":
                    key = "noticelist";
                    for (JsonObject notice : server.rows("notices")) {
                        if (hit(notice, name, "title", "content") && CourseEndpoints.within(server, str(notice, "addtime"), r.get("searchTime"))) {
                            rows.add(notice);
                        }
                    }
                    TrainServer.sortBy(rows, "addtime", descending);
                    list = NoticeEndpoints.views(server, TrainServer.slice(rows, r, 10), userid);
                    break;
                case "试卷":
                    key = "testPaperList";
                    for (JsonObject paper : TestEndpoints.papers(server, server.user(userid), "1", null)) {
                        if (hit(paper, name, "name", "introduction") && CourseEndpoints.within(server, str(paper, "starttime"), r.get("searchTime"))) {
                            rows.add(paper);
                        }
                    }
                    TrainServer.sortBy(rows, "starttime", descending);
                    list = TestEndpoints.views(server, TrainServer.slice(rows, r, 10), userid);
                    break;
                case "调研":
                    key = "paperList";
                    for (JsonObject survey : server.rows("surveys")) {
                        if (hit(survey, name, "name", "introduction") && CourseEndpoints.within(server, str(survey, "starttime"), r.get("searchTime"))) {
                            rows.add(SurveyEndpoints.view(server, survey, userid));
                        }
                    }
                    TrainServer.sortBy(rows, "starttime", descending);
                    list = TrainServer.slice(rows, r, 10);
                    break;
                case "课件":
                    key = "otherClassList";
                    for (JsonObject course : server.rows("courses")) {
                        if (hit(course, name, "title", "bigsubject", "smallsubject") && CourseEndpoints.matches(course, "bigsubject", r.get("bigsubject"))
                                && CourseEndpoints.within(server, str(course, "releasetime"), r.get("searchTime"))) {
                            rows.add(course);
                        }
                    }
                    TrainServer.sortBy(rows, "releasetime", descending);
                    list = CourseEndpoints.views(server, TrainServer.slice(rows, r, 10), userid);
                    break;
                default:
                    return failed("未知的搜索类型");
            }
            if (!name.isEmpty() && server.user(userid) != null && r.getInt("pagenum", 0) == 0) {
                remember(server, userid, name);
            }
            JsonObject answer = succeed("成功");
            answer.add(key, list);
            answer.add("page", TrainServer.offsetPageInfo(rows.size(), r, 10));
            return answer;
        });
        // result[{name}]: the hot words, hottest first.
        server.on("getSearchHotList.do", r -> {
            List<JsonObject> words = server.rows("hotWords");
            words.sort((a, b) -> num(b, "count") - num(a, "count"));
            JsonArray result = new JsonArray();
            for (JsonObject word : words) {
                JsonObject row = new JsonObject();
                row.addProperty("name", str(word, "name"));
                result.add(row);
            }
            JsonObject answer = succeed("成功");
            answer.add("result", result);
            return answer;
        });
        // result[{name}]: the user's last ten searches, newest first, each once.
        server.on("getSearchHistoryList.do", r -> {
            List<JsonObject> history = server.where("searchHistory", "userid", TrainServer.userid(r));
            TrainServer.sortBy(history, "addtime", true);
            Set<String> names = new LinkedHashSet<>();
            for (JsonObject row : history) {
                if (names.size() < 10) {
                    names.add(str(row, "name"));
                }
            }
            JsonArray result = new JsonArray();
            for (String name : names) {
                JsonObject row = new JsonObject();
                row.addProperty("name", name);
                result.add(row);
            }
            JsonObject answer = succeed("成功");
            answer.add("result", result);
            return answer;
        });
        // Counts a searched word towards the hot words.
        server.on("saveSearchHot.do", r -> {
            String name = r.get("name").trim();
            if (name.isEmpty()) {
                return failed("搜索内容不能为空");
            }
            JsonObject word = server.find("hotWords", "name", name);
            if (word == null) {
                word = new JsonObject();
                word.addProperty("name", name);
                word.addProperty("count", "0");
                server.insert("hotWords", word);
            }
            TrainServer.bump(word, "count", 1);
            return succeed("成功");
        });
        // Adds a word to the user's search history: userid, name.
        server.on("saveSearchHistory.do", r -> {
            String name = r.get("name").trim();
            if (name.isEmpty() || server.user(r) == null) {
                return failed("保存失败");
            }
            remember(server, TrainServer.userid(r), name);
            return succeed("成功");
        });
    }

    /**
     * The search page (searchHotAndhistoryList.html; userid, and name, a keyword): a search form, the hot words and the
     * user's history (each a link searching for it) and, for a keyword, the questions, tests, the user's scores and the
     * surveys it finds, each a link calling the app's bridge (roid): intoQuestion, intoTest, getScoreid, intoSurveyTest.
     * A search from the page goes into the user's history.
     */
    static String page(TrainServer server, TrainServer.Request r) {
        String userid = TrainServer.userid(r);
        String name = r.get("name").trim();
        if (!name.isEmpty() && server.user(userid) != null) {
            remember(server, userid, name);
        }
        StringBuilder body = new StringBuilder("<form><input type=\"hidden\" name=\"userid\" value=\"")
                .append(attr(userid)).append("\"><input name=\"name\" value=\"").append(attr(name))
                .append("\"><button>搜索</button> <a href=\"").append(bridge("backto", "")).append("\">返回</a></form>");
        if (!name.isEmpty()) {
            body.append("<h2>搜索结果</h2><ul>");
            for (JsonObject question : server.rows("questions")) {
                if (hit(question, name, "content", "type")) {
                    JsonObject row = new JsonObject();
                    row.addProperty("trainresourceid", str(question, "id"));
                    row.addProperty("isdelete", "0");
                    body.append(link("[提问] " + str(question, "content"), bridge("intoQuestion", row.toString())));
                }
            }
            for (JsonObject paper : TestEndpoints.papers(server, server.user(userid), "1", null)) {
                if (hit(paper, name, "name", "introduction")) {
                    JsonObject row = new JsonObject();
                    row.addProperty("paperid", str(paper, "id"));
                    row.addProperty("teststate", TestEndpoints.testState(server, paper));
                    body.append(link("[测试] " + str(paper, "name") + " · " + TestEndpoints.testState(server, paper),
                            bridge("intoTest", row.toString())));
                    for (JsonObject score : TestEndpoints.scores(server, userid, str(paper, "id"))) {
                        body.append(link("[成绩] " + str(paper, "name") + " " + str(score, "score") + "分",
                                bridge("getScoreid", str(paper, "id"), str(score, "id"))));
                    }
                }
            }
            for (JsonObject survey : server.rows("surveys")) {
                if (hit(survey, name, "name", "introduction")) {
                    JsonObject row = new JsonObject();
                    row.addProperty("paperid", str(survey, "id"));
                    row.addProperty("name", str(survey, "name"));
                    row.addProperty("introduction", str(survey, "introduction"));
                    body.append(link("[调研] " + str(survey, "name"), bridge("intoSurveyTest", row.toString())));
                }
            }
            body.append("</ul>");
        }
        body.append("<h2>热门搜索</h2><ul>");
        List<JsonObject> words = server.rows("hotWords");
        words.sort((a, b) -> num(b, "count") - num(a, "count"));
        for (JsonObject word : words) {
            body.append(link(str(word, "name"), search(userid, str(word, "name"))));
        }
        body.append("</ul><h2>搜索历史</h2><ul>");
        List<JsonObject> history = server.where("searchHistory", "userid", userid);
        TrainServer.sortBy(history, "addtime", true);
        Set<String> names = new LinkedHashSet<>();
        for (JsonObject row : history) {
            names.add(str(row, "name"));
        }
        for (String word : names) {
            body.append(link(word, search(userid, word)));
        }
        return Pages.page("搜索", body.append("</ul>").toString());
    }

    private static String search(String userid, String name) {
        return "searchHotAndhistoryList.html?userid=" + URLEncoder.encode(userid, StandardCharsets.UTF_8) + "&name="
                + URLEncoder.encode(name, StandardCharsets.UTF_8);
    }

    /** A javascript: address calling roid.method with the arguments as JS strings. */
    private static String bridge(String method, String... args) {
        StringBuilder call = new StringBuilder("javascript:roid.").append(method).append('(');
        for (int i = 0; i < args.length; i++) {
            call.append(i > 0 ? "," : "").append('\'').append(args[i].replace("\\", "\\\\").replace("'", "\\'")).append('\'');
        }
        return call.append(')').toString();
    }

    private static String link(String text, String href) {
        return "<li><a href=\"" + attr(href) + "\">" + Pages.escape(text) + "</a></li>";
    }

    private static String attr(String text) {
        return Pages.escape(text).replace("\"", "&quot;");
    }

    static void remember(TrainServer server, String userid, String name) {
        JsonObject row = new JsonObject();
        row.addProperty("userid", userid);
        row.addProperty("name", name);
        row.addProperty("addtime", TrainServer.now());
        server.insert("searchHistory", row);
    }

    /** Whether one of the fields contains the keyword (an empty keyword hits everything). */
    static boolean hit(JsonObject row, String keyword, String... fields) {
        if (keyword.isEmpty()) {
            return true;
        }
        for (String field : fields) {
            if (str(row, field).contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
