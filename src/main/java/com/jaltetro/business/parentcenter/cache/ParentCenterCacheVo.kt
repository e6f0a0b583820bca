/*
 * Declares an empty class that holds no state.
 */
package com.jaltetro.business.parentcenter.cache

class ParentCenterCacheVo {

}
