package com.brivotro.train;

import static org.junit.Assert.assertEquals;

import com.brivotro.train.entity.User;
import com.brivotro.train.requester.Requester;
import com.brivotro.train.requester.UserLoginAppResponse;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rd.networkkit.RDRequestParams;

/** userLoginApp.do through the app's request layer (Requester, rd.networkkit) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginRequestTest {
    private final JSONObject[] answer = new JSONObject[1];

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    private JSONObject login(String username, String password) throws Exception {
        RDRequestParams params = new RDRequestParams();
        params.put("sign", "x");
        params.put("type", "5");
        params.put("username", username);
        params.put("password", password);
        Requester.GET(params, new UserLoginAppResponse() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) throws JSONException {
                answer[0] = response;
            }

            @Override
            public void onFailure(Throwable e, String s) {
            }

            @Override
            public void onFinish() {
            }
        });
        TestServer.await(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void seededUserLogsInAndIsParsedIntoUser() throws Exception {
        JSONObject response = login("dealer", "dealer123");
        assertEquals("SUCCEED", response.getString("status"));
        User user = new User();
        user.analyseJson(response.getJSONObject("aitpUser"));
        assertEquals("5", user.getUserid());
        assertEquals("D1001", user.getDealercode());
        assertEquals("北区", user.getBareaname());
    }

    @Test
    public void wrongPasswordComesBackWithTheMessageTheCodeShows() throws Exception {
        JSONObject response = login("dealer", "wrong");
        assertEquals("FAILED", response.getString("status"));
        assertEquals("用户名或密码错误", response.getString("message"));
    }
}
