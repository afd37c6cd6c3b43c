/*
 * Holds one user's profile, organisation, post and live-room session data as 65 plain fields,
 * which analyseJson fills in one pass from a JSONObject. Each field is read under a key spelled
 * exactly like the field, through JsonUtil. Sixty-two fields are read as strings, and isHost,
 * status and isDit are read as ints. The getters and setters only read and write those same
 * fields, so a caller can parse a whole object at once or adjust single values afterwards. Nothing
 * is shared between instances, and call order matters only in that the last write to a field wins.
 */
package com.easefun.polyv.liveecommerce.modules.live_room.entity;

import com.brivotro.train.util.JsonUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Every field is a String or an int, so Java serialization of an instance needs nothing beyond the
 * Serializable marker.
 */
public class User implements Serializable {

    /**
     * Reference fields start as null and int fields as 0, which is what an instance holds before
     * analyseJson or any setter runs.
     */
    private String id = null;
    /**
     * Kept as an int, so before any parse it reads 0, the same value as an explicit 0, and a
     * caller cannot tell unset from zero by value alone.
     */
    private int isHost = 0;  //是否是主播
    private String epId = null;
    private String username = null;
    private String password = null;
    private String sparesec = null;
    private String name = null;
    private String userTitle = null;
    private String role = null;
    private String adminRole = null;
    private String pcode = null;
    /**
     * The area ids here and the matching bareaName and sareaName fields further down are read from
     * separate keys, and nothing checks that an id and its name belong together.
     */
    private String bareaId = null;
    private String sareaId = null;
    private String dealerCode = null;
    private String dealerName = null;
    /**
     * The same split applies here as for the areas: departmentId, postTypeId, postId and
     * postSecondId each have a name field further down that is filled independently.
     */
    private String departmentId = null;
    private String postTypeId = null;
    private String postId = null;
    private String postSecondId = null;
    private String postStatus = null;
    private String mobile = null;
    private String photo = null;
    private String sex = null;
    private String education = null;
    private String nation = null;
    private String birthday = null;
    private String email = null;
    private String idcard = null;
    private String address = null;
    private String workStatus = null;
    /**
     * Time values stay as the raw strings from the JSON, with no parsing or format check here, so
     * comparing or ordering them is left to the caller.
     */
    private String inNetTime = null;
    private String inDutyTime = null;
    private String inPostTime = null;
    private String outDutyTime = null;
    /**
     * This is the second of the three int fields, and like isHost it holds the default 0 until
     * assigned.
     */
    private int status = 0;
    private String loginTime = null;
    private String bareaName = null;
    private String sareaName = null;
    private String departmentName = null;
    private String postTypeName = null;
    private String postName = null;
    private String postSecondName = null;
    private String appIdTableId = null;
    private String deviceid = null;
    private String openid = null;
    private String dingtalkUserid = null;
    private String postCode = null;
    private String gmStatus = null;
    private String cid = null;
    /**
     * These two flags are strings, unlike isHost and isDit, so code testing them must compare text
     * rather than numbers.
     */
    private String isTestManager = null;
    private String isUpdatePassword = null;
    /**
     * The third int field, which analyseJson reads with the same integer helper as isHost and
     * status.
     */
    private int isDit = 0;
    /**
     * The remaining fields are read in the same pass and order as the ones above, and channelId,
     * roomId, sessionId and the rest get no special handling.
     */
    private String actor = null;
    private String banned = null;
    private String channelId = null;
    private String clientIp = null;
    private String micId = null;
    private String nickname = null;
    private String pic = null;
    private String roomId = null;
    private String scene = null;
    private String sessionId = null;
    private String uid = null;
    private String userId = null;
    private String userType = null;

    /**
     * Overwrites every one of the 65 fields from jobj, in declaration order, with no early exit or
     * condition. Calling it again with another object therefore replaces all state, including any
     * values put in through setters. Whatever JsonUtil returns for a key is stored as is, and no
     * field is validated, trimmed or cross-checked. For example, parsing object A and then object
     * B leaves no value from A behind, because each field is assigned exactly once below.
     */
    public void analyseJson(JSONObject jobj) {
        // Each line is independent of the others, so reordering lines changes nothing. A new field
        // must also get a line here, or it keeps its previous value across parses.
        id = JsonUtil.getJsonString(jobj, "id");
        // isHost, status and isDit are the only keys read through the integer helper. Switching a
        // field between String and int means changing both its declaration and the helper used on
        // its line.
        isHost = JsonUtil.getJsonIntager(jobj, "isHost");
        epId = JsonUtil.getJsonString(jobj, "epId");
        username = JsonUtil.getJsonString(jobj, "username");
        // The password is read and kept like any other string field, and getPassword later returns
        // it unchanged.
        password = JsonUtil.getJsonString(jobj, "password");
        sparesec = JsonUtil.getJsonString(jobj, "sparesec");
        name = JsonUtil.getJsonString(jobj, "name");
        userTitle = JsonUtil.getJsonString(jobj, "userTitle");
        role = JsonUtil.getJsonString(jobj, "role");
        adminRole = JsonUtil.getJsonString(jobj, "adminRole");
        pcode = JsonUtil.getJsonString(jobj, "pcode");
        bareaId = JsonUtil.getJsonString(jobj, "bareaId");
        sareaId = JsonUtil.getJsonString(jobj, "sareaId");
        dealerCode = JsonUtil.getJsonString(jobj, "dealerCode");
        dealerName = JsonUtil.getJsonString(jobj, "dealerName");
        departmentId = JsonUtil.getJsonString(jobj, "departmentId");
        postTypeId = JsonUtil.getJsonString(jobj, "postTypeId");
        postId = JsonUtil.getJsonString(jobj, "postId");
        postSecondId = JsonUtil.getJsonString(jobj, "postSecondId");
        postStatus = JsonUtil.getJsonString(jobj, "postStatus");
        mobile = JsonUtil.getJsonString(jobj, "mobile");
        photo = JsonUtil.getJsonString(jobj, "photo");
        sex = JsonUtil.getJsonString(jobj, "sex");
        education = JsonUtil.getJsonString(jobj, "education");
        nation = JsonUtil.getJsonString(jobj, "nation");
        birthday = JsonUtil.getJsonString(jobj, "birthday");
        email = JsonUtil.getJsonString(jobj, "email");
        idcard = JsonUtil.getJsonString(jobj, "idcard");
        address = JsonUtil.getJsonString(jobj, "address");
        workStatus = JsonUtil.getJsonString(jobj, "workStatus");
        inNetTime = JsonUtil.getJsonString(jobj, "inNetTime");
        inDutyTime = JsonUtil.getJsonString(jobj, "inDutyTime");
        inPostTime = JsonUtil.getJsonString(jobj, "inPostTime");
        outDutyTime = JsonUtil.getJsonString(jobj, "outDutyTime");
        // status goes through the integer helper, between outDutyTime and loginTime, which are
        // both read as strings.
        status = JsonUtil.getJsonIntager(jobj, "status");
        loginTime = JsonUtil.getJsonString(jobj, "loginTime");
        bareaName = JsonUtil.getJsonString(jobj, "bareaName");
        sareaName = JsonUtil.getJsonString(jobj, "sareaName");
        departmentName = JsonUtil.getJsonString(jobj, "departmentName");
        postTypeName = JsonUtil.getJsonString(jobj, "postTypeName");
        postName = JsonUtil.getJsonString(jobj, "postName");
        postSecondName = JsonUtil.getJsonString(jobj, "postSecondName");
        appIdTableId = JsonUtil.getJsonString(jobj, "appIdTableId");
        deviceid = JsonUtil.getJsonString(jobj, "deviceid");
        openid = JsonUtil.getJsonString(jobj, "openid");
        dingtalkUserid = JsonUtil.getJsonString(jobj, "dingtalkUserid");
        postCode = JsonUtil.getJsonString(jobj, "postCode");
        gmStatus = JsonUtil.getJsonString(jobj, "gmStatus");
        cid = JsonUtil.getJsonString(jobj, "cid");
        isTestManager = JsonUtil.getJsonString(jobj, "isTestManager");
        isUpdatePassword = JsonUtil.getJsonString(jobj, "isUpdatePassword");
        // isDit is the last int read, and every assignment after it in this method is a string.
        isDit = JsonUtil.getJsonIntager(jobj, "isDit");
        actor = JsonUtil.getJsonString(jobj, "actor");
        banned = JsonUtil.getJsonString(jobj, "banned");
        channelId = JsonUtil.getJsonString(jobj, "channelId");
        clientIp = JsonUtil.getJsonString(jobj, "clientIp");
        micId = JsonUtil.getJsonString(jobj, "micId");
        nickname = JsonUtil.getJsonString(jobj, "nickname");
        pic = JsonUtil.getJsonString(jobj, "pic");
        roomId = JsonUtil.getJsonString(jobj, "roomId");
        scene = JsonUtil.getJsonString(jobj, "scene");
        sessionId = JsonUtil.getJsonString(jobj, "sessionId");
        uid = JsonUtil.getJsonString(jobj, "uid");
        userId = JsonUtil.getJsonString(jobj, "userId");
        // userType is the final field, so once this line runs every field has been assigned from
        // jobj.
        userType = JsonUtil.getJsonString(jobj, "userType");
    }

    /**
     * Each getter returns the current field value directly, so a getter called before analyseJson
     * or its setter returns null, or 0 for the int fields.
     */
    public String getActor() {
        return actor;
    }

    public String getAddress() {
        return address;
    }

    public String getAdminRole() {
        return adminRole;
    }

    public String getAppIdTableId() {
        return appIdTableId;
    }

    public String getBanned() {
        return banned;
    }

    public String getBareaId() {
        return bareaId;
    }

    public String getBareaName() {
        return bareaName;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCid() {
        return cid;
    }

    public String getClientIp() {
        return clientIp;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public String getDealerName() {
        return dealerName;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public String getDingtalkUserid() {
        return dingtalkUserid;
    }

    public String getEducation() {
        return education;
    }

    public String getEmail() {
        return email;
    }

    public String getEpId() {
        return epId;
    }

    public String getGmStatus() {
        return gmStatus;
    }

    public String getId() {
        return id;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getInDutyTime() {
        return inDutyTime;
    }

    public String getInNetTime() {
        return inNetTime;
    }

    public String getInPostTime() {
        return inPostTime;
    }

    /**
     * Returns the primitive value, so callers get 0 rather than null when nothing was set.
     */
    public int getIsDit() {
        return isDit;
    }

    public int getIsHost() {
        return isHost;
    }

    public String getIsTestManager() {
        return isTestManager;
    }

    public String getIsUpdatePassword() {
        return isUpdatePassword;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public String getMicId() {
        return micId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getNation() {
        return nation;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public String getOutDutyTime() {
        return outDutyTime;
    }

    /**
     * Returns the same password string that analyseJson or setPassword stored, with nothing masked
     * here.
     */
    public String getPassword() {
        return password;
    }

    public String getPcode() {
        return pcode;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPic() {
        return pic;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getPostId() {
        return postId;
    }

    public String getPostName() {
        return postName;
    }

    public String getPostSecondId() {
        return postSecondId;
    }

    public String getPostSecondName() {
        return postSecondName;
    }

    public String getPostStatus() {
        return postStatus;
    }

    public String getPostTypeId() {
        return postTypeId;
    }

    public String getPostTypeName() {
        return postTypeName;
    }

    public String getRole() {
        return role;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getSareaId() {
        return sareaId;
    }

    public String getSareaName() {
        return sareaName;
    }

    public String getScene() {
        return scene;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSex() {
        return sex;
    }

    public String getSparesec() {
        return sparesec;
    }

    public int getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public String getUserType() {
        return userType;
    }

    public String getUsername() {
        return username;
    }

    public String getWorkStatus() {
        return workStatus;
    }

    /**
     * Setters assign directly with no checks, so null, empty or out-of-range values are accepted.
     * Each value stays until the next call to that setter or to analyseJson.
     */
    public void setActor(String actor) {
        this.actor = actor;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAdminRole(String adminRole) {
        this.adminRole = adminRole;
    }

    public void setAppIdTableId(String appIdTableId) {
        this.appIdTableId = appIdTableId;
    }

    public void setBanned(String banned) {
        this.banned = banned;
    }

    public void setBareaId(String bareaId) {
        this.bareaId = bareaId;
    }

    public void setBareaName(String bareaName) {
        this.bareaName = bareaName;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setDingtalkUserid(String dingtalkUserid) {
        this.dingtalkUserid = dingtalkUserid;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEpId(String epId) {
        this.epId = epId;
    }

    public void setGmStatus(String gmStatus) {
        this.gmStatus = gmStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setInDutyTime(String inDutyTime) {
        this.inDutyTime = inDutyTime;
    }

    public void setInNetTime(String inNetTime) {
        this.inNetTime = inNetTime;
    }

    public void setInPostTime(String inPostTime) {
        this.inPostTime = inPostTime;
    }

    /**
     * Takes a primitive int, so there is no way to put isDit back into an unset state other than
     * writing 0.
     */
    public void setIsDit(int isDit) {
        this.isDit = isDit;
    }

    public void setIsHost(int isHost) {
        this.isHost = isHost;
    }

    public void setIsTestManager(String isTestManager) {
        this.isTestManager = isTestManager;
    }

    public void setIsUpdatePassword(String isUpdatePassword) {
        this.isUpdatePassword = isUpdatePassword;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public void setMicId(String micId) {
        this.micId = micId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setOutDutyTime(String outDutyTime) {
        this.outDutyTime = outDutyTime;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public void setPostSecondId(String postSecondId) {
        this.postSecondId = postSecondId;
    }

    public void setPostSecondName(String postSecondName) {
        this.postSecondName = postSecondName;
    }

    public void setPostStatus(String postStatus) {
        this.postStatus = postStatus;
    }

    public void setPostTypeId(String postTypeId) {
        this.postTypeId = postTypeId;
    }

    public void setPostTypeName(String postTypeName) {
        this.postTypeName = postTypeName;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSareaId(String sareaId) {
        this.sareaId = sareaId;
    }

    public void setSareaName(String sareaName) {
        this.sareaName = sareaName;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSparesec(String sparesec) {
        this.sparesec = sparesec;
    }

    /**
     * Any int is accepted for status, negative values included, because the class defines no
     * allowed range.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * Changing username here does not touch id, uid or userId. Those identity fields are
     * independent, so the caller must keep them in step if they need to match.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Like the other setters, this value is overwritten by the next analyseJson call.
     */
    public void setWorkStatus(String workStatus) {
        this.workStatus = workStatus;
    }
}
