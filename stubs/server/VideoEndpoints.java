package server;

import static server.TrainServer.failed;
import static server.TrainServer.num;
import static server.TrainServer.str;
import static server.TrainServer.succeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/** Short videos (抖音-style): a video with its neighbours, scoring, likes, shares, comments and uploading one. */
class VideoEndpoints {

    static void register(TrainServer server) {
        // resultList: the video (id) of a campaign (activityid) with its neighbours in showindex order, and dataStatus:
        // 0 [previous, video, next], 1 [video] alone, 2 [video, next] (the first), 3 [previous, video] (the last).
        server.on("shortVideoLastAndNext.do", r -> {
            String userid = TrainServer.userid(r);
            List<JsonObject> videos = server.where("videos", "activityid", r.get("activityid"));
            if (videos.isEmpty()) {
                videos = server.rows("videos");
            }
            videos.sort((a, b) -> num(a, "showindex") - num(b, "showindex"));
            if (videos.isEmpty()) {
                return failed("没有视频");
            }
            int at = 0;
            for (int i = 0; i < videos.size(); i++) {
                at = str(videos.get(i), "id").equals(r.get("id")) ? i : at;
            }
            JsonArray list = new JsonArray();
            int status;
            if (videos.size() == 1) {
                status = 1;
            } else if (at == 0) {
                status = 2;
            } else if (at == videos.size() - 1) {
                status = 3;
            } else {
                status = 0;
            }
            for (int i = Math.max(at - 1, 0); i <= Math.min(at + 1, videos.size() - 1); i++) {
                list.add(view(server, videos.get(i), userid));
            }
            JsonObject answer = succeed("成功");
            answer.add("resultList", list);
            answer.addProperty("dataStatus", status);
            return answer;
        });
        // The user's score of a video (score, detailid); a second score replaces the first.
        server.on("scoringForShortVideoScore.do", r -> {
            String userid = TrainServer.userid(r);
            JsonObject video = server.find("videos", "id", r.get("detailid"));
            if (video == null || !mayScore(server.user(userid)) || !r.get("score").matches("\\d+(\\.\\d+)?")) {
                return failed("评分失败");
            }
            JsonObject mark = null;
            for (JsonObject row : server.where("videoScores", "detailid", str(video, "id"))) {
                mark = str(row, "userid").equals(userid) ? row : mark;
            }
            if (mark == null) {
                mark = new JsonObject();
                mark.addProperty("userid", userid);
                mark.addProperty("detailid", str(video, "id"));
                server.insert("videoScores", mark);
            }
            mark.addProperty("score", r.get("score"));
            mark.addProperty("addtime", TrainServer.now());
            return succeed("评分成功");
        });
        // Likes or unlikes a video (detailid).
        server.on("thumbsAddOrDel.do", r -> {
            String userid = TrainServer.userid(r);
            JsonObject video = server.find("videos", "id", r.get("detailid"));
            if (video == null || server.user(userid) == null) {
                return failed("点赞失败");
            }
            boolean liked = server.toggleLike("video", str(video, "id"), userid);
            TrainServer.bump(video, "allThumbs", liked ? 1 : -1);
            JsonObject answer = succeed(liked ? "点赞成功" : "取消点赞成功");
            answer.addProperty("isThumbs", liked ? "1" : "0");
            return answer;
        });
        // Counts a share of a video (id).
        server.on("shortVideoShareNumber.do", r -> {
            JsonObject video = server.find("videos", "id", r.get("id"));
            if (video == null) {
                return failed("视频不存在");
            }
            TrainServer.bump(video, "shareNumber", 1);
            JsonObject answer = succeed("分享成功");
            answer.addProperty("shareNumber", str(video, "shareNumber"));
            return answer;
        });
        // resultList[{id, userName, photo, content, addtime}]: the comments of a video (detailid), newest first.
        server.on("shortVideoCommentList.do", r -> {
            List<JsonObject> comments = server.where("videoComments", "detailid", r.get("detailid"));
            TrainServer.sortBy(comments, "addtime", true);
            JsonArray list = new JsonArray();
            for (JsonObject comment : comments) {
                JsonObject user = server.user(str(comment, "userid"));
                JsonObject row = comment.deepCopy();
                row.addProperty("userName", user == null ? "" : str(user, "name"));
                row.addProperty("photo", user == null ? "" : str(user, "photo"));
                list.add(row);
            }
            JsonObject answer = succeed("成功");
            answer.add("resultList", list);
            return answer;
        });
        // Adds a comment (userid, detailid, content).
        server.on("shortVideoCommentAdd.do", r -> {
            JsonObject video = server.find("videos", "id", r.get("detailid"));
            if (video == null || server.user(r) == null) {
                return failed("评论失败");
            }
            if (r.get("content").trim().isEmpty()) {
                return failed("评论内容不能为空");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("detailid", str(video, "id"));
            comment.addProperty("userid", TrainServer.userid(r));
            comment.addProperty("content", r.get("content"));
            comment.addProperty("addtime", TrainServer.now());
            server.insert("videoComments", comment);
            TrainServer.bump(video, "allComment", 1);
            return succeed("评论成功");
        });
        // Uploads a video (multipart userid, activityid, name, file "file"); it is served back under /files/.
        server.on("shortVideoSave.do", r -> {
            JsonObject user = server.user(r);
            if (user == null) {
                return failed("用户不存在");
            }
            if (r.get("name").trim().isEmpty()) {
                return failed("请输入视频名称");
            }
            if (r.file("file") == null || r.file("file").length == 0) {
                return failed("请选择视频");
            }
            int last = 0;
            for (JsonObject video : server.where("videos", "activityid", r.get("activityid"))) {
                last = Math.max(last, num(video, "showindex"));
            }
            JsonObject video = new JsonObject();
            video.addProperty("activityid", r.get("activityid"));
            video.addProperty("name", r.get("name"));
            video.addProperty("filePath", server.keep(r, "file"));
            video.addProperty("picPath", "/files/placeholder.png");
            video.addProperty("userid", str(user, "userid"));
            video.addProperty("userName", str(user, "name"));
            video.addProperty("dealername", str(user, "dealername"));
            video.addProperty("dealercode", str(user, "dealercode"));
            video.addProperty("barea", str(user, "barea"));
            video.addProperty("bareaName", str(user, "bareaname"));
            video.addProperty("sareaName", str(user, "sareaname"));
            video.addProperty("photo", str(user, "photo"));
            video.addProperty("showindex", String.valueOf(last + 1));
            video.addProperty("shareNumber", "0");
            video.addProperty("allThumbs", "0");
            video.addProperty("allComment", "0");
            video.addProperty("status", "1");
            video.addProperty("addtime", TrainServer.now());
            server.insert("videos", video);
            JsonObject answer = succeed("上传成功");
            answer.addProperty("id", str(video, "id"));
            answer.addProperty("filePath", str(video, "filePath"));
            return answer;
        });
    }

    /** Who may score videos: the judges, that is every user but dealer staff (type 5), who upload them. */
    static boolean mayScore(JsonObject user) {
        return user != null && !"5".equals(str(user, "type"));
    }

    /** A video (VideoModel) with the user's like (isThumbs, thumbsId), the user's score and whether the user may score (scorepower 1). */
    static JsonObject view(TrainServer server, JsonObject video, String userid) {
        JsonObject row = video.deepCopy();
        String id = str(video, "id");
        JsonObject like = server.like("video", id, userid);
        row.addProperty("isThumbs", like == null ? "0" : "1");
        row.addProperty("thumbsId", like == null ? "" : str(like, "id"));
        row.addProperty("allComment", String.valueOf(server.where("videoComments", "detailid", id).size()));
        String mine = "";
        for (JsonObject mark : server.where("videoScores", "detailid", id)) {
            mine = str(mark, "userid").equals(userid) ? str(mark, "score") : mine;
        }
        row.addProperty("score", mine);
        // The app shows the score button only when scorepower is 1
        row.addProperty("scorepower", mayScore(server.user(userid)) ? "1" : "0");
        row.addProperty("isdelete", "0");
        row.addProperty("isGood", "0");
        return row;
    }
}
