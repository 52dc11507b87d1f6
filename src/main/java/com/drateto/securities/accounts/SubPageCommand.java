package com.drateto.securities.accounts;

/**
 * A command an account page sends for a sub page: the command, the progress message (null for
 * none), the type, the server it is forwarded to and the data sent with it.
 */
public class SubPageCommand {
    public String command;
    public String message;
    public String type;
    public String forwardServer;
    public byte[] data;

    public SubPageCommand(String command, String message, String type) {
        this.command = command;
        this.message = message;
        this.type = type;
    }
}
