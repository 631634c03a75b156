/*
 * Callback type that reports a bet: an odds entry and its point amount.
 */
package com.calmeria.qwsh.ui.base;

import com.calmeria.qwsh.network.bean.GameOddsInfo;

public class BetBaseDialogFragment {

    public interface BetOddsCallback {
        void onBet(GameOddsInfo gameOddsInfo, double point);
    }
}
