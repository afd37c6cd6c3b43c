/*
 * Checks two request helpers against fixed inputs. Requester.buildUrlFromMap turns a map into a
 * form-encoded query string. GetKey.getSignCheckContentV1 produces a sign, which must equal
 * GetKey.generateMd5 of a concatenation the test spells out.
 */
package com.brivotro.train;

import static org.junit.Assert.assertEquals;

import com.brivotro.train.requester.Requester;
import com.brivotro.train.util.GetKey;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How a request's query string and its sign are made. */
@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest {

    @Test
    public void queryStringEncodesValuesAndKeepsEmptyKeys() {
        // A LinkedHashMap keeps insertion order, so the expected string lists the pairs as put.
        // The space becomes "+" and "&" becomes "%26", and the empty value still yields "empty=".
        // An empty map yields "".
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("name", "x y&z");
        params.put("empty", "");
        params.put("id", "3");
        assertEquals("name=x+y%26z&empty=&id=3", Requester.buildUrlFromMap(params));
        assertEquals("", Requester.buildUrlFromMap(new LinkedHashMap<String, String>()));
    }

    @Test
    public void signIsMd5OfPathAndSortedPairsWithTheKey() {
        // The expected md5 input has rl_key, type and username in key order, and the null
        // "skipped" adds nothing. The call also writes the key into the map under rl_key.
        Map<String, Object> params = new TreeMap<String, Object>();
        params.put("username", "li");
        params.put("type", "5");
        params.put("skipped", null);
        String sign = GetKey.getSignCheckContentV1(params, "/interfaces/userLoginApp.do", "KEY");
        // md5("/interfaces/userLoginApp.do" + "rl_key-KEY" + "type-5" + "username-li")
        assertEquals("KEY", params.get("rl_key"));
        assertEquals(GetKey.generateMd5("/interfaces/userLoginApp.dorl_key-KEYtype-5username-li"), sign);
    }
}
