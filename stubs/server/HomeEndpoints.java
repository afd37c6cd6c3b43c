package server;

import static server.TrainServer.failed;
import static server.TrainServer.num;
import static server.TrainServer.str;
import static server.TrainServer.succeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/** The home screen: banners, the background pictures of the sections and the live video page. */
class HomeEndpoints {

    static void register(TrainServer server) {
        // frontPageList: the banners in their order, each with the flag (资讯, 公告, ...) that picks its page; xinflg says
        // whether the user collected the news a banner opens.
        server.on("frontpageListApp.do", r -> {
            String userid = TrainServer.userid(r);
            List<JsonObject> banners = server.rows("banners");
            banners.sort((a, b) -> num(a, "photoorder") - num(b, "photoorder"));
            JsonArray list = new JsonArray();
            for (JsonObject banner : banners) {
                JsonObject row = banner.deepCopy();
                String photourl = str(banner, "photourl");
                if (photourl.contains("informationid=")) {
                    String id = photourl.substring(photourl.indexOf("informationid=") + 14).split("&")[0];
                    row.addProperty("xinflg", server.collected(userid, "资讯", id) ? "1" : "0");
                    JsonObject news = server.find("news", "id", id);
                    if (news != null) {
                        row.addProperty("count", str(news, "count"));
                        row.addProperty("countState", server.liked("information", id, userid) ? "1" : "0");
                    }
                } else if (photourl.contains("noticeid=")) {
                    String id = photourl.substring(photourl.indexOf("noticeid=") + 9).split("&")[0];
                    row.addProperty("xinflg", server.collected(userid, "公告", id) ? "1" : "0");
                }
                list.add(row);
            }
            JsonObject answer = succeed("成功");
            answer.add("frontPageList", list);
            return answer;
        });
        // amtpBgPic{name, photopath, addtime}: the background picture of a section (奥迪之星, 投放培训, 首页专项测试, AudiSport, 专项测试, 题组测试, 资讯, 公告).
        server.on("amtpBgPicList.do", r -> {
            JsonObject pictures = server.db.getAsJsonObject("bgpics");
            String name = r.get("name");
            if (pictures == null || !pictures.has(name)) {
                return failed("没有该栏目的背景图片");
            }
            JsonObject picture = new JsonObject();
            picture.addProperty("name", name);
            picture.addProperty("photopath", pictures.get(name).getAsString());
            // the notice list's header shows when the picture was put up (the data's day, sent as milliseconds)
            picture.addProperty("addtime", server.today().toString());
            JsonObject answer = succeed("成功");
            answer.add("amtpBgPic", picture);
            return answer;
        });
        // The live video page the home tile live_video hands to the browser (userid): the live activities, newest first.
        server.on("baijiayun.html", r -> {
            List<JsonObject> activities = server.rows("liveActivities");
            TrainServer.sortBy(activities, "starttime", true);
            StringBuilder body = new StringBuilder("<ul>");
            for (JsonObject activity : activities) {
                body.append("<li>").append(Pages.escape(str(activity, "name"))).append(" <small>")
                        .append(Pages.escape(str(activity, "starttime") + " ~ " + str(activity, "endtime"))).append("</small></li>");
            }
            return Pages.page("直播视频", body.append("</ul>").toString());
        });
    }
}
