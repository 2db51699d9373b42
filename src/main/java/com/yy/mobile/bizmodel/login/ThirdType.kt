package com.yy.mobile.bizmodel.login

/** The third-party account a login goes through. */
enum class ThirdType { None }
