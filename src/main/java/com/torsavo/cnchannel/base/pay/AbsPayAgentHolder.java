/*
 * Subclasses supply the pay agent and handle the exit request with its callback.
 */
package com.torsavo.cnchannel.base.pay;

/**
 * Hands out the channel's pay agent.
 */
public abstract class AbsPayAgentHolder {
    public abstract void onExitGame(IExitGame mIExitGameCallback);

    public abstract AbsPayAgent getThirdPartyPay();
}
