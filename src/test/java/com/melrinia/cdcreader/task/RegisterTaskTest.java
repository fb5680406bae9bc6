/*
 * Starts the application with no RW service running, then starts one on the resource's port two
 * seconds later. It checks that registration still arrives within thirty seconds, so the reader
 * must keep retrying after its early attempts fail.
 */
package com.melrinia.cdcreader.task;

import static org.awaitility.Awaitility.await;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melrinia.cdcreader.StandInResource;

import io.quarkus.test.common.ResourceArg;
import io.quarkus.test.common.WithTestResource;
import io.quarkus.test.junit.QuarkusTest;

import java.time.Duration;

import org.junit.jupiter.api.Test;

import rwservice.RwServiceStandIn;

@QuarkusTest
@WithTestResource(value = StandInResource.class, initArgs = @ResourceArg(name = "startStandIn", value = "false"))
class RegisterTaskTest {

    @Test
    void retriesUntilTheRwServiceIsUp() throws Exception {
        // The delay lets the first registration attempts fail before the service exists.
        Thread.sleep(2000);
        RwServiceStandIn standIn = new RwServiceStandIn(StandInResource.port);
        standIn.start();
        try {
            await().atMost(Duration.ofSeconds(30)).until(() -> !standIn.registrations.isEmpty());
            assertTrue(standIn.registrations.get(0).contains("\"version\":\"2.16.1\""));
        } finally {
            standIn.stop();
        }
    }
}
