/*
 * Stand-in for AgentWeb (com.just.agentweb), which no registry here serves: how links to other apps are opened.
 */
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays {
        DERECT, ASK, DISALLOW
    }
}
