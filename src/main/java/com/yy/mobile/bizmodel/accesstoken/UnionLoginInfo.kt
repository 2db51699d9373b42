package com.yy.mobile.bizmodel.accesstoken

import com.teldafen.mobile.spdt.annotation.SpdtExpect

/**
 * The union login's partner settings of a flavour (expect class). This build holds no partner's keys: they stay empty.
 */
@SpdtExpect
abstract class UnionLoginInfo {
    open val enableAutoLogin: Boolean = false
    open val thirdPartyAppkey: String = ""
    open val source: String = ""
    open val subSource: String = ""
}
