// Stand-in for Tencent IM SDK 5.1.62 com.tencent.imsdk.v2.V2TIMFriendshipListener (an abstract class with no-op methods).
package com.tencent.imsdk.v2;

import java.util.List;

/**
 * The SDK listener has more callbacks, such as onFriendListAdded and
 * onFriendApplicationListDeleted.
 */
public abstract class V2TIMFriendshipListener {
    public void onFriendApplicationListAdded(List<V2TIMFriendApplication> applicationList) {
    }
}
