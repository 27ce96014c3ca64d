/*
 * The endpoint every Retrofit adapter of this package talks to: the address in the system property
 * miclick.server when it is set, else the server constant the adapter was built with. Read again on
 * each request, so the start command and the tests can point the app at the stand-in server on this
 * machine.
 */
package com.xiaomi.miclick.remote;

import retrofit.Endpoint;

final class RemoteService$Endpoint implements Endpoint {
    static final String PROPERTY = "miclick.server";
    private final String server;

    RemoteService$Endpoint(String server) {
        this.server = server;
    }

    @Override
    public String getUrl() {
        return System.getProperty(PROPERTY, server);
    }

    @Override
    public String getName() {
        return server;
    }
}
