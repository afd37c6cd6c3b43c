package server;

import static server.TrainServer.live;
import static server.TrainServer.num;
import static server.TrainServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

/**
 * The live quiz room (直播答题): the published activity and its levels (passes), the host publishing a pass, its
 * result and the final result, answering a pass, props (eraser, life cards) and exchanging points for them, teams,
 * statistics, the client's log and the chat. Every answer carries both "code":200 (the polyv module) and
 * "status":"SUCCEED" (the app's live room), with the payload in "data".
 *
 * A pass is published (started) when the host pushes it: it gets a starttime, and the activity's current pass
 * (passId) is the last one pushed; 0 before the first push and again after the final result. The host's pushes and the
 * team changes also go out on the live room's socket (LiveSocket): 2000 the pass, 2001 its statistics, 2002 the
 * activity's statistics, 3000/3002 "name(username)加入了队伍/退出了队伍" to the team.
 */
class LiveEndpoints {

    private static final Random RANDOM = new Random();

    static void register(TrainServer server) {
        // data: the activity in progress (status 1), without its passes (activity/getPublishedActivity, getPublishedActivity).
        server.on("getPublishedActivity", r -> {
            JsonObject activity = publishedActivity(server);
            if (activity == null) {
                return live(false, "当前没有进行中的活动");
            }
            JsonObject data = activity.deepCopy();
            data.remove("passes");
            data.remove("currentPassId");
            JsonObject answer = live(true, "获取活动成功");
            answer.add("data", data);
            return answer;
        });
        // data{passList[LiveCheckpointEntity{id, activityid, showindex, type, name, remark, countTime, integral,
        // starttime, optionList}], passId} and passId again at the top.
        server.on("selectPassList", r -> {
            JsonObject activity = activity(server, r);
            if (activity == null) {
                return live(false, "活动不存在");
            }
            JsonArray passes = new JsonArray();
            for (JsonObject pass : passes(activity)) {
                // the options keep isright: the answer screen marks the answer and the eraser strikes a wrong option
                JsonObject row = pass.deepCopy();
                if (!row.has("starttime")) {
                    row.addProperty("starttime", "");
                }
                passes.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("passList", passes);
            data.addProperty("passId", current(activity));
            JsonObject answer = live(true, "获取关卡成功");
            answer.add("data", data);
            answer.addProperty("passId", current(activity));
            return answer;
        });
        // data LiveUserInfo{passId (the last pass the user answered, "0" none), answerState (1 right, 0 wrong,
        // 2 not answered, 3 nothing yet), isBreak (1 may go on), rubberNumber, lifeNumber, superLifeNumber,
        // useRubberCount, useLifeCardCount} and passId at the top.
        server.on("selectPassAndUserInfo", r -> {
            JsonObject activity = activity(server, r);
            JsonObject user = server.user(r);
            if (activity == null || user == null) {
                return live(false, "获取用户信息失败");
            }
            JsonObject progress = progress(server, str(activity, "id"), str(user, "userid"));
            JsonObject holder = holder(server, str(user, "userid"));
            JsonObject data = new JsonObject();
            data.addProperty("passId", str(progress, "passId"));
            data.addProperty("answerState", num(progress, "answerState"));
            data.addProperty("isBreak", num(progress, "isBreak"));
            data.addProperty("useRubberCount", num(progress, "useRubberCount"));
            data.addProperty("useLifeCardCount", num(progress, "useLifeCardCount"));
            data.addProperty("rubberNumber", num(holder, "rubberNumber"));
            data.addProperty("lifeNumber", num(holder, "lifeNumber"));
            data.addProperty("superLifeNumber", num(holder, "superLifeNumber"));
            JsonObject answer = live(true, "获取用户信息成功");
            answer.add("data", data);
            answer.addProperty("passId", str(progress, "passId"));
            return answer;
        });
        // The user's answer to a published pass (passid, optionList[{optionid}], breakCommit 1 = after dropping out):
        // right when the options are exactly the right ones. A right answer earns the pass's points. Failures carry data
        // "1" (too late), "2" (answered already) or "3" (anything else).
        server.on("savePassResult", r -> {
            JsonObject activity = activity(server, r);
            JsonObject user = server.user(r);
            JsonObject pass = activity == null ? null : pass(activity, r.get("passid").isEmpty() ? r.get("passId") : r.get("passid"));
            if (activity == null || user == null || pass == null) {
                return failure("关卡不存在", "3");
            }
            String userid = str(user, "userid");
            if (str(pass, "starttime").isEmpty()) {
                return failure("该关卡尚未开始", "3");
            }
            if (result(server, str(activity, "id"), str(pass, "id"), userid) != null) {
                return failure("您已提交过该关卡", "2");
            }
            LocalDateTime started = TrainServer.time(str(pass, "starttime"));
            if (started != null && LocalDateTime.now().isAfter(started.plusSeconds(num(pass, "countTime") + 30L))) {
                return failure("答题时间已过", "1");
            }
            JsonObject progress = progress(server, str(activity, "id"), userid);
            boolean dropped = num(progress, "isBreak") == 0;
            Set<String> chosen = chosen(r);
            String state;
            if (chosen == null) {
                state = "1".equals(r.get("isright")) ? "1" : "2".equals(r.get("isright")) ? "2" : "0";
            } else if (chosen.isEmpty()) {
                state = "2";
            } else {
                state = chosen.equals(rightOptions(pass)) ? "1" : "0";
            }
            JsonObject result = new JsonObject();
            result.addProperty("activityid", str(activity, "id"));
            result.addProperty("passid", str(pass, "id"));
            result.addProperty("userid", userid);
            result.addProperty("isright", state);
            result.add("options", TrainServer.strings(chosen == null ? List.of() : new ArrayList<>(chosen)));
            result.addProperty("breakCommit", dropped || "1".equals(r.get("breakCommit")) ? "1" : "0");
            result.addProperty("addtime", TrainServer.now());
            int points = 0;
            if ("1".equals(state) && !"1".equals(str(result, "breakCommit"))) {
                points = num(pass, "integral");
                server.addIntegral(user, points);
                progress.addProperty("integral", num(progress, "integral") + points);
            }
            result.addProperty("integral", points);
            server.insert("passResults", result);
            progress.addProperty("passId", str(pass, "id"));
            progress.addProperty("answerState", Integer.parseInt(state));
            if (!"1".equals(state) && "1".equals(str(activity, "answerMode"))) {
                progress.addProperty("isBreak", 0);
            }
            String message = "1".equals(state) ? "回答正确" : "0".equals(state) ? "回答错误" : "未作答";
            JsonObject answer = live(true, message);
            JsonObject data = new JsonObject();
            data.addProperty("isright", state);
            data.addProperty("integral", points);
            answer.add("data", data);
            return answer;
        });
        // Uses a prop on a pass: type 1 the eraser, 2 a life card, 3 the super life card (the cards bring a dropped-out
        // user back). data{lifeNumber, rubberNumber, superLifeNumber}.
        server.on("useprop", r -> {
            JsonObject activity = activity(server, r);
            JsonObject user = server.user(r);
            if (activity == null || user == null) {
                return live(false, "使用道具失败");
            }
            String userid = str(user, "userid");
            JsonObject holder = holder(server, userid);
            JsonObject progress = progress(server, str(activity, "id"), userid);
            String type = r.get("type");
            String message;
            if ("1".equals(type)) {
                if (!"1".equals(str(activity, "useRubber"))) {
                    return live(false, "本活动不能使用橡皮擦");
                }
                if (num(progress, "useRubberCount") >= num(activity, "rubberNumber")) {
                    return live(false, "橡皮擦使用次数已达上限");
                }
                if (num(holder, "rubberNumber") <= 0) {
                    return live(false, "橡皮擦数量不足");
                }
                TrainServer.bump(holder, "rubberNumber", -1);
                progress.addProperty("useRubberCount", num(progress, "useRubberCount") + 1);
                message = "使用橡皮擦成功";
            } else if ("2".equals(type)) {
                if (!"1".equals(str(activity, "useLifeCard"))) {
                    return live(false, "本活动不能使用复活卡");
                }
                if (num(progress, "useLifeCardCount") >= num(activity, "lifeCardNumber")) {
                    return live(false, "复活卡使用次数已达上限");
                }
                if (num(holder, "lifeNumber") <= 0) {
                    return live(false, "复活卡数量不足");
                }
                TrainServer.bump(holder, "lifeNumber", -1);
                progress.addProperty("useLifeCardCount", num(progress, "useLifeCardCount") + 1);
                revive(progress);
                message = "使用复活卡成功";
            } else if ("3".equals(type)) {
                if (!"1".equals(str(activity, "isSuperLifeCard"))) {
                    return live(false, "本活动不能使用超级复活卡");
                }
                if (num(holder, "superLifeNumber") <= 0) {
                    return live(false, "超级复活卡数量不足");
                }
                holder.addProperty("superLifeNumber", "0");
                progress.addProperty("useSuperCount", num(progress, "useSuperCount") + 1);
                revive(progress);
                message = "使用超级复活卡成功";
            } else {
                return live(false, "未知的道具");
            }
            JsonObject use = new JsonObject();
            use.addProperty("activityid", str(activity, "id"));
            use.addProperty("passid", r.get("passid").isEmpty() ? r.get("passId") : r.get("passid"));
            use.addProperty("userid", userid);
            use.addProperty("type", type);
            use.addProperty("addtime", TrainServer.now());
            server.insert("propUses", use);
            JsonObject answer = live(true, message);
            answer.add("data", holdings(holder, user));
            return answer;
        });
        // data: the statistics of one pass (passId): answers, right, wrong, props used, who goes on, and
        // activityStatisticsOptionResultList, a JSON text {passName, optionInfo[{name, num, isright}]}.
        server.on("getPassStatistic", r -> {
            JsonObject activity = activity(server, r);
            JsonObject pass = activity == null ? null : pass(activity, r.get("passId"));
            if (pass == null) {
                return live(false, "关卡不存在");
            }
            JsonObject answer = live(true, "获取关卡统计成功");
            answer.add("data", passStatistic(server, activity, pass));
            return answer;
        });
        // data: the statistics of the whole activity: averagePoints, allUserNumber, rightUserNumber (all passes right),
        // wrongNum, props used, passUserNumber (still in at the end).
        server.on("getActivityStatistic", r -> {
            JsonObject activity = activity(server, r);
            if (activity == null) {
                return live(false, "活动不存在");
            }
            JsonObject answer = live(true, "获取活动统计成功");
            answer.add("data", activityStatistic(server, activity));
            return answer;
        });
        // The host publishes a pass (passId, or showIndex): it starts now.
        server.on("pushPassData", r -> {
            JsonObject activity = activity(server, r);
            JsonObject pass = activity == null ? null : hostPass(activity, r);
            if (pass == null) {
                return live(false, "关卡不存在");
            }
            if (!str(pass, "starttime").isEmpty()) {
                return live(false, "该关卡已发布");
            }
            pass.addProperty("starttime", TrainServer.now());
            activity.addProperty("currentPassId", str(pass, "id"));
            server.push(2000, pass, false);
            JsonObject answer = live(true, "发布关卡成功");
            answer.add("data", pass.deepCopy());
            return answer;
        });
        // The host publishes the result of a started pass.
        server.on("pushPassResultData", r -> {
            JsonObject activity = activity(server, r);
            JsonObject pass = activity == null ? null : hostPass(activity, r);
            if (pass == null) {
                return live(false, "关卡不存在");
            }
            if (str(pass, "starttime").isEmpty()) {
                return live(false, "该关卡尚未发布");
            }
            pass.addProperty("resultPublished", "1");
            server.push(2001, passStatistic(server, activity, pass), (Boolean) null);
            return live(true, "发布关卡结果成功");
        });
        // The host publishes the final result: the activity's answering is over (passId back to 0).
        server.on("pushAllPassResultData", r -> {
            JsonObject activity = activity(server, r);
            if (activity == null) {
                return live(false, "活动不存在");
            }
            boolean started = false;
            for (JsonObject pass : passes(activity)) {
                started |= !str(pass, "starttime").isEmpty();
            }
            if (!started) {
                return live(false, "还没有发布任何关卡");
            }
            activity.addProperty("currentPassId", "0");
            activity.addProperty("finished", "1");
            server.push(2002, activityStatistic(server, activity), (Boolean) null);
            return live(true, "发布最终结果成功");
        });
        // data{teamKey, qrcode, members[{userId, userName, dealerName, dealerCode, isCaptain, isRight}]} of the user's team
        // (or of teamKey); without data and with the message 当前没有组队 when there is none.
        server.on("getTeamInfo", r -> {
            JsonObject team = r.get("teamKey").isEmpty() ? teamOf(server, TrainServer.userid(r), activityId(server, r))
                    : server.find("teams", "teamKey", r.get("teamKey"));
            if (team == null) {
                return live(true, "当前没有组队");
            }
            JsonObject answer = live(true, "获取队伍信息成功");
            answer.add("data", teamData(server, team, null));
            return answer;
        });
        // Creates a team (no teamKey) or joins one (teamKey) in the activity's team time, up to teamNumber members.
        server.on("addTeam", r -> {
            JsonObject activity = activity(server, r);
            JsonObject user = server.user(r);
            if (activity == null || user == null) {
                return live(false, "活动不存在");
            }
            String userid = str(user, "userid");
            LocalDateTime now = server.clock();
            LocalDateTime from = TrainServer.time(str(activity, "teamStartTime"));
            LocalDateTime to = TrainServer.time(str(activity, "teamEndTime"));
            if (from != null && now.isBefore(from) || to != null && now.isAfter(to)) {
                return live(false, "不在组队时间内");
            }
            if (teamOf(server, userid, str(activity, "id")) != null) {
                return live(false, "您已加入队伍");
            }
            JsonObject team;
            String message;
            if (r.get("teamKey").isEmpty()) {
                team = new JsonObject();
                team.addProperty("teamKey", newTeamKey(server));
                team.addProperty("activityid", str(activity, "id"));
                team.addProperty("captain", userid);
                team.add("members", new JsonArray());
                team.addProperty("addtime", TrainServer.now());
                server.insert("teams", team);
                message = "创建队伍成功";
            } else {
                team = server.find("teams", "teamKey", r.get("teamKey"));
                if (team == null || !str(team, "activityid").equals(str(activity, "id"))) {
                    return live(false, "队伍不存在");
                }
                int limit = num(activity, "teamNumber");
                if (limit > 0 && team.getAsJsonArray("members").size() >= limit) {
                    return live(false, "队伍人数已满");
                }
                message = "加入队伍成功";
            }
            team.getAsJsonArray("members").add(userid);
            server.push(3000, new JsonPrimitive(who(user) + "加入了队伍"), members(team));
            JsonObject data = new JsonObject();
            data.addProperty("teamKey", str(team, "teamKey"));
            JsonObject answer = live(true, message);
            answer.add("data", data);
            return answer;
        });
        // Leaves the user's team (before the team time ends); the next member becomes captain, an empty team goes.
        server.on("quitTeam", r -> {
            String userid = TrainServer.userid(r);
            JsonObject team = r.get("teamKey").isEmpty() ? teamOf(server, userid, r.get("activityId"))
                    : server.find("teams", "teamKey", r.get("teamKey"));
            if (team == null || !team.getAsJsonArray("members").contains(new JsonPrimitive(userid))) {
                return live(false, "当前没有组队");
            }
            JsonObject activity = server.find("liveActivities", "id", str(team, "activityid"));
            LocalDateTime to = activity == null ? null : TrainServer.time(str(activity, "teamEndTime"));
            if (to != null && server.clock().isAfter(to)) {
                return live(false, "组队结束，不能退出队伍");
            }
            JsonArray members = team.getAsJsonArray("members");
            server.push(3002, new JsonPrimitive(who(server.user(userid)) + "退出了队伍"), members(team));
            members.remove(new JsonPrimitive(userid));
            if (members.size() == 0) {
                server.delete("teams", team);
            } else if (str(team, "captain").equals(userid)) {
                team.addProperty("captain", members.get(0).getAsString());
            }
            return live(true, "退出队伍成功");
        });
        // data{members[{userName, dealerName, isCaptain, isRight}]}: how the user's team answered a pass (passId).
        server.on("getMemberAnswerStatus", r -> {
            String userid = TrainServer.userid(r);
            JsonObject activity = null;
            for (JsonObject candidate : server.rows("liveActivities")) {
                activity = activity == null && pass(candidate, r.get("passId")) != null ? candidate : activity;
            }
            JsonObject team = activity == null ? null : teamOf(server, userid, str(activity, "id"));
            if (team == null) {
                return live(false, "当前没有组队");
            }
            JsonObject answer = live(true, "获取队伍答题信息成功");
            answer.add("data", teamData(server, team, r.get("passId")));
            return answer;
        });
        // data{integral, rubberNumber, lifeNumber, superLifeNumber} of the user (user/getUserInfo, getUserInfo).
        server.on("getUserInfo", r -> {
            JsonObject user = server.user(r);
            if (user == null) {
                return live(false, "用户不存在");
            }
            JsonObject answer = live(true, "获取用户信息成功");
            answer.add("data", holdings(holder(server, str(user, "userid")), user));
            return answer;
        });
        // data[LiveGiftEntity{id, name, type, number, integral, addtime, isdelete}]: the props to exchange points for.
        server.on("getPropList", r -> {
            JsonArray props = new JsonArray();
            for (JsonObject prop : server.rows("props")) {
                JsonObject row = prop.deepCopy();
                row.addProperty("addtime", str(prop, "addtime").isEmpty() ? "2026-12-01 00:00:00" : str(prop, "addtime"));
                row.addProperty("isdelete", "0");
                props.add(row);
            }
            JsonObject answer = live(true, "获取道具成功");
            answer.add("data", props);
            return answer;
        });
        // Exchanges points for props: type 1 erasers, 2 life cards, propNum of them at the prop's price.
        server.on("propexchange", r -> {
            JsonObject user = server.user(r);
            JsonObject prop = server.find("props", "type", r.get("type"));
            if (user == null || prop == null) {
                return live(false, "兑换失败");
            }
            int count = Math.max(r.getInt("propNum", 1), 1);
            int cost = num(prop, "integral") * count;
            if (num(user, "integral") < cost) {
                return live(false, "积分不够");
            }
            server.addIntegral(user, -cost);
            JsonObject holder = holder(server, str(user, "userid"));
            TrainServer.bump(holder, "1".equals(r.get("type")) ? "rubberNumber" : "lifeNumber", count * Math.max(num(prop, "number"), 1));
            JsonObject answer = live(true, "兑换成功");
            answer.add("data", holdings(holder, user));
            return answer;
        });
        // Keeps a line of the client's log (user/printLog, printLog); "message":"2" means stored.
        server.on("printLog", r -> {
            JsonObject row = new JsonObject();
            row.addProperty("userid", TrainServer.userid(r));
            row.addProperty("log", r.get("log"));
            row.addProperty("addtime", TrainServer.now());
            server.insert("liveLogs", row);
            JsonObject answer = live(true, "2");
            answer.addProperty("message", "2");
            return answer;
        });
        // Clears the user's answers, props used and teams (a test helper of the live module).
        server.on("redisCleanTest", r -> {
            String userid = TrainServer.userid(r);
            for (String list : new String[] {"passResults", "liveProgress", "propUses"}) {
                for (JsonObject row : server.where(list, "userid", userid)) {
                    server.delete(list, row);
                }
            }
            for (JsonObject team : server.rows("teams")) {
                team.getAsJsonArray("members").remove(new JsonPrimitive(userid));
                if (team.getAsJsonArray("members").size() == 0) {
                    server.delete("teams", team);
                }
            }
            return live(true, "清除成功");
        });
        // The live service's chat export (room_id): "code":"0", data{list[LiveChatInfoEntity]}.
        server.on("exportChatMsg", r -> {
            JsonObject activity = server.find("liveActivities", "roomId", r.get("room_id"));
            JsonObject data = new JsonObject();
            data.add("list", activity == null ? new JsonArray() : chat(server, str(activity, "id")));
            JsonObject answer = new JsonObject();
            answer.addProperty("code", "0");
            answer.addProperty("msg", "success");
            answer.add("data", data);
            return answer;
        });
    }

    /** The statistics of one pass: answers, right, wrong, props used, who goes on, and the options chosen. */
    static JsonObject passStatistic(TrainServer server, JsonObject activity, JsonObject pass) {
        List<JsonObject> results = results(server, str(activity, "id"), str(pass, "id"));
        int right = 0;
        int wrong = 0;
        for (JsonObject result : results) {
            right += "1".equals(str(result, "isright")) ? 1 : 0;
            wrong += "1".equals(str(result, "isright")) ? 0 : 1;
        }
        int rubbers = 0;
        int cards = 0;
        int supers = 0;
        for (JsonObject use : server.where("propUses", "passid", str(pass, "id"))) {
            if (str(use, "activityid").equals(str(activity, "id"))) {
                rubbers += "1".equals(str(use, "type")) ? 1 : 0;
                cards += "2".equals(str(use, "type")) ? 1 : 0;
                supers += "3".equals(str(use, "type")) ? 1 : 0;
            }
        }
        int superHolders = 0;
        for (JsonObject holder : server.rows("liveHolders")) {
            superHolders += num(holder, "superLifeNumber") > 0 ? 1 : 0;
        }
        JsonArray options = new JsonArray();
        for (JsonElement element : pass.getAsJsonArray("optionList")) {
            JsonObject option = element.getAsJsonObject();
            int chosen = 0;
            for (JsonObject result : results) {
                for (JsonElement id : result.getAsJsonArray("options")) {
                    chosen += id.getAsString().equals(str(option, "id")) ? 1 : 0;
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", str(option, "id"));
            row.addProperty("name", str(option, "name"));
            row.addProperty("num", chosen);
            row.addProperty("isright", num(option, "isright"));
            options.add(row);
        }
        JsonObject optionResult = new JsonObject();
        optionResult.addProperty("passName", str(pass, "name"));
        optionResult.add("optionInfo", options);
        JsonObject data = new JsonObject();
        data.addProperty("activityId", str(activity, "id"));
        data.addProperty("passId", str(pass, "id"));
        data.addProperty("allUserNumber", results.size());
        data.addProperty("rightUserNumber", right);
        data.addProperty("wrongNum", wrong);
        data.addProperty("rubberNumber", rubbers);
        data.addProperty("useCardNum", cards);
        data.addProperty("useSuperCardNum", supers);
        data.addProperty("passUserNumber", right + cards + supers);
        data.addProperty("haveSuperCardUserNumber", superHolders);
        data.addProperty("activityStatisticsOptionResultList", optionResult.toString());
        return data;
    }

    /** The statistics of a whole activity. */
    static JsonObject activityStatistic(TrainServer server, JsonObject activity) {
        String id = str(activity, "id");
        Set<String> users = new HashSet<>();
        Set<String> wrongUsers = new HashSet<>();
        for (JsonObject result : server.where("passResults", "activityid", id)) {
            users.add(str(result, "userid"));
            if (!"1".equals(str(result, "isright"))) {
                wrongUsers.add(str(result, "userid"));
            }
        }
        int points = 0;
        int stillIn = 0;
        for (String userid : users) {
            JsonObject progress = progress(server, id, userid);
            points += num(progress, "integral");
            stillIn += num(progress, "isBreak") == 1 ? 1 : 0;
        }
        int rubbers = 0;
        int cards = 0;
        int supers = 0;
        for (JsonObject use : server.where("propUses", "activityid", id)) {
            rubbers += "1".equals(str(use, "type")) ? 1 : 0;
            cards += "2".equals(str(use, "type")) ? 1 : 0;
            supers += "3".equals(str(use, "type")) ? 1 : 0;
        }
        JsonObject data = new JsonObject();
        data.addProperty("activityId", id);
        data.addProperty("averagePoints", users.isEmpty() ? "0" : String.format(Locale.ROOT, "%.1f", (double) points / users.size()));
        data.addProperty("allUserNumber", users.size());
        data.addProperty("rightUserNumber", users.size() - wrongUsers.size());
        data.addProperty("wrongNum", wrongUsers.size());
        data.addProperty("rubberNumber", rubbers);
        data.addProperty("useCardNum", cards);
        data.addProperty("useSuperCardNum", supers);
        data.addProperty("passUserNumber", stillIn);
        return data;
    }

    private static JsonObject failure(String message, String kind) {
        JsonObject answer = live(false, message);
        answer.addProperty("data", kind);
        return answer;
    }

    static JsonObject publishedActivity(TrainServer server) {
        for (JsonObject activity : server.rows("liveActivities")) {
            if ("1".equals(str(activity, "status"))) {
                return activity;
            }
        }
        return null;
    }

    static String activityId(TrainServer server, TrainServer.Request r) {
        String id = r.get("activityId").isEmpty() ? r.get("activityid") : r.get("activityId");
        if (id.isEmpty()) {
            JsonObject activity = publishedActivity(server);
            return activity == null ? "" : str(activity, "id");
        }
        return id;
    }

    /** The activity of a request (activityId or activityid), else the one in progress. */
    static JsonObject activity(TrainServer server, TrainServer.Request r) {
        return server.find("liveActivities", "id", activityId(server, r));
    }

    static List<JsonObject> passes(JsonObject activity) {
        List<JsonObject> passes = new ArrayList<>();
        if (activity.has("passes")) {
            for (JsonElement pass : activity.getAsJsonArray("passes")) {
                passes.add(pass.getAsJsonObject());
            }
        }
        passes.sort((a, b) -> num(a, "showindex") - num(b, "showindex"));
        return passes;
    }

    static JsonObject pass(JsonObject activity, String id) {
        for (JsonObject pass : passes(activity)) {
            if (str(pass, "id").equals(id)) {
                return pass;
            }
        }
        return null;
    }

    /** The pass a host request names: passId, else showIndex. */
    private static JsonObject hostPass(JsonObject activity, TrainServer.Request r) {
        JsonObject pass = pass(activity, r.get("passId"));
        if (pass == null) {
            for (JsonObject candidate : passes(activity)) {
                pass = pass == null && str(candidate, "showindex").equals(r.get("showIndex")) ? candidate : pass;
            }
        }
        return pass;
    }

    /** The activity's current pass: the last one pushed, 0 before any and after the final result. */
    static int current(JsonObject activity) {
        return num(activity, "currentPassId");
    }

    static Set<String> rightOptions(JsonObject pass) {
        Set<String> right = new HashSet<>();
        for (JsonElement option : pass.getAsJsonArray("optionList")) {
            if ("1".equals(str(option.getAsJsonObject(), "isright"))) {
                right.add(str(option.getAsJsonObject(), "id"));
            }
        }
        return right;
    }

    /** The option ids of optionList[{optionid}], or null when none was sent. */
    private static Set<String> chosen(TrainServer.Request r) {
        if (r.get("optionList").isEmpty()) {
            return null;
        }
        try {
            JsonElement list = JsonParser.parseString(r.get("optionList"));
            Set<String> chosen = new HashSet<>();
            if (list.isJsonArray()) {
                for (JsonElement option : list.getAsJsonArray()) {
                    if (option.isJsonObject()) {
                        String id = str(option.getAsJsonObject(), "optionid");
                        chosen.add(id.isEmpty() ? str(option.getAsJsonObject(), "id") : id);
                    } else if (option.isJsonPrimitive()) {
                        chosen.add(option.getAsString());
                    }
                }
            }
            return chosen;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static JsonObject result(TrainServer server, String activityid, String passid, String userid) {
        for (JsonObject result : results(server, activityid, passid)) {
            if (str(result, "userid").equals(userid)) {
                return result;
            }
        }
        return null;
    }

    static List<JsonObject> results(TrainServer server, String activityid, String passid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject result : server.where("passResults", "passid", passid)) {
            if (str(result, "activityid").equals(activityid)) {
                rows.add(result);
            }
        }
        return rows;
    }

    /** The user's answering state in an activity, created at first use. */
    static JsonObject progress(TrainServer server, String activityid, String userid) {
        for (JsonObject row : server.where("liveProgress", "activityid", activityid)) {
            if (str(row, "userid").equals(userid)) {
                return row;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("activityid", activityid);
        row.addProperty("userid", userid);
        row.addProperty("passId", "0");
        row.addProperty("answerState", 3);
        row.addProperty("isBreak", 1);
        row.addProperty("useRubberCount", 0);
        row.addProperty("useLifeCardCount", 0);
        row.addProperty("integral", 0);
        return server.insert("liveProgress", row);
    }

    private static void revive(JsonObject progress) {
        progress.addProperty("isBreak", 1);
        progress.addProperty("answerState", 1);
    }

    /** The props a user holds, first given what the activity in progress allows. */
    static JsonObject holder(TrainServer server, String userid) {
        JsonObject holder = server.find("liveHolders", "userid", userid);
        if (holder == null) {
            JsonObject activity = publishedActivity(server);
            holder = new JsonObject();
            holder.addProperty("userid", userid);
            holder.addProperty("rubberNumber", activity != null && "1".equals(str(activity, "useRubber")) ? str(activity, "rubberNumber") : "0");
            holder.addProperty("lifeNumber", activity != null && "1".equals(str(activity, "useLifeCard")) ? str(activity, "lifeCardNumber") : "0");
            holder.addProperty("superLifeNumber", activity != null && "1".equals(str(activity, "isSuperLifeCard")) ? "1" : "0");
            server.insert("liveHolders", holder);
        }
        return holder;
    }

    private static JsonObject holdings(JsonObject holder, JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("integral", num(user, "integral"));
        data.addProperty("rubberNumber", num(holder, "rubberNumber"));
        data.addProperty("lifeNumber", num(holder, "lifeNumber"));
        data.addProperty("superLifeNumber", num(holder, "superLifeNumber"));
        return data;
    }

    static JsonObject teamOf(TrainServer server, String userid, String activityid) {
        for (JsonObject team : server.rows("teams")) {
            if ((activityid == null || activityid.isEmpty() || str(team, "activityid").equals(activityid))
                    && team.getAsJsonArray("members").contains(new JsonPrimitive(userid))) {
                return team;
            }
        }
        return null;
    }

    /** How a member is named in team messages: name (username); the app finds its own username in them. */
    private static String who(JsonObject user) {
        return user == null ? "" : str(user, "name") + "(" + str(user, "username") + ")";
    }

    private static List<String> members(JsonObject team) {
        List<String> ids = new ArrayList<>();
        for (JsonElement id : team.getAsJsonArray("members")) {
            ids.add(id.getAsString());
        }
        return ids;
    }

    private static String newTeamKey(TrainServer server) {
        String key;
        do {
            key = String.valueOf(100000 + RANDOM.nextInt(900000));
        } while (server.find("teams", "teamKey", key) != null);
        return key;
    }

    /**
     * {teamKey, qrcode, members[...]}; qrcode is the text of the team's QR code, its key (the app draws the key and joins
     * the team of a scanned key); isRight of each member for the pass (or their last answer): 1, 0, or 2 none.
     */
    private static JsonObject teamData(TrainServer server, JsonObject team, String passid) {
        JsonObject data = new JsonObject();
        data.addProperty("teamKey", str(team, "teamKey"));
        data.addProperty("qrcode", str(team, "teamKey"));
        JsonArray members = new JsonArray();
        for (JsonElement id : team.getAsJsonArray("members")) {
            JsonObject user = server.user(id.getAsString());
            if (user == null) {
                continue;
            }
            String state;
            if (passid != null) {
                JsonObject result = result(server, str(team, "activityid"), passid, id.getAsString());
                state = result == null ? "2" : str(result, "isright");
            } else {
                JsonObject progress = progress(server, str(team, "activityid"), id.getAsString());
                state = num(progress, "answerState") == 3 ? "2" : String.valueOf(num(progress, "answerState"));
            }
            JsonObject member = new JsonObject();
            member.addProperty("userId", str(user, "userid"));
            member.addProperty("userName", str(user, "name"));
            member.addProperty("dealerName", str(user, "dealername"));
            member.addProperty("dealerCode", str(user, "dealercode"));
            member.addProperty("isCaptain", str(team, "captain").equals(id.getAsString()) ? 1 : 0);
            member.addProperty("isRight", Integer.parseInt(state));
            members.add(member);
        }
        data.add("members", members);
        return data;
    }

    private static JsonArray chat(TrainServer server, String activityid) {
        JsonArray list = new JsonArray();
        for (JsonObject line : server.where("liveChats", "activityid", activityid)) {
            JsonObject row = line.deepCopy();
            JsonObject user = server.user(str(line, "accountId"));
            JsonObject who = new JsonObject();
            who.addProperty("userId", str(line, "accountId"));
            who.addProperty("nick", user == null ? "" : str(user, "name"));
            who.addProperty("pic", user == null ? "" : str(user, "photo"));
            row.add("user", who);
            row.addProperty("user_name", user == null ? "" : str(user, "name"));
            row.addProperty("user_number", str(line, "accountId"));
            row.addProperty("user_role", user != null && "1".equals(str(user, "isHost")) ? "teacher" : "student");
            list.add(row);
        }
        return list;
    }
}
