/*
 * Reading-level results returned by SherlockCacheManager.distinguishGradeLevel, exposed to Java
 * through the class SherlockCacheManagerKt.
 */
@file:JvmName("SherlockCacheManagerKt")

package com.jaltetro.base.common

const val DISTINGUISH_GRADE_LEVEL_LOW = 1 // 识字量、年级0,1,2,对应阅读等级为低水平
const val DISTINGUISH_GRADE_LEVEL_HIGH = 2 // 识字量、年级3,4,5,对应阅读等级为高水平
