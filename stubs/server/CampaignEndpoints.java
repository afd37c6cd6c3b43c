package server;

import static server.TrainServer.failed;
import static server.TrainServer.str;
import static server.TrainServer.succeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Training campaigns (投放培训, "clt"): the campaigns, their news (动态) and notices (公告) with likes, the moments
 * (pictures and videos of the participants), the cars and the car brand page.
 */
class CampaignEndpoints {

    static void register(TrainServer server) {
        // activityList[MainTraining{id, title, pic, cltcourseid, bgonepic..bgfourpic, carnumber, momentnumber}]; pagenum a row offset.
        server.on("getCltActivityPageList.do", r -> {
            List<JsonObject> campaigns = server.rows("campaigns");
            JsonArray list = new JsonArray();
            for (JsonElement element : TrainServer.slice(campaigns, r, 10)) {
                JsonObject row = element.getAsJsonObject().deepCopy();
                String id = str(row, "id");
                row.addProperty("carnumber", String.valueOf(server.where("cars", "activityid", id).size()));
                row.addProperty("momentnumber", String.valueOf(server.where("moments", "activityid", id).size()));
                list.add(row);
            }
            JsonObject answer = succeed("成功");
            answer.add("activityList", list);
            answer.add("page", TrainServer.offsetPageInfo(campaigns.size(), r, 10));
            return answer;
        });
        // newList[{id, title, pic, addtime, count (likes), countState (the user likes it), xinflg (the user collected it, as
        // trainresourcetype 投放培训动态; notices 投放培训公告: the sections' names)}] of a campaign (activityid).
        server.on("getCltNewPageList.do", r -> posts(server, r, "news", "newList"));
        // noticeList[...] of a campaign, the same rows as the news.
        server.on("getCltNoticePageList.do", r -> posts(server, r, "notice", "noticeList"));
        // momentList[{id, pic, file, userid, addtime}] of a campaign, newest first; pagenum a row offset.
        server.on("getCltMomentList.do", r -> {
            List<JsonObject> moments = server.where("moments", "activityid", r.get("activityid"));
            TrainServer.sortBy(moments, "addtime", true);
            JsonObject answer = succeed("成功");
            answer.add("momentList", TrainServer.slice(moments, r, 10));
            answer.add("page", TrainServer.offsetPageInfo(moments.size(), r, 10));
            return answer;
        });
        // momentnumber: how many moments a campaign has.
        server.on("getCltMomentNumbers.do", r -> {
            JsonObject answer = succeed("成功");
            answer.addProperty("momentnumber", String.valueOf(server.where("moments", "activityid", r.get("activityid")).size()));
            return answer;
        });
        // carnumber: how many cars a campaign trains on.
        server.on("getCarBrandNumbers.do", r -> {
            JsonObject answer = succeed("成功");
            answer.addProperty("carnumber", String.valueOf(server.where("cars", "activityid", r.get("activityid")).size()));
            return answer;
        });
        // carBrandList[{id, title, pic1, pic2}]: the cars of a campaign.
        server.on("getCarBrandList.do", r -> {
            JsonObject answer = succeed("成功");
            answer.add("carBrandList", TrainServer.array(server.where("cars", "activityid", r.get("activityid"))));
            return answer;
        });
        // carBrand{pic, coordinatelist[{id, title, x, y}]}: the brand picture of a campaign with its marked spots.
        server.on("getCarBrandTrainingPage.do", r -> {
            List<JsonObject> brands = server.where("carBrands", "activityid", r.get("activityid"));
            if (brands.isEmpty()) {
                return failed("该活动没有车型介绍");
            }
            JsonObject answer = succeed("成功");
            answer.add("carBrand", brands.get(0).deepCopy());
            return answer;
        });
        // Likes (liketype 1) or unlikes (0) a campaign news item (datatype dt) or notice (gg): 点赞成功 / 取消点赞成功.
        server.on("cltLike.do", r -> {
            String userid = TrainServer.userid(r);
            JsonObject post = server.find("campaignPosts", "id", r.get("dataid"));
            if (post == null || server.user(userid) == null) {
                return failed("点赞失败");
            }
            boolean liked = server.liked("clt", str(post, "id"), userid);
            if ("1".equals(r.get("liketype"))) {
                if (liked) {
                    return failed("您已经点过赞了");
                }
                server.toggleLike("clt", str(post, "id"), userid);
                return succeed("点赞成功");
            }
            if (!liked) {
                return failed("您还没有点赞");
            }
            server.toggleLike("clt", str(post, "id"), userid);
            return succeed("取消点赞成功");
        });
    }

    private static JsonObject posts(TrainServer server, TrainServer.Request r, String kind, String key) {
        String userid = TrainServer.userid(r);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject post : server.where("campaignPosts", "activityid", r.get("activityid"))) {
            if (kind.equals(str(post, "kind"))) {
                rows.add(post);
            }
        }
        TrainServer.sortBy(rows, "addtime", true);
        JsonArray list = new JsonArray();
        for (JsonElement element : TrainServer.slice(rows, r, 10)) {
            JsonObject row = element.getAsJsonObject().deepCopy();
            row.remove("content");
            row.remove("pics");
            String id = str(row, "id");
            int likes = 0;
            for (JsonObject like : server.where("likes", "kind", "clt")) {
                likes += str(like, "dataid").equals(id) ? 1 : 0;
            }
            row.addProperty("count", String.valueOf(likes));
            row.addProperty("countState", server.liked("clt", id, userid) ? "1" : "0");
            row.addProperty("xinflg", server.collected(userid, "news".equals(kind) ? "投放培训动态" : "投放培训公告", id) ? "1" : "0");
            list.add(row);
        }
        JsonObject answer = succeed("成功");
        answer.add(key, list);
        answer.add("page", TrainServer.offsetPageInfo(rows.size(), r, 10));
        return answer;
    }
}
