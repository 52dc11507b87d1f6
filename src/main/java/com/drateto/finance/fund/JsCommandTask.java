/*
 * Parses one page message on the handler thread; BACK returns listening to the controller, and
 * anything else is logged.
 */
package com.drateto.finance.fund;

import android.util.Log;

class JsCommandTask implements Runnable{
    
    final JsBridge bridge;
    final String command;
    
    JsCommandTask(JsBridge bridge, String command){
        this.bridge = bridge;
        this.command = command;
    }
    
    @Override
    public void run() {
        String actionCode = null;
        // "fun=back;" yields "back"; a FUN message without '=' starts at index 0, because indexOf
        // gives -1.
        if(command.toUpperCase().startsWith("FUN")){
            // the action is the text after '=', without the last character
            actionCode = command.substring(command.indexOf("=") + 1, command.length() - 1);
        }
        if(actionCode == null){
            Log.e("", "CAN NOT PARSE COMMAND FROM WEB JAVASCRIPT ["+command+"]");
        }else{
            if(actionCode.equalsIgnoreCase("BACK")){
                bridge.owner.app.setListener(9, bridge.owner.controller);
            }else{
                Log.e("", "CAN NOT PARSE COMMAND FROM WEB JAVASCRIPT ["+command+"]");
            }
        }
    }
}
