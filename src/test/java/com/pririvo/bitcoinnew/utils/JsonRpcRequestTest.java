/*
 * Serialises requests through JsonRpcRequest.buildRequest and parses each body back to check the
 * JSON-RPC 2.0 envelope. That covers the method, the params, an id that changes between calls, and
 * the signed-in user's token added to params without changing the caller's map. A second test
 * sends a wrong SMS code through the login screen. It expects the server's error message as a
 * toast, with the user still signed out.
 */
package com.pririvo.bitcoinnew.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pririvo.bitcoinnew.AppTestBase;
import com.pririvo.bitcoinnew.R;
import com.pririvo.bitcoinnew.ui.activity.LoginActivity;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okio.Buffer;

import org.junit.Test;

/** The JSON-RPC wire format of every request, and how an error answer reaches the screen. */
public class JsonRpcRequestTest extends AppTestBase {

    private static JsonObject send(Map<String, Object> params, String method) throws IOException {
        RequestBody body = new JsonRpcRequest().buildRequest(params, method);
        // Only type and subtype are compared, so a charset parameter on the content type still
        // passes.
        assertEquals("application/json", body.contentType().type() + "/" + body.contentType().subtype());
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return new JsonParser().parse(buffer.readUtf8()).getAsJsonObject();
    }

    @Test
    public void bodyCarriesMethodParamsIdAndTheSignedInUsersToken() throws IOException {
        Map<String, Object> params = new HashMap<>(Collections.singletonMap("page", 2));
        JsonObject first = send(params, "collectionList");
        assertEquals("2.0", first.get("jsonrpc").getAsString());
        assertEquals("collectionList", first.get("method").getAsString());
        assertEquals("{\"page\":2}", first.get("params").toString());
        // A null params map still gives an empty params object.
        JsonObject second = send(null, "profile");
        assertEquals("{}", second.get("params").toString());
        // Only the difference between the two ids is checked, not their values.
        assertNotEquals(first.get("id").getAsInt(), second.get("id").getAsInt());

        signIn("13800000002");
        JsonObject signedIn = send(params, "collectionList").getAsJsonObject("params");
        assertEquals(AccountUtils.getProfile().getToken(), signedIn.get("token").getAsString());
        assertEquals(2, signedIn.get("page").getAsInt());
        // The token appears in the body, but the map passed in stays without it, so reusing one
        // params map does not carry a token along.
        assertFalse(params.containsKey("token"));
    }

    @Test
    public void anErrorAnswerReachesOnErrorWithTheServersMessage() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.edt_login_phonenumber, "13900000008");
        click(login, R.id.tv_send);
        waitFor("the SMS code", () -> server.lastSmsCode("13900000008") != null);
        settle();
        // Picks a code that must differ from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        type(login, R.id.edt_login_identcode, "000000".equals(server.lastSmsCode("13900000008")) ? "111111" : "000000");
        click(login, R.id.tv_login);
        // This text is the server's error message for a wrong code, so seeing it as a toast shows
        // that the error reached the screen.
        waitFor("the server's answer", () -> "验证码错误".equals(lastToast()));
        assertFalse(AccountUtils.isLoggedIn());
    }
}
