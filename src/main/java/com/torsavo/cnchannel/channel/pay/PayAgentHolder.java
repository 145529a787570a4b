/*
 * Supplies the channel's single holder, which sends exit handling and the third-party pay agent to
 * the HuaweiPayAgent singleton.
 */
package com.torsavo.cnchannel.channel.pay;

import com.torsavo.cnchannel.base.pay.AbsPayAgent;
import com.torsavo.cnchannel.base.pay.AbsPayAgentHolder;
import com.torsavo.cnchannel.base.pay.IExitGame;

public class PayAgentHolder extends AbsPayAgentHolder {

	/**
	 * The nested class is initialized on first access to Instance, so the JVM's class
	 * initialization creates the holder once, lazily.
	 */
	static final class Holder {
		public static final AbsPayAgentHolder Instance = new PayAgentHolder();
	}

	public static AbsPayAgentHolder createInstance() {

		return Holder.Instance;
	}
	@Override
	public void onExitGame(IExitGame mIExitGameCallback) {
		HuaweiPayAgent.getInstance().exitGame(mIExitGameCallback);
	}
	
	@Override
	public AbsPayAgent getThirdPartyPay() {
	
	       return HuaweiPayAgent.getInstance();
	}

}
