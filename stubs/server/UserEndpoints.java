package server;

import static server.TrainServer.failed;
import static server.TrainServer.legacy;
import static server.TrainServer.str;
import static server.TrainServer.succeed;

import com.google.gson.JsonObject;

/** Logging in, the user's profile, password, photo and points. */
class UserEndpoints {

    static void register(TrainServer server) {
        // Checks the name and password, the role (type) picked on the login screen, and the dealer code of a user
        // who has one. A user who has not yet accepted the terms gets "isinsert":"0" in aitpUser; the same call with
        // isinsert=1 records the acceptance.
        server.on("userLoginApp.do", r -> {
            JsonObject user = server.find("users", "username", r.get("username"));
            if (user == null || !str(user, "password").equals(r.get("password"))) {
                return failed("用户名或密码错误");
            }
            if (!str(user, "type").equals(r.get("type"))) {
                return failed("用户角色错误");
            }
            if (!str(user, "dealercode").isEmpty() && !str(user, "dealercode").equals(r.get("dealercode"))) {
                return failed("经销商代码错误");
            }
            if ("1".equals(r.get("isinsert"))) {
                user.addProperty("isinsert", "1");
            }
            JsonObject answer = succeed("登录成功");
            answer.add("aitpUser", user.deepCopy());
            return answer;
        });
        server.on("selectUserInfo.do", r -> {
            JsonObject user = server.find("users", "userid", r.get("userid"));
            if (user == null) {
                return failed("用户不存在");
            }
            JsonObject answer = succeed("成功");
            answer.add("aitpUser", user.deepCopy());
            return answer;
        });
        // The legacy twin of selectUserInfo.do
        server.on("selectAmtpUser.do", r -> {
            JsonObject user = server.find("users", "userid", r.get("userid"));
            JsonObject answer = legacy(user != null, user == null ? "用户不存在" : "成功");
            if (user != null) {
                answer.add("amtpUser", user.deepCopy());
            }
            return answer;
        });
        // Sets the password, and the mobile and email where they are sent.
        server.on("updateAitpUser.do", r -> {
            JsonObject user = server.find("users", "userid", r.get("userid"));
            if (user == null) {
                return failed("用户不存在");
            }
            for (String field : new String[] {"password", "mobile", "email"}) {
                if (!r.all(field).isEmpty()) {
                    user.addProperty(field, r.get(field));
                }
            }
            return succeed("修改成功");
        });
        server.on("updateUserPhoto.do", r -> {
            JsonObject user = server.find("users", "userid", r.get("userid"));
            if (user == null || r.file("userphoto") == null) {
                return failed("上传失败");
            }
            user.addProperty("photo", server.keep(r, "userphoto"));
            JsonObject answer = succeed("上传成功");
            answer.addProperty("photo", str(user, "photo"));
            return answer;
        });
        // One point for each action (签到, 收藏, 点赞, 提问, 分享, 采纳); unsigned callers read the legacy format.
        server.on("userIntegral.do", r -> {
            JsonObject user = server.find("users", "userid", r.get("userid"));
            if (user == null) {
                return r.signed() ? failed("用户不存在") : legacy(false, "用户不存在");
            }
            user.addProperty("integral", user.get("integral").getAsInt() + 1);
            return r.signed() ? succeed(r.get("name") + "积分+1") : legacy(true, r.get("name") + "积分+1");
        });
    }
}
