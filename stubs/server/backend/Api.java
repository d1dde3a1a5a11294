package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Store.num;
import static backend.Store.round2;
import static backend.Store.row;
import static backend.Store.str;

/**
 * The endpoints of the backend stand-in (see BackendServer) under /v1/nk/: the calls that change state, and generic
 * lists (GET table/?filters) and details (GET table/{id}) for every table. Callers hold the store's lock.
 */
class Api {

    private final Store store;

    Api(Store store) {
        this.store = store;
    }

    static Map<String, Object> env(int code, String message, Object data) {
        return row("code", code, "message", message, "data", data);
    }

    static Map<String, Object> ok(Object data) {
        return env(1, "操作成功", data);
    }

    static Map<String, Object> fail(String message) {
        return env(0, message, null);
    }

    /** path = the path after /v1/nk/; params = query (and form) parameters; body = the JSON body or null. */
    Map<String, Object> call(String method, String path, Map<String, String> params, Map<String, Object> body, String token) {
        String[] seg = path.split("/", 2);
        String t = seg[0], rest = seg.length > 1 ? seg[1].replaceAll("/+$", "") : "";
        Map<String, Object> me = store.userByToken(token);
        switch (method + " " + t + "/" + rest) {
            case "POST sysUserInfo/appLogin": return login(params);
            case "POST sysUserInfo/appRegister": return register(params);
            case "POST sysUserInfo/updateInfo": return updateUser(body);
            case "GET tmb0010/listAll": return ok(pub(store.query(store.table("tmb0010"), params)));
            case "POST tmb0010/addReleaseTask": return addTask(body);
            case "POST tmb0010/updateInfo": return payTask(body, me);
            case "GET tmb0010/delTask": return delTask(params.get("tmb0010Id"), me);
            case "GET tmb0010/endTask": return endTask(params.get("taskId"), me);
            case "GET tmb0010/getTask": return getTask(params.get("taskId"), params.get("userId"));
            case "GET tmb0010/closeTask": return closeTask(params.get("taskId"), me);
            case "GET tmb0010/commitTask": return commitTask(params.get("taskId"), params.get("userId"), params.get("info"));
            case "GET tmb0010V/": return page(store.query(view(), params), params);
            case "GET tmb0030/examineTask": return examine(params.get("tmb0030Id"), params.get("examineStatus"), params.get("reason"), me);
            case "GET tmy0010/getTaskMoney": return taskMoney(params.get("userId"), params.get("type"));
            case "GET tsd0010/readInfo": return readInfo(params.get("tsd0010Id"), me);
            case "POST tfb0010/": return follow(body);
            case "POST tmr0010/": return recharge(body);
            case "POST tcw0010/": return withdraw(body);
            case "GET tmy0010/":
                if (store.wallet(params.get("userId")) == null && params.get("userId") != null) return fail("用户不存在");
                break;
            default:
        }
        if ("DELETE".equals(method) && "tfb0010".equals(t) && !rest.isEmpty()) return unfollow(rest, me);
        if ("GET".equals(method) && store.tables.containsKey(t) && !"filerecord".equals(t)) {
            if (rest.isEmpty()) return page(store.query(store.table(t), params), params);
            Map<String, Object> r = store.find(t, "id", rest);
            return r == null ? fail("记录不存在") : ok(pub(r));
        }
        return fail("未知接口: " + method + " /v1/nk/" + path);
    }

    /** A copy without the password. */
    static Map<String, Object> pub(Map<String, Object> r) {
        Map<String, Object> c = new LinkedHashMap<>(r);
        c.remove("password");
        return c;
    }

    static List<Map<String, Object>> pub(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) out.add(pub(r));
        return out;
    }

    /** Page object {total, dataList}; pageNum (from 1) and pageSize, -1 = everything. */
    static Map<String, Object> page(List<Map<String, Object>> rows, Map<String, String> params) {
        int n = (int) num(params.get("pageNum")), size = (int) num(params.get("pageSize")), total = rows.size();
        if (n > 0 && size > 0) rows = rows.subList(Math.min(total, (n - 1) * size), Math.min(total, n * size));
        return ok(row("total", total, "dataList", pub(rows)));
    }

    /** tmb0010V: one row per step, the task's fields with the step's fields over them (id stays the task id). */
    List<Map<String, Object>> view() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> step : store.table("tmb0020")) {
            Map<String, Object> task = store.find("tmb0010", "id", step.get("tmb0010Id"));
            if (task == null) continue;
            Map<String, Object> r = new LinkedHashMap<>(task);
            for (Map.Entry<String, Object> e : step.entrySet())
                if (!"id".equals(e.getKey()) && !"createDate".equals(e.getKey())) r.put(e.getKey(), e.getValue());
            out.add(r);
        }
        return out;
    }

    Map<String, Object> login(Map<String, String> params) {
        Map<String, Object> u = store.find("sysUserInfo", "loginName", params.get("username"));
        if (u == null || !str(u.get("password")).equals(params.get("password"))) return fail("用户名或密码错误");
        String token = Store.uuid();
        store.tokens.put(token, str(u.get("userId")));
        Map<String, Object> d = pub(u);
        d.put("token", token);
        return env(1, "登录成功", d);
    }

    Map<String, Object> register(Map<String, String> params) {
        String phone = params.get("username"), pw = params.get("password");
        String rec = params.get("recommenderId") == null ? "" : params.get("recommenderId").trim();
        if (phone == null || !phone.matches("\\d{11}")) return fail("请输入11位手机号");
        if (pw == null || pw.isEmpty()) return fail("请输入密码");
        if (store.find("sysUserInfo", "loginName", phone) != null) return fail("该手机号已注册");
        if (!rec.isEmpty() && store.user(rec) == null) return fail("邀请码不存在");
        String userId = store.nextNumber("sysUserInfo", "userId", 100001);
        store.insert("sysUserInfo", row("userId", userId, "loginName", phone, "phone", phone, "password", pw,
                "name", "", "nickName", phone, "photo", Store.AVATAR, "qqNumber", "", "alipayNumber", "",
                "recommenderId", rec, "recommendFlag", "0", "userType", "0", "vipGrade", "0", "sysOrganizationId", ""));
        store.wallet(userId);
        return env(1, "注册成功", null);
    }

    Map<String, Object> updateUser(Map<String, Object> body) {
        Map<String, Object> u = store.find("sysUserInfo", "id", body.get("id"));
        if (u == null) return fail("用户不存在");
        for (String k : new String[]{"nickName", "name", "alipayNumber", "qqNumber", "photo"})
            if (body.get(k) != null && !("photo".equals(k) && "".equals(body.get(k)))) u.put(k, str(body.get(k)));
        return ok(null);
    }

    /** A new unpaid task (status "0", surplusNum = taskTotal) and its steps (tmb0020Sort 1..n by remarks). */
    @SuppressWarnings("unchecked")
    Map<String, Object> addTask(Map<String, Object> body) {
        Map<String, Object> u = store.user(str(body.get("createBy")));
        List<Object> steps = (List<Object>) body.remove("tmb0020List");
        if (u == null || steps == null || steps.isEmpty() || body.get("taskType") == null || num(body.get("taskTotal")) <= 0)
            return fail("发布失败");
        Map<String, Object> t = new LinkedHashMap<>(body);
        t.remove("id");
        t.putAll(row("taskId", store.nextNumber("tmb0010", "taskId", 880001), "taskStatus", "0",
                "surplusNum", t.get("taskTotal"), "endNum", 0, "browseNum", 0, "delFlag", "0", "links", new ArrayList<>(),
                "taskPrice", round2(num(t.get("taskPrice"))), "taskPriceShow", round2(num(t.get("taskPriceShow"))),
                "updateDate", Store.now()));
        if (t.get("createByName") == null || "".equals(t.get("createByName"))) t.put("createByName", u.get("nickName"));
        if (t.get("createByPhoto") == null || "".equals(t.get("createByPhoto"))) t.put("createByPhoto", Store.AVATAR);
        if (t.get("userId") == null || "".equals(t.get("userId"))) t.put("userId", u.get("id"));
        store.insert("tmb0010", t);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object o : steps) rows.add(new LinkedHashMap<>((Map<String, Object>) o));
        rows.sort(new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> x, Map<String, Object> y) {
                return Double.compare(num(x.get("remarks")), num(y.get("remarks")));
            }
        });
        for (int i = 0; i < rows.size(); i++) {
            Map<String, Object> r = rows.get(i);
            r.remove("id");
            r.putAll(row("tmb0010Id", t.get("id"), "tmb0020Sort", "" + (i + 1), "stepSort", "" + (i + 1)));
            store.insert("tmb0020", r);
        }
        Map<String, Object> d = new LinkedHashMap<>(t);
        d.put("tmb0020List", rows);
        return ok(d);
    }

    /** Pay for the own unpaid task with the STORED price and total (the request may carry zeros). */
    Map<String, Object> payTask(Map<String, Object> body, Map<String, Object> me) {
        Map<String, Object> t = own(str(body.get("id")), me);
        if (t == null) return fail("任务不存在");
        if (!"0".equals(t.get("taskStatus"))) return fail("任务已支付");
        String uid = str(me.get("userId"));
        double cost = round2(num(t.get("taskPriceShow")) * num(t.get("taskTotal")) + ("1".equals(t.get("headlineFlag")) ? 5 : 0));
        Map<String, Object> w = store.wallet(uid);
        if (num(w.get("rechargeMoney")) < cost) return fail("余额不足");
        w.put("rechargeMoney", round2(num(w.get("rechargeMoney")) - cost));
        store.capital(uid, "3", cost, t.get("taskId"), uid);
        t.put("taskStatus", "3");
        t.put("updateDate", Store.now());
        return ok(null);
    }

    Map<String, Object> own(String taskId, Map<String, Object> me) {
        Map<String, Object> t = store.find("tmb0010", "id", taskId);
        return t == null || me == null || !me.get("userId").equals(t.get("createBy")) ? null : t;
    }

    Map<String, Object> delTask(String id, Map<String, Object> me) {
        Map<String, Object> t = own(id, me);
        if (t == null || !"0".equals(t.get("taskStatus"))) return fail("只能删除未上线的任务");
        store.table("tmb0010").remove(t);
        for (Map<String, Object> r : new ArrayList<>(store.table("tmb0020")))
            if (id.equals(r.get("tmb0010Id"))) store.table("tmb0020").remove(r);
        return ok(null);
    }

    /** End a running task; the unclaimed slots are refunded to rechargeMoney. */
    Map<String, Object> endTask(String id, Map<String, Object> me) {
        Map<String, Object> t = own(id, me);
        if (t == null || !"1".equals(t.get("taskStatus"))) return fail("只能结束进行中的任务");
        double refund = round2(num(t.get("surplusNum")) * num(t.get("taskPriceShow")));
        if (refund > 0) {
            Map<String, Object> w = store.wallet(str(me.get("userId")));
            w.put("rechargeMoney", round2(num(w.get("rechargeMoney")) + refund));
            store.capital(str(me.get("userId")), "5", refund, t.get("taskId"), str(me.get("userId")));
        }
        t.putAll(row("taskStatus", "2", "surplusNum", 0, "updateDate", Store.now()));
        return ok(null);
    }

    Map<String, Object> claim(String taskId, String userId) {
        for (Map<String, Object> r : store.table("tmt0010"))
            if (r.get("taskId").equals(taskId) && r.get("createBy").equals(userId)) return r;
        return null;
    }

    /** Claim a slot: surplusNum - 1, claim (tmt0010) "0", review record (tmb0030) "0". */
    Map<String, Object> getTask(String id, String userId) {
        Map<String, Object> t = store.find("tmb0010", "id", id);
        if (t == null || store.user(userId) == null) return fail("任务不存在");
        if (!"1".equals(t.get("taskStatus")) || num(t.get("surplusNum")) <= 0) return fail("任务已领完或未在进行中");
        if (userId.equals(t.get("createBy"))) return fail("不能领取自己发布的任务");
        Map<String, Object> c = claim(id, userId);
        if (c != null && !"4".equals(c.get("taskStatus"))) return fail("已经报名");
        if (c == null) c = store.insert("tmt0010", row("taskId", id, "createBy", userId));
        String now = Store.now();
        t.put("surplusNum", (int) num(t.get("surplusNum")) - 1);
        c.putAll(row("taskStatus", "0", "taskTitle", t.get("taskTitle"), "taskPrice", str(t.get("taskPrice")),
                "limitHour", t.get("limitHour"), "examineHour", t.get("examineHour"), "info", null, "commitTime", null,
                "taskNoPassReason", null, "signUpTime", now, "createDate", now, "updateDate", now));
        store.insert("tmb0030", row("taskId", id, "tmt0010Id", c.get("id"), "examinerId", t.get("createBy"),
                "createBy", userId, "taskTitle", t.get("taskTitle"), "examineStatus", "0", "commitTime", null,
                "examineTime", null, "info", null, "imgUrls", new ArrayList<>()));
        return ok(null);
    }

    Map<String, Object> record(Map<String, Object> c) {
        return c == null ? null : store.find("tmb0030", "tmt0010Id", c.get("id"));
    }

    /** The token user gives a claimed ("0") slot back. */
    Map<String, Object> closeTask(String id, Map<String, Object> me) {
        Map<String, Object> c = me == null ? null : claim(id, str(me.get("userId")));
        if (c == null || !"0".equals(c.get("taskStatus"))) return fail("没有可取消的任务");
        c.putAll(row("taskStatus", "4", "updateDate", Store.now()));
        store.table("tmb0030").remove(record(c));
        Map<String, Object> t = store.find("tmb0010", "id", id);
        if (t != null) t.put("surplusNum", (int) num(t.get("surplusNum")) + 1);
        return ok(null);
    }

    /** Submit; the review record gets the text and the URLs of the files uploaded to commit/<taskId>/<userId>. */
    Map<String, Object> commitTask(String id, String userId, String info) {
        Map<String, Object> c = claim(id, userId), r = record(c);
        if (c == null || r == null || !"0".equals(c.get("taskStatus"))) return fail("没有可提交的任务");
        String now = Store.now(), folder = "commit/" + id + "/" + userId;
        List<Object> urls = new ArrayList<>();
        for (Map<String, Object> f : store.table("filerecord")) if (folder.equals(f.get("folder"))) urls.add(f.get("url"));
        c.putAll(row("taskStatus", "1", "commitTime", now, "updateDate", now, "info", info == null ? "" : info));
        r.putAll(row("examineStatus", "1", "commitTime", now, "updateDate", now, "info", info == null ? "" : info, "imgUrls", urls));
        return ok(null);
    }

    /** The publisher passes (2: the doer is paid taskPrice) or rejects (3, with the reason) a submission. */
    Map<String, Object> examine(String id, String status, String reason, Map<String, Object> me) {
        Map<String, Object> r = store.find("tmb0030", "id", id);
        if (r == null || me == null || !me.get("userId").equals(r.get("examinerId"))) return fail("记录不存在");
        if (!"1".equals(r.get("examineStatus")) || !("2".equals(status) || "3".equals(status))) return fail("状态不正确");
        Map<String, Object> c = store.find("tmt0010", "id", r.get("tmt0010Id")), t = store.find("tmb0010", "id", r.get("taskId"));
        String now = Store.now(), doer = str(r.get("createBy"));
        r.putAll(row("examineStatus", status, "examineTime", now, "updateDate", now));
        c.putAll(row("taskStatus", status, "updateDate", now));
        if ("2".equals(status)) {
            double price = round2(num(t.get("taskPrice")));
            Map<String, Object> w = store.wallet(doer);
            w.put("cashMoney", round2(num(w.get("cashMoney")) + price));
            store.capital(doer, "2", price, t.get("taskId"), str(me.get("userId")));
            t.put("endNum", (int) num(t.get("endNum")) + 1);
        } else {
            c.put("taskNoPassReason", reason == null ? "" : reason);
        }
        return ok(null);
    }

    /** Novice rewards 0/1/2 after 1/3/8 passed tasks, in order; paid to cashMoney. */
    Map<String, Object> taskMoney(String userId, String type) {
        int i = Arrays.asList("0", "1", "2").indexOf(type);
        Map<String, Object> w = store.wallet(userId);
        if (w == null || i < 0) return fail("参数错误");
        int done = 0;
        for (Map<String, Object> r : store.table("tmt0010"))
            if (userId.equals(r.get("createBy")) && "2".equals(r.get("taskStatus"))) done++;
        if (done < new int[]{1, 3, 8}[i] || !new String[]{"", "0", "1"}[i].equals(w.get("remarks"))) return fail("未满足领取条件");
        double amount = new double[]{1, 2, 5}[i];
        w.put("cashMoney", round2(num(w.get("cashMoney")) + amount));
        w.put("remarks", type);
        store.capital(userId, "7", amount, "", userId);
        return ok(null);
    }

    Map<String, Object> readInfo(String id, Map<String, Object> me) {
        Map<String, Object> m = store.find("tsd0010", "id", id);
        if (m == null || me == null || !me.get("userId").equals(m.get("sysUserId"))) return fail("消息不存在");
        m.put("readFlag", "1");
        return ok(null);
    }

    Map<String, Object> follow(Map<String, Object> body) {
        String from = str(body.get("followPonper")), to = str(body.get("beFollowPonper"));
        if (store.user(from) == null || store.user(to) == null) return fail("用户不存在");
        for (Map<String, Object> r : store.table("tfb0010"))
            if (from.equals(r.get("followPonper")) && to.equals(r.get("beFollowPonper"))) return ok(null);
        store.insert("tfb0010", row("followPonper", from, "beFollowPonper", to,
                "currentUserId", body.get("currentUserId") == null ? from : body.get("currentUserId"), "createBy", from));
        return ok(null);
    }

    /** Removes a follow of the caller's (DELETE tfb0010/{id}). */
    Map<String, Object> unfollow(String id, Map<String, Object> me) {
        Map<String, Object> r = store.find("tfb0010", "id", id);
        if (r == null || me == null || !me.get("userId").equals(r.get("followPonper"))) return fail("记录不存在");
        store.table("tfb0010").remove(r);
        return ok(null);
    }

    /** A paid recharge: rechargeMoney up, ledger type 0, a message type 0. */
    Map<String, Object> recharge(Map<String, Object> body) {
        String uid = str(body.get("createBy"));
        double amount = round2(num(body.get("rechargeAmount")));
        Map<String, Object> w = store.wallet(uid);
        if (w == null || amount <= 0) return fail("充值金额不正确");
        store.insert("tmr0010", row("createBy", uid, "rechargeAmount", amount));
        w.put("rechargeMoney", round2(num(w.get("rechargeMoney")) + amount));
        store.capital(uid, "0", amount, "", uid);
        store.insert("tsd0010", row("sysUserId", uid, "type", "0", "title", "充值到账",
                "content", "您充值的" + String.format("%.2f", amount) + "元已到账", "readFlag", "0"));
        return ok(null);
    }

    /** A withdrawal request (status "0"); cashMoney down at once, ledger type 1. */
    Map<String, Object> withdraw(Map<String, Object> body) {
        String uid = str(body.get("createBy"));
        double amount = round2(num(body.get("cashAmount")));
        Map<String, Object> w = store.wallet(uid);
        if (w == null) return fail("用户不存在");
        if (amount <= 0 || num(w.get("cashMoney")) < amount) return fail("余额不足");
        w.put("cashMoney", round2(num(w.get("cashMoney")) - amount));
        store.capital(uid, "1", amount, "", uid);
        return ok(store.insert("tcw0010", row("createBy", uid, "cashAmount", amount, "status", "0", "remarks", "")));
    }
}
