/*
 * Holds the state of a game round: status, round number, seconds, per-bet and overall point
 * limits, the first result, and a list of OpenTime entries.
 */
package com.calmeria.qwsh.network.bean;

import java.util.List;

public class BetDetailInfo {

    public int status;
    public long game_num;
    public long seconds;
    public double point;
    public double per_max_point;
    public double per_min_point;
    public long all_max_point;
    public BetResultInfo first_result;

    public List<OpenTime> open_time;

    /**
     * Non-static inner class, so each instance is bound to an enclosing BetDetailInfo; unlike
     * BetResultInfo, game_num here is a long and is_baozi a String.
     */
    public class OpenTime {

        public int id;
        public int user_id;
        public int game_type;
        public String result_type;
        public int color;
        public long game_num;
        public String game_result;
        public String game_result_desc;
        public long open_time;
        public String is_baozi;
    }
}
