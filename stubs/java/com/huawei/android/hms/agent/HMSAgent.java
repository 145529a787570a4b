// Stand-in for Huawei HMS's agent: connect, update check, sign-in (Game) and pay (Pay). No Huawei
// service is reached; answers come on the main thread, as HMS gives them. Sign-in answers with
// the player that setPlayer set; pay answers unpaid unless setPayAnswer set another answer.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.GetCertificationIntentHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.pay.handler.GetOrderHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.OrderRequest;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.game.CertificateIntentResult;
import com.huawei.hms.support.api.pay.OrderResult;
import com.huawei.hms.support.api.pay.PayResultInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class HMSAgent {
    private static void answer(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Always answers 0 on the main thread without contacting anything in this stub, whereas the
     * real agent connects to HMS Core and can pass a failure code.
     */
    public static void connect(Activity activity, final ConnectHandler handler) {
        answer(() -> handler.onConnect(0));
    }

    public static void checkUpdate(Activity activity, final CheckUpdateHandler handler) {
        answer(() -> handler.onResult(0));
    }

    public static class Game {
        public static final int NOT_SIGNED_IN = -1;
        private static GameUserData sPlayer;

        /**
         * The player who signs in; null for none.
         */
        public static void setPlayer(GameUserData player) {
            sPlayer = player;
        }

        public static void login(final LoginHandler handler, int forceLogin) {
            final GameUserData player = sPlayer;
            answer(() -> handler.onResult(player == null ? NOT_SIGNED_IN : 0, player));
        }

        public static void showFloatWindow(Activity activity) {
            // Only prints a line, which ChannelPayTest captures; the real call shows the HMS
            // floating game window.
            System.out.println("HMSAgent.Game.showFloatWindow " + activity);
        }

        public static void hideFloatWindow(Activity activity) {
            System.out.println("HMSAgent.Game.hideFloatWindow " + activity);
        }

        public static void getCertificationIntent(final GetCertificationIntentHandler handler) {
            final Intent intent = new Intent("com.huawei.hms.game.action.CERTIFICATION");
            answer(() -> handler.onResult(0, new CertificateIntentResult(new Status(0), intent)));
        }
    }

    public static class Pay {
        public static final int PAID = 0;
        public static final int UNPAID = 30000;
        public static final int UNCERTAIN = 30005;
        private static int sPayAnswer = UNPAID;
        private static PayReq sLastPayReq;
        private static final Map<String, OrderResult> sOrders = new HashMap<>();

        /**
         * PAID, UNPAID or UNCERTAIN: what the next payments answer.
         */
        public static void setPayAnswer(int retCode) {
            sPayAnswer = retCode;
        }

        /**
         * What the order check answers for this request id.
         */
        public static void setOrderDetail(String requestId, int retCode, String orderId) {
            sOrders.put(requestId, new OrderResult(retCode, orderId));
        }

        public static PayReq getLastPayReq() {
            return sLastPayReq;
        }

        /**
         * Records the request and answers with the preset code; no payment screen is shown, unlike
         * the real agent, which opens Huawei's payment UI.
         */
        public static void pay(final PayReq request, final PayHandler handler) {
            sLastPayReq = request;
            final int retCode = sPayAnswer;
            answer(() -> {
                if (retCode == PAID) {
                    handler.onResult(PAID, new PayResultInfo(UUID.randomUUID().toString(), request.requestId));
                } else if (retCode == UNCERTAIN) {
                    handler.onResult(UNCERTAIN, new PayResultInfo(null, request.requestId));
                } else {
                    handler.onResult(retCode, null);
                }
            });
        }

        public static void getOrderDetail(final OrderRequest request, final GetOrderHandler handler) {
            answer(() -> {
                OrderResult result = sOrders.get(request.getRequestId());
                if (result == null) {
                    result = new OrderResult(UNPAID, null);
                }
                handler.onResult(result.getReturnCode(), result);
            });
        }
    }
}
