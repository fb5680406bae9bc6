/*
 * Maps each command in the service config to the application-scoped Runnable that carries it out,
 * so every call for a given command returns the same instance. The switch expression has no
 * default, so a new CommandEnum constant fails compilation until it gets a case.
 */
package com.melrinia.cdcreader.task.configtask.command;

import jakarta.enterprise.context.ApplicationScoped;

import org.openapitools.client.model.ServiceConfig;

@ApplicationScoped
public class CommandFactory {
  private final CommandPublishDbInfo commandPublishDbInfo;
  private final CommandRestart commandRestart;

  public Runnable getCommand(ServiceConfig.CommandEnum command) {
    return switch (command) {
      case PUBLISH_DB_INFO -> commandPublishDbInfo;
      case RESTART -> commandRestart;
    };
  }

  public CommandFactory(final CommandPublishDbInfo commandPublishDbInfo, final CommandRestart commandRestart) {
    this.commandPublishDbInfo = commandPublishDbInfo;
    this.commandRestart = commandRestart;
  }
}
