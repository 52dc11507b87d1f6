package com.drateto.securities.object;

/**
 * One table row of a JSONCollection: per column its text, colours, type and command.
 */
public class JSONItem {
    public String[] text;
    public String[] color;
    public String[] bgcolor;
    public String[] type;
    public String[] command;

    public JSONItem(int columns) {
        text = new String[columns];
        color = new String[columns];
        bgcolor = new String[columns];
        type = new String[columns];
        command = new String[columns];
    }
}
