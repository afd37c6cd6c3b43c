package com.brivotro.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.brivotro.train.entity.User;
import com.brivotro.train.entity.UserInfo;
import com.brivotro.train.util.Global;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The logged-in user as Global keeps it: in memory and through RDSPFObjectUtil. */
@RunWith(RobolectricTestRunner.class)
public class UserStoreTest {

    @Test
    public void savedUserIsReadBackAndLogoutKeepsTheLoginInfo() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        User user = new User();
        user.analyseJson(new JSONObject("{\"userid\":\"7\",\"type\":5,\"dealercode\":\"D100\",\"bareaname\":\"north\"}"));
        Global.saveUser(context, user);
        UserInfo info = new UserInfo();
        info.setUsername("li");
        info.setUserRole("奥迪经销商");
        Global.saveUserInfo(context, info);

        assertSame(user, Global.getUser());
        User stored = Global.getUser(context);
        assertEquals("7", stored.getUserid());
        assertEquals("5", stored.getType());
        assertEquals("D100", stored.getDealercode());

        Global.clearUser(context);
        assertNull(Global.getUser());
        assertNull(Global.getUser(context));
        assertEquals("奥迪经销商", Global.getUserInfo(context).getUserRole());
    }
}
