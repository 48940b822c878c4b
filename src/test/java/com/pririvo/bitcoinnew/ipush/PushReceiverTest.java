/*
 * Calls PushReceiver.onReceive directly with a click intent and reads back the string it stores in
 * AppPrefs under pushNotificationExtraData. Three cases are covered. An extra that arrives as an
 * escaped JSON string must be stored so that it parses as an IPushBean with nested fields and line
 * breaks intact. A payload whose extra is already an object must be stored unchanged. Escaped
 * quotes in titles and contents must survive as quotes.
 */
package com.pririvo.bitcoinnew.ipush;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.pririvo.bitcoinnew.contract.AppPrefs;
import com.pririvo.bitcoinnew.entity.IPushBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push payload cleaning: what a notification click stores for HomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    @Test
    public void escapedExtraBecomesAnObjectAndLineBreaksStay() {
        // ' stands for a quote and ~ for a backslash: the extra comes as an escaped JSON string.
        IPushBean bean = AppPrefs.GSON.fromJson(clicked("{'title':'快讯','content':'上涨~n回落','extra':"
                + "'{~'type~':1,~'infor_type~':~'2~',~'content~':~'第一行~~r~~n第二行~'}'}"), IPushBean.class);
        // The top-level content carried a \n escape and is expected back as \r\n.
        assertEquals("上涨\r\n回落", bean.getContent());
        assertEquals(1, bean.getExtra().getType());
        assertEquals("2", bean.getExtra().getInfor_type());
        // The extra went through two layers: ~~r~~n becomes \\r\\n inside the string, then \r\n
        // once that string is parsed as an object.
        assertEquals("第一行\r\n第二行", bean.getExtra().getContent());
    }

    @Test
    public void plainPayloadIsKeptAsSent() {
        String plain = "{'title':'文章','extra':{'type':2,'id':'3','article_url':'/article/3.html'}}".replace('\'', '"');
        // Equality with the input shows that an extra which is already an object is stored
        // unchanged.
        assertEquals(plain, clicked(plain));
    }

    @Test
    public void quotesInTitleAndContentStayQuotes() {
        IPushBean bean = AppPrefs.GSON.fromJson(clicked("{'title':'~'快讯~'','content':'涨','extra':"
                + "'{~'type~':1,~'content~':~'他说~~~'涨~~~'~'}'}"), IPushBean.class);
        // The nested ~~~' becomes \\\" in the message, which decodes to \" inside the extra and
        // then to a plain quote, giving 他说"涨".
        assertEquals("\"快讯\"", bean.getTitle());
        assertEquals("他说\"涨\"", bean.getExtra().getContent());
        String plain = "{'title':'~'文章~'','extra':{'type':2,'id':'3'}}".replace('\'', '"').replace('~', '\\');
        assertEquals(plain, clicked(plain));
    }

    /** Delivers a notification click with the message and returns what was stored. */
    private static String clicked(String message) {
        // The quote and tilde replacement happens here, so each case can write its JSON without
        // Java escapes.
        new PushReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent("com.ixintui.action.notification.CLICK")
                .putExtra("com.ixintui.MESSAGE", message.replace('\'', '"').replace('~', '\\')));
        return AppPrefs.PREFS.getString("pushNotificationExtraData", null);
    }
}
