// Stand-in for Tencent IM SDK 5.1.62 com.tencent.imsdk.v2.V2TIMFriendCheckResult (its relation constants).
package com.tencent.imsdk.v2;

/**
 * Constants only; the SDK class also carries userID, resultCode, resultInfo and resultType for
 * each checked user.
 */
public class V2TIMFriendCheckResult {
    public static final int V2TIM_FRIEND_RELATION_TYPE_NONE = 0;
    public static final int V2TIM_FRIEND_RELATION_TYPE_IN_MY_FRIEND_LIST = 1;
    public static final int V2TIM_FRIEND_RELATION_TYPE_IN_OTHER_FRIEND_LIST = 2;
    public static final int V2TIM_FRIEND_RELATION_TYPE_BOTH_WAY = 3;
}
