// Stand-in for the app's backend server (miInterface.action), which cannot be had here.
// It speaks the app's protocol: POST form field reqStr = JSON of a *Send bean, dispatched on its id;
// the answer is the JSON of the matching *Ret bean, URL-encoded twice. The state lives in memory and
// is seeded from stubs/backend.json (relative to the working directory) on every start.
package com.dratevio.backend;

import com.dratevio.com.dratevio.iface.bean.*;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class Backend {
    private static final String OK = "00", FAIL = "01";
    private static final BigDecimal SIGN_MIN = new BigDecimal(1000);

    static class Account {
        String mobile, password, signDay;
        UserAccountBean bean;
        List<AccountDtl> records = new ArrayList<>();
    }

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final HttpServer server;
    private final Map<String, Account> accounts = new HashMap<>();
    private final List<Project> projects;
    private final Map<String, Long> opensAt = new HashMap<>();
    private final JsonElement newAccount;
    private final SignQueryRet signFigures;
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Charge2Send> charges = new HashMap<>();
    private int orders;

    private Backend(int port) throws IOException {
        JsonObject seed = JsonParser.parseString(Files.readString(Path.of("stubs/backend.json"))).getAsJsonObject();
        for (Account a : gson.fromJson(seed.get("accounts"), Account[].class)) accounts.put(a.mobile, a);
        projects = new ArrayList<>(Arrays.asList(gson.fromJson(seed.get("projects"), Project[].class)));
        long now = System.currentTimeMillis();
        for (Project p : projects) opensAt.put(p.getProjectId(), now + 1000 * Long.parseLong(p.getBeginInvestTime()));
        newAccount = seed.get("newAccount");
        signFigures = gson.fromJson(seed.get("sign"), SignQueryRet.class);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/miInterface.action", this::handle);
        server.start();
    }

    public static Backend start(int port) {
        try {
            return new Backend(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The SMS code last sent to the mobile (xmd0001), which only its phone would get; null if none. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The code of the user's open charge (xmd0006), which the bank would send by SMS; null if none. */
    public synchronized String chargeCode(String userId) {
        Charge2Send c = charges.get(userId);
        return c == null ? null : c.getCheckCode();
    }

    public static void main(String[] args) {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[backend] listening on http://127.0.0.1:" + b.port() + "/miInterface.action");
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(405, -1);
            ex.close();
            return;
        }
        String answer;
        try {
            answer = gson.toJson(dispatch(field(new String(ex.getRequestBody().readAllBytes(), UTF_8), "reqStr")));
        } catch (RuntimeException e) {
            MsgRet r = new MsgRet();
            r.setStatus(FAIL);
            r.setReason("请求格式错误");
            answer = gson.toJson(r);
        }
        byte[] out = URLEncoder.encode(URLEncoder.encode(answer, UTF_8), UTF_8).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String field(String body, String name) {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && name.equals(pair.substring(0, eq))) return URLDecoder.decode(pair.substring(eq + 1), UTF_8);
        }
        throw new IllegalArgumentException("no " + name);
    }

    private Object dispatch(String req) {
        String id = gson.fromJson(req, JsonObject.class).get("id").getAsString();
        switch (id) {
            case "xmd0001": return msg(gson.fromJson(req, MsgSend.class));
            case "xmd0002": return regist(gson.fromJson(req, RegistSend.class));
            case "xmd0003": return realName(gson.fromJson(req, RealNameSend.class));
            case "xmd0004": return login(gson.fromJson(req, LoginSend.class));
            case "xmd0005": return dealHis(gson.fromJson(req, DealHisSend.class));
            case "xmd0006": return charge(gson.fromJson(req, ChargeSend.class));
            case "xmd0007": return charge2(gson.fromJson(req, Charge2Send.class));
            case "xmd0008": return cash(gson.fromJson(req, CashSend.class));
            case "xmd0009": return invest(gson.fromJson(req, InvestSend.class));
            case "xmd0010": return projects();
            case "xmd0011": return signQuery(gson.fromJson(req, SignQuerySend.class));
            case "xmd0012": return sign(gson.fromJson(req, SignSend.class));
            case "xmd0014": return change(gson.fromJson(req, ChangeSend.class));
            case "xmd0017": return noLogin();
            default:
                MsgRet r = new MsgRet();
                r.setStatus(FAIL);
                r.setReason("未知的接口：" + id);
                return r;
        }
    }

    private MsgRet msg(MsgSend s) {
        String mobile = s.getUserId();
        boolean ok = mobile != null && mobile.matches("1\\d{10}");
        MsgRet r = new MsgRet();
        r.setStatus(ok ? OK : FAIL);
        r.setReason(ok ? "验证码已发送" : "请输入正确的手机号码");
        if (ok) {
            smsCodes.put(mobile, code());
            System.out.println("[backend] sms code for " + mobile + ": " + smsCodes.get(mobile));
        }
        return r;
    }

    private RegistRet regist(RegistSend s) {
        String m = s.getUserId(), code = smsCodes.get(m);
        String why = accounts.containsKey(m) ? "该手机号已注册"
                : code == null || !code.equals(s.getCheckcode()) ? "验证码错误"
                : blank(s.getLoginPassword()) ? "请输入密码" : null;
        if (why == null) {
            Account a = new Account();
            a.mobile = m;
            a.password = s.getLoginPassword();
            a.bean = gson.fromJson(newAccount, UserAccountBean.class);
            accounts.put(m, a);
            smsCodes.remove(m);
        }
        RegistRet r = new RegistRet();
        r.setStatus(status(why));
        r.setReason(why == null ? "注册成功" : why);
        r.setUserId(why == null ? m : null);
        return r;
    }

    private RealNameRet realName(RealNameSend s) {
        Account a = accounts.get(s.getUserId());
        String why = a == null ? "用户不存在" : blank(s.getUserName()) ? "请输入真实姓名"
                : s.getIdCard() == null || s.getIdCard().length() != 18 ? "身份证号码须为18位" : null;
        if (why == null) {
            a.bean.setUserName(s.getUserName());
            a.bean.setIdcard(s.getIdCard());
        }
        RealNameRet r = new RealNameRet();
        r.setStatus(status(why));
        r.setReason(why == null ? "实名认证成功" : why);
        r.setUserId(why == null ? a.mobile : null);
        return r;
    }

    private LoginRet login(LoginSend s) {
        Account a = accounts.get(s.getUserId());
        boolean direct = "direct".equals(s.getLoginType());
        String why = a == null ? (direct ? "用户不存在" : "用户名或密码错误")
                : direct || a.password.equals(s.getLoginPassword()) ? null : "用户名或密码错误";
        LoginRet r = new LoginRet();
        r.setStatus(status(why));
        r.setReason(why == null ? "登录成功" : why);
        if (why == null) {
            r.setUserId(a.mobile);
            r.setUserAccountBean(a.bean);
        }
        return r;
    }

    private DealHisRet dealHis(DealHisSend s) {
        Account a = accounts.get(s.getUserId());
        DealHisRet r = new DealHisRet();
        r.setStatus(a == null ? FAIL : OK);
        r.setAccountDtl(a == null || a.records.isEmpty() ? null : a.records);
        return r;
    }

    private ChargeRet charge(ChargeSend s) {
        Account a = accounts.get(s.getUserId());
        BigDecimal amt = amount(s.getChargeAmt());
        String why = a == null ? "用户不存在" : amt == null ? "请输入正确的充值金额" : null;
        ChargeStatus cs = new ChargeStatus();
        if (why == null) {
            Charge2Send c = new Charge2Send();
            c.setUserId(a.mobile);
            c.setChargeAmt(money(amt));
            c.setOut_trade_no("CZ" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + (++orders));
            c.setTicket(UUID.randomUUID().toString().replace("-", ""));
            c.setCheckCode(code());
            charges.put(a.mobile, c);
            System.out.println("[backend] charge code for " + a.mobile + ": " + c.getCheckCode());
            cs.setOut_trade_no(c.getOut_trade_no());
            cs.setTicket(c.getTicket());
        }
        cs.setStatus(status(why));
        cs.setReason(why == null ? "验证码已发送" : why);
        ChargeRet r = new ChargeRet();
        r.setChargeStatus(cs);
        return r;
    }

    private Charge2Ret charge2(Charge2Send s) {
        Account a = accounts.get(s.getUserId());
        Charge2Send c = charges.get(s.getUserId());
        BigDecimal amt = amount(s.getChargeAmt());
        String why = a == null ? "用户不存在"
                : c == null || !c.getTicket().equals(s.getTicket()) || !c.getOut_trade_no().equals(s.getOut_trade_no()) ? "充值订单不存在"
                : amt == null || amt.compareTo(new BigDecimal(c.getChargeAmt())) != 0 ? "充值金额与订单不符"
                : !c.getCheckCode().equals(s.getCheckCode()) ? "验证码错误" : null;
        if (why == null) {
            a.bean.setEffectiveAmount(plus(a.bean.getEffectiveAmount(), amt));
            a.bean.setWithdrawedAmount(plus(a.bean.getWithdrawedAmount(), amt));
            record(a, "充值", amt, "银行卡充值");
            charges.remove(a.mobile);
        }
        Charge2Ret r = new Charge2Ret();
        r.setStatus(status(why));
        r.setReason(why == null ? "充值成功" : why);
        return r;
    }

    private CashRet cash(CashSend s) {
        Account a = accounts.get(s.getUserId());
        BigDecimal amt = amount(s.getWithdrawAmt());
        String why = a == null ? "用户不存在" : amt == null ? "请输入正确的提现金额"
                : amt.compareTo(new BigDecimal(a.bean.getWithdrawedAmount())) > 0 ? "可提现金额不足" : null;
        if (why == null) {
            a.bean.setEffectiveAmount(plus(a.bean.getEffectiveAmount(), amt.negate()));
            a.bean.setWithdrawedAmount(plus(a.bean.getWithdrawedAmount(), amt.negate()));
            record(a, "提现", amt, "提现到银行卡");
        }
        CashRet r = new CashRet();
        r.setStatus(status(why));
        r.setReason(why == null ? "提现申请成功" : why);
        return r;
    }

    private InvestRet invest(InvestSend s) {
        Account a = accounts.get(s.getUserId());
        Project p = projects.stream().filter(x -> x.getProjectId().equals(s.getProjectId())).findFirst().orElse(null);
        BigDecimal amt = amount(s.getInvestAmt());
        String why = a == null ? "用户不存在" : p == null ? "项目不存在" : amt == null ? "请输入正确的投资金额"
                : secondsLeft(p) > 0 ? "项目尚未开售" : "Y".equals(p.getIsFull()) ? "项目已满额"
                : amt.compareTo(new BigDecimal(a.bean.getEffectiveAmount())) > 0 ? "账户余额不足"
                : amt.compareTo(new BigDecimal(p.getLeftBorrowAmount())) > 0 ? "投资金额不能大于剩余可投金额" : null;
        if (why == null) {
            a.bean.setEffectiveAmount(plus(a.bean.getEffectiveAmount(), amt.negate()));
            a.bean.setWithdrawedAmount(money(new BigDecimal(a.bean.getWithdrawedAmount()).subtract(amt).max(BigDecimal.ZERO)));
            a.bean.setInvestingAmount(plus(a.bean.getInvestingAmount(), amt));
            p.setBorrowedAmount(new BigDecimal(p.getBorrowedAmount()).add(amt).toPlainString());
            BigDecimal left = new BigDecimal(p.getLeftBorrowAmount()).subtract(amt);
            p.setLeftBorrowAmount(left.toPlainString());
            p.setInvestedNum(String.valueOf(Integer.parseInt(p.getInvestedNum()) + 1));
            if (left.signum() == 0) p.setIsFull("Y");
            record(a, "投资", amt, p.getProjectName());
        }
        InvestRet r = new InvestRet();
        r.setStatus(status(why));
        r.setReason(why == null ? "投资成功" : why);
        return r;
    }

    private ProjectRet projects() {
        for (Project p : projects) p.setBeginInvestTime(String.valueOf(secondsLeft(p)));
        ProjectRet r = new ProjectRet();
        r.setStatus(OK);
        r.setProject(projects);
        return r;
    }

    private SignQueryRet signQuery(SignQuerySend s) {
        Account a = accounts.get(s.getUserId());
        SignQueryRet r = gson.fromJson(gson.toJson(signFigures), SignQueryRet.class);
        r.setStatus(OK);
        r.setTodaySignNum(String.valueOf(accounts.values().stream().filter(this::signedToday).count()));
        r.setIsSign(a == null ? "R" : signedToday(a) ? "Y"
                : new BigDecimal(a.bean.getInvestingAmount()).compareTo(SIGN_MIN) < 0 ? "I" : "N");
        return r;
    }

    private SignRet sign(SignSend s) {
        Account a = accounts.get(s.getUserId());
        String why = a == null ? "请先登录" : signedToday(a) ? "今天已经签到过了"
                : new BigDecimal(a.bean.getInvestingAmount()).compareTo(SIGN_MIN) < 0 ? "在投资金少于1000，不能签到" : null;
        if (why == null) a.signDay = LocalDate.now().toString();
        SignRet r = new SignRet();
        r.setStatus(status(why));
        r.setReason(why == null ? "签到成功" : why);
        return r;
    }

    private RegistRet change(ChangeSend s) {
        Account a = accounts.get(s.getUserId());
        String code = smsCodes.get(s.getUserId());
        String why = a == null ? "用户不存在" : code == null || !code.equals(s.getCheckcode()) ? "验证码错误"
                : blank(s.getChangePassword()) ? "请输入新密码" : null;
        if (why == null) {
            a.password = s.getChangePassword();
            smsCodes.remove(a.mobile);
        }
        RegistRet r = new RegistRet();
        r.setStatus(status(why));
        r.setReason(why == null ? "密码修改成功" : why);
        r.setUserId(why == null ? a.mobile : null);
        return r;
    }

    private NoLoginRet noLogin() {
        BigDecimal sum = BigDecimal.ZERO;
        for (Project p : projects) sum = sum.add(new BigDecimal(p.getBorrowedAmount()));
        NoLoginRet r = new NoLoginRet();
        r.setStatus(OK);
        r.setAcculateTransferAmt(sum.toPlainString());
        return r;
    }

    private boolean signedToday(Account a) {
        return LocalDate.now().toString().equals(a.signDay);
    }

    private long secondsLeft(Project p) {
        return Math.max(0, (opensAt.get(p.getProjectId()) - System.currentTimeMillis() + 999) / 1000);
    }

    private void record(Account a, String type, BigDecimal amt, String name) {
        AccountDtl d = new AccountDtl();
        d.setOperateType(type);
        d.setOperateAmount(money(amt));
        d.setOperateTime(LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        d.setOperateName(name);
        a.records.add(0, d);
    }

    private String code() {
        return String.format("%06d", random.nextInt(1_000_000));
    }

    private static String status(String why) {
        return why == null ? OK : FAIL;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** A positive plain decimal amount, or null. */
    private static BigDecimal amount(String s) {
        try {
            BigDecimal d = new BigDecimal(s.trim());
            return d.signum() > 0 ? d : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String money(BigDecimal d) {
        return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String plus(String a, BigDecimal b) {
        return money(new BigDecimal(a).add(b));
    }
}
