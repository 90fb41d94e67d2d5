package com.calvatec.one.step.city.distribution;

import org.junit.After;
import org.junit.BeforeClass;

/** What each test class of the program shares: the server stand-in, and the process ending with each test. */
public abstract class ProgramTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    /** The process ends with the test: no screen, refresh thread or bus of it reaches the next one. */
    @After
    public void endProcess() {
        AppDriver.endProcess();
    }
}
