/*
 * Holds a root and a parent entry, a child count and the list of children, all as
 * FriendsChildrenInfo.
 */
package com.calmeria.qwsh.network.bean;

import java.util.List;

public class FriendResponseInfo {

    public FriendsChildrenInfo root;
    public int childrenCount;
    public FriendsChildrenInfo parent;
    public List<FriendsChildrenInfo> children;

}
