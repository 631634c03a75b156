/*
 * Holds only a list of OpenTime entries.
 */
package com.calmeria.qwsh.network.bean;

import java.util.List;

public class OpenInfo {

    public List<OpenTime> open_time;

    /**
     * Non-static inner class bound to an OpenInfo; color is a String and game_result and is_baozi
     * are ints, the reverse of BetDetailInfo.OpenTime.
     */
    public class OpenTime {

        public int user_id;
        public int game_type;
        public String color;
        public String game_num;
        public int game_result;
        public String game_result_desc;
        public long open_time;
        public int is_baozi;
        public int id;
        public String type;
        public String result_type;
    }
}
