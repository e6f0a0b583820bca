package com.jaltetro.lib.net.switcher;

/**
 * 按环境值选地址：0 正式，1 FAT，2 DEV，3 UAT
 */
public abstract class AbstractEnvironmentSwitcher implements EnvironmentSwitcher {

    private volatile int env = EnvironmentType.RELEASE;

    public abstract String getDevUrl();

    public abstract String getFatUrl();

    public abstract String getUatUrl();

    public abstract String getReleaseUrl();

    @Override
    public void switcherEnvironment(@EnvironmentType int env) {
        this.env = env;
    }

    @Override
    public String getUrl() {
        switch (env) {
            case EnvironmentType.FAT:
                return getFatUrl();
            case EnvironmentType.DEV:
                return getDevUrl();
            case EnvironmentType.UAT:
                return getUatUrl();
            default:
                return getReleaseUrl();
        }
    }
}
