/*
 * Lets an implementer hand back its currently selected GameOddsInfo entry.
 */
package com.calmeria.qwsh.impl;

import com.calmeria.qwsh.network.bean.GameOddsInfo;

public interface IBetOdds {
	GameOddsInfo getSelectedOdds();
}
