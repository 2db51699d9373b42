/*
 * Has no fields, so receivers can tell it only by its type.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

public class JoinTimeoutEventArgs {
}
