package com.jaltetro.lib.filecheck.bean

enum class FileCheckType {
    TYPE_MD5, TYPE_CRC64, TYPE_UNKNOWN
}
