package com.yy.mobile.bizmodel.login.union

import com.yy.mobile.baseapi.YY2UnionLoginAction
import com.yy.mobile.bizmodel.accesstoken.OauthToken

import io.reactivex.Single

/**
 * A union login whose partner login SDK this build does not hold: no partner open id, token or login action,
 * so it is not an integration package.
 */
abstract class NoPartnerLoginUtil : UnionLoginUtil() {
    override val unionOpenId: String? get() = null

    override val action: YY2UnionLoginAction? get() = null

    override val unionToken: Single<OauthToken> get() = Single.just(OauthToken("", ""))
}
