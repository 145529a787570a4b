/*
 * Exercises the pay SDK's helpers under Robolectric. It covers encryption and Base64, network
 * state from shadowed ConnectivityManager and TelephonyManager, the typed preferences wrapper, the
 * JSON pay-log report sent through an HTTPS proxy to a MockWebServer, the chunked log writer and
 * IabException. The network helper installs a new active network before each group of assertions.
 * The report test changes process-wide HTTPS settings, and its finally block puts them back so
 * later tests see the defaults.
 */
package com.ixvotec.gppay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.TelephonyManager;

import com.ixvotec.gppay.report.CMPDataReporter;
import com.ixvotec.gppay.report.LogcatUtil;
import com.ixvotec.gppay.util.EncryptionUtil;
import com.ixvotec.gppay.util.IabException;
import com.ixvotec.gppay.util.MD5Utils;
import com.ixvotec.gppay.util.NetUtil;
import com.ixvotec.gppay.util.SharedPreferencesHelper;
import com.torsavo.cnchannel.TestSupport;

import java.net.InetAddress;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class PayUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void encryptionRoundTripsAndRejectsBadInput() {
        // One ASCII text and one non-ASCII text, so multibyte characters are round-tripped too.
        for (String text : new String[] {"hello world", "支付成功 ✓"}) {
            // encrypt answers two strings and decrypt needs both; adding one character to the
            // second makes decrypt answer null.
            String[] enc = EncryptionUtil.encrypt(text);
            assertEquals(text, EncryptionUtil.decrypt(enc[0], enc[1]));
            assertNull(EncryptionUtil.decrypt(enc[0], enc[1] + "x"));
        }
        // null and all-blank input give null, as do an empty first part or a null second part
        // passed to decrypt.
        assertNull(EncryptionUtil.encrypt(null));
        assertNull(EncryptionUtil.encrypt("   "));
        assertNull(EncryptionUtil.decrypt("", "d"));
        assertNull(EncryptionUtil.decrypt("abc", null));
        assertEquals("支付 pay", EncryptionUtil.decryptBASE64(EncryptionUtil.encryptBASE64("支付 pay")));
        // encryptBASE64 gives standard Base64 of the text's bytes.
        assertEquals("aGk=", EncryptionUtil.encryptBASE64("hi"));
        // Input that is not Base64 comes back unchanged instead of failing.
        assertEquals("not base64!", EncryptionUtil.decryptBASE64("not base64!"));
        // Pins md5's output for "abc" to this exact string.
        assertEquals("40128481o5u274w5y461r3h14693j36", MD5Utils.md5("abc"));
    }

    /**
     * A type below 0 clears the active network; otherwise a connected network of that type and
     * subtype is installed.
     */
    private void network(int type, int subType) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, subType, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void netUtilTellsTheNetwork() {
        network(ConnectivityManager.TYPE_WIFI, 0);
        assertEquals(NetUtil.NETWORK_TYPE_WIFI, NetUtil.getNetworkState(context));
        assertTrue(NetUtil.isNetworkAvailable(context));
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        // Mobile networks are graded by subtype: LTE counts as 4G and EDGE as 2G.
        assertEquals(NetUtil.NETWORK_TYPE_4G, NetUtil.getNetworkState(context));
        assertFalse(NetUtil.isWiFiActive(context));
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE);
        assertEquals(NetUtil.NETWORK_TYPE_2G, NetUtil.getNetworkState(context));
        // Connected over a mobile subtype that the lists lack, or over ethernet: connected, type unknown.
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR);
        assertEquals(NetUtil.NETWORK_TYPE_UNKNOWN, NetUtil.getNetworkState(context));
        network(ConnectivityManager.TYPE_ETHERNET, 0);
        assertEquals(NetUtil.NETWORK_TYPE_UNKNOWN, NetUtil.getNetworkState(context));
        // No active network gives NETWORK_TYPE_NONE and reports the network unavailable.
        network(-1, 0);
        assertEquals(NetUtil.NETWORK_TYPE_NONE, NetUtil.getNetworkState(context));
        assertFalse(NetUtil.isNetworkAvailable(context));
        // With no active network, getServerIP answers null even for localhost.
        assertNull(NetUtil.getServerIP(context, "localhost"));

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimOperator("46001");
        // The MCC is the first three characters of the SIM operator, so "46001" gives "460"; a
        // two-character operator is too short and gives null.
        assertEquals("460", NetUtil.getMCC(context));
        shadowOf(tm).setSimOperator("46");
        assertNull(NetUtil.getMCC(context));
        // Scheme, port, path and query are stripped, leaving the host; text that is not a URL
        // gives null.
        assertEquals("pay.example.com", NetUtil.getHostNameByUrl("https://pay.example.com:8443/a?b=c"));
        assertNull(NetUtil.getHostNameByUrl("no url"));
    }

    @Test
    public void preferencesStoreEachTypeAndForget() {
        SharedPreferencesHelper sp = new SharedPreferencesHelper(context, "pay_test");
        sp.put("s", "text");
        sp.put("i", 7);
        sp.put("b", true);
        sp.put("f", 1.5f);
        sp.put("l", 9L);
        // SharedPreferences has no double type, so 2.5d comes back as the string "2.5".
        sp.put("d", 2.5d);
        assertEquals("text", sp.getSharedPreference("s", ""));
        assertEquals(7, sp.getSharedPreference("i", 0));
        assertEquals(true, sp.getSharedPreference("b", false));
        assertEquals(1.5f, sp.getSharedPreference("f", 0f));
        assertEquals(9L, sp.getSharedPreference("l", 0L));
        assertEquals("2.5", sp.getSharedPreference("d", null));
        // All six typed entries are present before remove and clear.
        assertEquals(6, sp.getAll().size());
        sp.remove("s");
        assertFalse(sp.contain("s"));
        assertTrue(sp.contain("i"));
        sp.clear();
        assertTrue(sp.getAll().isEmpty());
    }

    @Test
    public void payLogIsPostedAsJsonOverTls() throws Exception {
        // The server stands behind an HTTPS proxy tunnel and holds a certificate for the report host.
        HeldCertificate host = new HeldCertificate.Builder().addSubjectAlternativeName("gameapi.example").build();
        // The server presents the held certificate, and the client trusts only that certificate.
        HandshakeCertificates serverCerts = new HandshakeCertificates.Builder().heldCertificate(host).build();
        HandshakeCertificates clientCerts = new HandshakeCertificates.Builder()
                .addTrustedCertificate(host.certificate()).build();
        // The process-wide default HTTPS socket factory is swapped for the trusting one and
        // restored in finally.
        SSLSocketFactory defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(clientCerts.sslSocketFactory());
        MockWebServer server = new MockWebServer();
        server.useHttps(serverCerts.sslSocketFactory(), true);
        // The first response answers the proxy CONNECT and then switches the socket to TLS; the
        // second answers the report POST with code 0.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END).clearHeaders());
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"message\":\"ok\"}"));
        // Port 0 lets the system choose a free port, which is read back below for the proxy
        // setting.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // These JVM properties send HTTPS connections through the mock server as a proxy; finally
        // clears them.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
        HandlerThread thread = new HandlerThread("report");
        try {
            // The report takes the user id and device id from PaySdk's shared instance.
            PaySdk.getInstance().mUserId = "u1";
            PaySdk.getInstance().mDeviceId = "dev1";
            thread.start();
            // The reporter gets a Handler on its own thread, so the report is not sent on the test
            // thread.
            CMPDataReporter reporter = new CMPDataReporter(new Handler(thread.getLooper()));
            // The added log text appears in loginfo followed by "|||".
            reporter.addLogInfo("支付 step one");
            reporter.reportData("42", "pay");
            // Each takeRequest waits up to 5 s; the first request is the tunnel to port 443 of the
            // report host.
            RecordedRequest tunnel = server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("CONNECT gameapi.example:443 HTTP/1.1", tunnel.getRequestLine());
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            // A TLS version shows that the POST went over the upgraded socket.
            assertTrue(request.getTlsVersion() != null);
            assertEquals("POST /datareport HTTP/1.1", request.getRequestLine());
            JSONObject json = new JSONObject(request.getBody().readUtf8());
            assertEquals("u1", json.getString("userId"));
            assertEquals("dev1", json.getString("deviceId"));
            assertEquals("42", json.getString("lognumber"));
            assertTrue(json.getString("loginfo").contains("支付 step one|||"));
            assertEquals("pay", json.getString("type"));
            // gameId, sdkversion and topic are not set by the test.
            assertEquals("1017", json.getString("gameId"));
            assertEquals("3.2.5.8", json.getString("sdkversion"));
            assertEquals("paintcolor-paylog", json.getString("topic"));
            // The date has the form yyyy-MM-dd HH:mm:ss.
            assertTrue(json.getString("date").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
            // The answer is handled off the test thread, so the test waits for six log lines; the
            // fifth reports service code 0 from the response body.
            TestSupport.await(() -> ShadowLog.getLogsForTag("JsonDataReporter").size() >= 6);
            assertTrue(ShadowLog.getLogsForTag("JsonDataReporter").get(4).msg.endsWith("serviceCode = 0"));
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
            HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory);
            // Stops the reporter's thread and the server even when an assertion fails.
            thread.quit();
            server.shutdown();
        }
    }

    @Test
    public void longLogsAreSplitAndIabExceptionCarriesItsResult() {
        StringBuilder text = new StringBuilder();
        // Builds 7000 characters cycling from a to z.
        for (int i = 0; i < 7000; i++) {
            text.append((char) ('a' + i % 26));
        }
        LogcatUtil.e("split", text.toString());
        // Chunks hold at most 3072 characters: 3072 + 3072 + 856 = 7000, so there are three
        // entries and the last is 856 long.
        assertEquals(3, ShadowLog.getLogsForTag("split").size());
        assertEquals(3072, ShadowLog.getLogsForTag("split").get(0).msg.length());
        assertEquals(856, ShadowLog.getLogsForTag("split").get(2).msg.length());
        // Both the exception's message and its IabResult's message are the one passed in.
        IabException e = new IabException(6, "billing unavailable");
        assertEquals("billing unavailable", e.getMessage());
        assertEquals("billing unavailable", e.getResult().getMessage());
    }
}
