/*
 * Serializable holder of four strings: an avatar plus band_id, band_type and band_name.
 */
package com.calmeria.qwsh.network.bean;

import java.io.Serializable;

public class BandUserInfo implements Serializable {

    public String avatar;
    public String band_id;
    public String band_type;
    public String band_name;
}
