package com.calmeria.qwsh.network.bean;

import com.lidroid.xutils.db.annotation.Id;

/**
 * Local record of a taken red packet; PcddApp drops records older than 15 minutes.
 */
public class TakeRedpacketLog {

    @Id
    public int _id;
    /**
     * Save time in epoch milliseconds.
     */
    public long saveTime;

    /**
     * Stale once now minus this exceeds 15 × 60 × 1000 = 900000 ms.
     */
    public long getSaveTime() {
        return saveTime;
    }
}
