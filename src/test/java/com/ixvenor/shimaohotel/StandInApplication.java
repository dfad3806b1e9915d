package com.ixvenor.shimaohotel;

import standin.server.StandInServer;

/** The app as tests and the start run it: MyApplication, with the stand-in server started first so Constants.BASE_URL points at it. */
public class StandInApplication extends MyApplication {

    @Override
    public void onCreate() {
        StandInServer.start();
        super.onCreate();
    }
}
