package com.wh.authsdk;

import com.sun.net.httpserver.*;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;

// 替身：防沉迷服务器（实名校验、同步、未成年可玩时间，无节假日）
public class AuthServer implements HttpHandler {
    private final Clock mClock;
    private final JSONObject mGame;
    private final HashMap<String, LocalDate> mBirth = new HashMap<>();
    private HttpServer mServer;

    public AuthServer(Clock clock, JSONObject game) {
        mClock = clock;
        mGame = game;
    }

    public String start() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this);
        mServer.start();
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            byte[] out = answer(exchange.getRequestURI().getPath(), body).toString().getBytes("UTF-8");
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private JSONObject answer(String path, JSONObject body) throws JSONException {
        String player = body.getString("player");
        LocalDateTime now = LocalDateTime.now(mClock);
        if (path.equals("/auth")) {
            mBirth.put(player, birthDate(body.getString("name"), body.getString("id_card")));
        }
        LocalDate birth = mBirth.get(player);
        JSONObject record = new JSONObject().put("auth", birth != null);
        record.put("adult", birth != null && !birth.atStartOfDay().plusYears(18).isAfter(now));
        JSONObject data = new JSONObject(mGame.toString());
        if (path.equals("/auth")) {
            if (birth == null) {
                return new JSONObject().put("code", 1).put("msg", "姓名或身份证号有误");
            }
            data = record;
        } else if (path.equals("/sync")) {
            if (mBirth.containsKey(player)) {
                data.put("record", record);
            }
        } else if (now.getDayOfWeek().getValue() >= 5 && now.getHour() == 20) {
            data = new JSONObject().put("seconds", 3600 - now.toLocalTime().toSecondOfDay() % 3600);
        } else {
            data = new JSONObject().put("forbidden", true);
        }
        return new JSONObject().put("code", 0).put("data", data);
    }

    private LocalDate birthDate(String name, String id) {
        if (name.isBlank() || !id.matches("\\d{17}[\\dX]")) {
            return null;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return "10X98765432".charAt(sum % 11) == id.charAt(17) && !birth.isAfter(LocalDate.now(mClock)) ? birth : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
