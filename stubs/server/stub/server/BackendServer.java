// Stand-in: the app's REST backend (every ApiService endpoint and the raw wechat_login POST) and WeChat's OAuth sign-in service, served from the shared in-memory store.
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.store.Backend;
import stub.store.Backend.AppVersion;
import stub.store.Backend.Beacon;
import stub.store.Backend.Complaint;
import stub.store.Backend.Like;
import stub.store.Backend.Post;
import stub.store.Backend.Region;
import stub.store.Backend.Remark;
import stub.store.Backend.StoredFile;
import stub.store.Backend.WechatAccount;
import stub.store.Group;
import stub.store.Store;
import stub.store.User;

/**
 * Listens on 127.0.0.1 at a free port. Replies use the app's model shapes: BaseModel (code 1 =
 * success) except getCaptcha, uploadFiles and getRegions, which the app reads unwrapped, and
 * WeChat's own JSON. Signed-in routes name the user by the raw token in the Authorization header;
 * without a known token they answer HTTP 401 with an ErrorModel body. Each request runs under the
 * store's lock, so the IM SDK stand-in sees the same users and groups.
 */
public class BackendServer {

    private static final String LOG_TAG = "[backend] ";

    private final Store store = Store.get();
    private final Backend data = store.backend;
    private final SecureRandom random = new SecureRandom();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;
    private ExecutorService executor;
    private volatile String baseUrl;

    public BackendServer() {
        // sign-in and account
        route("POST", "us/api/v1/captcha", false, this::captcha);
        route("POST", "us/api/v1/login", false, this::login);
        route("POST", "us/api/v1/wechat_login", false, this::wechatLogin);
        route("POST", "us/api/v1/bind_phone", false, this::bindPhone);
        route("POST", "us/api/v1/logout", true, this::logout);
        route("POST", "us/api/v1/destroy", true, this::destroy);
        // users
        route("GET", "us/api/v1/info", true, this::userInfo);
        route("PUT", "us/api/v1/info", true, this::updateUserInfo);
        route("GET", "us/api/v1/([^/]+)/info", true, this::userInfoById);
        route("POST", "ms/api/v1/user/([^/]+)", true, this::addUser);
        route("DELETE", "ms/api/v1/user/([^/]+)", true, this::removeUser);
        route("POST", "ms/api/v1/ignore/([^/]+)", true, this::ignoreUser);
        // common
        route("GET", "us/api/v1/version", true, this::version);
        route("GET", "user/api/v1/common/region", true, this::regions);
        route("POST", "ms/api/v1/common/upload", true, this::upload);
        route("POST", "ms/api/v1/common/complain", true, this::complain);
        // posts
        route("GET", "ms/api/v1/timeline", true, this::friendsTimeline);
        route("GET", "ms/api/v1/btimeline", true, this::broadcastTimeline);
        route("GET", "ms/api/v1/ptimeline", true, this::personalTimeline);
        route("GET", "ms/api/v1/album", true, this::album);
        route("POST", "ms/api/v1/publish", true, this::publish);
        route("POST", "ms/api/v1/thumbsup", true, this::thumbsUp);
        route("POST", "ms/api/v1/remark", true, this::remark);
        route("POST", "ms/api/v1/delete", true, this::delete);
        // beacons
        route("GET", "ms/api/v1/beacons", true, this::beacons);
        route("GET", "ms/api/v1/beacon/([^/]+)", true, this::beaconInfo);
        route("PUT", "ms/api/v1/beacon/?", true, this::updateBeacon);
        route("GET", "ms/api/v1/([^/]+)/timeline", true, this::beaconTimeline);
        route("GET", "ms/api/v1/([^/]+)/album", true, this::beaconAlbum);
        // ApiService.getBeaconTimeline's path carries a stray "}".
        route("GET", "ms/api/v1/([^/]+)/\\}album", true, this::beaconAlbumTimeline);
        route("POST", "ms/api/v1/([^/]+)/join", true, this::joinBeacon);
        route("POST", "ms/api/v1/exitbecon/([^/]+)", true, this::exitBeacon);
        route("POST", "ms/api/v1/claimbeacon", true, this::claimBeacon);
        route("POST", "ms/api/v1/beacongroup", true, this::beaconGroup);
        // WeChat OAuth
        route("GET", "sns/oauth2/access_token", false, this::wechatAccessToken);
        route("GET", "sns/userinfo", false, this::wechatUserInfo);
        // uploaded files and app packages
        route("GET", "files/([^/]+)", false, this::file);
    }

    // ---- Java API ----

    public synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.out.println(LOG_TAG + "listening on " + baseUrl);
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
        executor = null;
    }

    /** The server root, ending in "/" (null before start). */
    public String baseUrl() {
        return baseUrl;
    }

    /** The last code sent to this phone, or null: the phone owner's part of a run. */
    public String lastCaptcha(String phone) {
        synchronized (store) {
            return data.captchas.get(phone);
        }
    }

    /** Registers a beacon tag before anyone has it: creates its IM group (SPCGroupType "Beacon", no owner) and returns its bid. */
    public String addBeacon(String name, String claimCode) {
        synchronized (store) {
            Group group = store.createGroup(null, name, "Public", Group.TYPE_BEACON);
            String bid = String.valueOf(data.nextBeacon++);
            data.beacons.put(bid, new Beacon(bid, group.groupID, claimCode));
            System.out.println(LOG_TAG + "beacon " + bid + " \"" + name + "\" group " + group.groupID);
            return bid;
        }
    }

    /** Creates a WeChat account on the sign-in service and returns its openid. */
    public String addWechatAccount(String nickname, String headimgurl, int sex, String province, String country, String city) {
        synchronized (store) {
            long number = data.nextWechat++;
            String openId = "openid-" + number + "-" + randomHex(6);
            String unionId = "unionid-" + number + "-" + randomHex(6);
            data.wechatAccounts.put(openId, new WechatAccount(openId, unionId, nickname, headimgurl, sex, province, country, city));
            return openId;
        }
    }

    /** A one-time authorization code for that account, as the WeChat app hands to the app; null for an unknown openid. */
    public String wechatAuthCode(String openId) {
        synchronized (store) {
            if (!data.wechatAccounts.containsKey(openId)) return null;
            String code = randomHex(16);
            // The code stays valid until it is exchanged, with no time limit, whereas WeChat's
            // authorization codes expire a few minutes after they are issued.
            data.wechatCodes.put(code, openId);
            return code;
        }
    }

    /** Publishes an app version; its package is served at the download URL the version endpoint returns. */
    public void setVersion(String version, String updateContent, byte[] apk) {
        synchronized (store) {
            String apkFile = "spacechat-" + version + ".apk";
            data.files.put(apkFile, new StoredFile("application/vnd.android.package-archive", apk));
            data.version = new AppVersion(version, updateContent, apkFile);
        }
    }

    // ---- dispatch ----

    private interface Handler {
        Reply handle(ApiCall call);
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final boolean signedIn;
        final Handler handler;

        Route(String method, Pattern pattern, boolean signedIn, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.signedIn = signedIn;
            this.handler = handler;
        }
    }

    private void route(String method, String regex, boolean signedIn, Handler handler) {
        routes.add(new Route(method, Pattern.compile(regex), signedIn, handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/")) path = path.substring(1);
        String who = "-";
        Reply reply;
        try {
            ApiCall call = null;
            Route route = null;
            for (Route candidate : routes) {
                Matcher matcher = candidate.pattern.matcher(path);
                if (candidate.method.equals(method) && matcher.matches()) {
                    route = candidate;
                    call = new ApiCall(exchange, matcher);
                    break;
                }
            }
            if (route == null) {
                reply = Reply.error(404, "接口不存在");
            } else {
                synchronized (store) {
                    reply = null;
                    if (route.signedIn) {
                        call.uid = data.tokens.get(call.header("Authorization"));
                        if (call.uid == null || store.user(call.uid) == null) {
                            call.uid = null;
                            reply = Reply.error(401, "登录已失效，请重新登录");
                        }
                    }
                    if (reply == null) reply = route.handler.handle(call);
                }
                if (call.uid != null) who = call.uid;
                for (Runnable action : call.afterUnlock) {
                    action.run();
                }
            }
        } catch (RuntimeException e) {
            reply = Reply.error(400, "请求格式错误");
            e.printStackTrace();
        }
        System.out.println(LOG_TAG + method + " /" + path + " user=" + who
                + " city=" + decode(header(exchange, "api-param-city"))
                + " latitude=" + header(exchange, "api-param-latitude")
                + " longitude=" + header(exchange, "api-param-longitude")
                + " deviceid=" + header(exchange, "api-param-deviceid")
                + " -> " + reply.status + (reply.code == null ? "" : " code=" + reply.code));
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        if (reply.bytes.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(reply.bytes);
            out.close();
        }
        exchange.close();
    }

    private static String header(HttpExchange exchange, String name) {
        String value = exchange.getRequestHeaders().getFirst(name);
        return value == null ? "" : value;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    // ---- sign-in and account ----

    private Reply captcha(ApiCall call) {
        String phone = call.text("phone");
        if (phone == null || !phone.matches("1\\d{10}")) return Reply.fail("请输入正确的手机号");
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        data.captchas.put(phone, code);
        System.out.println(LOG_TAG + "SMS to " + phone + ": 验证码 " + code);
        return Reply.ok("验证码已发送", null);
    }

    private boolean captchaMatches(String phone, String captcha) {
        return phone != null && captcha != null && captcha.equals(data.captchas.get(phone));
    }

    private Reply login(ApiCall call) {
        String phone = call.text("phone");
        if (!captchaMatches(phone, call.text("captcha"))) return Reply.fail("验证码错误");
        User user = store.findUserByPhone(phone);
        if (user == null) user = store.createUser(phone);
        String token = signIn(user);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("uid", user.uid);
        info.put("nickname", user.nickname);
        info.put("gender", user.gender);
        info.put("imagePath", user.faceUrl);
        info.put("sig", user.imSig);
        info.put("token", token);
        info.put("phoneVerified", true);
        return Reply.ok("登录成功", info);
    }

    /** Issues a new token and a new IM user signature. */
    private String signIn(User user) {
        String token = randomHex(16);
        data.tokens.put(token, user.uid);
        user.imSig = randomHex(24);
        return token;
    }

    private Reply wechatLogin(ApiCall call) {
        String openId = data.wechatAccessTokens.get(emptyIfNull(call.text("accessToken")));
        String sentOpenId = call.text("openId");
        if (openId == null || (sentOpenId != null && !sentOpenId.isEmpty() && !sentOpenId.equals(openId))) {
            return Reply.fail("微信授权已失效，请重新授权");
        }
        WechatAccount account = data.wechatAccounts.get(openId);
        User user = wechatUser(account);
        if (user != null && user.phone != null) {
            return Reply.ok("登录成功", wechatLoginInfo(user, signIn(user), account));
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("nickname", account.nickname);
        info.put("gender", account.sex);
        info.put("phoneVerified", false);
        info.put("openId", account.openId);
        info.put("unionid", account.unionId);
        return Reply.ok("请绑定手机号", info);
    }

    private User wechatUser(WechatAccount account) {
        User user = store.findUserByUnionId(account.unionId);
        return user != null ? user : store.findUserByOpenId(account.openId);
    }

    private Map<String, Object> wechatLoginInfo(User user, String token, WechatAccount account) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("uid", user.uid);
        info.put("token", token);
        info.put("sig", user.imSig);
        info.put("gender", user.gender);
        info.put("nickname", user.nickname);
        info.put("phoneVerified", true);
        info.put("openId", account.openId);
        info.put("unionid", account.unionId);
        info.put("hasSubmittedInviteCode", false);
        return info;
    }

    private Reply bindPhone(ApiCall call) {
        String phone = call.text("phone");
        if (!captchaMatches(phone, call.text("captcha"))) return Reply.fail("验证码错误");
        String openId = call.text("openId");
        String unionId = call.text("unionId");
        WechatAccount account = openId == null ? null : data.wechatAccounts.get(openId);
        if (account == null || (unionId != null && !unionId.isEmpty() && !unionId.equals(account.unionId))) {
            return Reply.fail("微信账号无效，请重新授权");
        }
        User user = store.findUserByPhone(phone);
        User wechatUser = wechatUser(account);
        if (wechatUser != null && wechatUser != user) return Reply.fail("该微信已绑定其他手机号");
        if (user != null && user.unionId != null && !user.unionId.equals(account.unionId)) {
            // The phone already belongs to an account bound to another WeChat.
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("phoneVerified", true);
            info.put("openId", account.openId);
            info.put("unionid", account.unionId);
            info.put("hasSubmittedInviteCode", true);
            return Reply.ok("此手机号已注册", info);
        }
        if (user == null) {
            user = store.createUser(phone);
            if (account.nickname != null && !account.nickname.isEmpty()) user.nickname = account.nickname;
            user.faceUrl = emptyIfNull(account.headimgurl);
            user.gender = account.sex;
        }
        user.openId = account.openId;
        user.unionId = account.unionId;
        return Reply.ok("绑定成功", wechatLoginInfo(user, signIn(user), account));
    }

    private Reply logout(ApiCall call) {
        data.tokens.remove(call.header("Authorization"));
        return Reply.ok("已退出登录", null);
    }

    private Reply destroy(ApiCall call) {
        String uid = call.uid;
        data.tokens.values().removeIf(uid::equals);
        data.posts.removeIf(post -> post.uid.equals(uid));
        for (Post post : data.posts) {
            post.likes.removeIf(like -> like.uid.equals(uid));
            post.remarks.removeIf(remark -> remark.uid.equals(uid));
        }
        data.ignored.remove(uid);
        for (Set<String> set : data.ignored.values()) {
            set.remove(uid);
        }
        for (Beacon beacon : data.beacons.values()) {
            if (uid.equals(beacon.claimedBy)) beacon.claimedBy = null;
        }
        store.removeUser(uid);
        return Reply.ok("账号已注销", null);
    }

    // ---- users ----

    private Map<String, Object> userInfoBean(User user, String viewer) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("uid", user.uid);
        info.put("nickname", user.nickname);
        info.put("phoneVerified", user.phone != null);
        info.put("friend", store.areFriends(viewer, user.uid));
        info.put("introduction", user.introduction);
        info.put("coverImgUrl", user.coverImage);
        info.put("imagePath", user.faceUrl);
        // 0 = not disclosed (UserInfoActivity shows 保密), 1 male, 2 female.
        info.put("gender", user.gender);
        return info;
    }

    private Reply userInfo(ApiCall call) {
        return Reply.ok("成功", userInfoBean(store.user(call.uid), call.uid));
    }

    private Reply userInfoById(ApiCall call) {
        User user = store.user(call.pathValue(1));
        if (user == null) return Reply.fail("用户不存在");
        return Reply.ok("成功", userInfoBean(user, call.uid));
    }

    private Reply updateUserInfo(ApiCall call) {
        User user = store.user(call.uid);
        if (call.isMultipart()) {
            // UserInfoPresenter sends the avatar as "image", the zone screens the cover as "coverImage".
            boolean changed = false;
            for (ApiCall.Part part : call.parts()) {
                if ("image".equals(part.name)) {
                    user.faceUrl = saveFile(part);
                    changed = true;
                } else if ("coverImage".equals(part.name)) {
                    user.coverImage = saveFile(part);
                    changed = true;
                }
            }
            if (!changed) return Reply.fail("请选择图片");
            return Reply.ok("修改成功", userInfoBean(user, call.uid));
        }
        Map<String, String> form = call.form();
        String nickname = form.get("nickname");
        String introduction = form.get("introduction");
        String gender = form.get("gender");
        if (nickname == null && introduction == null && gender == null) return Reply.fail("没有要修改的资料");
        if (nickname != null && nickname.trim().isEmpty()) return Reply.fail("昵称不能为空");
        if (gender != null && !gender.equals("1") && !gender.equals("2")) return Reply.fail("性别不正确");
        if (nickname != null) user.nickname = nickname.trim();
        if (introduction != null) user.introduction = introduction;
        if (gender != null) user.gender = Integer.parseInt(gender);
        return Reply.ok("修改成功", userInfoBean(user, call.uid));
    }

    /** A friend request to that user, answered through IM (accept or refuse). */
    private Reply addUser(ApiCall call) {
        String target = call.pathValue(1);
        if (store.user(target) == null) return Reply.fail("用户不存在");
        if (target.equals(call.uid)) return Reply.fail("不能添加自己为好友");
        if (store.areFriends(call.uid, target)) return Reply.fail("你们已经是好友了");
        String from = call.uid;
        call.afterUnlock.add(() -> store.addFriendApplication(from, target, "", ""));
        return Reply.ok("好友申请已发送", null);
    }

    private Reply removeUser(ApiCall call) {
        if (!store.removeFriend(call.uid, call.pathValue(1))) return Reply.fail("你们还不是好友");
        return Reply.ok("已删除好友", null);
    }

    private Reply ignoreUser(ApiCall call) {
        String target = call.pathValue(1);
        if (store.user(target) == null) return Reply.fail("用户不存在");
        if (target.equals(call.uid)) return Reply.fail("不能屏蔽自己");
        data.ignoredBy(call.uid).add(target);
        return Reply.ok("以后将不再看到TA的动态", null);
    }

    // ---- common ----

    private Reply version(ApiCall call) {
        AppVersion version = data.version;
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("currentVersion", version.version);
        bean.put("maxVersion", version.version);
        bean.put("androidDownloadUrl", version.apkFile == null ? null : baseUrl + "files/" + version.apkFile);
        bean.put("updateContent", version.updateContent);
        return Reply.ok("成功", bean);
    }

    private Reply regions(ApiCall call) {
        List<Region> sorted = new ArrayList<>(data.regions);
        Collections.sort(sorted, (a, b) -> a.sortLetters.compareTo(b.sortLetters));
        List<Map<String, Object>> regions = new ArrayList<>();
        String previousLetter = null;
        for (Region region : sorted) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("shortName", region.shortName);
            bean.put("userId", region.code);
            bean.put("sortLetters", region.sortLetters);
            bean.put("letter", !region.sortLetters.equals(previousLetter));
            previousLetter = region.sortLetters;
            regions.add(bean);
        }
        Map<String, Object> city = new LinkedHashMap<>();
        city.put("regions", regions);
        return Reply.ok("成功", city);
    }

    private Reply upload(ApiCall call) {
        List<String> urls = new ArrayList<>();
        if (call.isMultipart()) {
            for (ApiCall.Part part : call.parts()) {
                if (part.fileName != null) urls.add(saveFile(part));
            }
        }
        if (urls.isEmpty()) return Reply.fail("请选择要上传的图片");
        return Reply.ok("上传成功", urls);
    }

    private Reply complain(ApiCall call) {
        Integer mid = call.integer("mid");
        Post post = mid == null ? null : data.post(mid);
        if (post == null) return Reply.fail("动态不存在");
        String content = call.text("content");
        if (content == null || content.trim().isEmpty()) return Reply.fail("请选择举报原因");
        data.complaints.add(new Complaint(call.uid, mid, post.bid, content, post.uid));
        System.out.println(LOG_TAG + "complaint by " + call.uid + " on post " + mid + ": " + content);
        return Reply.ok("举报成功", null);
    }

    // ---- files ----

    private String saveFile(ApiCall.Part part) {
        String extension = "";
        if (part.fileName != null) {
            Matcher matcher = Pattern.compile("\\.[A-Za-z0-9]{1,8}$").matcher(part.fileName);
            if (matcher.find()) extension = matcher.group().toLowerCase(Locale.ROOT);
        }
        String name = (data.nextFile++) + extension;
        String contentType = URLConnection.guessContentTypeFromName(name);
        data.files.put(name, new StoredFile(contentType == null ? "application/octet-stream" : contentType, part.bytes));
        return baseUrl + "files/" + name;
    }

    private Reply file(ApiCall call) {
        StoredFile file = data.files.get(call.pathValue(1));
        if (file == null) return Reply.error(404, "文件不存在");
        return new Reply(200, file.contentType, file.bytes, null);
    }

    // ---- posts ----

    private List<Post> newestFirst() {
        List<Post> list = new ArrayList<>(data.posts);
        Collections.reverse(list);
        return list;
    }

    /** The page the caller asked for: "page" from 0, "pageSize" items. */
    private static <T> List<T> page(ApiCall call, List<T> all) {
        int page = Math.max(call.queryInt("page", 0), 0);
        int pageSize = call.queryInt("pageSize", 10);
        if (pageSize <= 0) pageSize = 10;
        long from = (long) page * pageSize;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(from + pageSize, all.size())));
    }

    private Map<String, Object> postBean(Post post) {
        User author = store.user(post.uid);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", post.id);
        bean.put("uid", post.uid);
        bean.put("bid", post.bid);
        bean.put("nickname", author == null ? "" : author.nickname);
        bean.put("imagePath", author == null ? "" : author.faceUrl);
        bean.put("content", post.content);
        bean.put("timestamp", post.timestamp);
        bean.put("imageUrls", post.imageUrls);
        List<Map<String, Object>> likes = new ArrayList<>();
        for (Like like : post.likes) {
            likes.add(likeBean(like));
        }
        bean.put("thumbsupUsers", likes);
        List<Map<String, Object>> remarks = new ArrayList<>();
        for (Remark remark : post.remarks) {
            remarks.add(remarkBean(post, remark));
        }
        bean.put("remarkList", remarks);
        bean.put("beacon", post.bid != null);
        Beacon beacon = post.bid == null ? null : data.beacons.get(post.bid);
        Group group = beacon == null ? null : store.group(beacon.groupId);
        if (group != null) bean.put("beaconName", group.name);
        return bean;
    }

    private Map<String, Object> likeBean(Like like) {
        User user = store.user(like.uid);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", like.id);
        bean.put("uid", like.uid);
        bean.put("nickname", user == null ? "" : user.nickname);
        bean.put("imagePath", user == null ? "" : user.faceUrl);
        return bean;
    }

    /** The CommentInfo / RemarkListBean shape. */
    private Map<String, Object> remarkBean(Post post, Remark remark) {
        User user = store.user(remark.uid);
        User replied = remark.replyUid == null ? null : store.user(remark.replyUid);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", remark.id);
        bean.put("bid", post.bid);
        bean.put("uid", remark.uid);
        bean.put("nickname", user == null ? "" : user.nickname);
        bean.put("content", remark.content);
        bean.put("replyUid", remark.replyUid);
        if (remark.replyUid != null) bean.put("replyNickname", replied == null ? "" : replied.nickname);
        return bean;
    }

    private Reply timeline(ApiCall call, List<Post> posts) {
        List<Map<String, Object>> content = new ArrayList<>();
        for (Post post : page(call, posts)) {
            content.add(postBean(post));
        }
        Map<String, Object> timeLine = new LinkedHashMap<>();
        timeLine.put("content", content);
        return Reply.ok("成功", timeLine);
    }

    /** ClubPhoto: the image URLs of those posts, newest first, paged by image. */
    private Reply photos(ApiCall call, List<Post> posts) {
        List<String> urls = new ArrayList<>();
        for (Post post : posts) {
            urls.addAll(post.imageUrls);
        }
        Map<String, Object> clubPhoto = new LinkedHashMap<>();
        clubPhoto.put("content", page(call, urls));
        return Reply.ok("成功", clubPhoto);
    }

    /** Own and friends' personal posts. */
    private Reply friendsTimeline(ApiCall call) {
        Set<String> ignored = data.ignoredBy(call.uid);
        List<Post> list = new ArrayList<>();
        for (Post post : newestFirst()) {
            if (post.bid != null || ignored.contains(post.uid)) continue;
            if (post.uid.equals(call.uid) || store.areFriends(call.uid, post.uid)) list.add(post);
        }
        return timeline(call, list);
    }

    /** Posts in the beacons the user has joined. */
    private Reply broadcastTimeline(ApiCall call) {
        Set<String> ignored = data.ignoredBy(call.uid);
        List<Post> list = new ArrayList<>();
        for (Post post : newestFirst()) {
            if (post.bid == null || ignored.contains(post.uid)) continue;
            Beacon beacon = beacon(post.bid);
            if (beacon != null && store.isMember(beacon.groupId, call.uid)) list.add(post);
        }
        return timeline(call, list);
    }

    /** A user's personal posts; targetUid absent means the caller. */
    private List<Post> personalPosts(ApiCall call) {
        String target = call.query.get("targetUid");
        if (target == null || target.isEmpty()) target = call.uid;
        if (store.user(target) == null) return null;
        List<Post> list = new ArrayList<>();
        for (Post post : newestFirst()) {
            if (post.bid == null && post.uid.equals(target)) list.add(post);
        }
        return list;
    }

    private Reply personalTimeline(ApiCall call) {
        List<Post> posts = personalPosts(call);
        if (posts == null) return Reply.fail("用户不存在");
        return timeline(call, posts);
    }

    private Reply album(ApiCall call) {
        List<Post> posts = personalPosts(call);
        if (posts == null) return Reply.fail("用户不存在");
        return photos(call, posts);
    }

    private List<Post> beaconPosts(ApiCall call, String bid) {
        Set<String> ignored = data.ignoredBy(call.uid);
        List<Post> list = new ArrayList<>();
        for (Post post : newestFirst()) {
            if (bid.equals(post.bid) && !ignored.contains(post.uid)) list.add(post);
        }
        return list;
    }

    private Reply beaconTimeline(ApiCall call) {
        String bid = call.pathValue(1);
        if (beacon(bid) == null) return Reply.fail("信标不存在");
        return timeline(call, beaconPosts(call, bid));
    }

    private Reply beaconAlbum(ApiCall call) {
        String bid = call.pathValue(1);
        if (beacon(bid) == null) return Reply.fail("信标不存在");
        return photos(call, beaconPosts(call, bid));
    }

    /** The beacon's posts that carry images, as a timeline. */
    private Reply beaconAlbumTimeline(ApiCall call) {
        String bid = call.pathValue(1);
        if (beacon(bid) == null) return Reply.fail("信标不存在");
        List<Post> list = new ArrayList<>();
        for (Post post : beaconPosts(call, bid)) {
            if (!post.imageUrls.isEmpty()) list.add(post);
        }
        return timeline(call, list);
    }

    private Reply publish(ApiCall call) {
        String content = emptyIfNull(call.text("content")).trim();
        List<String> images = call.texts("images");
        String bid = call.text("bid");
        if (bid != null && bid.isEmpty()) bid = null;
        if (content.isEmpty() && images.isEmpty()) return Reply.fail("请输入内容或选择图片");
        if (bid != null) {
            Beacon beacon = beacon(bid);
            if (beacon == null) return Reply.fail("信标不存在");
            if (!store.isMember(beacon.groupId, call.uid)) return Reply.fail("请先加入信标");
        }
        Post post = new Post(data.nextPost++, call.uid, bid, content, images, System.currentTimeMillis());
        data.posts.add(post);
        return Reply.ok("发布成功", postBean(post));
    }

    private Reply thumbsUp(ApiCall call) {
        Integer mid = call.integer("mid");
        Post post = mid == null ? null : data.post(mid);
        if (post == null) return Reply.fail("动态不存在");
        for (Like like : post.likes) {
            if (like.uid.equals(call.uid)) return Reply.fail("你已经赞过了");
        }
        Like like = new Like(data.nextLike++, call.uid);
        post.likes.add(0, like);
        return Reply.ok("点赞成功", likeBean(like));
    }

    private Reply remark(ApiCall call) {
        Integer mid = call.integer("mid");
        Post post = mid == null ? null : data.post(mid);
        if (post == null) return Reply.fail("动态不存在");
        String content = call.text("content");
        if (content == null || content.trim().isEmpty()) return Reply.fail("评论内容不能为空");
        Long toReplyId = call.longValue("toReplyId");
        String replyUid = null;
        if (toReplyId != null) {
            for (Remark answered : post.remarks) {
                if (answered.id == toReplyId) replyUid = answered.uid;
            }
            if (replyUid == null) return Reply.fail("回复的评论不存在");
        }
        Remark remark = new Remark(data.nextRemark++, call.uid, content, replyUid);
        post.remarks.add(0, remark);
        return Reply.ok("评论成功", remarkBean(post, remark));
    }

    /** type 1 / 4: the caller's post (friend / beacon feed); 3 / 6: the caller's like record. */
    private Reply delete(ApiCall call) {
        Integer id = call.integer("id");
        Integer type = call.integer("type");
        if (id == null || type == null) return Reply.fail("参数错误");
        if (type == 1 || type == 4) {
            Post post = data.post(id);
            if (post == null) return Reply.fail("动态不存在");
            if (!post.uid.equals(call.uid)) return Reply.fail("只能删除自己的动态");
            data.posts.remove(post);
            return Reply.ok("删除成功", null);
        }
        if (type == 3 || type == 6) {
            for (Post post : data.posts) {
                for (Like like : post.likes) {
                    if (like.id != id) continue;
                    if (!like.uid.equals(call.uid)) return Reply.fail("只能取消自己的赞");
                    post.likes.remove(like);
                    return Reply.ok("已取消点赞", null);
                }
            }
            return Reply.fail("点赞不存在");
        }
        return Reply.fail("不支持的删除类型");
    }

    // ---- beacons ----

    /** The beacon, while its IM group still exists. */
    private Beacon beacon(String bid) {
        Beacon beacon = bid == null ? null : data.beacons.get(bid);
        return beacon == null || store.group(beacon.groupId) == null ? null : beacon;
    }

    /** GroupBeaconInfo: the beacon's name, logo, notification and description are its IM group's. */
    private Map<String, Object> beaconInfoBean(Beacon beacon) {
        Group group = store.group(beacon.groupId);
        int moments = 0;
        for (Post post : data.posts) {
            if (beacon.bid.equals(post.bid)) moments++;
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("bid", beacon.bid);
        bean.put("groupId", beacon.groupId);
        bean.put("name", group.name);
        bean.put("description", group.introduction);
        bean.put("introduction", group.introduction);
        bean.put("notification", group.notification);
        bean.put("logo", group.faceUrl);
        bean.put("faceUrl", group.faceUrl);
        bean.put("coverImage", beacon.coverImage);
        bean.put("ownerId", group.owner);
        bean.put("totalMember", group.members.size());
        bean.put("totalMoment", moments);
        bean.put("customizedBeaconGroup", false);
        bean.put("type", group.spcGroupType);
        return bean;
    }

    /** Beacons the user has joined (Beancon). */
    private Reply beacons(ApiCall call) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Beacon beacon : data.beacons.values()) {
            if (beacon(beacon.bid) == null || !store.isMember(beacon.groupId, call.uid)) continue;
            Group group = store.group(beacon.groupId);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("bid", beacon.bid);
            bean.put("groupId", beacon.groupId);
            bean.put("name", group.name);
            bean.put("logo", group.faceUrl);
            bean.put("description", group.introduction);
            all.add(bean);
        }
        Map<String, Object> beancon = new LinkedHashMap<>();
        beancon.put("content", page(call, all));
        return Reply.ok("成功", beancon);
    }

    private Reply beaconInfo(ApiCall call) {
        Beacon beacon = beacon(call.pathValue(1));
        if (beacon == null) return Reply.fail("信标不存在");
        return Reply.ok("成功", beaconInfoBean(beacon));
    }

    /** Query bid with name/description/notification, or a multipart body with logoImage/coverImage. */
    private Reply updateBeacon(ApiCall call) {
        Beacon beacon = beacon(call.query.get("bid"));
        if (beacon == null) return Reply.fail("信标不存在");
        if (store.role(beacon.groupId, call.uid) < Group.ROLE_ADMIN) return Reply.fail("只有信标主人或管理员可以修改");
        Group group = store.group(beacon.groupId);
        if (call.isMultipart()) {
            boolean changed = false;
            for (ApiCall.Part part : call.parts()) {
                if ("logoImage".equals(part.name)) {
                    group.faceUrl = saveFile(part);
                    changed = true;
                } else if ("coverImage".equals(part.name)) {
                    beacon.coverImage = saveFile(part);
                    changed = true;
                }
            }
            if (!changed) return Reply.fail("请选择图片");
            return Reply.ok("修改成功", beaconInfoBean(beacon));
        }
        String name = call.query.get("name");
        if (name != null && name.trim().isEmpty()) return Reply.fail("信标名称不能为空");
        if (name != null) group.name = name.trim();
        String description = call.query.get("description");
        if (description != null) group.introduction = description;
        String notification = call.query.get("notification");
        if (notification != null) group.notification = notification;
        return Reply.ok("修改成功", beaconInfoBean(beacon));
    }

    private Reply joinBeacon(ApiCall call) {
        Beacon beacon = beacon(call.pathValue(1));
        if (beacon == null) return Reply.fail("信标不存在");
        store.addMember(beacon.groupId, call.uid, Group.ROLE_MEMBER);
        return Reply.ok("加入成功", null);
    }

    private Reply exitBeacon(ApiCall call) {
        Beacon beacon = beacon(call.pathValue(1));
        if (beacon == null) return Reply.fail("信标不存在");
        if (!store.removeMember(beacon.groupId, call.uid)) return Reply.fail("你不在这个信标里");
        return Reply.ok("已退出信标", null);
    }

    private Reply claimBeacon(ApiCall call) {
        Beacon beacon = beacon(call.text("bid"));
        if (beacon == null) return Reply.fail("信标不存在");
        if (beacon.claimedBy != null) return Reply.fail("信标已被认领");
        if (!beacon.claimCode.equals(call.text("code"))) return Reply.fail("认领码错误");
        beacon.claimedBy = call.uid;
        store.setOwner(beacon.groupId, call.uid);
        return Reply.ok("认领成功", beaconInfoBean(beacon));
    }

    /** The beacon behind an IM group. */
    private Reply beaconGroup(ApiCall call) {
        String groupId = call.text("groupId");
        Beacon beacon = groupId == null ? null : data.beaconOfGroup(groupId);
        if (beacon == null || beacon(beacon.bid) == null) return Reply.fail("该群不是信标群");
        return Reply.ok("成功", beaconInfoBean(beacon));
    }

    // ---- WeChat OAuth ----

    private static Reply wechatError(int code, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("errcode", code);
        body.put("errmsg", message);
        return Reply.json(body);
    }

    /**
     * Only the code query parameter is read here; appid, secret and grant_type are ignored,
     * whereas WeChat rejects the exchange when the appid or secret is wrong.
     */
    private Reply wechatAccessToken(ApiCall call) {
        String code = call.query.get("code");
        String openId = code == null ? null : data.wechatCodes.remove(code);
        if (openId == null) return wechatError(40029, "invalid code");
        WechatAccount account = data.wechatAccounts.get(openId);
        String accessToken = randomHex(16);
        // The access token is kept with no expiry even though the reply reports expires_in 7200;
        // WeChat stops accepting an access token once those seconds have passed.
        data.wechatAccessTokens.put(accessToken, openId);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("access_token", accessToken);
        body.put("expires_in", 7200);
        // This refresh token is random and never stored, so nothing here can redeem it, whereas
        // WeChat lets the app exchange its refresh token for a new access token.
        body.put("refresh_token", randomHex(16));
        body.put("openid", openId);
        body.put("scope", "snsapi_userinfo");
        body.put("unionid", account.unionId);
        return Reply.json(body);
    }

    private Reply wechatUserInfo(ApiCall call) {
        // The lang query parameter is ignored here; WeChat uses it to choose the language of the
        // province, city and country it returns.
        String openId = data.wechatAccessTokens.get(emptyIfNull(call.query.get("access_token")));
        if (openId == null || !openId.equals(call.query.get("openid"))) {
            return wechatError(40001, "invalid credential, access_token is invalid or not latest");
        }
        WechatAccount account = data.wechatAccounts.get(openId);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("openid", account.openId);
        body.put("nickname", account.nickname);
        body.put("sex", account.sex);
        body.put("province", account.province);
        body.put("city", account.city);
        body.put("country", account.country);
        body.put("headimgurl", account.headimgurl);
        body.put("privilege", new ArrayList<String>());
        body.put("unionid", account.unionId);
        return Reply.json(body);
    }

    // ---- helpers ----

    private String randomHex(int bytes) {
        byte[] value = new byte[bytes];
        random.nextBytes(value);
        StringBuilder text = new StringBuilder();
        for (byte b : value) {
            text.append(String.format(Locale.ROOT, "%02x", b));
        }
        return text.toString();
    }

    private static String emptyIfNull(String text) {
        return text == null ? "" : text;
    }
}
