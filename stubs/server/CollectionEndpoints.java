package server;

import static server.TrainServer.failed;
import static server.TrainServer.legacy;
import static server.TrainServer.str;
import static server.TrainServer.succeed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Collections (收藏): toggling one (current and legacy) and the page of the user's collections (collectionList.html).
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
        // The web page of the user's collections (userid, trainresourcetype).
        server.on("collectionList.html", r -> Pages.collections(server, r));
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

    /** The web pages' storedatatype (kc a course, zx a story) as a trainresourcetype. */
    static String legacyType(String storedatatype) {
        switch (storedatatype) {
            case "kc":
                return "课件";
            case "zx":
                return "奥迪之星";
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
