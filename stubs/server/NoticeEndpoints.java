package server;

import static server.TrainServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Notices (公告): the list and their pictures. */
class NoticeEndpoints {

    static void register(TrainServer server) {
        // noticeList: the notices of the user's area (area = bareaname) and the nationwide ones; sort publishtime or
        // number, order asc or desc; pagenum a row offset. This list answers "status":"SUCCESS".
        server.on("getNoticePageList.do", r -> {
            List<JsonObject> notices = new ArrayList<>();
            for (JsonObject notice : server.rows("notices")) {
                String area = str(notice, "area");
                if (r.get("area").isEmpty() || area.isEmpty() || "全国".equals(area) || area.equals(r.get("area"))) {
                    notices.add(notice);
                }
            }
            TrainServer.sortBy(notices, NewsEndpoints.sortField(r.get("sort")), !"asc".equals(r.get("order")));
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "SUCCESS");
            answer.addProperty("message", "成功");
            answer.add("noticeList", views(server, TrainServer.slice(notices, r, 10), TrainServer.userid(r)));
            answer.add("page", TrainServer.offsetPageInfo(notices.size(), r, 10));
            return answer;
        });
        // noticePicList: the pictures of a notice.
        server.on("getNoticeContentPicList.do", r -> {
            JsonObject answer = TrainServer.succeed("成功");
            answer.add("noticePicList", NewsEndpoints.pictures(server.find("notices", "id", r.get("noticeid")), "photopath"));
            return answer;
        });
    }

    static JsonArray views(TrainServer server, JsonArray rows, String userid) {
        JsonArray list = new JsonArray();
        for (JsonElement row : rows) {
            list.add(view(server, row.getAsJsonObject(), userid));
        }
        return list;
    }

    /** A notice as the lists show it: without its text, with the user's collected mark (xinflg). */
    static JsonObject view(TrainServer server, JsonObject notice, String userid) {
        JsonObject row = notice.deepCopy();
        row.remove("content");
        row.remove("pics");
        row.addProperty("xinflg", server.collected(userid, "公告", str(notice, "id")) ? "1" : "0");
        if (str(notice, "apply").isEmpty()) {
            row.addProperty("apply", "1");
        }
        row.addProperty("isdelete", "0");
        return row;
    }
}
