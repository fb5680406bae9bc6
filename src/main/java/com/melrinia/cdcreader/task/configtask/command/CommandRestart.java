package com.melrinia.cdcreader.task.configtask.command;

import io.quarkus.runtime.Quarkus;

import jakarta.enterprise.context.ApplicationScoped;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Restarts the reader: the application ends with a non-zero exit code, and its supervisor starts it again.
 */
@ApplicationScoped
public class CommandRestart implements Runnable {
  private static final Logger log = LoggerFactory.getLogger(CommandRestart.class);
  /**
   * Must stay non-zero: per the class doc, the supervisor starts the reader again only after a
   * non-zero exit code.
   */
  private static final int RESTART_EXIT_CODE = 1;

  @Override
  public void run() {
    log.info("restarting the reader on command");
    // asyncExit returns at once and shuts down on another thread, so the calling task finishes its
    // run instead of waiting on the shutdown.
    Quarkus.asyncExit(RESTART_EXIT_CODE);
  }
}
