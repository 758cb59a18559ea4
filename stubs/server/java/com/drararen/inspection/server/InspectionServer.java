/*
 * Stand-in for the inspection server behind net/InspectionService (ServiceGenerator.API_BASE_URL),
 * which cannot be had here: a small HTTP server on 127.0.0.1 that answers every call of
 * shared/API.md from its own state. It starts from data.json beside this file and then keeps
 * its state in memory. Verification codes go to standard output (its SMS gateway).
 *
 * Start: new InspectionServer(0).start() (port 0 picks a free one); baseUrl() gives the URL that
 * the system property inspection.api takes, e.g. http://127.0.0.1:PORT/cpms/
 *
 * Accounts of data.json (username / password):
 *   13800000001 / 123456  王建国, leader (role_id 1)
 *   13800000002 / 123456  李明, inspector (role_id 4), holds the open task
 *   13800000003 / 123456  张伟, inspector (role_id 4)
 */
package com.drararen.inspection.server;

import com.drararen.inspection.model.CityInfo;
import com.drararen.inspection.model.CityModel;
import com.drararen.inspection.model.DyCommentModel;
import com.drararen.inspection.model.DyThumbModel;
import com.drararen.inspection.model.DynamicModel;
import com.drararen.inspection.model.Editpwd;
import com.drararen.inspection.model.HttpResult;
import com.drararen.inspection.model.LeaderModel;
import com.drararen.inspection.model.Leader_task;
import com.drararen.inspection.model.LocalCityModel;
import com.drararen.inspection.model.LoginInfo;
import com.drararen.inspection.model.MessageCode;
import com.drararen.inspection.model.MyTaskModel;
import com.drararen.inspection.model.PiontModel;
import com.drararen.inspection.model.Register;
import com.drararen.inspection.model.TaskProblemModel;
import com.drararen.inspection.model.TaskReleasePeople;
import com.drararen.inspection.model.Task_DetailInfo;
import com.drararen.inspection.model.ThumbModel;
import com.drararen.inspection.model.VisitorModel;
import com.drararen.inspection.net.ServiceGenerator;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fi.iki.elonen.NanoHTTPD;

/**
 * Every call sends a form body to PATH plus the call name. handle() turns it into an HttpResult
 * that is always sent with HTTP 200, so a failure shows only in its status string: "0" refused,
 * "1" done, "2" already registered, "3" wrong code. Uploads are kept in files and served back
 * under PATH + "files/".
 */
public class InspectionServer extends NanoHTTPD {
    /** The path part of the real base URL ("/cpms/"), so the app's relative paths resolve the same. */
    private static final String PATH = URI.create(ServiceGenerator.API_BASE_URL).getPath();
    /**
     * Calls answered without a session. Every call in TOKEN_CALLS must carry a token field that
     * newToken issued, and a name in neither list gets 404.
     */
    private static final List<String> OPEN_CALLS = Arrays.asList("login.login", "sendmessage.register",
            "register.register", "visitorLogin.register", "forgotpwdmessage.register", "resetpwd.register",
            "api/interface/upload_user_image");
    private static final List<String> TOKEN_CALLS = Arrays.asList("editpwd.register", "loginout.logout",
            "allpoint.location", "pointInfo.location", "getCity.location", "getSelectCity.location",
            "myTaskInfo.task", "problemList.task", "submit.uptask", "taskInfo.uptask", "userList.task", "Leader.task",
            "showtasked.dynamic", "discuss.dynamic", "deleteDiscuss.dynamic", "dothumb.dynamic", "deleteThumb.dynamic",
            "collection.dynamic", "deleteCollection.dynamic");
    /**
     * The negative lookbehind keeps filename="..." from matching as the part's name.
     */
    private static final Pattern PART_NAME = Pattern.compile("(?i)(?<![a-z])name=\"([^\"]*)\"");
    private static final Pattern PART_FILE = Pattern.compile("(?i)filename=\"([^\"]*)\"");
    /**
     * Page size of the Leader.task and showtasked.dynamic lists.
     */
    private static final int PAGE = 10;

    /**
     * head starts empty, so a user who never uploaded a photo still gives a non-null head in
     * dynamic().
     */
    static class User { int user_id; String username, password, name, role_id, job, group_num, head = ""; }
    static class Sub { int location_id; String loc_name; }
    static class Point { int location_id; String loc_name, lat, lng, principal, telephone; List<Sub> children; }
    static class City { String area_id, areaname, pinyin, lat, lng; List<City> districts; }
    /**
     * loc_ids are the sub-point ids given to the task, and left holds those not yet submitted.
     * status goes from 0 (open) to 1 once left is empty.
     */
    static class Task {
        int task_id, publisher, executor, status;
        String created_at, start_at, end_at, remark, voice_path = "", tf_length = "";
        List<Integer> loc_ids, left;
    }
    /**
     * One submitted inspection of a sub-point. statu is 1 when a fault was picked, else 0. likes
     * and collectors are user-id sets, so a repeat changes nothing, and they keep the order users
     * were added in.
     */
    static class Execution {
        int execute_id, user_id, task_id, loc_id, statu;
        String fault_name, remark, voice_path, tf_length, execute_at;
        List<String> pathList = new ArrayList<>();
        List<DyCommentModel> comments = new ArrayList<>();
        Set<Integer> likes = new LinkedHashSet<>(), collectors = new LinkedHashSet<>();
    }
    /**
     * Shape of data.json that Gson fills. users and tasks grow at run time, and none of it is
     * written back.
     */
    static class Data { List<User> users; List<Point> points; List<String> faults; List<Task> tasks; List<City> cities; }
    /**
     * filename is the part's own filename, or its field name when the part has none.
     */
    static class Part { String filename; byte[] bytes; }

    private final Gson gson = new Gson();
    private final Data d;
    /**
     * Starts empty on each run. execute_id and the dynamic feed follow its order of adding.
     */
    private final List<Execution> executions = new ArrayList<>();
    private final List<User> visitors = new ArrayList<>();
    /**
     * Token to user. A login adds a token and leaves older ones valid until loginout removes them.
     */
    private final Map<String, User> sessions = new HashMap<>();
    /**
     * Phone to its latest code. A new send replaces the old code, and useCode removes it once it
     * is used.
     */
    private final Map<String, String> codes = new HashMap<>();
    /**
     * Stored upload name (f1.jpg, f2.amr, ...) to its bytes.
     */
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Counters for upload names and comment ids. They only grow, so ids are never reused after a
     * deletion.
     */
    private int lastFile, lastComment;

    public InspectionServer(int port) {
        super("127.0.0.1", port);
        // Read from the classpath next to this class. A missing data.json makes
        // getResourceAsStream return null, and construction fails.
        d = gson.fromJson(new InputStreamReader(InspectionServer.class.getResourceAsStream("data.json"),
                StandardCharsets.UTF_8), Data.class);
        for (Task t : d.tasks) {
            // data.json may leave left out, meaning no sub-point of the task is done yet. A task
            // that gives left keeps its partial progress.
            if (t.left == null) t.left = new ArrayList<>(t.loc_ids);
        }
    }

    /**
     * getListeningPort reports the port actually bound, so with port 0 call this after start().
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + getListeningPort() + PATH;
    }

    /**
     * Synchronized because NanoHTTPD serves connections on their own threads, while every field
     * here is a shared plain collection or counter.
     */
    @Override
    public synchronized Response serve(IHTTPSession session) {
        String uri = session.getUri();
        // Anything outside PATH is 404. Inside it, call is the rest: /cpms/login.login gives
        // login.login.
        if (!uri.startsWith(PATH)) return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "");
        String call = uri.substring(PATH.length());
        if (call.startsWith("files/")) {
            // substring(6) drops "files/", leaving a name that store() handed out.
            byte[] bytes = files.get(call.substring(6));
            if (bytes == null) return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "");
            // The MIME type comes from the stored name's extension.
            return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(call),
                    new ByteArrayInputStream(bytes), bytes.length);
        }
        // Unknown calls are refused before the body is read.
        if (!OPEN_CALLS.contains(call) && !TOKEN_CALLS.contains(call)) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "");
        }
        Map<String, String> form = new HashMap<>();
        // A TreeMap, so parts come out ordered by field name. That order sets the order of
        // pathList in submit and decides which part an avatar upload keeps.
        Map<String, Part> parts = new TreeMap<>();
        try {
            // On the avatar call every part except user_num counts as a file, whatever its headers
            // say.
            readBody(session, form, parts, call.equals("api/interface/upload_user_image"));
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.toString());
        }
        return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", gson.toJson(handle(call, form, parts)));
    }

    /** Form fields of a url-encoded or multipart body; multipart file parts go to parts. */
    private void readBody(IHTTPSession session, Map<String, String> form, Map<String, Part> parts,
                          boolean upload) throws IOException {
        String length = session.getHeaders().get("content-length");
        // With no content-length the body is taken as empty. Otherwise readFully blocks until
        // exactly that many bytes arrive.
        byte[] body = new byte[length == null ? 0 : Integer.parseInt(length.trim())];
        new DataInputStream(session.getInputStream()).readFully(body);
        // String.valueOf turns a missing header into "null", which simply fails the multipart
        // test.
        String type = String.valueOf(session.getHeaders().get("content-type"));
        // ISO-8859-1 maps each byte to one char and back, so binary file parts survive the string
        // splitting below unchanged.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        if (!type.startsWith("multipart/")) {
            // Url-encoded pairs. A pair with no '=' or an empty name (eq of -1 or 0) is dropped,
            // and a repeated name keeps its last value.
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            return;
        }
        // Pulls the boundary out of a header such as multipart/form-data; boundary=abc, giving the
        // delimiter --abc.
        String boundary = "--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        // The piece before the first delimiter and the closing "--" piece have no blank line, so
        // the check below skips them.
        for (String chunk : text.split(Pattern.quote(boundary))) {
            int end = chunk.indexOf("\r\n\r\n");
            if (end < 0) continue;
            // Headers are re-read as UTF-8 so that non-ASCII field and file names decode
            // correctly.
            String head = new String(chunk.substring(0, end).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            // Drops the \r\n that precedes the next delimiter, so "hi\r\n" yields the two bytes of
            // hi. Math.max keeps a shorter part from giving a negative range.
            byte[] bytes = chunk.substring(end + 4, Math.max(end + 4, chunk.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = PART_NAME.matcher(head), file = PART_FILE.matcher(head);
            if (!name.find()) continue;
            String n = name.group(1);
            boolean hasFile = file.find();
            // A part counts as a file when it has a filename, when its name is pic1, pic2, ...,
            // vedio or v1, or on the avatar call. Everything else is a text field.
            if (hasFile || n.matches("pic\\d+|vedio|v1") || upload && !n.equals("user_num")) {
                Part part = new Part();
                part.filename = hasFile ? file.group(1) : n;
                part.bytes = bytes;
                parts.put(n, part);
            } else {
                // Text fields are decoded as UTF-8, and a later part with the same name replaces
                // an earlier one.
                form.put(n, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * Dispatches on the call name. The token check runs first, so me is non-null in every
     * TOKEN_CALLS branch. Calls that act on one execution fall through to the second switch.
     */
    private HttpResult<Object> handle(String call, Map<String, String> f, Map<String, Part> parts) {
        User me = null;
        if (TOKEN_CALLS.contains(call)) {
            // A missing token looks up null and is refused the same way as an unknown one.
            me = sessions.get(f.get("token"));
            if (me == null) return result("0", "请重新登录", null);
        }
        // username is the phone number. user is looked up for every call, but only the account
        // calls use it.
        String phone = f.get("username");
        User user = userByName(phone);
        switch (call) {
            case "login.login": {
                if (user == null || !user.password.equals(f.get("password"))) return result("0", "账号或密码错误", null);
                LoginInfo info = new LoginInfo();
                // Each login issues a fresh token, and earlier tokens stay valid.
                info.token = newToken(user);
                info.role_id = user.role_id;
                info.user_id = String.valueOf(user.user_id);
                info.name = user.name;
                info.group_num = user.group_num;
                return result("1", "登录成功", info);
            }
            case "sendmessage.register":
                // A registered number gets status 2 and no code is made; the reply still carries
                // the phone number.
                if (user != null) return result("2", "该手机号已注册", messageCode(phone, false));
                return result("1", "验证码已发送", messageCode(phone, true));
            case "forgotpwdmessage.register":
                // An unknown number gets status 0, again without a code being made.
                if (user == null) return result("0", "该手机号未注册", messageCode(phone, false));
                return result("1", "验证码已发送", messageCode(phone, true));
            case "register.register": {
                if (user != null) return result("0", "该手机号已注册", null);
                // Checked after the duplicate test, so a code is consumed only when the number is
                // free.
                if (!useCode(phone, f.get("code"))) return result("3", "验证码错误", null);
                user = new User();
                // The new id is one above the highest existing id and at least 1: with ids 1, 2, 3
                // it is 4.
                user.user_id = 1;
                for (User u : d.users) user.user_id = Math.max(user.user_id, u.user_id + 1);
                user.username = phone;
                user.password = f.get("password");
                user.name = phone;
                // Every self-registered account is an inspector (role 4) in group 1, named by its
                // phone number.
                user.role_id = "4";
                user.job = "巡检员";
                user.group_num = "1";
                d.users.add(user);
                Register register = new Register();
                register.username = phone;
                register.password = user.password;
                return result("1", "注册成功", register);
            }
            case "visitorLogin.register": {
                if (!useCode(phone, f.get("code"))) return result("3", "验证码错误", null);
                User visitor = new User();
                // Visitors get -1, -2, ..., so they never collide with account ids, and userById
                // finds them in visitors. They are not in d.users, so login and userList never see
                // them.
                visitor.user_id = -1 - visitors.size();
                visitors.add(visitor);
                visitor.username = phone;
                visitor.name = "游客";
                VisitorModel model = new VisitorModel();
                model.token = newToken(visitor);
                return result("1", "登录成功", model);
            }
            case "resetpwd.register":
                if (user == null) return result("0", "该手机号未注册", null);
                if (!useCode(phone, f.get("code"))) return result("3", "验证码错误", null);
                user.password = f.get("password");
                // The reply echoes the username and the new password.
                return result("1", "密码修改成功", editpwd(user));
            case "editpwd.register":
                // Visitors have no password, so for them this always refuses.
                if (me.password == null || !me.password.equals(f.get("oldpwd"))) return result("0", "原密码错误", null);
                me.password = f.get("newpwd");
                return result("1", "密码修改成功", editpwd(me));
            case "loginout.logout":
                // Only the presented token ends; other tokens of the same user stay valid.
                sessions.remove(f.get("token"));
                return result("1", "退出成功", null);
            case "allpoint.location": {
                List<PiontModel> list = new ArrayList<>();
                for (Point p : d.points) {
                    PiontModel m = new PiontModel();
                    m.location_id = String.valueOf(p.location_id);
                    m.loc_name = p.loc_name;
                    m.lat = p.lat;
                    m.lng = p.lng;
                    m.principal = p.principal;
                    m.telephone = p.telephone;
                    // point_num is the number of sub-points.
                    m.point_num = String.valueOf(p.children.size());
                    list.add(m);
                }
                return result("1", "成功", list);
            }
            case "pointInfo.location":
                // A missing or non-numeric location_id becomes 0 through toInt.
                return pointInfo(toInt(f.get("location_id")));
            case "getCity.location": {
                Map<String, CityModel> groups = new TreeMap<>();
                for (City c : d.cities) {
                    // Groups by the uppercased first letter of the pinyin. The TreeMap gives A to
                    // Z order, so beijing lands under B.
                    String letter = c.pinyin.substring(0, 1).toUpperCase();
                    if (!groups.containsKey(letter)) {
                        CityModel m = new CityModel();
                        m.item = letter;
                        m.list = new ArrayList<>();
                        groups.put(letter, m);
                    }
                    groups.get(letter).list.add(cityInfo(c));
                }
                return result("1", "成功", new ArrayList<>(groups.values()));
            }
            case "getSelectCity.location": {
                // Drops one trailing 市, so 北京市 and 北京 both match. A missing areaname becomes
                // "null" and matches nothing.
                String name = String.valueOf(f.get("areaname")).replaceFirst("市$", "");
                LocalCityModel m = new LocalCityModel();
                m.areaname = name;
                m.areaList = new ArrayList<>();
                for (City c : d.cities) {
                    if (c.areaname.equals(name)) {
                        m.area_id = c.area_id;
                        m.lat = c.lat;
                        m.lng = c.lng;
                        // The first city with that name wins, and its districts become areaList.
                        for (City district : c.districts) m.areaList.add(cityInfo(district));
                        return result("1", "成功", m);
                    }
                }
                // SelectCityActivity reads data before the status, so a refusal still carries one.
                return result("0", "未找到该城市", m);
            }
            case "myTaskInfo.task": {
                List<MyTaskModel> list = new ArrayList<>();
                // Walks from the end so the newest task comes first. Only the caller's open tasks
                // (status 0) are listed.
                for (int i = d.tasks.size() - 1; i >= 0; i--) {
                    Task t = d.tasks.get(i);
                    if (t.executor == me.user_id && t.status == 0) list.add(myTask(t));
                }
                return result("1", "成功", list);
            }
            case "problemList.task": {
                List<TaskProblemModel> list = new ArrayList<>();
                for (int i = 0; i < d.faults.size(); i++) {
                    TaskProblemModel m = new TaskProblemModel();
                    // model_id is the fault's 1-based position; submit maps it back by subtracting
                    // one.
                    m.model_id = i + 1;
                    m.fault_name = d.faults.get(i);
                    list.add(m);
                }
                return result("1", "成功", list);
            }
            case "submit.uptask":
                return submit(me, f, parts);
            case "taskInfo.uptask":
                return publish(me, f, parts);
            case "userList.task": {
                List<TaskReleasePeople> list = new ArrayList<>();
                for (User u : d.users) {
                    // Only inspectors (role 4) are offered, and num counts their open tasks.
                    if (!"4".equals(u.role_id)) continue;
                    TaskReleasePeople m = new TaskReleasePeople();
                    m.user_id = u.user_id;
                    m.name = u.name;
                    m.job = u.job;
                    m.num = 0;
                    for (Task t : d.tasks) if (t.executor == u.user_id && t.status == 0) m.num++;
                    list.add(m);
                }
                return result("1", "成功", list);
            }
            case "Leader.task": {
                List<LeaderModel> list = new ArrayList<>();
                // pageNo counts from 0 over the caller's published tasks, newest first. Page 1
                // skips the first 10 and returns up to the next 10.
                int skip = toInt(f.get("pageNo")) * PAGE;
                for (int i = d.tasks.size() - 1; i >= 0 && list.size() < PAGE; i--) {
                    Task t = d.tasks.get(i);
                    if (t.publisher != me.user_id) continue;
                    if (skip-- > 0) continue;
                    list.add(leaderTask(t));
                }
                return result("1", "成功", list);
            }
            case "showtasked.dynamic": {
                List<DynamicModel> list = new ArrayList<>();
                // Also 0-based and newest first, but over every user's executions. With 25
                // executions, page 1 starts at index 14 and returns 14 down to 5. A negative
                // pageNo counts as 0.
                int from = executions.size() - 1 - Math.max(0, toInt(f.get("pageNo"))) * PAGE;
                for (int i = from; i >= 0 && list.size() < PAGE; i--) list.add(dynamic(executions.get(i), me));
                return result("1", "成功", list);
            }
            case "deleteDiscuss.dynamic":
                for (Execution e : executions) {
                    for (DyCommentModel c : e.comments) {
                        // Only the author's own comment is removed; a wrong id and someone else's
                        // comment get the same refusal. The return right after remove leaves the
                        // loop before its iterator can see the changed list.
                        if (String.valueOf(c.discuss_id).equals(f.get("discuss_id")) && c.discuss_user_id == me.user_id) {
                            e.comments.remove(c);
                            return result("1", "删除成功", null);
                        }
                    }
                }
                return result("0", "只能删除自己的评论", null);
            case "api/interface/upload_user_image": {
                // Keeps only the first part in field-name order.
                if (parts.isEmpty()) return result("0", "没有文件", null);
                String url = store(parts.values().iterator().next());
                String num = f.get("user_num");
                for (User u : d.users) {
                    // user_num may be either the user id or the phone number, and every account
                    // matching either gets the URL as head.
                    if (String.valueOf(u.user_id).equals(num) || u.username.equals(num)) u.head = url;
                }
                return result("1", "上传成功", url);
            }
        }
        // What is left: discuss, (delete)thumb and (delete)collection, each on one execution.
        Execution e = null;
        for (Execution x : executions) {
            // execute_id arrives as form text and is compared as text.
            if (String.valueOf(x.execute_id).equals(f.get("execute_id"))) e = x;
        }
        // Also covers a missing execute_id.
        if (e == null) return result("0", "该动态不存在", null);
        switch (call) {
            case "dothumb.dynamic":
                // Set semantics make a repeated like or unlike harmless.
                e.likes.add(me.user_id);
                return result("1", "点赞成功", null);
            case "deleteThumb.dynamic":
                e.likes.remove(me.user_id);
                return result("1", "取消点赞", null);
            case "collection.dynamic":
                e.collectors.add(me.user_id);
                return result("1", "收藏成功", null);
            case "deleteCollection.dynamic":
                e.collectors.remove(me.user_id);
                return result("1", "取消收藏", null);
            default: {
                DyCommentModel c = new DyCommentModel();
                // Comment ids run across all executions and start at 1.
                c.discuss_id = ++lastComment;
                c.execute_id = e.execute_id;
                // user_id is the owner of the execution being commented on; discuss_user_id is the
                // commenter.
                c.user_id = e.user_id;
                c.discuss_user_id = me.user_id;
                c.discuss_name = me.name;
                c.discuss_text = f.get("discuss_text");
                // discuss_from_id names the comment being answered. An absent one becomes 0 and
                // matches no comment, since ids start at 1, so the reply fields stay null.
                c.discuss_from_id = toInt(f.get("discuss_from_id"));
                for (DyCommentModel answered : e.comments) {
                    if (answered.discuss_id == c.discuss_from_id) {
                        c.discuss_from_user_id = answered.discuss_user_id;
                        c.discuss_from_name = answered.discuss_name;
                    }
                }
                c.add_time = timeFormat.format(new Date());
                // sort_num is the 1-based position at the time of adding; later deletions do not
                // renumber it.
                c.sort_num = e.comments.size() + 1;
                e.comments.add(c);
                return result("1", "评论成功", c);
            }
        }
    }

    /**
     * Looks up a top-level point by id and answers with a one-element list.
     */
    private HttpResult<Object> pointInfo(int locationId) {
        for (Point p : d.points) {
            if (p.location_id != locationId) continue;
            Task_DetailInfo info = new Task_DetailInfo();
            info.location_id = p.location_id;
            info.loc_name = p.loc_name;
            info.lat = p.lat;
            info.lng = p.lng;
            info.principal = p.principal;
            info.telephone = p.telephone;
            info.point_num = p.children.size();
            int times = 0;
            String last = null;
            // times counts executions on any sub-point of this point. Because executions are kept
            // in submit order, last ends as the latest execute_at.
            for (Execution e : executions) {
                if (point(e.loc_id) == p) {
                    times++;
                    last = e.execute_at;
                }
            }
            info.historical_times = String.valueOf(times);
            info.update_at = last == null ? "暂无" : last;
            info.childrenList = new ArrayList<>();
            Set<Integer> held = new TreeSet<>();
            // childrenList lists only sub-points that no open task still has to visit. If an open
            // task has left [12], sub-point 12 is hidden.
            for (Task t : d.tasks) if (t.status == 0) held.addAll(t.left);
            for (Sub s : p.children) {
                if (held.contains(s.location_id)) continue;
                // info.new is needed because Task_SecondInfo is an inner class of Task_DetailInfo.
                Task_DetailInfo.Task_SecondInfo child = info.new Task_SecondInfo();
                child.location_id = s.location_id;
                child.loc_name = s.loc_name;
                child.parent_id = p.location_id;
                info.childrenList.add(child);
            }
            List<Task_DetailInfo> list = new ArrayList<>();
            list.add(info);
            return result("1", "成功", list);
        }
        return result("0", "该点位不存在", null);
    }

    private HttpResult<Object> submit(User me, Map<String, String> f, Map<String, Part> parts) {
        Task task = null;
        for (Task t : d.tasks) if (String.valueOf(t.task_id).equals(f.get("task_id"))) task = t;
        int loc = toInt(f.get("loc_id"));
        // Refused unless the task is open and loc is one of its sub-points not yet submitted, so
        // each sub-point is submitted at most once per task.
        if (task == null || task.status != 0 || !task.left.contains(loc)) return result("0", "该任务或点位不在进行中", null);
        Execution e = new Execution();
        // One above the newest execution's id, or 1 for the first.
        e.execute_id = executions.isEmpty() ? 1 : executions.get(executions.size() - 1).execute_id + 1;
        e.user_id = me.user_id;
        e.task_id = task.task_id;
        e.loc_id = loc;
        List<String> faults = new ArrayList<>();
        // fault_str_id is a comma list of model_ids, so "1,3" looks up positions 0 and 2. Ids that
        // do not parse become 0 and fall outside the range check.
        for (String id : String.valueOf(f.get("fault_str_id")).split(",")) {
            int i = toInt(id.trim()) - 1;
            if (i >= 0 && i < d.faults.size() - 1) faults.add(d.faults.get(i));
        }
        e.fault_name = String.join(",", faults);
        e.statu = faults.isEmpty() ? 0 : 1;
        e.remark = f.get("remark");
        e.tf_length = f.get("tf_length");
        e.voice_path = "";
        // The vedio part becomes the audio path. Every other part is stored as a photo, in
        // field-name order.
        for (Map.Entry<String, Part> part : parts.entrySet()) {
            if (part.getKey().equals("vedio")) e.voice_path = store(part.getValue());
            else e.pathList.add(store(part.getValue()));
        }
        e.execute_at = timeFormat.format(new Date());
        executions.add(e);
        // Integer.valueOf makes this remove the value loc, not the element at index loc.
        task.left.remove(Integer.valueOf(loc));
        // Submitting the last sub-point closes the task.
        if (task.left.isEmpty()) task.status = 1;
        return result("1", "提交成功", null);
    }

    private HttpResult<Object> publish(User me, Map<String, String> f, Map<String, Part> parts) {
        User executor = null;
        // user_id names the executor, looked up among the accounts in users.
        for (User u : d.users) if (String.valueOf(u.user_id).equals(f.get("user_id"))) executor = u;
        List<Integer> locs = new ArrayList<>();
        // loc_str_id lists sub-point ids. Unknown ids and repeats are dropped, so "11,11,99" gives
        // [11] when no point holds 99.
        for (String id : String.valueOf(f.get("loc_str_id")).split(",")) {
            int loc = toInt(id.trim());
            if (point(loc) != null && !locs.contains(loc)) locs.add(loc);
        }
        // Only these fields are required; remark and the voice note are optional.
        if (executor == null || locs.isEmpty() || isEmpty(f.get("start_time")) || isEmpty(f.get("end_time"))) {
            return result("0", "请填写完信息", null);
        }
        Task t = new Task();
        // One above the last task's id in the list, or 1 for the first.
        t.task_id = d.tasks.isEmpty() ? 1 : d.tasks.get(d.tasks.size() - 1).task_id + 1;
        t.publisher = me.user_id;
        t.executor = executor.user_id;
        t.created_at = timeFormat.format(new Date());
        t.start_at = f.get("start_time");
        t.end_at = f.get("end_time");
        t.remark = f.get("remark");
        // A v1 part carries a voice note, and tf_length is kept only with it.
        if (parts.containsKey("v1")) {
            t.voice_path = store(parts.get("v1"));
            t.tf_length = f.get("tf_length");
        }
        t.loc_ids = locs;
        // A separate copy, so submit can shrink left while loc_ids keeps the full list.
        t.left = new ArrayList<>(locs);
        d.tasks.add(t);
        return result("1", "发布成功", null);
    }

    private MyTaskModel myTask(Task t) {
        MyTaskModel m = new MyTaskModel();
        // The task is shown at the parent point of its first sub-point.
        Point first = point(t.loc_ids.get(0));
        m.task_id = t.task_id;
        m.location_id = first.location_id;
        m.loc_name = first.loc_name;
        m.lat = first.lat;
        m.lng = first.lng;
        m.name = userById(t.publisher).name;
        m.created_at = t.created_at;
        m.start_at = t.start_at;
        m.end_at = t.end_at;
        m.remark = t.remark;
        m.voice_path = t.voice_path;
        m.tf_length = t.tf_length;
        m.rank = 1;
        m.taskLocList = new ArrayList<>();
        // Only the sub-points still to do are listed.
        for (int loc : t.left) {
            MyTaskModel.TaskModel s = m.new TaskModel();
            s.loc_id = String.valueOf(loc);
            s.pointName = sub(loc).loc_name;
            m.taskLocList.add(s);
        }
        return m;
    }

    private LeaderModel leaderTask(Task t) {
        LeaderModel m = new LeaderModel();
        m.task_id = t.task_id;
        m.name = userById(t.executor).name;
        m.created_time = t.created_at;
        m.start_time = t.start_at;
        m.end_time = t.end_at;
        m.remark = t.remark;
        m.status = t.status;
        m.loc_name = point(t.loc_ids.get(0)).loc_name;
        m.voice_path = t.voice_path;
        m.tf_length = t.tf_length;
        m.loc_list = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        // Unlike myTask, all sub-points are listed, done or not, and loc_str_id joins their ids,
        // such as "11,12".
        for (int loc : t.loc_ids) {
            Leader_task l = new Leader_task();
            l.location_id = loc;
            l.loc_name = sub(loc).loc_name;
            m.loc_list.add(l);
            ids.add(String.valueOf(loc));
        }
        m.loc_str_id = String.join(",", ids);
        return m;
    }

    private DynamicModel dynamic(Execution e, User me) {
        DynamicModel m = new DynamicModel();
        User inspector = userById(e.user_id);
        m.execute_id = e.execute_id;
        m.statu = e.statu;
        m.name = inspector.name;
        m.head = inspector.head;
        m.locName = point(e.loc_id).loc_name + "/" + sub(e.loc_id).loc_name;
        m.fault_name = e.fault_name;
        m.remark = e.remark;
        m.pathList = new ArrayList<>(e.pathList);
        m.voice_path = e.voice_path;
        m.tf_length = e.tf_length;
        m.execute_at = e.execute_at;
        m.commentList = new ArrayList<>(e.comments);
        m.commentNum = String.valueOf(e.comments.size());
        m.thumbModel = new ThumbModel();
        // flag is 1 when the caller has liked the execution.
        m.thumbModel.flag = e.likes.contains(me.user_id) ? 1 : 0;
        m.thumbModel.thumb_num = e.likes.size();
        m.thumbModel.thumbList = new ArrayList<>();
        // Likers are listed in the order they liked.
        for (int id : e.likes) {
            DyThumbModel thumb = new DyThumbModel();
            thumb.setExecute_id(e.execute_id);
            thumb.setUser_id(id);
            thumb.setName(userById(id).name);
            m.thumbModel.thumbList.add(thumb);
        }
        // collection_flag is "0" when the caller has collected the execution and "1" when not.
        m.collection_flag = e.collectors.contains(me.user_id) ? "0" : "1";
        return m;
    }

    private MessageCode messageCode(String phone, boolean send) {
        if (send) {
            // Six digits, zero-padded: nextInt giving 4217 yields 004217.
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone, code);
            System.out.println("[短信网关] " + phone + " 验证码: " + code);
        }
        MessageCode m = new MessageCode();
        m.username = phone;
        return m;
    }

    private boolean useCode(String phone, String code) {
        // A code works once. A wrong code leaves the stored code in place for another try.
        if (code == null || !code.equals(codes.get(phone))) return false;
        codes.remove(phone);
        return true;
    }

    private String newToken(User user) {
        // 32 hex characters: a random UUID without its dashes.
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user);
        return token;
    }

    /** Keeps an uploaded file; the reply names it by the URL that GET serves it back from. */
    private String store(Part part) {
        // Keeps letters, digits and dots, then takes the extension after the last dot: "IMG
        // 01.jpg" becomes f3.jpg as the third upload. Without a dot, names starting with pic get
        // .jpg and others get .amr, so a bare vedio part becomes f4.amr.
        String name = part.filename.replaceAll("[^A-Za-z0-9.]", "");
        int dot = name.lastIndexOf('.');
        name = "f" + (++lastFile) + (dot >= 0 ? name.substring(dot) : part.filename.startsWith("pic") ? ".jpg" : ".amr");
        files.put(name, part.bytes);
        // The URL carries the current port, so it points at this running server.
        return baseUrl() + "files/" + name;
    }

    private static Editpwd editpwd(User user) {
        Editpwd m = new Editpwd();
        m.username = user.username;
        m.password = user.password;
        return m;
    }

    private static CityInfo cityInfo(City c) {
        CityInfo m = new CityInfo();
        m.area_id = c.area_id;
        m.areaname = c.areaname;
        m.pinyin = c.pinyin;
        m.lat = c.lat;
        m.lng = c.lng;
        return m;
    }

    private User userByName(String username) {
        for (User u : d.users) if (u.username.equals(username)) return u;
        return null;
    }

    /**
     * Searches accounts first, then visitors; null when neither has the id.
     */
    private User userById(int id) {
        for (User u : d.users) if (u.user_id == id) return u;
        for (User u : visitors) if (u.user_id == id) return u;
        return null;
    }

    /** The top-level point that holds the sub-point, null when there is none. */
    private Point point(int subId) {
        for (Point p : d.points) for (Sub s : p.children) if (s.location_id == subId) return p;
        return null;
    }

    /**
     * Needs an id that some point holds; otherwise point() gives null and this throws
     * NullPointerException.
     */
    private Sub sub(int subId) {
        for (Sub s : point(subId).children) if (s.location_id == subId) return s;
        return null;
    }

    /**
     * Null, empty or non-numeric text gives 0, since Integer.parseInt throws NumberFormatException
     * for null too.
     */
    private static int toInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * status is the string code the app checks, and info is the message shown to the user.
     */
    private static HttpResult<Object> result(String status, String info, Object data) {
        HttpResult<Object> r = new HttpResult<>();
        r.status = status;
        r.info = info;
        r.data = data;
        return r;
    }
}
