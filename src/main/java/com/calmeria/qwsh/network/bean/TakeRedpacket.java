/*
 * Pairs an id with a redpacketId behind getters and setters.
 */
package com.calmeria.qwsh.network.bean;

public class TakeRedpacket {
    private int id;
    private int redpacketId;

    /**
     * This constructor replaces Java's implicit no-arg one, so callers must supply both ids.
     */
    public TakeRedpacket(int id, int redpacketId) {
        this.id = id;
        this.redpacketId = redpacketId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRedpacketId() {
        return redpacketId;
    }

    public void setRedpacketId(int redpacketId) {
        this.redpacketId = redpacketId;
    }
}
