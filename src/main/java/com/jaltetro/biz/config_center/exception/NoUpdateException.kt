/*
 * Exception carrying only a message about there being no update.
 */
package com.jaltetro.biz.config_center.exception

class NoUpdateException(msg: String) : Exception(msg)
