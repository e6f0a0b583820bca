package com.jaltetro.lib.net.switcher;

/**
 * 网络环境选择模块：按名称注册到 EnvironmentManager，按环境值给出地址
 */
public interface EnvironmentSwitcher {

    String getSwitcherName();

    /** 当前环境的地址 */
    String getUrl();

    void switcherEnvironment(@EnvironmentType int env);
}
