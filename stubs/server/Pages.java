package server;

import static server.TrainServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * The web pages the app shows in its web views (URL.getHtml → /html/x.html, URL.getNEWAITPHtml → /newaitp/x.html),
 * plain HTML built from the data: a title and the text, pictures and links; some pages' links call the app's bridge
 * (roid).
 */
class Pages {

    static void register(TrainServer server) {
        // A course's learning page (userid, type, coursemodularid, coursewareid, courseid, commandFlag, coursewarename).
        TrainServer.Endpoint course = r -> {
            JsonObject row = null;
            for (JsonObject candidate : server.rows("courses")) {
                boolean hit = !r.get("courseid").isEmpty()
                        && (r.get("courseid").equals(str(candidate, "courseid")) || r.get("courseid").equals(str(candidate, "id")))
                        || !r.get("coursewareid").isEmpty() && r.get("coursewareid").equals(str(candidate, "coursewareid"))
                        || !r.get("id").isEmpty() && r.get("id").equals(str(candidate, "id"));
                row = row == null && hit ? candidate : row;
            }
            if (row == null) {
                return missing("课件不存在");
            }
            return page(str(row, "title"), meta(str(row, "bigsubject") + " · " + str(row, "lessontype") + " · 学分 "
                    + str(row, "gradescore")) + picture(str(row, "pic")) + str(row, "content"));
        };
        server.on("appCourseWareLearn.html", course);
        server.on("courseWareLearnForApp.html", course);
        // A notice (noticeid); each view counts.
        server.on("getNoticeDetailPage.html", r -> {
            JsonObject notice = server.find("notices", "id", r.get("noticeid"));
            if (notice == null) {
                return missing("公告不存在");
            }
            TrainServer.bump(notice, "number", 1);
            return page(str(notice, "title"), meta(str(notice, "addtime") + " · " + str(notice, "area")) + str(notice, "content")
                    + pictures(notice));
        });
        // A news item (informationid); each view counts.
        server.on("getInformationDetailPage.html", r -> {
            JsonObject news = server.find("news", "id", r.get("informationid"));
            if (news == null) {
                return missing("资讯不存在");
            }
            TrainServer.bump(news, "number", 1);
            return page(str(news, "title"), meta(str(news, "addtime") + " · 阅读 " + str(news, "number") + " · 点赞 "
                    + str(news, "count")) + str(news, "content") + pictures(news));
        });
        // An Audi Star story (newid), or a course of that id when there is no such story: the app sends both the same way,
        // so story ids (from 101 in the seed) and course ids do not meet. Each view of a story counts.
        server.on("getNewsTrainingPage.html", r -> {
            JsonObject story = server.find("stars", "id", r.get("newid"));
            if (story == null) {
                JsonObject row = server.find("courses", "id", r.get("newid"));
                if (row == null) {
                    return missing("内容不存在");
                }
                return page(str(row, "title"), meta(str(row, "bigsubject")) + str(row, "content"));
            }
            TrainServer.bump(story, "clicknum", 1);
            return page(str(story, "title"), meta(str(story, "releasetime") + " · " + str(story, "bigsubject")) + str(story, "content")
                    + pictures(story));
        });
        // A campaign news item or notice (id).
        server.on("getCltNoticeDetail.html", r -> {
            JsonObject post = server.find("campaignPosts", "id", r.get("id"));
            if (post == null) {
                return missing("内容不存在");
            }
            return page(str(post, "title"), meta(str(post, "addtime")) + str(post, "content") + pictures(post));
        });
        // The car introductions of the campaigns, each linking to its detail page.
        server.on("getCarIntroduce.html", r -> {
            StringBuilder body = new StringBuilder();
            for (JsonObject campaign : server.rows("campaigns")) {
                List<JsonObject> infos = server.where("carInfos", "activityid", str(campaign, "id"));
                if (infos.isEmpty()) {
                    continue;
                }
                body.append("<h2>").append(escape(str(campaign, "title"))).append("</h2><ul>");
                for (JsonObject info : infos) {
                    body.append("<li><a href=\"gotoInformationDetail.html?informationid=").append(str(info, "id"))
                            .append("&amp;activityid=").append(str(info, "activityid")).append("\">")
                            .append(escape(str(info, "title"))).append("</a></li>");
                }
                body.append("</ul>");
            }
            return page("车型介绍", body.toString());
        });
        // A car introduction (informationid) with its pictures.
        server.on("gotoInformationDetail.html", r -> {
            JsonObject info = server.find("carInfos", "id", r.get("informationid"));
            if (info == null) {
                return missing("内容不存在");
            }
            return page(str(info, "title"), picture(str(info, "photo")) + str(info, "content") + pictures(info));
        });
        // A short video (id), for sharing.
        server.on("shortVideoPlay.html", r -> {
            JsonObject video = server.find("videos", "id", r.get("id"));
            if (video == null) {
                return missing("视频不存在");
            }
            return page(str(video, "name"), meta(str(video, "userName") + " · " + str(video, "dealername"))
                    + "<video controls width=\"100%\" poster=\"" + attr(str(video, "picPath")) + "\" src=\""
                    + attr(str(video, "filePath")) + "\"></video>");
        });
        // The short videos of the campaigns (the videos screen's list page). Its links call the app's bridge (roid) as the
        // real page does: jumpVideoInfo("videoid,activityid,type") opens the player, jumpSaveVideoInfo("activityid") the upload.
        server.on("activityList.html", r -> {
            StringBuilder body = new StringBuilder();
            for (JsonObject campaign : server.rows("campaigns")) {
                List<JsonObject> list = server.where("videos", "activityid", str(campaign, "id"));
                body.append("<h2>").append(escape(str(campaign, "title"))).append("</h2><p><a href=\"javascript:roid.jumpSaveVideoInfo('")
                        .append(str(campaign, "id")).append("')\">上传视频</a></p><ul>");
                for (JsonObject video : list) {
                    body.append("<li><a href=\"javascript:roid.jumpVideoInfo('").append(str(video, "id")).append(',')
                            .append(str(video, "activityid")).append(",0')\">").append(escape(str(video, "name"))).append("</a> ")
                            .append(escape(str(video, "userName"))).append("</li>");
                }
                body.append(list.isEmpty() ? "<li>暂无视频</li></ul>" : "</ul>");
            }
            return page("短视频", body.toString());
        });
        // The search page (userid; name, a keyword): hot words, the user's history, and what the keyword finds.
        server.on("searchHotAndhistoryList.html", r -> SearchEndpoints.page(server, r));
    }

    /**
     * The user's collections (userid; trainresourcetype a type, or 1 / none for all), as a page. Courses, news and
     * notices link to their pages; tests and questions call the app's bridge (window.roid) with their row as JSON:
     * intoTest (paperid, teststate) and intoQuestion (trainresourceid, isdelete).
     */
    static String collections(TrainServer server, TrainServer.Request r) {
        String userid = TrainServer.userid(r);
        String type = r.get("trainresourcetype");
        List<JsonObject> rows = CollectionEndpoints.mine(server, userid, "1".equals(type) ? "" : type);
        if (rows.isEmpty()) {
            return page("我的收藏", "<p>暂无收藏</p>");
        }
        StringBuilder body = new StringBuilder("<ul>");
        JsonArray data = new JsonArray();
        for (JsonObject collection : rows) {
            JsonObject row = CollectionEndpoints.entry(server, collection, userid);
            row.addProperty("paperid", str(row, "trainresourceid"));
            data.add(row);
            String link;
            switch (str(row, "trainresourcetype")) {
                case "课件":
                    link = "appCourseWareLearn.html?id=" + str(row, "trainresourceid");
                    break;
                case "资讯":
                    link = "getInformationDetailPage.html?informationid=" + str(row, "trainresourceid");
                    break;
                case "公告":
                    link = "getNoticeDetailPage.html?noticeid=" + str(row, "trainresourceid");
                    break;
                default:
                    link = "javascript:openRow(" + (data.size() - 1) + ")";
                    break;
            }
            body.append("<li><a href=\"").append(attr(link)).append("\">[").append(escape(str(row, "trainresourcetype")))
                    .append("] ").append(escape(str(row, "title"))).append("</a> <small>")
                    .append(escape(str(collection, "addtime"))).append("</small></li>");
        }
        body.append("</ul>\n<script>\nvar rows = ").append(data.toString().replace("</", "<\\/")).append(";\n")
                .append("function openRow(i) {\n  var row = rows[i];\n")
                .append("  if (row.trainresourcetype == '测试') { window.roid.intoTest(JSON.stringify(row)); }\n")
                .append("  else { window.roid.intoQuestion(JSON.stringify(row)); }\n}\n</script>");
        return page("我的收藏", body.toString());
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + escape(title)
                + "</title></head>\n<body><h1>" + escape(title) + "</h1>\n" + body + "\n</body></html>\n";
    }

    static String missing(String message) {
        return page(message, "<p>" + escape(message) + "</p>");
    }

    private static String meta(String text) {
        return "<p><small>" + escape(text) + "</small></p>";
    }

    private static String picture(String path) {
        return path.isEmpty() ? "" : "<p><img style=\"max-width:100%\" src=\"" + attr(path) + "\"></p>";
    }

    private static String pictures(JsonObject row) {
        StringBuilder html = new StringBuilder();
        if (row.has("pics") && row.get("pics").isJsonArray()) {
            JsonArray pics = row.getAsJsonArray("pics");
            for (JsonElement pic : pics) {
                html.append(picture(pic.getAsString()));
            }
        }
        return html.toString();
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String attr(String text) {
        return escape(text).replace("\"", "&quot;");
    }
}
