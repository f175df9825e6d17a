package com.ss.union.sdk.ad_mediation.dto;

import android.content.Context;

import com.bytedance.msdk.api.TTVideoOption;

/**
 * Settings that every mediation ad request carries.
 */
public class LGMediationAdBaseConfigAdDTO {

    public enum Type {
        TYPE_EXPRESS_AD
    }

    public Context context;
    public String codeID;
    public boolean supDeepLink;
    public int videoPlayOrientation;
    public TTVideoOption videoOption;
    /**
     * Null for a self-rendered ad.
     */
    public Type type;
}
