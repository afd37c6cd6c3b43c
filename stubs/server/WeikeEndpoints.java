package server;

import static server.TrainServer.failed;
import static server.TrainServer.str;
import static server.TrainServer.succeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Micro-course authoring (微课): the label dictionaries, saving a screen-recorded courseware, and the course form's
 * training types, levels, labels and posts ("result" lists), saving the course, and the share points.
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
        // result[{id, name}]: the training types of a business.
        server.on("trainingTypeList", r -> result(server, "trainingTypes", "business", r.get("business")));
        // result[{id, name}]: the course levels of a training type.
        server.on("selectCourseLevelList", r -> result(server, "courseLevels", "trainingType", r.get("trainingType")));
        // result[{id, name}]: the course labels of a level.
        server.on("selectCourseLableListByLevelId", r -> result(server, "courseLabels", "levelid", r.get("levelid")));
        // result[{id, name}]: the posts a course can be for.
        server.on("getPostList", r -> result(server, "posts", null, null));
        // Saves a new course (id empty) or changes one: business, coursename, training_type, course_level, course_label,
        // introduction, target, post, starttime, endtime, userid, and its video (file "file", may be missing).
        // Answers courseid, message and status.
        server.on("saveCourse", r -> {
            if (server.user(r) == null) {
                return failed("用户不存在");
            }
            if (r.get("coursename").trim().isEmpty()) {
                return failed("请输入课程名称");
            }
            JsonObject course = r.get("id").isEmpty() ? null : server.find("weikeCourses", "id", r.get("id"));
            boolean added = course == null;
            if (added) {
                course = new JsonObject();
                course.addProperty("addtime", TrainServer.now());
            }
            for (String field : new String[] {"business", "coursename", "training_type", "course_level", "course_label",
                    "introduction", "target", "post", "starttime", "endtime", "userid"}) {
                course.addProperty(field, r.get(field));
            }
            if (r.file("file") != null && r.file("file").length > 0) {
                course.addProperty("video", server.keep(r, "file"));
            }
            course.addProperty("updtime", TrainServer.now());
            if (added) {
                server.insert("weikeCourses", course);
            }
            JsonObject answer = succeed(added ? "保存成功" : "修改成功");
            answer.addProperty("courseid", str(course, "id"));
            return answer;
        });
        // A share of a course gives its sharer (userId) a point.
        server.on("addShareIntegral", r -> {
            JsonObject user = server.user(r);
            if (user == null) {
                return failed("用户不存在");
            }
            server.addIntegral(user, 1);
            return succeed("分享积分+1");
        });
    }

    /** {"result":[{id, name}]} of the rows whose field has the value (all when field is null or the value empty). */
    private static JsonObject result(TrainServer server, String list, String field, String value) {
        List<JsonObject> rows = field == null || value.isEmpty() ? server.rows(list) : server.where(list, field, value);
        JsonArray result = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject item = new JsonObject();
            item.addProperty("id", str(row, "id"));
            item.addProperty("name", str(row, "name"));
            result.add(item);
        }
        JsonObject answer = succeed("成功");
        answer.add("result", result);
        return answer;
    }
}
