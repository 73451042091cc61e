// Stand-in for the dealer server (which can't be had): data, sessions and the /api/* endpoints.
package standin;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Everything the server knows and does, apart from HTTP. Every reply is a JSON object with an int
 * "Code" and a "Message"; successful replies add "Data". The app ignores the HTTP status and reads
 * only "Code" (400 = request refused, 401 = not authorised, 503 = maintenance).
 */
final class DealerApi {

    private static final long MINUTE = 60000L;
    private static final long DAY = 24 * 60 * MINUTE;
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");
    private static final String WHOLE = "XX";

    /** One placement on test of one condition, or of the whole account (cond "XX"). */
    private static final class Test {
        String account;
        String cond;
        String passcode;
        String twv;
        long start;
        long end;

        Test(String account, String cond, String passcode, String twv, long start, long end) {
            this.account = account;
            this.cond = cond;
            this.passcode = passcode;
            this.twv = twv;
            this.start = start;
            this.end = end;
        }
    }

    private static final class Session {
        String dealer;
        String secret;
    }

    private final String dataPath;
    private final SecureRandom random = new SecureRandom();
    /** accessToken -> session. Kept across reset(); only logout forgets a token. */
    private final Map<String, Session> sessions = new HashMap<>();
    volatile boolean maintenance;

    private List<JSONObject> apps, dealers, accounts, notes, events, callerIds, reserved, messages;
    private final List<Test> tests = new ArrayList<>();
    private int nextNoteId;

    DealerApi(String dataPath) throws Exception {
        this.dataPath = dataPath;
        load();
    }

    /** (Re)reads the data file. Relative times in it are taken from now. */
    synchronized void load() throws Exception {
        JSONObject root = new JSONObject(new String(Files.readAllBytes(Paths.get(dataPath)), StandardCharsets.UTF_8));
        long now = System.currentTimeMillis();
        apps = list(root, "apps");
        dealers = list(root, "dealers");
        accounts = list(root, "accounts");
        notes = list(root, "notes");
        events = list(root, "events");
        callerIds = list(root, "callerIds");
        reserved = list(root, "reserved");
        messages = list(root, "messages");
        for (List<JSONObject> l : List.of(notes, events, callerIds, messages)) {
            for (JSONObject o : l) {
                o.put("t", now - o.optLong("m") * MINUTE);
            }
        }
        for (JSONObject a : accounts) {
            for (JSONObject c : list(a, "conditions")) {
                if (c.has("expDays")) {
                    c.put("expAt", now + c.optLong("expDays") * DAY);
                }
            }
        }
        tests.clear();
        for (JSONObject o : list(root, "tests")) {
            tests.add(new Test(o.getString("a"), o.getString("cond"), o.optString("passcode"), o.optString("twv", "N"),
                    now + o.optLong("startMin") * MINUTE, now + o.optLong("endMin") * MINUTE));
        }
        nextNoteId = 1;
        for (JSONObject n : notes) {
            nextNoteId = Math.max(nextNoteId, n.optInt("id") + 1);
        }
    }

    /** Hands out a token for a dealer without going through HTTP (for tests): {token, secret}. */
    synchronized String[] issueToken(String dealer) {
        if (dealer(dealer) == null) {
            throw new IllegalArgumentException("unknown dealer " + dealer);
        }
        Session s = new Session();
        s.dealer = dealer;
        s.secret = randomHex(20);
        String token = randomHex(16);
        sessions.put(token, s);
        return new String[] {token, s.secret};
    }

    // ------------------------------------------------------------------ dispatch and auth

    /** Handles one /api/<name> request whose decoded form pairs are given in order. */
    synchronized JSONObject handle(String name, List<String[]> form) {
        try {
            if (maintenance) {
                return reply(503, "The dealer server is down for maintenance. Please try again later.");
            }
            Map<String, String> p = new HashMap<>();
            for (String[] kv : form) {
                p.putIfAbsent(kv[0], kv[1]);
            }
            if (!ENDPOINTS.contains(name)) {
                return reply(404, "Unknown endpoint /api/" + name + ".");
            }
            String appSecret = appSecret(arg(p, "appKey"));
            if (appSecret == null) {
                return reply(401, "Unknown application key.");
            }
            String sig = arg(p, "authsignature");
            if (name.equals("login")) {
                if (!sameText(sig, FormSigner.sign(form, appSecret, ""))) {
                    return reply(401, "Invalid request signature.");
                }
                return login(p);
            }
            Session s = sessions.get(arg(p, "accessToken"));
            if (s == null || dealer(s.dealer) == null) {
                return reply(401, "Invalid or expired access token. Please log in again.");
            }
            if (!sameText(sig, FormSigner.sign(form, appSecret, s.secret))) {
                return reply(401, "Invalid request signature.");
            }
            String d = s.dealer;
            switch (name) {
                case "logout":
                    sessions.remove(arg(p, "accessToken"));
                    return reply(200, "Logged out");
                case "dashboard": return dashboard(d);
                case "accounts": return accounts(d, p);
                case "accountsNearby": return nearby(d, p);
                case "accountsOnTest": return accountsOnTest(d, p);
                case "account": return account(d, p);
                case "accountProgramData": return programData(d, p);
                case "conditions": return conditions(d, p);
                case "conditionCategories": return categories(d, p);
                case "accountNotes": return notesList(d, p);
                case "saveAccountNote": return saveNote(d, p);
                case "deleteAccountNote": return deleteNote(d, p);
                case "placeAccountConditionsOnTest": return place(d, p, false);
                case "placeAccountConditionCategoriesOnTest": return place(d, p, true);
                case "checkAccountConditionsOnTest": return check(d, p, false);
                case "checkAccountConditionCategoriesOnTest": return check(d, p, true);
                case "removeAccountConditionsFromTest": return remove(d, p);
                case "reservedAccounts": return reservedAccounts(d, p);
                case "history": return history(d, p);
                case "callerIdTrace": return callerIdTrace(d, p);
                default: return reply(404, "Unknown endpoint /api/" + name + ".");
            }
        } catch (Exception e) {
            return reply(500, "Stand-in server error: " + e);
        }
    }

    static final List<String> ENDPOINTS = List.of("login", "logout", "dashboard", "accounts", "accountsNearby",
            "accountsOnTest", "account", "accountProgramData", "conditions", "conditionCategories", "accountNotes",
            "saveAccountNote", "deleteAccountNote", "placeAccountConditionsOnTest",
            "placeAccountConditionCategoriesOnTest", "checkAccountConditionsOnTest",
            "checkAccountConditionCategoriesOnTest", "removeAccountConditionsFromTest", "reservedAccounts", "history",
            "callerIdTrace");

    private JSONObject login(Map<String, String> p) throws Exception {
        JSONObject d = dealer(arg(p, "dealer"));
        if (d == null || !d.optString("password").equals(arg(p, "password"))) {
            return reply(401, "Invalid dealer number or password.");
        }
        String[] tok = issueToken(d.getString("dealer"));
        JSONObject data = new JSONObject();
        data.put("AccessToken", tok[0]);
        data.put("AccessTokenSecret", tok[1]);
        data.put("UserLevel", d.optString("UserLevel", "1"));
        data.put("UserLevelDisplay", d.optString("UserLevelDisplay", "Dealer"));
        data.put("DateExpires", fmt(System.currentTimeMillis() + 365 * DAY, "yyyy-MM-dd HH:mm:ss", UTC));
        return ok("Login successful", data);
    }

    // ------------------------------------------------------------------ accounts

    private JSONObject accounts(String dealer, Map<String, String> p) throws Exception {
        String flag = arg(p, "suspend");
        String sort = arg(p, "sort").toLowerCase(Locale.US);
        if (!List.of("", "a", "all", "y", "n").contains(flag.toLowerCase(Locale.US))) {
            return reply(400, "Unknown flag filter '" + flag + "' (use \"\" for all, Y for on test, N for future test).");
        }
        if (!List.of("", "name", "account", "city", "date").contains(sort)) {
            return reply(400, "Unknown sort '" + sort + "' (use name, account, city or date).");
        }
        long now = System.currentTimeMillis();
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject a : accountsOf(dealer)) {
            String num = a.getString("Account");
            boolean onNow = isOnTest(num, now);
            boolean future = hasFutureTest(num, now);
            if (!has(num, arg(p, "account")) || !has(a.optString("SubName"), arg(p, "name"))
                    || !has(fullAddress(a), arg(p, "address")) || !phoneMatches(a, arg(p, "phone"))
                    || (flag.equalsIgnoreCase("Y") && !onNow) || (flag.equalsIgnoreCase("N") && !future)) {
                continue;
            }
            found.add(a);
        }
        Comparator<JSONObject> byNumber = Comparator.comparing(a -> a.optString("Account"));
        Comparator<JSONObject> order;
        switch (sort) {
            case "name": order = Comparator.comparing((JSONObject a) -> a.optString("SubName").toLowerCase(Locale.US)); break;
            case "city": order = Comparator.comparing((JSONObject a) -> a.optString("City").toLowerCase(Locale.US)); break;
            case "date": order = Comparator.comparing((JSONObject a) -> a.optString("InstallationDate")).reversed(); break;
            default: order = byNumber;
        }
        found.sort(order.thenComparing(byNumber));
        JSONArray rows = new JSONArray();
        for (JSONObject a : page(found, p)) {
            String num = a.getString("Account");
            boolean onNow = isOnTest(num, now);
            int n = list(a, "conditions").size();
            JSONObject r = new JSONObject();
            r.put("n", a.optString("SubName"));
            r.put("a", num);
            r.put("i", onNow ? "Y" : "N");
            r.put("ad", a.optString("Address"));
            r.put("c", a.optString("City"));
            r.put("s", a.optString("State"));
            r.put("z", a.optString("Zip"));
            r.put("su", a.optString("AccountTypeDsc") + ", " + n + (n == 1 ? " condition" : " conditions")
                    + (onNow ? ", on test now" : hasFutureTest(num, now) ? ", test scheduled" : ""));
            rows.put(r);
        }
        return ok(found.size() + " account(s)", rows);
    }

    private JSONObject nearby(String dealer, Map<String, String> p) throws Exception {
        double lat, lon, miles;
        try {
            lat = Double.parseDouble(arg(p, "lat"));
            lon = Double.parseDouble(arg(p, "lon"));
            miles = arg(p, "distanceMiles").isEmpty() ? 20 : Double.parseDouble(arg(p, "distanceMiles"));
        } catch (NumberFormatException e) {
            return reply(400, "lat, lon and distanceMiles must be numbers.");
        }
        List<Object[]> found = new ArrayList<>();
        for (JSONObject a : accountsOf(dealer)) {
            double dist = miles(lat, lon, a.optDouble("lat"), a.optDouble("lon"));
            if (dist <= miles) {
                found.add(new Object[] {dist, a});
            }
        }
        found.sort(Comparator.comparing(o -> (Double) o[0]));
        JSONArray rows = new JSONArray();
        for (Object[] o : page(found, p)) {
            JSONObject a = (JSONObject) o[1];
            JSONObject r = new JSONObject();
            r.put("n", a.optString("SubName"));
            r.put("a", a.optString("Account"));
            r.put("ad", a.optString("Address"));
            r.put("c", a.optString("City"));
            r.put("s", a.optString("State"));
            r.put("z", a.optString("Zip"));
            r.put("p1", a.optString("PrimaryPhone"));
            r.put("dm", Math.round((Double) o[0] * 10) / 10.0);
            rows.put(r);
        }
        return ok(found.size() + " account(s) within " + miles + " miles", rows);
    }

    private JSONObject account(String dealer, Map<String, String> p) throws Exception {
        JSONObject a = accountOf(dealer, arg(p, "account"));
        if (a == null) {
            return notFound(arg(p, "account"));
        }
        String num = a.getString("Account");
        long now = System.currentTimeMillis();
        int temp = 0;
        for (JSONObject c : list(a, "conditions")) {
            temp += c.has("expAt") ? 1 : 0;
        }
        JSONArray alternates = new JSONArray();
        for (JSONObject o : accountsOf(dealer)) {
            if (o.optString("MasterAccount").equalsIgnoreCase(num)) {
                JSONObject r = new JSONObject();
                r.put("Account", o.optString("Account"));
                r.put("SubName", o.optString("SubName"));
                r.put("Address", fullAddress(o));
                alternates.put(r);
            }
        }
        JSONObject d = new JSONObject();
        d.put("Account", num);
        d.put("SubName", a.optString("SubName"));
        d.put("TestsCount", testsOf(num, now).size());
        d.put("TimeZone", a.optString("TimeZone"));
        d.put("AccountTempExpirationDate", a.optString("AccountTempExpirationDate", "1900-01-01 00:00"));
        d.put("PasscodesCount", list(a, "Passcodes").size());
        d.put("PartiesCount", list(a, "Parties").size());
        d.put("ConditionsCount", list(a, "conditions").size());
        d.put("ConditionsTempCount", temp);
        d.put("NotesCount", notesOf(num).size());
        d.put("AlternateType", a.optString("AlternateType"));
        d.put("MasterAccount", a.optString("MasterAccount"));
        d.put("AlternateAccountsCount", alternates.length());
        for (String k : List.of("Status", "Equipment", "Nosign", "PrimaryPhone", "SecondPhone", "Address", "City",
                "State", "Zip", "AccountTypeDsc", "PanelFormat", "PriceList", "PartiesToReach", "InstallationDate",
                "AutoTestsPerMonth", "RestoreSignalSupervision", "ReportsPerYear")) {
            d.put(k, a.optString(k));
        }
        d.put("Passcodes", new JSONArray(list(a, "Passcodes")));
        d.put("Parties", new JSONArray(list(a, "Parties")));
        d.put("AlternateAccounts", alternates);
        return ok("OK", d);
    }

    private JSONObject programData(String dealer, Map<String, String> p) throws Exception {
        String num = arg(p, "account");
        List<JSONObject> items = new ArrayList<>();
        JSONObject a = accountOf(dealer, num);
        if (a != null) {
            items.add(item("Panel Format", a.optString("PanelFormat"), 0));
            items.add(item("Receiver", a.optString("ReceiverName"), 0));
            items.addAll(list(a, "program"));
        } else {
            JSONObject r = reservedOf(dealer, num);
            if (r == null) {
                return notFound(num);
            }
            items.add(item("Receiver", r.optString("receiver"), 1));
            items.add(item("Receiver Phone 1", r.optString("m"), 2));
            items.add(item("Receiver Phone 2", r.optString("b"), 3));
            items.add(item("Format", r.optString("f"), 4));
            items.add(item("Programming", r.optString("i"), 5));
        }
        items.sort(Comparator.comparing(o -> o.optInt("Rank")));
        JSONObject d = new JSONObject();
        d.put("Items", new JSONArray(items));
        return ok("OK", d);
    }

    // ------------------------------------------------------------------ conditions

    private JSONObject conditions(String dealer, Map<String, String> p) throws Exception {
        JSONObject a = accountOf(dealer, arg(p, "account"));
        if (a == null) {
            return notFound(arg(p, "account"));
        }
        JSONArray rows = new JSONArray();
        for (JSONObject c : page(list(a, "conditions"), p)) {
            JSONObject r = new JSONObject();
            for (String k : List.of("cd", "c2", "qu", "ev", "gc", "zn", "uc", "ic", "icd", "cb", "cbd", "ct", "p1",
                    "p2", "cs")) {
                r.put(k, c.optString(k));
            }
            r.put("exp", c.has("expAt") ? fmt(c.getLong("expAt"), "yyyy-MM-dd HH:mm", zone(a)) : "");
            rows.put(r);
        }
        return ok(rows.length() + " condition(s)", rows);
    }

    private JSONObject categories(String dealer, Map<String, String> p) throws Exception {
        JSONObject a = accountOf(dealer, arg(p, "account"));
        if (a == null) {
            return notFound(arg(p, "account"));
        }
        Map<String, JSONObject> byType = new LinkedHashMap<>();
        for (JSONObject c : list(a, "conditions")) {
            JSONObject cat = byType.get(c.optString("ic"));
            if (cat == null) {
                cat = new JSONObject();
                cat.put("type", c.optString("ic"));
                cat.put("count", "0");
                cat.put("name", c.optString("icd"));
                byType.put(c.optString("ic"), cat);
            }
            cat.put("count", String.valueOf(Integer.parseInt(cat.getString("count")) + 1));
        }
        JSONObject d = new JSONObject();
        d.put("clist", new JSONArray(new ArrayList<>(byType.values())));
        return ok(byType.size() + " categories", d);
    }

    // ------------------------------------------------------------------ notes

    private JSONObject notesList(String dealer, Map<String, String> p) throws Exception {
        JSONObject a = accountOf(dealer, arg(p, "account"));
        if (a == null) {
            return notFound(arg(p, "account"));
        }
        List<JSONObject> l = notesOf(a.getString("Account"));
        l.sort(Comparator.comparing((JSONObject n) -> n.optLong("t")).reversed());
        JSONArray rows = new JSONArray();
        for (JSONObject n : page(l, p)) {
            JSONObject r = new JSONObject();
            r.put("id", String.valueOf(n.optInt("id")));
            r.put("a", n.optString("a"));
            r.put("u", n.optString("u"));
            r.put("d", fmt(n.optLong("t"), "M/d/yyyy h:mm a", zone(a)));
            r.put("utc", fmt(n.optLong("t"), "yyyy-MM-dd HH:mm:ss", UTC));
            r.put("c", n.optString("c"));
            rows.put(r);
        }
        return ok(rows.length() + " note(s)", rows);
    }

    private JSONObject saveNote(String dealer, Map<String, String> p) throws Exception {
        JSONObject a = accountOf(dealer, arg(p, "account"));
        if (a == null) {
            return notFound(arg(p, "account"));
        }
        String text = arg(p, "note");
        if (text.isEmpty()) {
            return reply(400, "The note is empty.");
        }
        Long t = parse(arg(p, "dateUtc"), UTC, "M/d/y H:m:s", "M/d/y H:m");
        long when = t != null ? t : System.currentTimeMillis();
        String id = arg(p, "id");
        JSONObject n;
        if (id.isEmpty()) {
            n = new JSONObject();
            n.put("id", nextNoteId++);
            n.put("a", a.getString("Account"));
            n.put("u", dealer(dealer).optString("name", dealer));
            notes.add(n);
        } else {
            n = note(a.getString("Account"), id);
            if (n == null) {
                return reply(400, "Note " + id + " was not found on account " + a.getString("Account") + ".");
            }
        }
        n.put("t", when);
        n.put("c", text);
        JSONObject d = new JSONObject();
        d.put("id", String.valueOf(n.getInt("id")));
        return ok(id.isEmpty() ? "Note saved" : "Note updated", d);
    }

    private JSONObject deleteNote(String dealer, Map<String, String> p) throws Exception {
        JSONObject a = accountOf(dealer, arg(p, "account"));
        if (a == null) {
            return notFound(arg(p, "account"));
        }
        JSONObject n = note(a.getString("Account"), arg(p, "id"));
        if (n == null) {
            return reply(400, "Note " + arg(p, "id") + " was not found on account " + a.getString("Account") + ".");
        }
        notes.remove(n);
        return reply(200, "Note deleted");
    }

    // ------------------------------------------------------------------ testing

    private JSONObject place(String dealer, Map<String, String> p, boolean byCategory) throws Exception {
        JSONObject a = accountOf(dealer, arg(p, "account"));
        if (a == null) {
            return notFound(arg(p, "account"));
        }
        String num = a.getString("Account");
        String passcode = arg(p, "passcode");
        if (passcode.isEmpty() || passcode.equalsIgnoreCase("Select...")) {
            return reply(400, "A passcode is required to place account " + num + " on test.");
        }
        String key = byCategory ? "categories" : "conditions";
        String wanted = arg(p, key);
        List<String> conds = new ArrayList<>();
        if (!byCategory && wanted.equalsIgnoreCase(WHOLE)) {
            if (num.contains("*")) {
                return reply(400, "Account " + num + " can't be placed on test as a whole; choose specific conditions.");
            }
            conds.add(WHOLE);
        } else {
            if (ids(wanted).isEmpty()) {
                return reply(400, "No " + key + " given.");
            }
            String problem = resolve(a, wanted, byCategory, conds);
            if (problem != null) {
                return reply(400, problem);
            }
        }
        TimeZone tz = zone(a);
        String[] patterns = {"y-M-d H:m", "y-M-d H:m:s", "y-M-d'T'H:m", "y-M-d'T'H:m:s"};
        Long start = parse(arg(p, "startDateTime"), tz, patterns);
        Long end = parse(arg(p, "endDateTime"), tz, patterns);
        if (start == null || end == null) {
            return reply(400, "Start and end must be given as yyyy-MM-dd HH:mm.");
        }
        if (end <= start) {
            return reply(400, "Ends time need greater than Starts time.");
        }
        long now = System.currentTimeMillis();
        if (end <= now) {
            return reply(400, "The test window has already ended.");
        }
        for (String c : conds) {
            tests.removeIf(t -> t.account.equals(num) && t.cond.equalsIgnoreCase(c));
            tests.add(new Test(num, c, passcode, arg(p, "twvTest").equalsIgnoreCase("Y") ? "Y" : "N", start, end));
        }
        JSONObject d = new JSONObject();
        d.put("Account", num);
        d.put("Count", conds.size());
        d.put("Conditions", String.join(",", conds));
        return ok("Account " + num + " placed on test from " + fmt(start, "yyyy-MM-dd HH:mm", tz) + " to "
                + fmt(end, "yyyy-MM-dd HH:mm", tz) + " " + a.optString("TimeZone"), d);
    }

    private JSONObject check(String dealer, Map<String, String> p, boolean byCategory) throws Exception {
        JSONObject a = accountOf(dealer, arg(p, "account"));
        if (a == null) {
            return notFound(arg(p, "account"));
        }
        String num = a.getString("Account");
        String wanted = arg(p, byCategory ? "categories" : "conditions");
        long now = System.currentTimeMillis();
        int count = 0;
        if (ids(wanted).isEmpty() || ids(wanted).contains(WHOLE)) {
            if (isCovered(num, WHOLE, now)) {
                count = Math.max(1, list(a, "conditions").size());
            } else {
                for (JSONObject c : list(a, "conditions")) {
                    count += isCovered(num, c.optString("c2"), now) ? 1 : 0;
                }
            }
        } else {
            List<String> conds = new ArrayList<>();
            resolve(a, wanted, byCategory, conds);
            for (String c : conds) {
                count += isCovered(num, c, now) ? 1 : 0;
            }
        }
        JSONObject d = new JSONObject();
        d.put("Account", num);
        d.put("Count", count);
        d.put("Conditions", wanted);
        return ok(count + " on test", d);
    }

    private JSONObject remove(String dealer, Map<String, String> p) throws Exception {
        JSONObject a = accountOf(dealer, arg(p, "account"));
        if (a == null) {
            return notFound(arg(p, "account"));
        }
        String num = a.getString("Account");
        long now = System.currentTimeMillis();
        List<Test> mine = testsOf(num, now);
        if (mine.isEmpty()) {
            return reply(400, "Account " + num + " has nothing on test.");
        }
        String wanted = arg(p, "conditions");
        if (ids(wanted).isEmpty() || ids(wanted).contains(WHOLE)) {
            tests.removeAll(mine);
            return reply(200, "Account " + num + " removed from test");
        }
        List<String> conds = new ArrayList<>();
        String problem = resolve(a, wanted, false, conds);
        if (problem != null) {
            return reply(400, problem);
        }
        boolean changed = false;
        for (Test w : new ArrayList<>(mine)) {
            if (w.cond.equals(WHOLE)) {
                // The whole-account test goes on for every condition that isn't being removed.
                tests.remove(w);
                changed = true;
                for (JSONObject c : list(a, "conditions")) {
                    if (!conds.contains(c.optString("c2"))) {
                        tests.add(new Test(num, c.optString("c2"), w.passcode, w.twv, w.start, w.end));
                    }
                }
            } else if (conds.contains(w.cond)) {
                tests.remove(w);
                changed = true;
            }
        }
        if (!changed) {
            return reply(400, "Condition(s) " + wanted + " of account " + num + " are not on test.");
        }
        return reply(200, "Condition(s) " + wanted + " removed from test");
    }

    private JSONObject accountsOnTest(String dealer, Map<String, String> p) throws Exception {
        long now = System.currentTimeMillis();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : accountsOf(dealer)) {
            String num = a.getString("Account");
            for (String ft : List.of("N", "F")) {
                JSONArray conds = new JSONArray();
                for (Test t : testsOf(num, now)) {
                    if ((t.start <= now) != ft.equals("N")) {
                        continue;
                    }
                    JSONObject c = t.cond.equals(WHOLE) ? null : condition(a, t.cond);
                    JSONObject r = new JSONObject();
                    r.put("cn", c == null ? "Entire Account" : c.optString("cd"));
                    r.put("cd", t.cond);
                    r.put("ctd", c == null ? "All conditions" : c.optString("icd") + " - " + c.optString("ct"));
                    r.put("sd", fmt(t.start, "yyyy-MM-dd HH:mm", zone(a)));
                    r.put("ed", fmt(t.end, "yyyy-MM-dd HH:mm", zone(a)));
                    r.put("filler", t.twv.equals("Y") ? "T" : "");
                    conds.put(r);
                }
                if (conds.length() == 0) {
                    continue;
                }
                JSONObject row = new JSONObject();
                row.put("a", num);
                row.put("ft", ft);
                row.put("n", a.optString("SubName"));
                row.put("ad", a.optString("Address"));
                row.put("c", a.optString("City"));
                row.put("s", a.optString("State"));
                row.put("tz", a.optString("TimeZone"));
                row.put("count", conds.length());
                row.put("conditions", conds);
                rows.add(row);
            }
        }
        return ok(rows.size() + " account(s) on test", new JSONArray(page(rows, p)));
    }

    /**
     * Turns "5,9," (condition ids, c2 or cd) or "FIRE,BURG," (category types, ic) into condition
     * ids; returns a message when one isn't known.
     */
    private String resolve(JSONObject a, String wanted, boolean byCategory, List<String> out) throws Exception {
        for (String id : ids(wanted)) {
            boolean found = false;
            for (JSONObject c : list(a, "conditions")) {
                boolean match = byCategory ? c.optString("ic").equalsIgnoreCase(id)
                        : c.optString("c2").equalsIgnoreCase(id) || c.optString("cd").equalsIgnoreCase(id);
                if (match) {
                    found = true;
                    if (!out.contains(c.optString("c2"))) {
                        out.add(c.optString("c2"));
                    }
                }
            }
            if (!found) {
                return (byCategory ? "Category " : "Condition ") + id + " was not found on account "
                        + a.getString("Account") + ".";
            }
        }
        return null;
    }

    private List<Test> testsOf(String account, long now) {
        tests.removeIf(t -> t.end <= now);
        List<Test> l = new ArrayList<>();
        for (Test t : tests) {
            if (t.account.equalsIgnoreCase(account)) {
                l.add(t);
            }
        }
        return l;
    }

    private boolean isCovered(String account, String cond, long now) {
        for (Test t : testsOf(account, now)) {
            if (t.cond.equals(WHOLE) || t.cond.equalsIgnoreCase(cond)) {
                return true;
            }
        }
        return false;
    }

    private boolean isOnTest(String account, long now) {
        for (Test t : testsOf(account, now)) {
            if (t.start <= now) {
                return true;
            }
        }
        return false;
    }

    private boolean hasFutureTest(String account, long now) {
        for (Test t : testsOf(account, now)) {
            if (t.start > now) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ dashboard, history, reserved, trace

    private JSONObject dashboard(String dealer) throws Exception {
        long now = System.currentTimeMillis();
        List<JSONObject> msgs = new ArrayList<>();
        for (JSONObject m : messages) {
            if (m.optString("dealer").equals(dealer)) {
                JSONObject a = accountOf(dealer, m.optString("a"));
                msgs.add(message(m.optLong("t"), m.optString("ti"), m.optString("bd"), a != null ? a : dealer(dealer),
                        m.optString("ty", "other")));
            }
        }
        List<JSONObject> recentNotes = new ArrayList<>();
        int noteCount = 0;
        for (JSONObject n : notes) {
            JSONObject a = accountOf(dealer, n.optString("a"));
            if (a != null) {
                noteCount++;
                if (n.optLong("t") > now - 7 * DAY) {
                    recentNotes.add(message(n.optLong("t"), "Note - " + a.optString("SubName"), n.optString("c"), a, "notes"));
                }
            }
        }
        recentNotes.sort(Comparator.comparing((JSONObject m) -> m.optLong("t")).reversed());
        msgs.addAll(recentNotes.subList(0, Math.min(3, recentNotes.size())));
        Map<String, Integer> signals24 = new HashMap<>();
        int alarms24 = 0;
        int signalTotal = 0;
        for (JSONObject e : events) {
            JSONObject a = accountOf(dealer, e.optString("a"));
            long t = e.optLong("t");
            if (a == null) {
                continue;
            }
            String cat = e.optString("cat");
            if (t > now - 2 * DAY && e.optString("ms").equalsIgnoreCase("Dispatched")) {
                msgs.add(message(t, "Dispatch - " + a.optString("SubName"), e.optString("cn")
                        + (e.optString("rm").isEmpty() ? "" : ". " + e.optString("rm")), a, "dispatch"));
            }
            if (t > now - 2 * DAY && cat.equals("invalid")) {
                msgs.add(message(t, "Invalid signal - " + a.optString("SubName"), e.optString("cn") + " (" + e.optString("sg") + ")", a, "invalidsignals"));
            }
            if (t > now - DAY && !cat.equals("operator")) {
                signals24.merge(a.getString("Account"), 1, Integer::sum);
                signalTotal++;
                alarms24 += cat.equals("alarm") ? 1 : 0;
            }
        }
        String busiest = null;
        for (Map.Entry<String, Integer> en : signals24.entrySet()) {
            if (busiest == null || en.getValue() > signals24.get(busiest)
                    || (en.getValue().equals(signals24.get(busiest)) && en.getKey().compareTo(busiest) < 0)) {
                busiest = en.getKey();
            }
        }
        if (busiest != null) {
            JSONObject a = accountOf(dealer, busiest);
            msgs.add(message(now, "Most signals in 24 hours", a.optString("SubName") + ": " + signals24.get(busiest) + " signal(s)", a, "mostsignals"));
        }
        int onTest = 0;
        int scheduled = 0;
        for (JSONObject a : accountsOf(dealer)) {
            onTest += isOnTest(a.getString("Account"), now) ? 1 : 0;
            scheduled += hasFutureTest(a.getString("Account"), now) ? 1 : 0;
            for (JSONObject party : list(a, "Parties")) {
                if (party.optString("Invalid").equalsIgnoreCase("Y")) {
                    msgs.add(message(now, "Invalid party phone - " + a.optString("SubName"),
                            party.optString("Name") + " " + party.optString("Phone"), a, "invalidpartyphone"));
                }
            }
        }
        msgs.sort(Comparator.comparing((JSONObject m) -> m.optLong("t")).reversed());
        for (JSONObject m : msgs) {
            m.remove("t");
        }
        int reservedCount = 0;
        for (JSONObject r : reserved) {
            reservedCount += r.optString("dealer").equals(dealer) ? 1 : 0;
        }
        JSONArray stats = new JSONArray();
        for (String s : List.of("Accounts: " + accountsOf(dealer).size(), "On Test Now: " + onTest,
                "Scheduled Tests: " + scheduled, "Signals (24h): " + signalTotal, "Alarms (24h): " + alarms24,
                "Notes: " + noteCount, "Reserved Accounts: " + reservedCount)) {
            JSONObject o = new JSONObject();
            o.put("LabeledValue", s);
            stats.put(o);
        }
        JSONObject d = new JSONObject();
        d.put("DateUtc", fmt(now, "yyyy-MM-dd HH:mm:ss", UTC));
        d.put("Messages", new JSONArray(msgs));
        d.put("Stats", stats);
        return ok("OK", d);
    }

    /** A dashboard message; "where" is the account it is about, or the dealer (for its time zone). */
    private static JSONObject message(long t, String title, String body, JSONObject where, String type) throws Exception {
        JSONObject m = new JSONObject();
        m.put("ti", title);
        m.put("bd", body);
        m.put("d", fmt(t, "yyyy-MM-dd HH:mm", zone(where)));
        m.put("tzd", where.optString("TimeZone", "Central"));
        m.put("a", where.optString("Account"));
        m.put("ty", type);
        m.put("t", t);
        return m;
    }

    private JSONObject history(String dealer, Map<String, String> p) throws Exception {
        List<String> flags = new ArrayList<>();
        for (String f : arg(p, "filters").split("\\|")) {
            if (!f.trim().isEmpty()) {
                if (!List.of("no_openclose", "no_autotest", "signal_only").contains(f.trim())) {
                    return reply(400, "Unknown filter '" + f.trim() + "'.");
                }
                flags.add(f.trim());
            }
        }
        long now = System.currentTimeMillis();
        String from = arg(p, "dateFrom");
        String to = arg(p, "dateTo");
        if (range(from, to, UTC, "8h", now) == null) {
            return reply(400, "Invalid date range '" + from + "' - '" + to + "' (use 2h, 8h, 24h, 48h or yyyy-M-d dates).");
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject e : events) {
            JSONObject a = accountOf(dealer, e.optString("a"));
            String cat = e.optString("cat");
            if (a == null || !has(a.getString("Account"), arg(p, "account"))
                    || (flags.contains("no_openclose") && cat.equals("openclose"))
                    || (flags.contains("no_autotest") && cat.equals("autotest"))
                    || (flags.contains("signal_only") && cat.equals("operator"))) {
                continue;
            }
            long[] r = range(from, to, zone(a), "8h", now);
            long t = e.optLong("t");
            if (t >= r[0] && t < r[1]) {
                found.add(e);
            }
        }
        found.sort(Comparator.comparing((JSONObject e) -> e.optLong("t")).reversed());
        JSONArray rows = new JSONArray();
        for (JSONObject e : page(found, p)) {
            JSONObject a = accountOf(dealer, e.optString("a"));
            JSONObject r = new JSONObject();
            r.put("an", a.getString("Account"));
            r.put("dt", fmt(e.optLong("t"), "yyyy-MM-dd HH:mm:ss", zone(a)));
            r.put("tz", a.optString("TimeZone"));
            r.put("sg", e.optString("sg"));
            r.put("chd", a.optString("SubName"));
            r.put("cd", e.optString("cd"));
            r.put("cn", e.optString("cn"));
            r.put("icd", e.optString("icd"));
            r.put("ms", e.optString("ms"));
            r.put("ct", e.optString("cat"));
            r.put("rm", e.optString("rm"));
            r.put("op", e.optString("op"));
            rows.put(r);
        }
        return ok(found.size() + " event(s)", rows);
    }

    private JSONObject reservedAccounts(String dealer, Map<String, String> p) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject r : reserved) {
            if (r.optString("dealer").equals(dealer) && has(r.optString("a"), arg(p, "account"))
                    && has(r.optString("f"), arg(p, "format")) && has(r.optString("receiver"), arg(p, "radio"))) {
                found.add(r);
            }
        }
        found.sort(Comparator.comparing(r -> r.optString("a")));
        JSONArray rows = new JSONArray();
        for (JSONObject r : page(found, p)) {
            JSONObject o = new JSONObject();
            for (String k : List.of("a", "r", "i", "m", "b", "f")) {
                o.put(k, r.optString(k));
            }
            rows.put(o);
        }
        return ok(found.size() + " reserved account(s)", rows);
    }

    private JSONObject callerIdTrace(String dealer, Map<String, String> p) throws Exception {
        String num = arg(p, "account");
        if (num.isEmpty()) {
            return reply(400, "Enter an account number to trace.");
        }
        JSONObject a = accountOf(dealer, num);
        if (a == null) {
            return notFound(num);
        }
        long now = System.currentTimeMillis();
        long[] r = range(arg(p, "dateFrom"), arg(p, "dateTo"), zone(a), "48h", now);
        if (r == null) {
            return reply(400, "Invalid period '" + arg(p, "dateFrom") + "' - '" + arg(p, "dateTo")
                    + "' (use 2h, 8h, 48h, 7d or yyyy-M-d dates).");
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject c : callerIds) {
            long t = c.optLong("t");
            if (c.optString("a").equalsIgnoreCase(a.getString("Account")) && t >= r[0] && t < r[1]) {
                found.add(c);
            }
        }
        found.sort(Comparator.comparing((JSONObject c) -> c.optLong("t")).reversed());
        JSONArray l = new JSONArray();
        for (JSONObject c : found) {
            JSONObject o = new JSONObject();
            o.put("a", a.getString("Account"));
            o.put("date", fmt(c.optLong("t"), "yyyy-MM-dd HH:mm:ss", zone(a)));
            o.put("cid", c.optString("cid"));
            l.put(o);
        }
        JSONObject d = new JSONObject();
        d.put("Timezone", a.optString("TimeZone"));
        d.put("ReceiverName", a.optString("ReceiverName"));
        d.put("FormatName", a.optString("PanelFormat"));
        d.put("PrimaryPhone", a.optString("PrimaryPhone"));
        d.put("list", l);
        return ok(found.size() + " caller ID record(s)", d);
    }

    // ------------------------------------------------------------------ lookups

    private String appSecret(String appKey) {
        for (JSONObject a : apps) {
            if (a.optString("appKey").equals(appKey)) {
                return a.optString("secret");
            }
        }
        return null;
    }

    private JSONObject dealer(String number) {
        for (JSONObject d : dealers) {
            if (d.optString("dealer").equals(number)) {
                return d;
            }
        }
        return null;
    }

    private List<JSONObject> accountsOf(String dealer) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject a : accounts) {
            if (a.optString("dealer").equals(dealer)) {
                l.add(a);
            }
        }
        return l;
    }

    private JSONObject accountOf(String dealer, String number) {
        String n = number == null ? "" : number.trim();
        for (JSONObject a : accountsOf(dealer)) {
            if (a.optString("Account").equalsIgnoreCase(n)) {
                return a;
            }
        }
        return null;
    }

    private JSONObject reservedOf(String dealer, String number) {
        for (JSONObject r : reserved) {
            if (r.optString("dealer").equals(dealer) && r.optString("a").equalsIgnoreCase(number.trim())) {
                return r;
            }
        }
        return null;
    }

    private static JSONObject condition(JSONObject account, String id) throws Exception {
        for (JSONObject c : list(account, "conditions")) {
            if (c.optString("c2").equalsIgnoreCase(id)) {
                return c;
            }
        }
        return null;
    }

    private List<JSONObject> notesOf(String account) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject n : notes) {
            if (n.optString("a").equalsIgnoreCase(account)) {
                l.add(n);
            }
        }
        return l;
    }

    private JSONObject note(String account, String id) {
        for (JSONObject n : notesOf(account)) {
            if (String.valueOf(n.optInt("id")).equals(id.trim())) {
                return n;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ helpers

    static JSONObject reply(int code, String message) {
        try {
            JSONObject o = new JSONObject();
            o.put("Code", code);
            o.put("Message", message);
            return o;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject ok(String message, Object data) throws Exception {
        JSONObject o = reply(200, message);
        o.put("Data", data);
        return o;
    }

    private static JSONObject notFound(String account) {
        return account == null || account.trim().isEmpty() ? reply(400, "An account number is required.")
                : reply(400, "Account " + account.trim() + " was not found.");
    }

    private static String arg(Map<String, String> p, String name) {
        String v = p.get(name);
        return v == null ? "" : v.trim();
    }

    private static boolean sameText(String a, String b) {
        return MessageDigest.isEqual(a.trim().getBytes(StandardCharsets.UTF_8), b.getBytes(StandardCharsets.UTF_8));
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    static List<JSONObject> list(JSONObject o, String key) throws Exception {
        List<JSONObject> l = new ArrayList<>();
        JSONArray arr = o.optJSONArray(key);
        for (int i = 0; arr != null && i < arr.length(); i++) {
            l.add(arr.getJSONObject(i));
        }
        return l;
    }

    private static List<String> ids(String s) {
        List<String> l = new ArrayList<>();
        for (String x : s.split(",")) {
            if (!x.trim().isEmpty()) {
                l.add(x.trim());
            }
        }
        return l;
    }

    /** Applies pagenumber (from 1) and pagesize (0 or missing = all). */
    private static <T> List<T> page(List<T> l, Map<String, String> p) {
        int number = Math.max(1, toInt(arg(p, "pagenumber"), 1));
        int size = toInt(arg(p, "pagesize"), 0);
        if (size <= 0) {
            return l;
        }
        int from = Math.min(l.size(), (number - 1) * size);
        return l.subList(from, Math.min(l.size(), from + size));
    }

    private static int toInt(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** Case-insensitive substring test; an empty query matches everything. */
    private static boolean has(String value, String query) {
        return query.isEmpty() || value.toLowerCase(Locale.US).contains(query.toLowerCase(Locale.US));
    }

    private static boolean phoneMatches(JSONObject a, String query) {
        String q = query.replaceAll("[^0-9]", "");
        if (query.isEmpty()) {
            return true;
        }
        if (q.isEmpty()) {
            return false;
        }
        return a.optString("PrimaryPhone").replaceAll("[^0-9]", "").contains(q)
                || a.optString("SecondPhone").replaceAll("[^0-9]", "").contains(q);
    }

    private static String fullAddress(JSONObject a) {
        return a.optString("Address") + ", " + a.optString("City") + ", " + a.optString("State") + " " + a.optString("Zip");
    }

    private static JSONObject item(String name, String value, int rank) throws Exception {
        JSONObject o = new JSONObject();
        o.put("Name", name);
        o.put("Value", value);
        o.put("Rank", rank);
        return o;
    }

    static TimeZone zone(JSONObject account) {
        return TimeZone.getTimeZone("US/" + account.optString("TimeZone", "Central"));
    }

    static String fmt(long t, String pattern, TimeZone tz) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(tz);
        return f.format(new Date(t));
    }

    /** Strict parse of the whole text with the first pattern that fits, or null. */
    static Long parse(String s, TimeZone tz, String... patterns) {
        for (String pattern : patterns) {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
            f.setTimeZone(tz);
            f.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            Date d = f.parse(s, pos);
            if (d != null && pos.getIndex() == s.length()) {
                return d.getTime();
            }
        }
        return null;
    }

    private static final Pattern PERIOD = Pattern.compile("(\\d+)\\s*([hdwHDW])");

    /**
     * [from, to) for a period ("2h", "8h", "24h", "48h", "7d", "1w"; from now back) or custom dates
     * "y-M-d" (whole days in the account's zone; an empty "to" means up to now). Null when not
     * understood or when "to" is before "from".
     */
    static long[] range(String from, String to, TimeZone tz, String dflt, long now) {
        if (from.isEmpty()) {
            from = dflt;
        }
        Matcher m = PERIOD.matcher(from);
        if (m.matches()) {
            char u = Character.toLowerCase(m.group(2).charAt(0));
            long unit = u == 'h' ? 60 * MINUTE : u == 'd' ? DAY : 7 * DAY;
            return new long[] {now - Long.parseLong(m.group(1)) * unit, Long.MAX_VALUE};
        }
        Long start = parse(from, tz, "y-M-d");
        Long end = to.isEmpty() ? Long.valueOf(Long.MAX_VALUE) : parse(to, tz, "y-M-d");
        if (start == null || end == null) {
            return null;
        }
        if (end != Long.MAX_VALUE) {
            Calendar c = Calendar.getInstance(tz, Locale.US);
            c.setTimeInMillis(end);
            c.add(Calendar.DAY_OF_MONTH, 1);
            end = c.getTimeInMillis();
        }
        return end <= start ? null : new long[] {start, end};
    }

    private static double miles(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }
}
