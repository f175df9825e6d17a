/*
 * Turns a request DTO into the mediation SDK's AdSlot: the video option, deep-link support and
 * orientation from every DTO, express mode only when type is TYPE_EXPRESS_AD, and the user and
 * reward fields only for a reward DTO.
 */
package com.ss.union.sdk.ad_mediation.slot;

import com.bytedance.msdk.api.AdSlot;
import com.ss.union.sdk.ad_mediation.dto.LGMediationAdBaseConfigAdDTO;
import com.ss.union.sdk.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;

/**
 * Builds the mediation SDK's AdSlot from a request DTO.
 */
public class AdSlotFactory {

    public static AdSlot buildAdSlot(LGMediationAdBaseConfigAdDTO dto) {
        // A null type, the self-rendered case, gives setExpressAd(false).
        AdSlot.Builder builder = new AdSlot.Builder()
                .setTTVideoOption(dto.videoOption)
                .setSupportDeepLink(dto.supDeepLink)
                .setOrientation(dto.videoPlayOrientation)
                .setExpressAd(dto.type == LGMediationAdBaseConfigAdDTO.Type.TYPE_EXPRESS_AD);
        // A full-screen DTO skips this block, so its slot keeps the builder's defaults for the
        // user and reward fields.
        if (dto instanceof LGMediationAdRewardVideoAdDTO) {
            LGMediationAdRewardVideoAdDTO rewardDTO = (LGMediationAdRewardVideoAdDTO) dto;
            builder.setUserID(rewardDTO.userID)
                    .setRewardName(rewardDTO.rewardName)
                    .setRewardAmount(rewardDTO.rewardAmount)
                    .setMediaExtra(rewardDTO.mediaExtra);
        }
        return builder.build();
    }
}
