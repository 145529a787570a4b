/*
 * Robolectric tests for WeChatPlatform.shareContent and for the WeChat answer path of the
 * LoginShareHelper singleton. setUp empties the helper's private answer-callback list by
 * reflection and supplies an app key. It also installs a share listener that records each
 * WXShareContent instead of opening WeChat. Each test then reads what was shared, the log lines
 * under the FBInfocClient and ShareHelper tags, and, through TestSupport.messages, what reached
 * the game object. A share registers the handling that onWechatResp later calls, so shareContent
 * must come first.
 */
package com.ixvotec.share.item;

import static com.torsavo.cnchannel.TestSupport.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixvotec.Login.LoginSDK;
import com.ixvotec.Login.LoginShareHelper;
import com.ixvotec.share.ShareContent;
import com.ixvotec.share.WXShareContent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WeChatPlatformTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<WXShareContent> shared = new ArrayList<>();
    private final ShareContent content = new ShareContent();

    @Before
    public void setUp() throws Exception {
        // Cleared so that only callbacks registered by shares in this test answer onWechatResp.
        Field open = LoginShareHelper.class.getDeclaredField("mWechatRespCallbacks");
        open.setAccessible(true);
        ((List<?>) open.get(LoginShareHelper.getInstance())).clear();
        LoginSDK.setAppKeysCallback(() -> "wx-app-id");
        // The recording listener; the third test replaces it with null to cover sharing when no
        // listener is set.
        LoginShareHelper.getInstance().setShareWechatListener((ctx, wx) -> shared.add(wx));
        SharePlatform.sMsgReceiverName = "ShareObj";
        content.setImgPath("/img.png");
        content.setTargetUrl("https://example.invalid/page");
        content.setBtIcon("icon");
        content.setDesc("Play with me");
        // Scene 3 shows up in the expected logs both as the _3 event suffix and as tab=3.
        content.setScene(3);
        content.setShareType(2);
    }

    private static List<String> logged(String tag) {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }

    @Test
    public void shareHandsWeChatTheContentAndReportsTheClick() {
        new WeChatPlatform(context).shareContent(content);
        WXShareContent wx = shared.get(0);
        assertEquals("wx-app-id", wx.getAppKey());
        assertEquals("/img.png", wx.getImgPath());
        assertEquals("https://example.invalid/page", wx.getTargetUrl());
        assertEquals("icon", wx.getBtIcon());
        assertEquals("Play with me", wx.getDesc());
        // No title is set, so the expected title is the description.
        assertEquals("Play with me", wx.getTitle());
        assertEquals(Arrays.asList("logEvent clk_wechat", "logEvent clk_wechat_3"), logged("FBInfocClient"));
        assertEquals(Arrays.asList("reportShareData tab=3 function=1 area=32 action=2"), logged("ShareHelper"));
    }

    @Test
    public void answersAreReportedToldToTheGameAndEndTheShare() {
        // Each row holds the code given to onWechatResp, the action expected in the report and the
        // result sent to the game. For example, {1, 3, 1} expects at_wechat_success, action=3 and
        // onShareResult 7,1.
        int[][] cases = {{1, 3, 1}, {3, 4, 0}, {2, 5, 2}};
        String[] events = {"success", "faild", "cancel"};
        for (int i = 0; i < cases.length; i++) {
            ShadowLog.clear();
            new WeChatPlatform(context).shareContent(content);
            LoginShareHelper.getInstance().onWechatResp(cases[i][0]);
            // A second, identical answer must add nothing, which the exact log lists below prove.
            LoginShareHelper.getInstance().onWechatResp(cases[i][0]);
            assertEquals(Arrays.asList("logEvent clk_wechat", "logEvent clk_wechat_3",
                    "logEvent at_wechat_" + events[i], "logEvent at_wechat_" + events[i] + "_3"), logged("FBInfocClient"));
            // Entry 0 is the click report from shareContent, and entry 1 is the report for the
            // answer.
            assertEquals("reportShareData tab=3 function=1 area=32 action=" + cases[i][1], logged("ShareHelper").get(1));
            assertEquals(Arrays.asList("ShareObj onShareResult 7," + cases[i][2]), messages());
        }
    }

    @Test
    public void withoutWeChatNothingIsSharedButTheClickIsReported() {
        LoginShareHelper.getInstance().setShareWechatListener(null);
        new WeChatPlatform(context).shareContent(content);
        assertTrue(shared.isEmpty());
        assertEquals(2, logged("FBInfocClient").size());
        assertEquals(1, logged("ShareHelper").size());
    }
}
