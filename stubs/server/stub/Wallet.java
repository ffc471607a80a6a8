/*
 * Stand-in backend (see StubServer): the wallet: balance, records, withdraw accounts and withdrawing.
 * Each user's share records (money earned through friends, status "0" frozen, "1" released), withdraw
 * requests (status "0" pending, "1" approved) and withdraw accounts (type "1" Alipay, "3" bank card)
 * are seeded from "share_records", "cash_requests" and "share_accounts"; "banks" names the bank
 * codes the app's bank picker sends. The balance is worked out from them: the released records less
 * every withdraw request, pending or approved. A withdraw takes the SMS code the user was sent for
 * task share_cash (Accounts).
 */
package stub;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Wallet {
    /** Rows per page of the records and accounts, as the app pages them. */
    static final int PAGE_SIZE = 10;

    final StubServer server;
    /** uid, status, money, date, phone (the friend's). */
    final List<Map<String, Object>> records;
    /** cash_id, uid, account_id, status, money, date; in the order they were made. */
    final List<Map<String, Object>> cashes;
    /** account_id, uid, type, account, name, bank (its name), subbranch. */
    final List<Map<String, Object>> accounts;
    /** Bank names by code. */
    final Map<String, String> banks;

    Wallet(StubServer server) {
        this.server = server;
        records = server.store.list("share_records");
        cashes = server.store.list("cash_requests");
        accounts = server.store.list("share_accounts");
        banks = server.store.map("banks");
        server.register("shop.shareCash", call -> {
            String uid = uid(call);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("balance", money(balance(uid)));
            data.put("total", money(sum(records, uid, null)));
            data.put("frozen", money(sum(records, uid, "0")));
            return data;
        });
        server.register("shop.getShareRecord", call -> page(call, records));
        server.register("shop.getCashList", call -> page(call, cashes));
        server.register("shop.shareAccountList", call -> {
            String uid = uid(call);
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> account : accounts) {
                if (uid.equals(account.get("uid"))) {
                    list.add(row(account));
                }
            }
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("list", Store.page(call, list, PAGE_SIZE));
            return data;
        });
        server.register("shop.cashAccount", call -> {
            Map<String, Object> account = defaultAccount(uid(call));
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            if (account != null) {
                data = row(account);
                if ("3".equals(account.get("type"))) {
                    // The withdraw page shows a card as "尾号" + account: only the tail goes out.
                    String number = (String) account.get("account");
                    data.put("account", number.substring(number.length() - 4));
                }
            }
            return data;
        });
        server.register("shop.addShareAccount", this::addAccount);
        server.register("shop.temptedToCash", this::withdraw);
    }

    private String uid(StubServer.Call call) throws StubServer.ApiException {
        return (String) server.accounts.user(call).get("uid");
    }

    /** The caller's rows of the list, newest first, a page of PAGE_SIZE at the "page" param. */
    private Map<String, Object> page(StubServer.Call call, List<Map<String, Object>> rows) throws StubServer.ApiException {
        String uid = uid(call);
        List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : rows) {
            if (uid.equals(row.get("uid"))) {
                mine.add(row(row));
            }
        }
        Collections.sort(mine, (a, b) -> ((String) b.get("date")).compareTo((String) a.get("date")));
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("list", Store.page(call, mine, PAGE_SIZE));
        return data;
    }

    /** A row as it goes out: without the owner's uid. */
    private static Map<String, Object> row(Map<String, Object> row) {
        Map<String, Object> copy = new LinkedHashMap<String, Object>(row);
        copy.remove("uid");
        return copy;
    }

    private Object addAccount(StubServer.Call call) throws StubServer.ApiException {
        String uid = uid(call);
        String type = call.param("type");
        String number = call.param("account").trim();
        if (!"1".equals(type) && !"3".equals(type)) {
            throw new StubServer.ApiException("账户类型有误");
        }
        if (number.isEmpty()) {
            throw new StubServer.ApiException("请填写完整的账户信息");
        }
        String bank = "";
        if ("3".equals(type)) {
            bank = banks.get(call.param("bank"));
            if (bank == null) {
                throw new StubServer.ApiException("请选择开户银行");
            }
            if (call.param("name").trim().isEmpty() || call.param("subbranch").trim().isEmpty()) {
                throw new StubServer.ApiException("请填写完整的账户信息");
            }
            if (!number.matches("\\d{12,19}")) {
                throw new StubServer.ApiException("银行卡号有误");
            }
        }
        for (Map<String, Object> other : accounts) {
            if (uid.equals(other.get("uid")) && type.equals(other.get("type")) && number.equals(other.get("account"))) {
                throw new StubServer.ApiException("该账户已添加");
            }
        }
        Map<String, Object> account = new LinkedHashMap<String, Object>();
        account.put("account_id", server.store.nextId("share_account", accounts.size() + 1));
        account.put("uid", uid);
        account.put("type", type);
        account.put("account", number);
        account.put("name", "3".equals(type) ? call.param("name").trim() : "");
        account.put("bank", bank);
        account.put("subbranch", "3".equals(type) ? call.param("subbranch").trim() : "");
        accounts.add(account);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("account_id", account.get("account_id"));
        return data;
    }

    private Object withdraw(StubServer.Call call) throws StubServer.ApiException {
        Map<String, Object> user = server.accounts.user(call);
        String uid = (String) user.get("uid");
        BigDecimal money;
        try {
            money = new BigDecimal(call.param("money"));
        } catch (NumberFormatException e) {
            throw new StubServer.ApiException("提现金额有误");
        }
        if (money.signum() <= 0 || money.stripTrailingZeros().scale() > 2) {
            throw new StubServer.ApiException("提现金额有误");
        }
        if (money.compareTo(balance(uid)) > 0) {
            throw new StubServer.ApiException("可提现余额不足");
        }
        if (account(uid, call.param("account_id")) == null) {
            throw new StubServer.ApiException("请选择提现账户");
        }
        // Checked last, so a refused amount or account leaves the code usable.
        server.accounts.checkCode((String) user.get("uid"), "share_cash", call.param("task_id"), call.param("code"));
        Map<String, Object> cash = new LinkedHashMap<String, Object>();
        cash.put("cash_id", server.store.nextId("cash_request", cashes.size() + 1));
        cash.put("uid", uid);
        cash.put("account_id", call.param("account_id"));
        cash.put("status", "0");
        cash.put("money", money(money));
        cash.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        cashes.add(cash);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("cash_id", cash.get("cash_id"));
        data.put("balance", money(balance(uid)));
        return data;
    }

    private Map<String, Object> account(String uid, String accountId) {
        for (Map<String, Object> account : accounts) {
            if (uid.equals(account.get("uid")) && accountId.equals(account.get("account_id"))) {
                return account;
            }
        }
        return null;
    }

    /** The account of the user's latest withdraw, else the first one added, else null. */
    private Map<String, Object> defaultAccount(String uid) {
        for (int i = cashes.size() - 1; i >= 0; i--) {
            if (uid.equals(cashes.get(i).get("uid"))) {
                Map<String, Object> account = account(uid, (String) cashes.get(i).get("account_id"));
                if (account != null) {
                    return account;
                }
            }
        }
        for (Map<String, Object> account : accounts) {
            if (uid.equals(account.get("uid"))) {
                return account;
            }
        }
        return null;
    }

    /** Released share money less every withdraw request. */
    private BigDecimal balance(String uid) {
        return sum(records, uid, "1").subtract(sum(cashes, uid, null));
    }

    /** The money of the user's rows, of the given status (null: any). */
    private static BigDecimal sum(List<Map<String, Object>> rows, String uid, String status) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> row : rows) {
            if (uid.equals(row.get("uid")) && (status == null || status.equals(row.get("status")))) {
                sum = sum.add(new BigDecimal((String) row.get("money")));
            }
        }
        return sum;
    }

    private static String money(BigDecimal money) {
        return money.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
