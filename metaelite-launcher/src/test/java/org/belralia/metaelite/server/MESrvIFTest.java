/*
 * Checks that launcher-version events queued with MESrvIF get a reply from the local test server
 * and that the reply sets ME.verMEUTD and ME.verMEURL. Each case first resets ME.verMEUTD to -1,
 * which awaitVerdict reads as no reply yet.
 */
package org.belralia.metaelite.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import org.belralia.metaelite.ME;
import org.belralia.metaelite.METestEnv;

class MESrvIFTest {

    @Test
    void launcherVersionReplySetsUpdateFlagAndUrl() throws Exception {
        String srv = METestEnv.standIn();
        MESrvIF.initMEServerIF(srv + "/mesrv/mesrv.php");

        ME.verMEUTD = -1;
        MESrvIF.addMessage("{\"event\":\"MEVersionME\",\"ver\":\"1.03\"}");
        assertEquals(0, awaitVerdict());

        ME.verMEUTD = -1;
        MESrvIF.addMessage("{\"event\":\"MEVersionME\",\"ver\":\"" + ME.verME + "\"}");
        assertEquals(1, awaitVerdict());
        assertEquals(srv + "/files/MetaElite-1.03.exe", ME.verMEURL);
    }

    @Test
    void stoppedTaskSendsNothingUntilStartedAgain() throws Exception {
        MESrvIF.initMEServerIF(METestEnv.standIn() + "/mesrv/mesrv.php");
        // After stopTask the queued event is held: a second later the verdict is still -1, and
        // startTask alone then delivers it.
        MESrvIF.stopTask();
        ME.verMEUTD = -1;
        MESrvIF.addMessage("{\"event\":\"MEVersionME\",\"ver\":\"" + ME.verME + "\"}");
        Thread.sleep(1000);
        assertEquals(-1, ME.verMEUTD);

        MESrvIF.startTask();
        assertEquals(1, awaitVerdict());
    }

    /**
     * Polls every 100 ms for at most 100 rounds (about 10 s) and returns -1 if no reply came.
     */
    private static int awaitVerdict() throws InterruptedException {
        for (int i = 0; ME.verMEUTD < 0 && i < 100; i++) {
            Thread.sleep(100);
        }
        return ME.verMEUTD;
    }
}
