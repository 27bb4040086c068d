// Stand-in for the RongCloud IM client SDK (io.rong.imlib.RongIMClient): connects, receives and logs out through the server stand-in over HTTP.
package io.rong.imlib;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * The IM connection of this app. connect asks the server (the app's string resource server_url)
 * whether the token is valid; once connected a worker thread polls the user's queued messages and
 * hands each to the receive listener, until logout or until the same user connects elsewhere
 * (KICKED_OFFLINE_BY_OTHER_CLIENT). All callbacks arrive on that worker thread.
 */
public class RongIMClient {

    private static final long POLL_INTERVAL_MS = 300;
    private static final int TOKEN_INCORRECT = 31004;
    private static final RongIMClient INSTANCE = new RongIMClient();

    private static volatile Context context;
    private static volatile ConnectionStatusListener connectionStatusListener;
    private static volatile OnReceiveMessageListener onReceiveMessageListener;

    private volatile Session session;

    /** One connection attempt and, once accepted, its polling. */
    private static final class Session {
        final String clientId = UUID.randomUUID().toString();
        volatile String userId;
        volatile boolean open = true;
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static RongIMClient connect(String token, ConnectCallback callback) {
        Session previous;
        Session session = new Session();
        synchronized (INSTANCE) {
            previous = INSTANCE.session;
            INSTANCE.session = session;
        }
        new Thread(() -> INSTANCE.run(session, previous, token, callback), "rong-im").start();
        return INSTANCE;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        onReceiveMessageListener = listener;
    }

    /** Ends the connection and stops the delivery of messages; the server forgets this client. */
    public void logout() {
        Session s;
        synchronized (this) {
            s = session;
            session = null;
        }
        if (s != null && s.open) {
            s.open = false;
            new Thread(() -> leave(s), "rong-im-logout").start();
        }
    }

    private void run(Session s, Session previous, String token, ConnectCallback callback) {
        if (previous != null && previous.open) {
            previous.open = false;
            leave(previous);
        }
        JsonObject answer;
        try {
            answer = get("im/connect?token=" + encode(token) + "&clientId=" + s.clientId);
        } catch (IOException | RuntimeException e) {
            s.open = false;
            callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
            return;
        }
        int code = answer.get("returnValue").getAsInt();
        if (code != 1) {
            s.open = false;
            if (code == TOKEN_INCORRECT) {
                callback.onTokenIncorrect();
            } else {
                callback.onError(ErrorCode.RC_CONN_REFUSED);
            }
            return;
        }
        s.userId = answer.get("data").getAsString();
        if (!s.open) {
            leave(s);
            callback.onError(ErrorCode.RC_CONN_REFUSED);
            return;
        }
        callback.onSuccess(s.userId);
        poll(s);
    }

    private void poll(Session s) {
        while (s.open) {
            try {
                JsonObject answer = get("im/poll?userId=" + encode(s.userId) + "&clientId=" + s.clientId);
                if (answer.get("returnValue").getAsInt() != 1) {
                    end(s); // the server no longer knows this client
                    return;
                }
                JsonObject data = answer.getAsJsonObject("data");
                if (data.get("kicked").getAsBoolean()) {
                    end(s);
                    ConnectionStatusListener listener = connectionStatusListener;
                    if (listener != null) {
                        listener.onChanged(ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
                    }
                    return;
                }
                int left = data.getAsJsonArray("messages").size();
                for (JsonElement e : data.getAsJsonArray("messages")) {
                    JsonObject m = e.getAsJsonObject();
                    left--;
                    OnReceiveMessageListener listener = onReceiveMessageListener;
                    if (s.open && listener != null) {
                        listener.onReceived(new Message(new TextMessage(string(m, "content"), string(m, "extra"))), left);
                    }
                }
            } catch (IOException | RuntimeException e) {
                // the server is out of reach for now: the next poll tries again
            }
            try {
                Thread.sleep(POLL_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void end(Session s) {
        s.open = false;
        synchronized (this) {
            if (session == s) {
                session = null;
            }
        }
    }

    private static void leave(Session s) {
        if (s.userId == null) {
            return;
        }
        try {
            get("im/disconnect?userId=" + encode(s.userId) + "&clientId=" + s.clientId);
        } catch (IOException | RuntimeException ignored) {
            // the server drops the client on its next connect anyway
        }
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String encode(String s) throws UnsupportedEncodingException {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }

    private static JsonObject get(String path) throws IOException {
        Context c = context;
        if (c == null) {
            throw new IOException("RongIMClient.init was not called");
        }
        String base = c.getString(c.getResources().getIdentifier("server_url", "string", c.getPackageName()));
        HttpURLConnection conn = (HttpURLConnection) new URL(base.endsWith("/") ? base + path : base + "/" + path).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(5000);
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return JsonParser.parseString(new String(out.toByteArray(), "UTF-8")).getAsJsonObject();
        } finally {
            conn.disconnect();
        }
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    /**
     * This stub has only the two codes it reports itself; RongIMClient.ErrorCode has many more.
     */
    public enum ErrorCode {
        RC_NET_UNAVAILABLE(30002, "网络不可用"),
        RC_CONN_REFUSED(30010, "连接被拒绝");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        /**
         * KICKED_OFFLINE_BY_OTHER_CLIENT is the only status this stub reports. RongCloud's client
         * also reports states such as connecting, connected and network unavailable, which never
         * arrive here.
         */
        enum ConnectionStatus {
            KICKED_OFFLINE_BY_OTHER_CLIENT
        }
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }
}
