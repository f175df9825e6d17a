/*
 * Reward request settings; AdSlotFactory copies userID, rewardName, rewardAmount and mediaExtra
 * into the AdSlot.
 */
package com.ss.union.sdk.ad_mediation.dto;

/**
 * 激励视频广告请求参数
 */
public class LGMediationAdRewardVideoAdDTO extends LGMediationAdBaseConfigAdDTO {

    public String userID;
    public String rewardName;
    public int rewardAmount;
    public String mediaExtra;
}
