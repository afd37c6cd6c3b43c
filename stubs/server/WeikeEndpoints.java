package server;

import static server.TrainServer.str;
import static server.TrainServer.succeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Micro-course authoring (微课): the label dictionaries and saving a screen-recorded courseware.
 */
class WeikeEndpoints {

    static final String[] LABELS = {"object", "project", "salestep", "cartype", "resourcetype", "applycourse", "brand"};

    static void register(TrainServer server) {
        // The label dictionaries, arrays of {id, name}: object, project, salestep, cartype, resourcetype, applycourse, brand.
        server.on("getCourseWareLable.do", r -> {
            JsonObject labels = server.db.has("courseWareLabels") ? server.db.getAsJsonObject("courseWareLabels") : new JsonObject();
            JsonObject answer = succeed("成功");
            for (String label : LABELS) {
                answer.add(label, labels.has(label) ? labels.getAsJsonArray(label).deepCopy() : new JsonArray());
            }
            return answer;
        });
        // Saves a recorded courseware (multipart userid, coursewarename, introduction, gradescore, lessonnum, the label
        // names, file lesson): "success":"true".
        server.on("saveCourseWare.do", r -> {
            JsonObject answer = new JsonObject();
            if (server.user(r) == null || r.get("coursewarename").trim().isEmpty() || r.file("lesson") == null) {
                answer.addProperty("success", "false");
                answer.addProperty("status", "FAILED");
                answer.addProperty("message", "上传失败");
                return answer;
            }
            JsonObject courseware = new JsonObject();
            for (String field : new String[] {"userid", "coursewarename", "introduction", "gradescore", "lessonnum", "ooplablename",
                    "projectlablename", "processlablename", "modellablename", "sourceTypelablename", "curriculumlablename", "brandlablename"}) {
                courseware.addProperty(field, r.get(field));
            }
            courseware.addProperty("lesson", server.keep(r, "lesson"));
            courseware.addProperty("addtime", TrainServer.now());
            server.insert("courseWares", courseware);
            answer.addProperty("success", "true");
            answer.addProperty("status", "SUCCEED");
            answer.addProperty("message", "上传成功");
            answer.addProperty("id", str(courseware, "id"));
            answer.addProperty("lesson", str(courseware, "lesson"));
            return answer;
        });
    }
}
