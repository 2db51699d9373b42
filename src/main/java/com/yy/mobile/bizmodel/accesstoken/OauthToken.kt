package com.yy.mobile.bizmodel.accesstoken

/** A third-party account's open id and access token. */
data class OauthToken(val openId: String, val accessToken: String)
