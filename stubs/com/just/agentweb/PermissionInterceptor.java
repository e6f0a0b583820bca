/*
 * Stand-in for AgentWeb (com.just.agentweb), which no registry here serves: the project's permission interceptor type, held by the
 * AgentWeb (field mPermissionInterceptor, which the project clears by reflection). Returning true refuses the
 * page's request for the permissions.
 */
package com.just.agentweb;

public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
