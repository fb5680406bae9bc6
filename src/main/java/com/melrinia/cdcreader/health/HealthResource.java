/*
 * Answers GET on /q/health/ with a plain-text health response that always reports the service up
 * under a fixed name, without checking anything.
 */
package com.melrinia.cdcreader.health;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;

import org.eclipse.microprofile.health.HealthCheckResponse;

@Path("/q/health/")
@ApplicationScoped
@Produces(MediaType.TEXT_PLAIN)
public class HealthResource {
    @GET
    public HealthCheckResponse check() {
        return HealthCheckResponse.up("CDCReader Health Check");
    }
}
