/*
 * Robolectric tests for the login and pay calls on ChannelNativeUtility, run against the HMSAgent
 * stub and a MockWebServer set as the pay host. AsyncPayInit signs in through HMSAgent and sends
 * onLoginCallBack JSON to the game object. AsyncBuyProduct builds a PayReq, and the stub's answer
 * to it decides the onPayCallBack status. A paid order is consumed with a key=10 request to the
 * pay host, while AsyncQueryOrders asks with key=11 and redelivers pending orders. HMS answers are
 * posted to the main looper, so tests call idle after each step; pay-host requests run on other
 * threads and are waited for with takeRequest or await.
 */
package com.torsavo.cnchannel.nativeutil;

import static com.torsavo.cnchannel.TestSupport.await;
import static com.torsavo.cnchannel.TestSupport.config;
import static com.torsavo.cnchannel.TestSupport.idle;
import static com.torsavo.cnchannel.TestSupport.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.torsavo.cnchannel.TestSupport;
import com.torsavo.cnchannel.channel.pay.HuaweiPayAgent;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ChannelPayTest {
    /**
     * Answers requests with the enqueued responses in order and records each request for
     * takeRequest.
     */
    private final MockWebServer payHost = new MockWebServer();
    private Activity game;
    private ChannelNativeUtility bridge;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // Port 0 takes a free port. config must follow reset, which clears the loaded config.
        payHost.start(InetAddress.getByName("127.0.0.1"), 0);
        config("payhost", "http://127.0.0.1:" + payHost.getPort());
        game = Robolectric.buildActivity(Activity.class).setup().get();
        bridge = ChannelNativeUtility.getInstance();
    }

    @After
    public void tearDown() throws Exception {
        payHost.shutdown();
    }

    private void payInit(GameUserData player) {
        HMSAgent.Game.setPlayer(player);
        bridge.AsyncPayInit(game, "u1", "PayObj");
        // Runs the stub's posted connect and sign-in answers, so the login message exists before
        // any assertion.
        idle();
    }

    /** The JSON of each message that the game object got through this method. */
    private static List<JSONObject> sent(String method) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (String m : messages()) {
            if (m.startsWith("PayObj " + method + " ")) {
                out.add(new JSONObject(m.substring(("PayObj " + method + " ").length())));
            }
        }
        return out;
    }

    private static JSONObject lastPay() throws Exception {
        List<JSONObject> pays = sent("onPayCallBack");
        return pays.get(pays.size() - 1);
    }

    /**
     * Waits up to 5 s for the next request; takeRequest gives null on timeout, which makes getPath
     * throw. Returns the text after content=, so /operation?key=10&content={...} gives {...}.
     */
    private String takeContent(String key) throws Exception {
        RecordedRequest request = payHost.takeRequest(5, TimeUnit.SECONDS);
        String path = URLDecoder.decode(request.getPath(), "UTF-8");
        assertTrue(path, path.startsWith("/operation?key=" + key + "&content="));
        return path.substring(path.indexOf("content=") + 8);
    }

    @Test
    public void autoLoginGivesThePrefixedSsoid() throws Exception {
        payInit(new GameUserData("p1", "Player One", 1));
        JSONObject login = sent("onLoginCallBack").get(0);
        assertEquals(100, login.getInt("code"));
        // The expected ssoid joins GameCode G1, channel id 7 and player id p1.
        assertEquals("G17p1", login.getString("ssoid"));
        assertEquals("Player One", login.getString("displayname"));
    }

    @Test
    public void loginWithNoPlayerFails() throws Exception {
        // With no player, the stub answers NOT_SIGNED_IN, login reports 200 and a later buy stops
        // before any PayReq.
        payInit(null);
        assertEquals(200, sent("onLoginCallBack").get(0).getInt("code"));
        bridge.AsyncBuyProduct("u1", "gems", "Gems", "600");
        idle();
        assertEquals(200, lastPay().getInt("status"));
        assertEquals("is wait login", lastPay().getString("message"));
        assertEquals(null, HMSAgent.Pay.getLastPayReq());
    }

    @Test
    public void uncertifiedPlayerIsToldTheLoginFailed() throws Exception {
        payInit(new GameUserData("p1", "Player One", 0));
        assertEquals(200, sent("onLoginCallBack").get(0).getInt("code"));
    }

    @Test
    public void buyBeforeAnyLoginSignsInForTheNextBuy() throws Exception {
        // With auto login off, init sends no login message. The first buy answers wait login and
        // signs in, so after idle the second buy reaches pay.
        config("isautologin", "0");
        payInit(new GameUserData("p1", "Player One", 1));
        bridge.AsyncBuyProduct("u1", "gems", "Gems", "600");
        idle();
        assertEquals("is wait login", lastPay().getString("message"));
        assertEquals(0, sent("onLoginCallBack").size());
        bridge.AsyncBuyProduct("u1", "gems", "Gems", "600");
        // No idle is needed here, because the PayReq is recorded as soon as AsyncBuyProduct calls
        // pay; the price 600 becomes amount 6.00.
        assertEquals("6.00", HMSAgent.Pay.getLastPayReq().amount);
    }

    @Test
    public void buyIsUnpaidUnlessTheBillingAnswersPaid() throws Exception {
        payInit(new GameUserData("p1", "Player One", 1));
        bridge.AsyncBuyProduct("u1", "gems", "Gems", "600");
        PayReq req = HMSAgent.Pay.getLastPayReq();
        assertEquals("6.00", req.amount);
        assertEquals("Gems", req.productName);
        // User id, product id and GameCode, joined with commas.
        assertEquals("u1,gems,G1", req.extReserved);
        idle();
        // The stub's default answer is UNPAID, which gives status 200.
        assertEquals(200, lastPay().getInt("status"));

        // Queued before the buy, so the consume request that the paid order sends gets an answer.
        payHost.enqueue(new MockResponse().setBody("{\"code\":0}"));
        HMSAgent.Pay.setPayAnswer(HMSAgent.Pay.PAID);
        bridge.AsyncBuyProduct("u1", "gems", "Gems", "600");
        idle();
        JSONObject paid = lastPay();
        assertEquals(100, paid.getInt("status"));
        JSONObject consume = new JSONObject(takeContent("10"));
        assertEquals(paid.getString("orderId"), consume.getString("orderId"));
        assertEquals("u1", consume.getString("userId"));
    }

    @Test
    public void uncertainPayIsSettledByTheOrderCheck() throws Exception {
        payInit(new GameUserData("p1", "Player One", 1));
        payHost.enqueue(new MockResponse().setBody("{\"code\":0}"));
        // The stub answers UNCERTAIN with no order id, so the outcome comes from the order check
        // on the request id. The detail must be set after the buy creates that id and before idle
        // runs the checks.
        HMSAgent.Pay.setPayAnswer(HMSAgent.Pay.UNCERTAIN);
        bridge.AsyncBuyProduct("u1", "gems", "Gems", "600");
        HMSAgent.Pay.setOrderDetail(HMSAgent.Pay.getLastPayReq().requestId, 0, "order-9");
        idle();
        assertEquals("order-9", lastPay().getString("orderId"));
        assertEquals(100, lastPay().getInt("status"));

        // The new request id has no detail, so the stub's order check answers UNPAID and the
        // status is 200.
        bridge.AsyncBuyProduct("u1", "gems", "Gems", "600");
        idle();
        assertEquals(200, lastPay().getInt("status"));
    }

    @Test
    public void pendingOrdersAreRedeliveredAndConsumed() throws Exception {
        payInit(new GameUserData("p1", "Player One", 1));
        // Three answers in request order: the query with two pending orders, then one for each
        // consume.
        payHost.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":["
                + "{\"productCode\":\"gems\",\"orderId\":\"o1\"},{\"productCode\":\"coins\",\"orderId\":\"o2\"}]}"));
        payHost.enqueue(new MockResponse().setBody("{\"code\":0}"));
        payHost.enqueue(new MockResponse().setBody("{\"code\":0}"));
        bridge.AsyncQueryOrders("u1");
        JSONObject query = new JSONObject(takeContent("11"));
        assertEquals("u1", query.getString("userId"));
        assertEquals("7", query.getString("channelId"));
        assertEquals("G1", query.getString("gameCode"));
        // The two consumes may arrive in either order, so only membership is checked.
        List<String> consumed = new ArrayList<>();
        consumed.add(new JSONObject(takeContent("10")).getString("orderId"));
        consumed.add(new JSONObject(takeContent("10")).getString("orderId"));
        assertTrue(consumed.contains("o1") && consumed.contains("o2"));
        // Pay messages come from another thread; 3 means the login message plus one per pending
        // order.
        await(() -> messages().size() == 3);
        List<JSONObject> pays = sent("onPayCallBack");
        assertEquals(2, pays.size());
        // 101 marks a redelivered pending order.
        assertEquals(101, pays.get(0).getInt("status"));
        assertEquals("gems", pays.get(0).getString("productId"));
        assertEquals(101, pays.get(1).getInt("status"));
    }

    @Test
    public void failedQueriesTellTheGameNothing() throws Exception {
        payInit(null);
        // A non-zero code and a body that is not JSON must both lead to no delivery.
        payHost.enqueue(new MockResponse().setBody("{\"code\":1,\"data\":[{\"productCode\":\"gems\",\"orderId\":\"o1\"}]}"));
        payHost.enqueue(new MockResponse().setBody("not json"));
        bridge.AsyncQueryOrders("u1");
        takeContent("11");
        bridge.AsyncQueryOrders("u1");
        takeContent("11");
        // Gives background threads time to send anything unexpected; two requests mean no consume
        // followed.
        Thread.sleep(500);
        assertEquals(0, sent("onPayCallBack").size());
        assertEquals(2, payHost.getRequestCount());
    }

    @Test
    public void exitAndLifecycleReachTheGameAndHms() throws Exception {
        ChannelNativeUtility.ChannelToolsExitGame(game, "ExitObj");
        assertEquals("ExitObj HandleOnExitGameCallback ", messages().get(0));

        payInit(null);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The stub prints its float-window calls, so stdout is captured and then restored in
        // finally even if a call throws.
        System.setOut(new PrintStream(printed, true));
        try {
            HuaweiPayAgent.getInstance().onResume(game);
            HuaweiPayAgent.getInstance().onPause(game);
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("showFloatWindow"));
        assertTrue(printed.toString().contains("hideFloatWindow"));

        HuaweiPayAgent.getInstance().getCertificationIntent();
        // The stub posts the certification intent, so idle lets the agent start it for result with
        // code 1000.
        idle();
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(1000, started.requestCode);
        assertEquals("com.huawei.hms.game.action.CERTIFICATION", started.intent.getAction());
    }
}
