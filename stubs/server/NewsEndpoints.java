package server;

import static server.TrainServer.failed;
import static server.TrainServer.str;
import static server.TrainServer.succeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** News (资讯): the list, likes, and the pictures of news, stories, campaign posts and car information. */
class NewsEndpoints {

    static void register(TrainServer server) {
        // informationlist: sort publishtime (default), number (views) or count (likes), order asc or desc; pagenum a row offset.
        server.on("informationPagelist.do", r -> {
            List<JsonObject> news = server.rows("news");
            TrainServer.sortBy(news, sortField(r.get("sort")), !"asc".equals(r.get("order")));
            JsonObject answer = succeed("成功");
            answer.add("informationlist", views(server, TrainServer.slice(news, r, 10), TrainServer.userid(r)));
            answer.add("page", TrainServer.offsetPageInfo(news.size(), r, 10));
            return answer;
        });
        // Likes or unlikes a news item (count and greenum follow); the answer's "msg" is 已点赞 or 已取消点赞.
        server.on("informationThumbs.do", r -> {
            String userid = TrainServer.userid(r);
            JsonObject news = server.find("news", "id", r.get("informationid"));
            if (news == null || server.user(userid) == null) {
                JsonObject answer = failed("点赞失败");
                answer.addProperty("msg", "点赞失败");
                return answer;
            }
            boolean liked = server.toggleLike("information", r.get("informationid"), userid);
            TrainServer.bump(news, "count", liked ? 1 : -1);
            TrainServer.bump(news, "greenum", liked ? 1 : -1);
            JsonObject answer = succeed(liked ? "已点赞" : "已取消点赞");
            answer.addProperty("msg", liked ? "已点赞" : "已取消点赞");
            answer.addProperty("count", TrainServer.num(news, "count"));
            return answer;
        });
        // informationPicList: the pictures of a news item.
        server.on("getInformationContentPicList.do", r -> {
            JsonObject answer = succeed("成功");
            answer.add("informationPicList", pictures(server.find("news", "id", r.get("informationid")), "photopath"));
            return answer;
        });
        // picList: the pictures of a story (type audistar), a campaign news item (cltnews) or notice (cltnotice).
        server.on("getContentPicList.do", r -> {
            JsonObject thing = null;
            if ("audistar".equals(r.get("type"))) {
                thing = server.find("stars", "id", r.get("id"));
            } else if ("cltnews".equals(r.get("type")) || "cltnotice".equals(r.get("type"))) {
                thing = server.find("campaignPosts", "id", r.get("id"));
            }
            JsonObject answer = succeed("成功");
            answer.add("picList", pictures(thing, "pic"));
            return answer;
        });
        // informationidPicList: the pictures of a car information item of a campaign (the car introduction page).
        server.on("getAudiSportPicList.do", r -> {
            JsonObject answer = succeed("成功");
            answer.add("informationidPicList", pictures(server.find("carInfos", "id", r.get("informationid")), "photo"));
            return answer;
        });
        // picList[{path, file}]: the pictures (type 图片) or videos (视频) of a campaign, ten a page, pagenum counting from 1.
        server.on("getAudiSportPicForPage.do", r -> {
            List<JsonObject> media = new ArrayList<>();
            for (JsonObject row : server.where("sportMedia", "activityid", r.get("activityid"))) {
                if (r.get("type").isEmpty() || r.get("type").equals(str(row, "type"))) {
                    media.add(row);
                }
            }
            int page = Math.max(r.getInt("pagenum", 1), 1);
            JsonArray list = new JsonArray();
            for (JsonElement row : TrainServer.page(TrainServer.array(media), (page - 1) * 10, 10)) {
                JsonObject picture = new JsonObject();
                picture.addProperty("path", str(row.getAsJsonObject(), "path"));
                picture.addProperty("file", str(row.getAsJsonObject(), "file"));
                list.add(picture);
            }
            JsonObject answer = succeed("成功");
            answer.add("picList", list);
            answer.add("page", TrainServer.pageInfo(page, media.size(), 10));
            return answer;
        });
    }

    static String sortField(String sort) {
        if ("number".equals(sort) || "count".equals(sort) || "greenum".equals(sort)) {
            return sort;
        }
        return "addtime";
    }

    /** The "pics" of a row, else its one picture field; empty for no row. */
    static JsonArray pictures(JsonObject thing, String field) {
        JsonArray list = new JsonArray();
        if (thing == null) {
            return list;
        }
        if (thing.has("pics") && thing.get("pics").isJsonArray()) {
            return thing.getAsJsonArray("pics").deepCopy();
        }
        if (!str(thing, field).isEmpty()) {
            list.add(str(thing, field));
        }
        return list;
    }

    static JsonArray views(TrainServer server, JsonArray rows, String userid) {
        JsonArray list = new JsonArray();
        for (JsonElement row : rows) {
            list.add(view(server, row.getAsJsonObject(), userid));
        }
        return list;
    }

    /** A news item as the lists show it: without its text, with the user's collected (xinflg) and liked (countState) marks. */
    static JsonObject view(TrainServer server, JsonObject news, String userid) {
        JsonObject row = news.deepCopy();
        row.remove("content");
        row.remove("pics");
        String id = str(news, "id");
        row.addProperty("xinflg", server.collected(userid, "资讯", id) ? "1" : "0");
        row.addProperty("countState", server.liked("information", id, userid) ? "1" : "0");
        if (str(news, "apply").isEmpty()) {
            row.addProperty("apply", "1");
        }
        row.addProperty("isdelete", "0");
        return row;
    }
}
