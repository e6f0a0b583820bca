/*
 * An empty class with no members or behavior.
 */
package cn.ralneza.tools.jdownloader.cache

class DownloadCache {



}
