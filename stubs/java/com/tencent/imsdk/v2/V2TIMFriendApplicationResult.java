// Stand-in for Tencent IM SDK 5.1.62 com.tencent.imsdk.v2.V2TIMFriendApplicationResult.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMFriendApplicationResult {
    private int unreadCount;
    private List<V2TIMFriendApplication> v2TIMFriendApplicationList = new ArrayList<>();

    public V2TIMFriendApplicationResult() {
    }

    V2TIMFriendApplicationResult(int unreadCount, ArrayList<V2TIMFriendApplication> applications) {
        this.unreadCount = unreadCount;
        this.v2TIMFriendApplicationList = applications;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /** The caller's own mutable list. */
    public List<V2TIMFriendApplication> getFriendApplicationList() {
        return v2TIMFriendApplicationList;
    }
}
