// Stand-in for the AppUpdate library (com.azhon.appupdate), which no registry here serves: only what this app calls.
package com.azhon.appupdate.config;

/**
 * 下载的附加设置。本应用只用默认值，故没有可设的项。
 */
public class UpdateConfiguration {

    public UpdateConfiguration() {
    }
}
