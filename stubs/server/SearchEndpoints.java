package server;

import static server.TrainServer.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The search page: the hot words (the seed's hotSearch, hottest first), the user's search history and what a keyword finds. */
class SearchEndpoints {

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
        for (JsonElement word : server.list("hotSearch")) {
            body.append(link(word.getAsString(), search(userid, word.getAsString())));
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
