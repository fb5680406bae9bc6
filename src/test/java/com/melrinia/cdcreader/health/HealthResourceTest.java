/*
 * Starts the application under Quarkus and checks that GET /q/health/ answers 200 with a body that
 * contains UP.
 */
package com.melrinia.cdcreader.health;

import static io.restassured.RestAssured.given;
import static org.hamcrest.Matchers.containsString;

import io.quarkus.test.junit.QuarkusTest;

import org.junit.jupiter.api.Test;

@QuarkusTest
class HealthResourceTest {

    @Test
    void healthIsUp() {
        given().when().get("/q/health/")
                .then().statusCode(200).body(containsString("UP"));
    }
}
