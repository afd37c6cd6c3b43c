package server;

import static server.TrainServer.failed;
import static server.TrainServer.legacy;
import static server.TrainServer.str;
import static server.TrainServer.succeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Collections (收藏): toggling one (current and legacy), the user's collection list (collectionList.html answers
 * JSON to the signed list request and is a page otherwise) and the legacy favourites screens.
 */
class CollectionEndpoints {

    static void register(TrainServer server) {
        // Signed: userid, id, trainresourcetype (课件, 资讯, 公告, 测试, 提问), title, type; collects or uncollects, the
        // message is 收藏成功 or 取消收藏成功. Unsigned (old web pages): storedatatype, storenoteid, boolean status.
        server.on("collection.do", r -> {
            boolean signed = r.signed();
            String userid = TrainServer.userid(r);
            String type = signed ? r.get("trainresourcetype") : legacyType(r.get("storedatatype"));
            String id = signed ? r.get("id") : r.get("storenoteid");
            JsonObject thing = resource(server, type, id);
            if (server.user(userid) == null || thing == null) {
                return signed ? failed("收藏失败") : legacy(false, "收藏失败");
            }
            JsonObject collection = server.collection(userid, type, id);
            if (collection != null) {
                server.delete("collections", collection);
                return signed ? succeed("取消收藏成功") : legacy(true, "取消收藏成功");
            }
            collection = new JsonObject();
            collection.addProperty("userid", userid);
            collection.addProperty("trainresourcetype", type);
            collection.addProperty("trainresourceid", id);
            collection.addProperty("title", r.get("title").isEmpty() ? title(thing) : r.get("title"));
            collection.addProperty("type", r.get("type"));
            collection.addProperty("addtime", TrainServer.now());
            server.insert("collections", collection);
            return signed ? succeed("收藏成功") : legacy(true, "收藏成功");
        });
        // collectionList: the user's collections of one trainresourcetype, newest first, pagenum a row offset. The same
        // name without a sign or pagenum is the web page of the collections.
        server.on("collectionList.html", r -> {
            if (!r.signed() && r.all("pagenum").isEmpty()) {
                return Pages.collections(server, r);
            }
            String userid = TrainServer.userid(r);
            List<JsonObject> rows = mine(server, userid, r.get("trainresourcetype"));
            JsonArray list = new JsonArray();
            for (JsonElement row : TrainServer.slice(rows, r, 10)) {
                list.add(entry(server, row.getAsJsonObject(), userid));
            }
            JsonObject answer = succeed("成功");
            answer.add("collectionList", list);
            answer.add("page", TrainServer.offsetPageInfo(rows.size(), r, 10));
            return answer;
        });
        // The legacy favourites: store[{id, storedatatype, storenoteid, title, greenum, clicknum, addtime (ms), pic, ...}]
        // of storedatatype 课程, 资讯, 公告 or 问题.
        server.on("selectcollect.do", r -> {
            String userid = TrainServer.userid(r);
            String type = legacyType(r.get("storedatatype"));
            JsonArray store = new JsonArray();
            for (JsonElement element : TrainServer.slice(mine(server, userid, type), r, 10)) {
                JsonObject collection = element.getAsJsonObject();
                JsonObject thing = resource(server, type, str(collection, "trainresourceid"));
                JsonObject row = new JsonObject();
                row.addProperty("id", str(collection, "id"));
                row.addProperty("userid", userid);
                row.addProperty("storedatatype", r.get("storedatatype"));
                row.addProperty("storenoteid", str(collection, "trainresourceid"));
                row.addProperty("storenotetitle", str(collection, "title"));
                row.addProperty("title", thing == null ? str(collection, "title") : title(thing));
                row.addProperty("greenum", thing == null ? "0" : likes(thing));
                row.addProperty("clicknum", thing == null ? "0" : String.valueOf(TrainServer.num(thing, "clicknum")));
                java.time.LocalDateTime added = TrainServer.time(str(collection, "addtime"));
                row.addProperty("addtime", String.valueOf(added == null ? 0
                        : added.atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()));
                row.addProperty("pic", TrainServer.relative(thing == null ? "" : picture(thing))); // FavoriteItem/FavoriteQuestion add the server address
                if ("提问".equals(type) && thing != null) {
                    row.addProperty("username", str(thing, "username"));
                    row.addProperty("samequestionnum", str(thing, "sameask"));
                    row.addProperty("answercount", String.valueOf(QaEndpoints.answers(thing).size()));
                }
                store.add(row);
            }
            JsonObject answer = legacy(true, "成功");
            answer.add("store", store);
            return answer;
        });
        // Removes a collection by its id (legacy favourites screens).
        server.on("collectiondelete.do", r -> {
            JsonObject collection = server.find("collections", "id", r.get("id"));
            if (collection == null) {
                return legacy(false, "收藏不存在");
            }
            server.delete("collections", collection);
            return legacy(true, "删除成功");
        });
    }

    /** The user's collections of a type (every type when empty), newest first. */
    static List<JsonObject> mine(TrainServer server, String userid, String type) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : server.where("collections", "userid", userid)) {
            if (type.isEmpty() || str(row, "trainresourcetype").equals(type)) {
                rows.add(row);
            }
        }
        TrainServer.sortBy(rows, "addtime", true);
        return rows;
    }

    /** The old screens' storedatatype as a trainresourcetype. */
    static String legacyType(String storedatatype) {
        switch (storedatatype) {
            case "课程":
            case "kc":
                return "课件";
            case "问题":
                return "提问";
            case "zx":
                return "奥迪之星";
            case "information":
                return "资讯";
            default:
                return storedatatype;
        }
    }

    /** The thing a collection points at, or null. */
    static JsonObject resource(TrainServer server, String type, String id) {
        switch (type) {
            case "课件":
                return server.find("courses", "id", id);
            case "资讯":
                return server.find("news", "id", id);
            case "公告":
                return server.find("notices", "id", id);
            case "测试":
                return server.find("specialTests", "id", id);
            case "提问":
                return server.find("questions", "id", id);
            case "奥迪之星":
                return server.find("stars", "id", id);
            default:
                return null;
        }
    }

    static String title(JsonObject thing) {
        for (String field : new String[] {"title", "name", "content"}) {
            if (!str(thing, field).isEmpty()) {
                return str(thing, field);
            }
        }
        return "";
    }

    static String picture(JsonObject thing) {
        for (String field : new String[] {"pic", "photopath", "picone"}) {
            if (!str(thing, field).isEmpty()) {
                return str(thing, field);
            }
        }
        return "";
    }

    static String likes(JsonObject thing) {
        return String.valueOf(TrainServer.num(thing, thing.has("count") ? "count" : "greenum"));
    }

    /**
     * One row of the collection list: the collection (id, trainresourcetype, trainresourceid, title, ...) with what the
     * screens show of the thing. Question rows also carry the question itself (its id as "id") for the Q&A screens.
     */
    static JsonObject entry(TrainServer server, JsonObject collection, String userid) {
        String type = str(collection, "trainresourcetype");
        String id = str(collection, "trainresourceid");
        JsonObject thing = resource(server, type, id);
        JsonObject row = new JsonObject();
        row.addProperty("id", str(collection, "id"));
        row.addProperty("type", str(collection, "type"));
        row.addProperty("trainresourcetype", type);
        row.addProperty("trainresourceid", id);
        row.addProperty("userid", userid);
        row.addProperty("datafrom", "app");
        row.addProperty("adduserid", userid);
        row.addProperty("addtime", str(collection, "addtime"));
        row.addProperty("updtime", str(collection, "addtime"));
        row.addProperty("isdelete", thing == null ? "1" : "0");
        row.addProperty("flag", "");
        row.addProperty("title", thing == null ? str(collection, "title") : title(thing));
        row.addProperty("state", thing == null ? "" : "1");
        row.addProperty("apply", "1");
        if (thing == null) {
            return row;
        }
        row.addProperty("pic", picture(thing));
        row.addProperty("thumbsNum", likes(thing));
        switch (type) {
            case "课件":
                row.addProperty("coursewarename", str(thing, "coursewarename"));
                row.addProperty("courseState", CourseEndpoints.state(thing));
                row.addProperty("isdelete", CourseEndpoints.deleted(thing));
                row.addProperty("thumbFlag", server.liked("kc", id, userid) ? "1" : "0");
                for (String field : new String[] {"lessontype", "gradescore", "coursemodularid", "coursewareid", "courseid", "commandFlag"}) {
                    row.addProperty(field, str(thing, field));
                }
                break;
            case "测试":
                row.addProperty("testname", str(thing, "name"));
                row.addProperty("starttime", str(thing, "starttime"));
                row.addProperty("endtime", str(thing, "endtime"));
                row.addProperty("state", str(thing, "state"));
                row.addProperty("teststate", TestEndpoints.testState(server, thing));
                break;
            case "资讯":
                row.addProperty("thumbFlag", server.liked("information", id, userid) ? "1" : "0");
                row.addProperty("apply", str(thing, "apply").isEmpty() ? "1" : str(thing, "apply"));
                break;
            case "公告":
                row.addProperty("apply", str(thing, "apply").isEmpty() ? "1" : str(thing, "apply"));
                break;
            case "提问":
                // the question itself over the collection, so the row also reads as a QuestionEntity (id = the question)
                row.addProperty("askquestionname", str(thing, "content"));
                row.addProperty("collectionid", str(collection, "id"));
                row.addProperty("collecttime", str(collection, "addtime"));
                for (Map.Entry<String, JsonElement> e : QaEndpoints.view(server, thing, userid).entrySet()) {
                    row.add(e.getKey(), e.getValue());
                }
                break;
            default:
                break;
        }
        return row;
    }
}
