package com.connectsdk.service.command;

/**
 * Stand-in for Connect SDK's command error (not served by any registry).
 */
public class ServiceCommandError extends Error {
    public ServiceCommandError(String message) {
        super(message);
    }
}
