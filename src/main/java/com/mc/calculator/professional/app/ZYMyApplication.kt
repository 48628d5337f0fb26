package com.mc.calculator.professional.app

import android.app.Application
import android.content.Context
import com.mc.calculator.professional.util.ChannelUtil
import com.umeng.commonsdk.UMConfigure
import lib.common.core.core.config.AgreementSettings
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import sound.SoundManager

class ZYMyApplication : Application() {

    companion object {
        /**
         * Calling getContext before onCreate throws UninitializedPropertyAccessException.
         */
        private lateinit var instance: ZYMyApplication

        /** The running application. */
        fun getContext(): Context = instance
    }

    override fun onCreate() {
        super.onCreate()
        // Set first, because Koin, SoundManager and the settings helpers reach the app through
        // getContext.
        instance = this
        // Koin's context is JVM-wide: a new Application (as under Robolectric) replaces the old one.
        if (GlobalContext.getOrNull() != null) stopKoin()
        startKoin {
            androidContext(this@ZYMyApplication)
            modules(appModule)
        }
        // Runs after Koin has started and before the analytics SDK.
        SoundManager.INSTANCE.init(this)
        // Analytics start only once the user has agreed (the splash calls initUmeng on agreement).
        if (AgreementSettings.isAgreeProtocol()) initUmeng()
    }

    /** Starts the analytics SDK (app key from the manifest, channel from its meta-data, device type phone). */
    fun initUmeng() {
        UMConfigure.init(this, null, ChannelUtil.getChannel(this), 1, null)
    }
}
