/*
 * Stand-in backend (see StubServer): the users, seeded from the "users" seed, their sessions, the
 * SMS codes and the user centre page. A session is a token handed out at login or registration; a
 * call that needs a user sends uid and token (added by RequestUtils.addCommonParams), and a
 * missing or stale one answers code 308, on which the app clears its session and opens login.
 * An SMS code is logged on System.out instead of being sent.
 */
package stub;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Accounts {
    final StubServer server;
    /** Users by uid: uid, phone, password, nickname, sex, city, user_img. */
    final Map<String, Map<String, Object>> users = new LinkedHashMap<String, Map<String, Object>>();
    /** uid by token. */
    final Map<String, String> sessions = new LinkedHashMap<String, String>();
    /** SMS code tasks by task_id: task, phone, uid (tasks of a logged-in user), code, checked. */
    final Map<String, Map<String, String>> codes = new LinkedHashMap<String, Map<String, String>>();
    /** The user centre page: its modules, the user-info one filled per user. */
    final Map<String, Object> center;
    private final SecureRandom random = new SecureRandom();

    Accounts(StubServer server) {
        this.server = server;
        int lastUid = 1000;
        for (Map<String, Object> user : server.store.<Map<String, Object>>list("users")) {
            users.put((String) user.get("uid"), user);
            lastUid = Math.max(lastUid, Integer.parseInt((String) user.get("uid")));
        }
        final int firstNewUid = lastUid + 1;
        center = server.store.map("user_center");
        server.register("user.login", call -> {
            Map<String, Object> user = byPhone(call.param("login_id"));
            if (user == null || !call.param("password").equals(user.get("password"))) {
                throw new StubServer.ApiException("账号或密码错误");
            }
            return session(user);
        });
        server.register("user.sendSmsCode", call -> {
            String task = call.param("task");
            Map<String, Object> user = null;
            String phone = call.param("phone");
            if (task.equals("edit_pwd") || task.equals("edit_phone") || task.equals("share_cash")) {
                user = user(call);
                if (task.equals("share_cash")) {
                    phone = (String) user.get("phone");
                }
            } else if (!task.equals("reg") && !task.equals("find_pwd")) {
                throw new StubServer.ApiException("未知的验证类型");
            }
            if (!phone.matches("1\\d{10}")) {
                throw new StubServer.ApiException("手机号码格式有误");
            }
            if ((task.equals("reg") || task.equals("edit_phone")) && byPhone(phone) != null) {
                throw new StubServer.ApiException("该手机号已注册");
            }
            if (task.equals("find_pwd") && byPhone(phone) == null) {
                throw new StubServer.ApiException("该手机号未注册");
            }
            if (task.equals("edit_pwd") && !phone.equals(user.get("phone"))) {
                throw new StubServer.ApiException("请输入绑定的手机号");
            }
            Map<String, String> sms = new LinkedHashMap<String, String>();
            sms.put("task", task);
            sms.put("phone", phone);
            sms.put("uid", user == null ? "" : (String) user.get("uid"));
            sms.put("code", String.format("%06d", random.nextInt(1000000)));
            sms.put("checked", "0");
            String taskId = call.store.nextId("sms_task", 1);
            codes.put(taskId, sms);
            System.out.println("[sms] to " + phone + " (" + task + ", task " + taskId + "): code " + sms.get("code"));
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("task_id", taskId);
            return data;
        });
        server.register("user.checkCode", call -> {
            Map<String, String> sms = codes.get(call.param("task_id"));
            if (sms == null) {
                throw new StubServer.ApiException("请先获取验证码");
            }
            if (!sms.get("code").equals(call.param("code"))) {
                throw new StubServer.ApiException("验证码错误");
            }
            sms.put("checked", "1");
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("task_id", call.param("task_id"));
            return data;
        });
        server.register("user.reg", call -> {
            if (byPhone(call.param("phone")) != null) {
                throw new StubServer.ApiException("该手机号已注册");
            }
            Map<String, String> sms = checkedTask(call.param("task_id"), "reg");
            if (!sms.get("phone").equals(call.param("phone"))) {
                throw new StubServer.ApiException("手机号与验证码不符");
            }
            checkPassword(call.param("password"));
            codes.remove(call.param("task_id"));
            String uid = call.store.nextId("uid", firstNewUid);
            Map<String, Object> user = new LinkedHashMap<String, Object>();
            user.put("uid", uid);
            user.put("phone", sms.get("phone"));
            user.put("password", call.param("password"));
            user.put("nickname", "用户" + sms.get("phone").substring(7));
            user.put("sex", "2");
            user.put("city", "");
            user.put("user_img", "");
            user.put("device_id", call.param("device_id"));
            users.put(uid, user);
            return session(user);
        });
        server.register("user.editPwdByVerify", call -> {
            Map<String, String> sms = codes.get(call.param("task_id"));
            sms = checkedTask(call.param("task_id"),
                    sms != null && sms.get("task").equals("edit_pwd") ? "edit_pwd" : "find_pwd");
            checkPassword(call.param("password"));
            codes.remove(call.param("task_id"));
            byPhone(sms.get("phone")).put("password", call.param("password"));
            return new LinkedHashMap<String, Object>();
        });
        server.register("user.editPhone", call -> {
            Map<String, Object> user = user(call);
            Map<String, String> sms = checkedTask(call.param("task_id"), "edit_phone");
            if (!sms.get("uid").equals(user.get("uid")) || !sms.get("phone").equals(call.param("phone"))) {
                throw new StubServer.ApiException("手机号与验证码不符");
            }
            if (byPhone(sms.get("phone")) != null) {
                throw new StubServer.ApiException("该手机号已注册");
            }
            codes.remove(call.param("task_id"));
            user.put("phone", sms.get("phone"));
            return profile(user);
        });
        server.register("user.modifyInfo", call -> {
            Map<String, Object> user = user(call);
            if (call.params.containsKey("nickname")) {
                String nickname = call.param("nickname").trim();
                if (nickname.isEmpty() || nickname.length() > 20) {
                    throw new StubServer.ApiException("昵称应为1到20个字符");
                }
                user.put("nickname", nickname);
            }
            if (call.params.containsKey("sex")) {
                if (!call.param("sex").matches("[012]")) {
                    throw new StubServer.ApiException("性别有误");
                }
                user.put("sex", call.param("sex"));
            }
            return profile(user);
        });
        server.register("user.uploadImg", call -> {
            Map<String, Object> user = user(call);
            List<String> files = call.files.get("filename");
            if (files == null || files.isEmpty()) {
                throw new StubServer.ApiException("没有收到图片");
            }
            user.put("user_img", files.get(0));
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("url", files.get(0));
            return data;
        });
        server.register("user.center", call -> centerOf(user(call)));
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

    /**
     * Checks and uses up an SMS code: the task of task_id must be of this kind, sent for this user
     * (by uid) or phone, with this code. For other areas whose calls carry a code (e.g. withdrawing
     * with task share_cash).
     */
    public void checkCode(String uidOrPhone, String task, String taskId, String code) throws StubServer.ApiException {
        Map<String, String> sms = codes.get(taskId);
        if (sms == null || !sms.get("task").equals(task)
                || !(uidOrPhone.equals(sms.get("uid")) || uidOrPhone.equals(sms.get("phone")))) {
            throw new StubServer.ApiException("请先获取验证码");
        }
        if (!sms.get("code").equals(code)) {
            throw new StubServer.ApiException("验证码错误");
        }
        codes.remove(taskId);
    }

    /** The code last sent to the phone (what its owner reads off the phone), or null. */
    public String sentCode(String phone) {
        String code = null;
        for (Map<String, String> sms : codes.values()) {
            if (phone.equals(sms.get("phone"))) {
                code = sms.get("code");
            }
        }
        return code;
    }

    /** The task of task_id, of this kind, whose code user.checkCode has accepted. */
    private Map<String, String> checkedTask(String taskId, String task) throws StubServer.ApiException {
        Map<String, String> sms = codes.get(taskId);
        if (sms == null || !sms.get("task").equals(task) || !sms.get("checked").equals("1")) {
            throw new StubServer.ApiException("请先验证手机号");
        }
        return sms;
    }

    private static void checkPassword(String password) throws StubServer.ApiException {
        if (password.length() < 6) {
            throw new StubServer.ApiException("密码长度不能少于6位");
        }
    }

    /** The user centre page of a user: the seed's modules, the user-info one with the user's fields. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> centerOf(Map<String, Object> user) {
        Map<String, Object> page = Store.copy(center);
        for (Map<String, Object> module : (List<Map<String, Object>>) page.get("modules")) {
            if ("user-info".equals(module.get("name"))) {
                module.putAll(profile(user));
            }
        }
        return page;
    }

    /** What the user centre header and the profile show of a user. */
    private static Map<String, Object> profile(Map<String, Object> user) {
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        for (String key : new String[] {"user_img", "nickname", "phone", "sex", "city"}) {
            data.put(key, user.get(key));
        }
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
