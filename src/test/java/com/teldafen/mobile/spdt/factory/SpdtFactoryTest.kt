/*
 * Checks that Spdt.of returns, for the flavour set through Spdt.setFlavor, the login util and
 * login info classes declared for that flavour. It also checks that a flavour with no declared
 * class gets null.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.annotation.ANCHORHEYTAP
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.MEIPAI
import com.teldafen.mobile.spdt.annotation.SpdtFlavor
import com.teldafen.mobile.spdt.annotation.VIVO
import com.yy.mobile.bizmodel.accesstoken.AnchorLoginInfo
import com.yy.mobile.bizmodel.accesstoken.MeiPaiLoginInfo
import com.yy.mobile.bizmodel.accesstoken.OPLoginInfo
import com.yy.mobile.bizmodel.accesstoken.UnionLoginInfo
import com.yy.mobile.bizmodel.accesstoken.VIVOLoginInfo
import com.yy.mobile.bizmodel.login.union.AnchorLoginUtil
import com.yy.mobile.bizmodel.login.union.MeiPaiLoginUtil
import com.yy.mobile.bizmodel.login.union.OPLoginUtil
import com.yy.mobile.bizmodel.login.union.UnionLoginUtil
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class SpdtFactoryTest {
    @After
    fun tearDown() {
        // The flavour is static state, so it is reset to a bare SpdtFlavor so no other test
        // inherits HEYTAP, MEIPAI or VIVO.
        Spdt.setFlavor(SpdtFlavor())
    }

    @Test
    fun givesTheCurrentFlavoursLoginUtilAndInfo() {
        Spdt.setFlavor(HEYTAP())
        assertTrue(Spdt.of(UnionLoginUtil::class.java) is OPLoginUtil)
        assertTrue(Spdt.of(UnionLoginInfo::class.java) is OPLoginInfo)
        Spdt.setFlavor(ANCHORHEYTAP())
        // AnchorLoginUtil is declared for ANCHORVIVO and ANCHORHEYTAP, so this flavour gets it.
        assertTrue(Spdt.of(UnionLoginUtil::class.java) is AnchorLoginUtil)
        assertTrue(Spdt.of(UnionLoginInfo::class.java) is AnchorLoginInfo)
        Spdt.setFlavor(MEIPAI())
        assertTrue(Spdt.of(UnionLoginUtil::class.java) is MeiPaiLoginUtil)
        assertTrue(Spdt.of(UnionLoginInfo::class.java) is MeiPaiLoginInfo)
    }

    @Test
    fun flavourWithoutActualGivesNull() {
        Spdt.setFlavor(VIVO())
        // VIVO has a login info but no login util here; ANCHORVIVO is the flavour listed on
        // AnchorLoginUtil, not VIVO.
        assertNull(Spdt.of(UnionLoginUtil::class.java))
        assertTrue(Spdt.of(UnionLoginInfo::class.java) is VIVOLoginInfo)
        Spdt.setFlavor(SpdtFlavor())
        // A bare flavour matches no declared class, so even the info is null.
        assertNull(Spdt.of(UnionLoginInfo::class.java))
    }
}
