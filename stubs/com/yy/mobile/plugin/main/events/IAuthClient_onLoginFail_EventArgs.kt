// Stand-in for the YY main plugin's login-fail event (not served by any registry): a data holder.
package com.yy.mobile.plugin.main.events

import com.garvato.core.CoreError
import com.yy.mobile.bizmodel.login.ThirdType

class IAuthClient_onLoginFail_EventArgs(val error: CoreError, val thirdType: ThirdType)
