/*
 * Stand-in backend (see StubServer): the users, seeded from the "users" seed, and their sessions.
 * A session is a token handed out at login; a call that needs a user sends uid and token (added
 * by RequestUtils.addCommonParams), and a missing or stale one answers code 308, on which the app
 * clears its session and opens login. user.sendSmsCode logs its code (System.out) instead of sending
 * it; other areas check a code with useSmsCode.
 */
package stub;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class Accounts {
    final StubServer server;
    /** Users by uid: uid, phone, password, nickname, sex, city, user_img. */
    final Map<String, Map<String, Object>> users = new LinkedHashMap<String, Map<String, Object>>();
    /** uid by token. */
    final Map<String, String> sessions = new LinkedHashMap<String, String>();
    /** SMS codes sent, by task_id: task, phone, code. */
    final Map<String, Map<String, String>> smsCodes = new LinkedHashMap<String, Map<String, String>>();
    private final Random random = new Random();

    Accounts(StubServer server) {
        this.server = server;
        for (Map<String, Object> user : server.store.<Map<String, Object>>list("users")) {
            users.put((String) user.get("uid"), user);
        }
        server.register("user.login", call -> {
            Map<String, Object> user = byPhone(call.param("login_id"));
            if (user == null || !call.param("password").equals(user.get("password"))) {
                throw new StubServer.ApiException("账号或密码错误");
            }
            return session(user);
        });
        server.register("user.sendSmsCode", call -> {
            String phone = call.param("phone");
            if (phone.isEmpty()) {
                // A logged-in user's own task (e.g. share_cash) names no phone: the code goes to
                // the user's.
                phone = (String) user(call).get("phone");
            }
            String taskId = server.store.nextId("sms_task", 1);
            Map<String, String> sent = new LinkedHashMap<String, String>();
            sent.put("task", call.param("task"));
            sent.put("phone", phone);
            sent.put("code", String.format("%06d", random.nextInt(1000000)));
            smsCodes.put(taskId, sent);
            // Logged instead of sent.
            System.out.println("SMS code for " + phone + " (" + sent.get("task") + "): " + sent.get("code"));
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("task_id", taskId);
            return data;
        });
    }

    /** The code last sent to the phone for the task (what its owner reads off the phone), or null. */
    public String sentCode(String phone, String task) {
        String code = null;
        for (Map<String, String> sent : smsCodes.values()) {
            if (phone.equals(sent.get("phone")) && task.equals(sent.get("task"))) {
                code = sent.get("code");
            }
        }
        return code;
    }

    /** Checks the code sent under taskId for the task to the phone, and uses it up. */
    public void useSmsCode(String taskId, String task, String phone, String code) throws StubServer.ApiException {
        Map<String, String> sent = smsCodes.get(taskId);
        if (sent == null || !task.equals(sent.get("task")) || !phone.equals(sent.get("phone"))
                || !code.equals(sent.get("code"))) {
            throw new StubServer.ApiException("验证码错误");
        }
        smsCodes.remove(taskId);
    }

    public Map<String, Object> byPhone(String phone) {
        for (Map<String, Object> user : users.values()) {
            if (phone.equals(user.get("phone"))) {
                return user;
            }
        }
        return null;
    }

    /** Starts a session: the fields the app keeps in its "userinfo" preferences. */
    public Map<String, Object> session(Map<String, Object> user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, (String) user.get("uid"));
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("uid", user.get("uid"));
        data.put("token", token);
        data.put("nickname", user.get("nickname"));
        data.put("phone", user.get("phone"));
        data.put("user_img", user.get("user_img"));
        return data;
    }

    /** The caller's user, or code 308 when the call carries no live session. */
    Map<String, Object> user(StubServer.Call call) throws StubServer.ApiException {
        String uid = sessions.get(call.param("token"));
        if (uid == null || !uid.equals(call.param("uid"))) {
            throw new StubServer.ApiException("请先登录", "308");
        }
        return users.get(uid);
    }
}
