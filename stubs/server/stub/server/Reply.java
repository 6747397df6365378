// Stand-in: one HTTP response of the backend server stand-in (status, content type, bytes).
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Serializes JSON map bodies to UTF-8 with one shared Gson, HTML escaping off; ok and fail build
 * ordered code-message envelopes at status 200, while error sends only a message and records no
 * code.
 */
class Reply {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String JSON = "application/json; charset=utf-8";

    final int status;
    final String contentType;
    final byte[] bytes;
    /** The envelope's code, for the log line (null for bodies without one). */
    final Object code;

    Reply(int status, String contentType, byte[] bytes, Object code) {
        this.status = status;
        this.contentType = contentType;
        this.bytes = bytes;
        this.code = code;
    }

    /** A body sent as it is (the unwrapped Captcha, Upload and City replies, WeChat's JSON). */
    static Reply json(Map<String, Object> body) {
        return new Reply(200, JSON, GSON.toJson(body).getBytes(StandardCharsets.UTF_8), body.get("code"));
    }

    /** BaseModel: code 1, a message and the data (left out when null). */
    static Reply ok(String message, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 1);
        body.put("message", message);
        body.put("data", data);
        return json(body);
    }

    /** BaseModel with a code other than 1: the request was understood and refused. */
    static Reply fail(String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 0);
        body.put("message", message);
        return json(body);
    }

    /** An HTTP error with an ErrorModel body. */
    static Reply error(int status, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("message", message);
        return new Reply(status, JSON, GSON.toJson(body).getBytes(StandardCharsets.UTF_8), null);
    }
}
