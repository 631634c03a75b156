package com.calmeria.qwsh;

import com.calmeria.qwsh.manager.UserInfoManager;
import com.calmeria.qwsh.network.ApiInterface;
import com.calmeria.qwsh.network.RetrofitHelper;

import java.io.IOException;

import stubserver.StubServer;

/**
 * Starts the stub backend on a free port of 127.0.0.1 and points the app's host setting at it.
 * Call it after the application exists (inside a Robolectric test) and stop the server at the end.
 */
public final class TestServer {
    private TestServer() {
    }

    public static StubServer start() throws IOException {
        // Port 0 lets the system pick a free port; root() reports the chosen one.
        StubServer server = StubServer.start(0, StubServer.SEED);
        String root = server.root();
        UserInfoManager.setHostIp(root);
        ApiInterface.HOST = root;
        // Called after both host settings are changed, so anything rebuilt uses the new root.
        RetrofitHelper.clearRetrofit();
        return server;
    }
}
