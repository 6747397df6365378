/*
 * Holds the integer connection states and the close code and reason passed to WebSocket.close by
 * WebSocketConnection. In startConnect, STATE_DISCONNECTED marks an open in progress. The close
 * codes 1000 and 1001 match the standard WebSocket close codes.
 */
package com.syronex.spacechat.websocket;

public class WebSocketConstants {

    public static final int STATE_CONNECTED = 1;
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_RECONNECTING = 2;
    public static final int STATE_CLOSED = -1;

    class CloseCode {


        /**
         * 正常关闭：意味着 Connection 处于明确提供的目的。
         */
        public static final int CLOSE_CODE_NORMAL = 1000;
        /**
         * 离开：endpoint “离开”了，例如，服务器宕机或浏览器已更改页面。
         */
        public static final int CLOSE_CODE_GOING_AWAY = 1001;

    }

    class CloseReason {
        public static final String NORMAL_CLOSE_REASON = "normal close";
        public static final String ABNORMAL_CLOSE_REASON = "abnormal close";
    }

}
