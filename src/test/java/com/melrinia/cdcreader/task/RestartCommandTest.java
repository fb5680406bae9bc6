/*
 * Launches the application as a main program, with a profile that points rw.service.host at a
 * local RwServiceStandIn whose config holds a restart command. It checks that the run ends with
 * exit code 1, logs the restart and posted its database info first.
 */
package com.melrinia.cdcreader.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrinia.cdcreader.StandInResource;

import io.quarkus.test.junit.QuarkusTestProfile;
import io.quarkus.test.junit.TestProfile;
import io.quarkus.test.junit.main.LaunchResult;
import io.quarkus.test.junit.main.QuarkusMainLauncher;
import io.quarkus.test.junit.main.QuarkusMainTest;

import java.util.Map;

import org.junit.jupiter.api.Test;

import rwservice.RwServiceStandIn;

/**
 * The restart command ends the reader with a non-zero exit code, for its supervisor to start it again.
 */
@QuarkusMainTest
@TestProfile(RestartCommandTest.Profile.class)
class RestartCommandTest {
    /**
     * Shared by the profile and the standIn, so this port must be free when the test runs.
     */
    private static final int PORT = 18090;

    public static class Profile implements QuarkusTestProfile {
        @Override
        public Map<String, String> getConfigOverrides() {
            // An interval of 1 makes the config poll, and so the restart, come soon after startup.
            return Map.of("rw.service.host", "http://localhost:" + PORT, "taskinterval.configtask", "1");
        }
    }

    @Test
    void restartCommandEndsTheReader(QuarkusMainLauncher launcher) throws Exception {
        RwServiceStandIn standIn = new RwServiceStandIn(PORT);
        // The config is set before start, so the very first poll already sees restart.
        standIn.setServiceConfig("{\"command\":[\"restart\"],\"connectorConfigs\":[]}");
        standIn.start();
        try {
            LaunchResult result = launcher.launch();
            assertEquals(1, result.exitCode());
            assertTrue(result.getOutput().contains("restarting the reader on command"));
            assertTrue(!standIn.dbInfos.isEmpty());
        } finally {
            standIn.stop();
        }
    }
}
