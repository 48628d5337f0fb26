/*
 * Holds the calculator settings in one app-wide instance whose getters and setters read and write
 * the zy_app_constant preferences file on each call. Setters use apply, which updates the
 * in-memory values at once and writes to disk in the background, so a getter called right after a
 * setter sees the new value. The privacy flag is the exception: it lives in AgreementSettings, not
 * in this file.
 */
package com.mc.calculator.professional.app;

import android.content.Context;
import android.content.SharedPreferences;

import lib.common.core.core.config.AgreementSettings;

/** The app's settings, kept in SharedPreferences. */
public final class ZYAppConstant {

    private static final ZYAppConstant instance = new ZYAppConstant();

    public static ZYAppConstant getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        // Needs ZYMyApplication.onCreate to have set the context, because the file is looked up on
        // every call instead of being cached.
        return ZYMyApplication.Companion.getContext().getSharedPreferences("zy_app_constant", Context.MODE_PRIVATE);
    }

    /** Key sound. */
    public boolean isVoiceEnabled() {
        // On until the user first changes it.
        return sp().getBoolean("voice_enabled", true);
    }

    public void setVoiceEnabled(boolean enabled) {
        sp().edit().putBoolean("voice_enabled", enabled).apply();
    }

    /** Vibration on key press. */
    public boolean isShockEnabled() {
        // Also on by default.
        return sp().getBoolean("shock_enabled", true);
    }

    public void setShockEnabled(boolean enabled) {
        sp().edit().putBoolean("shock_enabled", enabled).apply();
    }

    /** The calculator opens on the science tab. */
    public boolean isScienceEnabled() {
        // Off by default, so the calculator opens on its other tab.
        return sp().getBoolean("science_enabled", false);
    }

    public void setScienceEnabled(boolean enabled) {
        sp().edit().putBoolean("science_enabled", enabled).apply();
    }

    /** Decimal places of a result; 0 = 智能 (as computed). */
    public int getPointPosition() {
        return sp().getInt("point_position", 0);
    }

    public void setPointPosition(int position) {
        sp().edit().putInt("point_position", position).apply();
    }

    /** Style 0..7. */
    public int getStyle() {
        return sp().getInt("style", 0);
    }

    public void setStyle(int style) {
        sp().edit().putInt("style", style).apply();
    }

    /** The privacy consent, the one AgreementSettings keeps for the start. */
    public boolean isPrivacyChecked() {
        // Delegated to AgreementSettings, so ZYMyApplication's analytics check sees the same
        // value.
        return AgreementSettings.INSTANCE.isAgreeProtocol();
    }

    public void setPrivacyChecked(boolean checked) {
        AgreementSettings.INSTANCE.setAgreeProtocol(checked);
    }

    public int getLoginType() {
        // Defaults to 0 when it has never been set.
        return sp().getInt("login_type", 0);
    }

    public void setLoginType(int loginType) {
        sp().edit().putInt("login_type", loginType).apply();
    }
}
